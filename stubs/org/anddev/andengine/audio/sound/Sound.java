// Stand-in for AndEngine GLES1, which no registry serves: plays nothing, keeps its state.
package org.anddev.andengine.audio.sound;

public class Sound {
	private float mVolume = 1.0f;
	private int mPlayCount;

	public void play() {
		mPlayCount++;
	}

	public void setVolume(final float pVolume) {
		mVolume = pVolume;
	}

	public float getVolume() {
		return mVolume;
	}

	/**
	 * Not in AndEngine; counts play() calls.
	 */
	public int getPlayCount() {
		return mPlayCount;
	}
}
