/*
 * Runs one level in which a rocket carries a box up to a dock. onLoadEngine reads the level
 * settings from the starting intent and opens the record database. onLoadResources loads the
 * textures and the clear sound, and onLoadScene places the sprites and registers a repeating timer
 * that does all the physics. The background's touch handler sets isTouched, which the timer reads
 * on each fixed step to add thrust. A hard ground contact calls restart, while the box reaching
 * the dock calls clear; clear saves the time and ends through finish, the one place that hands the
 * level back and closes the database.
 */
package com.alleno.boxonrocket.huge;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.util.Log;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * One level: while a finger is down the rocket thrusts up, else it falls. A hard landing starts
 * the level again; the box reaching the dock stores the time and returns the next level.
 */
public class gameActivity extends BaseGameActivity {
	/**
	 * Camera size in units; RatioResolutionPolicy keeps this 5:3 shape on any screen, and every
	 * position below is in these units.
	 */
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	/**
	 * Cap for the level handed back after a clear.
	 */
	private static final int MAX_LEVEL = 20;
	/** Bottom of the rocket on the ground, in camera units. */
	private static final float GROUND_Y = 460;
	/** Upward acceleration per percent of FORCE_LEVEL, in camera units per s². */
	private static final float THRUST = 6;
	/** Gravity at level 0 and its growth per level; at level 20 it stays below full thrust. */
	private static final float GRAVITY = 200;
	private static final float GRAVITY_PER_LEVEL = 15;
	/** Landing faster than this, in camera units per s, throws the box off. */
	private static final float HARD_LANDING_SPEED = 200;

	private Camera mCamera;
	private Texture mBGTexture, mGameTexture;
	private TextureRegion mBackGroundTR, mDockTR, mRocketTR, mBoxTR;
	private Sound mClearSND;
	private Sprite dock;
	private mySprite rocket, box;

	private LevelDbAdapter LevelDBA;

	/**
	 * These four defaults are replaced in onLoadEngine by the intent's extras, which fall back to
	 * the same values.
	 */
	private int Level = 1;
	private int ForceLevel = 100;
	private boolean SoundFlag = true;
	private int TimeStep = 50;
	/** The level handed back to the menu: this one, or the next once it is cleared. */
	private int NowLevel;

	private boolean isTouched = false;
	/** Upward speed of the rocket, in camera units per second. */
	private float Speed = 0;
	/**
	 * Wall-clock milliseconds at the last restart; clear measures the run from here.
	 */
	private long StartTime;

	@Override
	public Engine onLoadEngine() {
		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Sound is enabled because onLoadResources builds the clear sound from this engine's sound
		// manager.
		Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setNeedsSound(true));

		Intent intent = getIntent();
		Level = intent.getIntExtra("LEVEL", 1);
		ForceLevel = intent.getIntExtra("FORCE_LEVEL", 100);
		SoundFlag = intent.getBooleanExtra("SOUND_FLAG", true);
		TimeStep = intent.getIntExtra("TIMESTEP", 50);
		NowLevel = Level;

