// Stand-in for AndEngine GLES1, which no registry serves: draws nothing.
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {
	public Font(final Typeface pTypeface, final float pSize, final int pColor) {
	}
}
