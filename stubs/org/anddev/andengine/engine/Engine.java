// Stand-in for AndEngine GLES1, which no registry serves: it draws nothing; it runs the scene's
// update handlers from the main looper while started and hands touches, in camera units, to the scene.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private static final long UPDATE_INTERVAL_MS = 10;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private long mLastUpdate;

	private final Runnable mUpdate = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			if (mScene != null) {
				// Only the scene is updated here, unlike AndEngine, which also updates the camera
				// and the engine's own update handlers.
				mScene.onUpdate((now - mLastUpdate) / 1000f);
			}
			mLastUpdate = now;
			mHandler.postDelayed(this, UPDATE_INTERVAL_MS);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() {
		return mEngineOptions;
	}

	public void start() {
		mLastUpdate = SystemClock.uptimeMillis();
		mHandler.postDelayed(mUpdate, UPDATE_INTERVAL_MS);
	}

	public void stop() {
		mHandler.removeCallbacks(mUpdate);
	}

	/**
	 * Touches reach the scene even while stopped, unlike AndEngine, which returns false while not
	 * running.
	 */
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		final Camera camera = mEngineOptions.getCamera();
		final float x = camera.getMinX() + pEvent.getX() * camera.getWidth() / pView.getWidth();
		final float y = camera.getMinY() + pEvent.getY() * camera.getHeight() / pView.getHeight();
		return mScene != null && mScene.onSceneTouchEvent(new TouchEvent(pEvent.getActionMasked(), x, y));
	}

	/** One pointer is handled either way. */
	public void setTouchController(final MultiTouchController pTouchController) {
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}
}
