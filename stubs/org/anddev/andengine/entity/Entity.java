// Stand-in for AndEngine GLES1, which no registry serves: what a layer holds, with its position and visibility.
package org.anddev.andengine.entity;

public class Entity {
	private float mX, mY;
	private boolean mVisible = true;

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}
}
