// Stand-in for AndEngine GLES1, which no registry serves: nothing is drawn, so nothing is loaded.
package org.anddev.andengine.opengl.font;

public class FontManager {
	public void loadFont(final Font pFont) {
	}
}
