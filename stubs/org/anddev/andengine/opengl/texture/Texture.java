// Stand-in for AndEngine GLES1, which no registry serves: draws nothing, keeps the asset paths put on it.
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.List;

public class Texture {
	private final ArrayList<String> mTextureSources = new ArrayList<String>();

	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}

	public void addTextureSource(final String pAssetPath) {
		mTextureSources.add(pAssetPath);
	}

	public void clearTextureSources() {
		mTextureSources.clear();
	}

	public List<String> getTextureSources() {
		return mTextureSources;
	}
}
