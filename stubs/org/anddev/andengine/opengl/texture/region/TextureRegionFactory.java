// Stand-in for AndEngine GLES1, which no registry serves: reads the asset image's size and puts it
// on the texture; a missing asset fails.
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegionFactory {
	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading " + pAssetPath, e);
		}
		pTexture.addTextureSource(pAssetPath);
		// The texture position is ignored here; AndEngine places the image at that position in the
		// texture.
		return new TextureRegion(options.outWidth, options.outHeight);
	}
}
