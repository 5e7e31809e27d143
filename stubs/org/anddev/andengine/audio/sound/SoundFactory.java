// Stand-in for AndEngine GLES1, which no registry serves: opens the asset, fails when it is missing.
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	/**
	 * Manager ignored; AndEngine loads into its SoundPool.
	 */
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		return new Sound();
	}
}
