// Stand-in for AndEngine GLES1, which no registry serves: draws nothing, so its entities are not kept.
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

public class ParallaxBackground extends ColorBackground {
	public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void addParallaxEntity(final ParallaxEntity pParallaxEntity) {
	}

	public static class ParallaxEntity {
		public ParallaxEntity(final float pParallaxFactor, final Sprite pShape) {
		}
	}
}