		// Opened once here and closed only in finish; clear reads and writes records through it in
		// between.
		LevelDBA = new LevelDbAdapter(this);
		LevelDBA.open();
		return engine;
	}

	@Override
	public void onLoadResources() {
		this.mBGTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		// The dock, the rocket and the box share one texture, side by side.
		this.mGameTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		// The regions sit at x 0, 128 and 192 of the 256-wide texture, so the dock may be up to
		// 128 wide, and the rocket and box up to 64 each, without overlapping.
		this.mBackGroundTR = TextureRegionFactory.createFromAsset(this.mBGTexture, this, "gfx/back.png", 0, 0);
		this.mDockTR = TextureRegionFactory.createFromAsset(this.mGameTexture, this, "gfx/dok.png", 0, 0);
		this.mRocketTR = TextureRegionFactory.createFromAsset(this.mGameTexture, this, "gfx/rocket.png", 128, 0);
		this.mBoxTR = TextureRegionFactory.createFromAsset(this.mGameTexture, this, "gfx/box.png", 192, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBGTexture);
		this.mEngine.getTextureManager().loadTexture(this.mGameTexture);

		try {
			this.mClearSND = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/levelselect.mp3");
		} catch (final IOException e) {
			// A missing sound asset is only logged, and loading goes on.
			Log.d("Error", e.toString());
		}
	}

	@Override
	public Scene onLoadScene() {
		// A single layer: the dock, rocket and box all go on its top layer.
		final Scene scene = new Scene(1);

		// The background covers the screen, so a finger down anywhere thrusts.
		final Sprite back = new Sprite(0, 0, this.mBackGroundTR) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Down and move both turn thrust on; only lifting the finger turns it off.
				isTouched = pSceneTouchEvent.getAction() != TouchEvent.ACTION_UP;
				return true;
			}
		};
		final ParallaxBackground background = new ParallaxBackground(0, 0, 0);
		// Parallax factor 0 keeps the background still.
		background.addParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, back));
		scene.setBackground(background);
		scene.registerTouchArea(back);

		// Centred horizontally with its top 40 units below the screen top; the timer ends the
		// level once the box top reaches the dock's bottom edge.
		dock = new Sprite(mCamera.getCenterX() - mDockTR.getWidth() / 2, 40, this.mDockTR);
		rocket = new mySprite(mCamera.getCenterX() - mRocketTR.getWidth() / 2, 0, this.mRocketTR, Color.RED);
		box = new mySprite(mCamera.getCenterX() - mBoxTR.getWidth() / 2, 0, this.mBoxTR, Color.YELLOW);
		// Must run after the rocket and box exist, since it places both on the ground and starts
		// the clock.
		restart();
		scene.getTopLayer().addEntity(dock);
		scene.getTopLayer().addEntity(rocket);
		scene.getTopLayer().addEntity(box);

		// The period is TimeStep milliseconds, repeating; for example, 50 gives one tick every
		// 0.05 s.
		scene.registerUpdateHandler(new TimerHandler(TimeStep / 1000.0f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// After clear or back calls finish, further ticks do nothing, so clear cannot run
				// twice.
				if (isFinishing()) {
					return;
				}
				// The physics uses the nominal period, not the time that actually elapsed.
				float step = TimeStep / 1000.0f;
				float thrust = isTouched ? ForceLevel * THRUST : 0;
				// Net acceleration, with upward positive. At level 1 with full force and a finger
				// down it is 600 - 200 - 15 = 385, so Speed grows by 19.25 per 0.05 s step. With
				// no finger it is -215, and at level 20 held it is 600 - 500 = 100.
				Speed += (thrust - GRAVITY - Level * GRAVITY_PER_LEVEL) * step;
				// Screen y grows downward, so upward speed lowers y.
				float y = rocket.getY() - Speed * step;
				if (y + rocket.getHeight() >= GROUND_Y) {
					// Falling from rest at level 1, Speed drops by 10.75 per 0.05 s step and
					// passes -200 on the 19th step. A drop lasting longer than about 0.93 s
					// therefore restarts the level.
					if (Speed < -HARD_LANDING_SPEED) {
						Log.d("Body", "Hard landing at " + Float.toString(-Speed));
						restart();
						return;
					}
					// A soft contact pins the rocket's bottom to the ground and stops it, so
					// resting on the ground never builds up falling speed.
					y = GROUND_Y - rocket.getHeight();
					Speed = 0;
				}
				rocket.setPosition(rocket.getX(), y);
				// The box rides directly on top of the rocket.
				box.setPosition(box.getX(), y - box.getHeight());
				// Compares the box top with the dock's bottom edge; y grows downward.
				if (box.getY() <= dock.getY() + dock.getHeight()) {
					clear();
				}
			}
		}));
		return scene;
	}

	@Override
	public void onLoadComplete() {
	}

	/** Rocket and box back on the ground, at rest, and the time from 0. */
	private void restart() {
		// Same placement as a soft landing, with the box on top of the rocket.
		rocket.setPosition(rocket.getX(), GROUND_Y - rocket.getHeight());
		box.setPosition(box.getX(), rocket.getY() - box.getHeight());
		Speed = 0;
		StartTime = System.currentTimeMillis();
	}

	/** Stores the time when it is the level's first or best, and returns the next level. */
	private void clear() {
		// Includes any time spent before the first touch.
		long time = System.currentTimeMillis() - StartTime;
		Log.d("Body", "Level " + Integer.toString(Level) + " cleared in " + Long.toString(time));
		// When the level has no row yet, the first clear is stored as is.
		if (LevelDBA.CountNote(Level) == 0) {
			LevelDBA.createRecord(Level, time);
		} else {
			Cursor cur = LevelDBA.fetchNote(Level);
			// Column 2 holds the stored time; the row is rewritten only by a strictly faster run.
			if (time < cur.getLong(2)) {
				LevelDBA.UpdateRecord(Level, time);
			}
			cur.close();
		}
		if (SoundFlag) {
			mClearSND.play();
		}
		// Level 7 hands back 8, while level 20 hands back 20 again.
		NowLevel = Math.min(Level + 1, MAX_LEVEL);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Ends without a clear, so NowLevel is still the level that was started.
		finish();
	}

	@Override
	public void finish() {
		// Back and a clear both end here: the menu is handed the level to show.
		Intent intent = getIntent();
		// Handed back as a String, not an int, so the receiver must read it as a string extra.
		intent.putExtra("NowLevel", Integer.toString(NowLevel));
		this.setResult(RESULT_OK, intent);
		// Closes the database opened in onLoadEngine; no record call may follow.
		LevelDBA.close();
		super.finish();
	}
}
