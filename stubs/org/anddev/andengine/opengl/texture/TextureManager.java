// Stand-in for AndEngine GLES1, which no registry serves: nothing is drawn, so nothing is loaded.
package org.anddev.andengine.opengl.texture;

public class TextureManager {
	public void loadTexture(final Texture pTexture) {
	}
}
