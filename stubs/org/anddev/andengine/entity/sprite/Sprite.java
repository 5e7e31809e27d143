// Stand-in for AndEngine GLES1, which no registry serves: draws nothing; a touch area sized by its
// texture region and scaled about its centre.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends Entity {
	private final TextureRegion mTextureRegion;
	private float mScale = 1;

	public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		super(pX, pY);
		mTextureRegion = pTextureRegion;
	}

	public float getWidth() {
		return mTextureRegion.getWidth();
	}

	public float getHeight() {
		return mTextureRegion.getHeight();
	}

	public void setScale(final float pScale) {
		mScale = pScale;
	}

	/**
	 * Always half the width here; AndEngine's Sprite keeps a scale centre that setScaleCenter can
	 * move.
	 */
	public float getScaleCenterX() {
		return getWidth() / 2;
	}

	public float getScaleCenterY() {
		return getHeight() / 2;
	}

	public float getWidthScaled() {
		return getWidth() * mScale;
	}

	public float getHeightScaled() {
		return getHeight() * mScale;
	}

	public boolean contains(final float pX, final float pY) {
		final float left = getX() + getScaleCenterX() - getWidthScaled() / 2;
		final float top = getY() + getScaleCenterY() - getHeightScaled() / 2;
		return pX >= left && pX <= left + getWidthScaled() && pY >= top && pY <= top + getHeightScaled();
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
