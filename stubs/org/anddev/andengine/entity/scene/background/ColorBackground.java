// Stand-in for AndEngine GLES1, which no registry serves: draws nothing, keeps its colour.
package org.anddev.andengine.entity.scene.background;

public class ColorBackground {
	private final float mRed, mGreen, mBlue;

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public boolean isWhite() {
		return mRed == 1 && mGreen == 1 && mBlue == 1;
	}
}
