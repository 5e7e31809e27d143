// Stand-in for AndEngine GLES1, which no registry serves: holds its entities, update handlers and
// touch areas; a touch goes to the areas under it, the last registered first, until one takes it.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene {
	private final Layer[] mLayers;
	private final ArrayList<TimerHandler> mUpdateHandlers = new ArrayList<TimerHandler>();
	private final ArrayList<Sprite> mTouchAreas = new ArrayList<Sprite>();
	private ColorBackground mBackground;

	public Scene(final int pLayerCount) {
		mLayers = new Layer[pLayerCount];
		for (int i = 0; i < pLayerCount; i++) {
			mLayers[i] = new Layer();
		}
	}

	public Layer getTopLayer() {
		return mLayers[mLayers.length - 1];
	}

	public ColorBackground getBackground() {
		return mBackground;
	}

	public void setBackground(final ColorBackground pBackground) {
		mBackground = pBackground;
	}

	public void registerUpdateHandler(final TimerHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void registerTouchArea(final Sprite pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	/**
	 * Only the registered handlers run here; AndEngine's Scene also updates its layers and their
	 * entities on each tick.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		for (final TimerHandler handler : mUpdateHandlers) {
			handler.onUpdate(pSecondsElapsed);
		}
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
			final Sprite area = mTouchAreas.get(i);
			// The local point is only the offset from the sprite's position; AndEngine converts
			// through the sprite's full transform, scale included.
			if (area.contains(x, y) && area.onAreaTouched(pSceneTouchEvent, x - area.getX(), y - area.getY())) {
				return true;
			}
		}
		return false;
	}

	public static class Layer {
		private final ArrayList<Entity> mEntities = new ArrayList<Entity>();

		public void addEntity(final Entity pEntity) {
			mEntities.add(pEntity);
		}

		public int getEntityCount() {
			return mEntities.size();
		}

		public Entity getEntity(final int pIndex) {
			return mEntities.get(pIndex);
		}
	}
}
