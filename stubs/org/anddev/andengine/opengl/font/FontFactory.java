// Stand-in for AndEngine GLES1, which no registry serves: opens the font asset, fails when it is missing.
package org.anddev.andengine.opengl.font;

import android.content.Context;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class FontFactory {
	public static Font createFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		// The texture and anti-aliasing are dropped, unlike AndEngine.
		return new Font(Typeface.createFromAsset(pContext.getAssets(), pAssetPath), pSize, pColor);
	}
}
