// Stand-in for AndEngine GLES1, which no registry serves: plays nothing, keeps its state.
package org.anddev.andengine.audio.music;

public class Music {
	private float mVolume = 1.0f;
	private boolean mLooping;
	private boolean mPlaying;

	public void play() {
		mPlaying = true;
	}

	public void setVolume(final float pVolume) {
		mVolume = pVolume;
	}

	public void setLooping(final boolean pLooping) {
		mLooping = pLooping;
	}

	public float getVolume() {
		return mVolume;
	}

	public boolean isLooping() {
		return mLooping;
	}

	/**
	 * Only play()'s flag here; AndEngine asks its MediaPlayer.
	 */
	public boolean isPlaying() {
		return mPlaying;
	}
}
