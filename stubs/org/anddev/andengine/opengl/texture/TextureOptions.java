// Stand-in for AndEngine GLES1, which no registry serves: nothing is drawn, so filtering is unused.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions();
	public static final TextureOptions BILINEAR = new TextureOptions();
}
