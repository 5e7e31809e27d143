/*
 * Runs the game's start screen and level-select menu on AndEngine, with the selected level saved
 * in a local database. onLoadEngine sets up the engine, opens the level database and restores the
 * last selected level from the row keyed -1. onLoadResources loads the textures, font and audio.
 * onLoadScene returns a splash scene whose timer builds and shows the menu scene after the delay.
 * The static NowLevel is shared by every touch handler, by onActivityResult and by finish, which
 * writes it back to the -1 row so the next launch starts on the same level.
 */
package com.alleno.boxonrocket.huge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class Carrier2D extends BaseGameActivity {
	// ===========================================================
	// Fields
	// ===========================================================	
	private Camera mMenuCamera;
	/**
	 * Device pixel size, used only for the engine's resolution policy; all layout uses the fixed
	 * 800x480 camera instead.
	 */
	private static int CAMERA_WIDTH;			
	private static int CAMERA_HEIGHT;
	private MenuScene mMenuScene;
	/**
	 * The menu scene that is actually shown; it is created in onLoadScene but filled by Init only
	 * when the splash timer fires.
	 */
	private Scene MenuScene;
	private Texture mMapTexture;
	private Texture mBGTexture;
	private TextureRegion mMapTR;	
	private TextureRegion mBackGroundTR;
	private TextureRegion mLevelTR;
	private TextureRegion mPreLevelTR;
	private TextureRegion mNextLevelTR;
	private TextureRegion mTitleTR;
	private TextureRegion mHowToTR,mClearTR,mCreateTR,mOptionTR,mExitTR,mLockTR,mPlayTR;
	private TextureRegion mStartLogoTR;
	
	private Sprite level;
	private Sprite PlayImg, LockImg;
	
	private Font mFont;
	private Texture mFontTexture;
	private Texture mLevelTexture;
	private Texture mLevelControlT,mLockT,mPlayT;
	private Texture mMainMenuTexture;
	private Texture mStartTexture;

	private Music mBGMusic;
	private Sound mLevelSelectSND;
	
	private ChangeableText	msgText;
	private ChangeableText  msgBestText;
	
	/**
	 * Static, so the value lasts as long as the process does, not just this activity instance; the
	 * menu keeps it between 1 and MaxLevel.
	 */
	private static int NowLevel = 1;
	private int MaxLevel = 20; 
	private int ForceLevel = 100;
	/**
	 * The four settings below are overwritten from SharedPreferences in onLoadComplete, so these
	 * starting values only matter before that call.
	 */
	private boolean SoundFlag = true;
	private int BGVolume = 100;		// default 100%
	private int TimeStep = 30;
	/**
	 * Set once the splash timer has switched to the menu, so the repeating timer cannot build the
	 * menu twice.
	 */
	private boolean isStart = false;
	
	private long StartTime;

	/**
	 * Opened in onLoadEngine and closed in finish; every method that reads or writes levels uses
	 * this one adapter.
	 */
	private LevelDbAdapter LevelDBA;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		CAMERA_WIDTH = dm.widthPixels;
		CAMERA_HEIGHT = dm.heightPixels;
		// The camera always spans 800x480 units, while the ratio policy takes the screen's own
		// pixel size, so sprite coordinates in Init are in camera units whatever the device.
		mMenuCamera = new Camera(0, 0, 800,480);
		
		final Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mMenuCamera).setNeedsSound(true).setNeedsMusic(true));
		
		try {
			if(MultiTouch.isSupported(this)) {
				engine.setTouchController(new MultiTouchController());
			} else {
				Toast.makeText(this, "Sorry your device does NOT support MultiTouch!\n\n(Falling back to SingleTouch.)", Toast.LENGTH_LONG).show();
			}
		} catch (final MultiTouchException e) {
			Toast.makeText(this, "Sorry your Android Version does NOT support MultiTouch!\n\n(Falling back to SingleTouch.)", Toast.LENGTH_LONG).show();
		}

		LevelDBA = new LevelDbAdapter(this);
		LevelDBA.open();
		
		// If no -1 row exists, moveToFirst fails and getInt throws, so the catch falls back to
		// level 1.
		Cursor cur = LevelDBA.fetchNote(-1);	// Last selected level
		cur.moveToFirst();
		try {
			NowLevel = cur.getInt(2);
		} catch (Exception e) {
			NowLevel = 1;
		}
		cur.close();

		Time t = new Time();
		t.set(0);
		Log.d("Body",Integer.toString(t.minute)+","+Integer.toString(t.hour));
		
		return engine;
	}

	@Override
	public void onLoadResources() {
		// Regions are packed at fixed offsets inside these textures, so each image must fit its
		// slot: the arrow texture holds two 64-pixel rows and the main-menu texture holds 64-pixel
		// rows from y 0 to 320.
		this.mMapTexture = new Texture(128, 128, TextureOptions.BILINEAR);
		this.mBGTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		this.mLevelTexture = new Texture(512, 512, TextureOptions.BILINEAR);
		this.mLevelControlT = new Texture(64, 128, TextureOptions.BILINEAR);
		this.mMainMenuTexture = new Texture(256, 512, TextureOptions.BILINEAR);
		this.mStartTexture = new Texture(256, 512, TextureOptions.BILINEAR);
		this.mLockT = new Texture(64, 64, TextureOptions.BILINEAR);
		this.mPlayT = new Texture(64, 64, TextureOptions.BILINEAR);
		
		
		Log.d("Body","1");
		this.mMapTR = TextureRegionFactory.createFromAsset(this.mMapTexture, this, "gfx/dok.png", 0, 0);
		this.mBackGroundTR = TextureRegionFactory.createFromAsset(this.mBGTexture, this, "gfx/back.png", 0, 0);
		// Only level 1 is loaded here; loadNewTexture later swaps the picture inside this same
		// texture, so every level image must fit 512x512.
		this.mLevelTR = TextureRegionFactory.createFromAsset(this.mLevelTexture, this, "gfx/levelimg/level1.png", 0, 0);
		this.mPreLevelTR = TextureRegionFactory.createFromAsset(this.mLevelControlT, this, "gfx/levelprev.png", 0, 0);
		this.mNextLevelTR = TextureRegionFactory.createFromAsset(this.mLevelControlT, this, "gfx/levelnext.png", 0, 64);
		
		this.mLockTR = TextureRegionFactory.createFromAsset(this.mLockT, this, "gfx/lock.png", 0, 0);
		Log.d("Body","1");
		this.mPlayTR = TextureRegionFactory.createFromAsset(this.mPlayT, this, "gfx/play.png", 0, 0);
		
		
		this.mTitleTR =  TextureRegionFactory.createFromAsset(this.mMainMenuTexture, this, "gfx/title.png", 0, 0);
		this.mHowToTR =  TextureRegionFactory.createFromAsset(this.mMainMenuTexture, this, "gfx/howto.png", 0, 64);
		this.mClearTR =  TextureRegionFactory.createFromAsset(this.mMainMenuTexture, this, "gfx/clear.png", 0, 128);
		this.mCreateTR =  TextureRegionFactory.createFromAsset(this.mMainMenuTexture, this, "gfx/create.png", 0, 192);
		this.mOptionTR =  TextureRegionFactory.createFromAsset(this.mMainMenuTexture, this, "gfx/option.png", 0, 256);
		this.mExitTR =  TextureRegionFactory.createFromAsset(this.mMainMenuTexture, this, "gfx/exit.png", 0, 320);
		
		this.mStartLogoTR = TextureRegionFactory.createFromAsset(this.mStartTexture, this, "gfx/startlogo.png", 0, 0);
		
		
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR);
		
		Log.d("Body","1");
		
		// Size 20, anti-aliased, white; the font texture and the font are both loaded into the
		// engine's managers before any text uses them.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "font/44.ttf", 20, true, Color.WHITE);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
			
		this.mEngine.getTextureManager().loadTexture(this.mBGTexture);
		this.mEngine.getTextureManager().loadTexture(this.mLevelTexture);
		this.mEngine.getTextureManager().loadTexture(this.mMapTexture);
		this.mEngine.getTextureManager().loadTexture(this.mLevelControlT);
		this.mEngine.getTextureManager().loadTexture(this.mMainMenuTexture);
		this.mEngine.getTextureManager().loadTexture(this.mStartTexture);
		this.mEngine.getTextureManager().loadTexture(this.mLockT);
		this.mEngine.getTextureManager().loadTexture(this.mPlayT);
		
		// SOUND
		try {
			this.mLevelSelectSND = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/levelselect.mp3");
			this.mBGMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "mfx/bgmusic.mp3");
		} catch (final IOException e) {
			Log.d("Error",e.toString());
		}
	}
	
	@Override
	public Scene onLoadScene() {

		
		// Each scene has a single layer, so every entity goes on its top layer.
		final Scene StartLogoScene  = new Scene(1);
		StartLogoScene.setBackground(new ColorBackground(1f, 1f, 1f));
		
		// Centres the logo in the camera: x = 800/2 - logoWidth/2, y = 480/2 - logoHeight/2.
		Sprite logo = new Sprite(mMenuCamera.getWidth()/2-mStartLogoTR.getWidth()/2,mMenuCamera.getHeight()/2-mStartLogoTR.getHeight()/2,this.mStartLogoTR);
		StartTime = System.currentTimeMillis(); 
		// Switch from the logo to the menu after 3 seconds
		StartLogoScene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				long nowTime = System.currentTimeMillis();
				// The handler fires every 0.05 s, so the switch happens on the first tick after
				// 3000 ms have passed since StartTime.
				if ((nowTime - StartTime) > 3000 ) {
					if ( !isStart) {
						isStart = true;
						// MenuScene is assigned further down in onLoadScene, which has returned
						// long before this tick fires.
						Init(MenuScene);
						mEngine.setScene(MenuScene);
						// Must follow setScene, because the no-argument loadNewTexture works on
						// the engine's current scene, and must follow Init, which creates the text
						// it updates.
						loadNewTexture();
						// Unlock rule: a level is playable when it is level 1 or when the database
						// counts a record for the level before it; for example level 5 checks
						// CountNote(4).
						if ( NowLevel > 1 ) {
							if (LevelDBA.CountNote(NowLevel-1) > 0) {
								LockImg.setVisible(false);
								PlayImg.setVisible(true);
							} else {
								LockImg.setVisible(true);
								PlayImg.setVisible(false);
							}
						} else {
							PlayImg.setVisible(true);
							LockImg.setVisible(false);
						}
					}
					
				}
			}
			
		}));
		StartLogoScene.getTopLayer().addEntity(logo);
		
		MenuScene = new Scene(1);
		// One parallax entity with factor 0 gives a static background image.
		final ParallaxBackground background = new ParallaxBackground(0, 0, 0);
		final Sprite backLeftBottom = new Sprite(0, 0, this.mBackGroundTR);
		background.addParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, backLeftBottom));

		MenuScene.setBackground(background);
		
		
		return StartLogoScene;
	}

	@Override
	public void onLoadComplete() {
	    // Reads each setting with its default and writes them all back, so the defaults are stored
	    // on the first launch.
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    
	    SharedPreferences.Editor ed = prefs.edit();
	    this.ForceLevel = prefs.getInt("FORCE_LEVEL_PREF", 100);
	    this.SoundFlag = prefs.getBoolean("sound_preference", true);
	    this.TimeStep = prefs.getInt("TIMESTEP", 50);
	    this.BGVolume = prefs.getInt("BG_VOLUME", 50);
	    if ( this.SoundFlag ) {
		    // BG_VOLUME is a percentage; 50 gives 0.5f.
		    float volume = this.BGVolume/100.0f;
		    Log.d("Body","Volume : " + Float.toString(volume));
	    	this.mBGMusic.setVolume(volume);
	    	
	    	this.mBGMusic.play();
	    	this.mBGMusic.setLooping(true);
	    }
	    
	    ed.putInt("FORCE_LEVEL_PREF", this.ForceLevel);
	    ed.putBoolean("sound_preference", this.SoundFlag);
	    ed.putInt("TIMESTEP", this.TimeStep);
	    ed.putInt("BG_VOLUME", this.BGVolume);
	    ed.commit();
	}
	
	/**
	 * Builds the menu into the given scene. With the 800x480 camera, PosX is 400 and PosY is 240 -
	 * 100 = 140, so the level picture's top-left is at (400, 140).
	 */
	public void Init(final Scene scene) {
		float PosX, PosY;

		PosX = mMenuCamera.getCenterX();
		PosY = mMenuCamera.getCenterY() - 100;
		
		// ChangeableText sizes its buffer from the starting string, so the trailing space leaves
		// room for a two-digit level such as "关卡 20", and the placeholder time fits the
		// nine-character mm:ss:SSS output.
		msgText = new ChangeableText(PosX + 50 , 70, this.mFont, "关卡 "+ "1" + " ");
		msgBestText = new ChangeableText(PosX + 50 , 90, this.mFont, "最好成绩: 00:00:000");
		
		 // Level
		level  = new Sprite(PosX,PosY,this.mLevelTR) {
			// Returns true for every action so the touch is consumed; only ACTION_DOWN launches
			// the game.
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				switch ( pSceneTouchEvent.getAction() ) {
					case TouchEvent.ACTION_DOWN:
						 // Check Next Play
						Log.d("Body","LEVEL = "+Integer.toString(NowLevel));
						boolean isPlay = false;
						// Level 1
						if ( NowLevel > 1 ) {
							if (LevelDBA.CountNote(NowLevel-1) > 0) {
								isPlay = true; 
							} else {
								isPlay = false;
							}
						} else {
							isPlay = true;
						}

						
						if ( isPlay ) {
						    // Settings are read again here so that changes saved by the options
						    // screen reach the game.
						    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Carrier2D.this);
						    ForceLevel = prefs.getInt("FORCE_LEVEL_PREF", 100);
						    SoundFlag = prefs.getBoolean("sound_preference", true);
						    TimeStep = prefs.getInt("TIMESTEP", 50);
							Intent intent = new Intent(Carrier2D.this,gameActivity.class);
							intent.putExtra("LEVEL", NowLevel);
							intent.putExtra("FORCE_LEVEL", ForceLevel);
							intent.putExtra("SOUND_FLAG", SoundFlag);	// TRUE SOUND NO MUTE
							intent.putExtra("TIMESTEP", TimeStep);
							
							// Request code 99 is matched in onActivityResult, which takes the
							// level returned by the game.
							startActivityForResult(intent, 99);
						}
					break;
				}
				
                return true;
			}
		};
		
		// Scaling happens about the sprite's own centre, so its top-left stays at (PosX, PosY) in
		// local terms.
		level.setScale(1.2f);
		// getScaleCenterX/Y return the sprite's local centre, so adding PosX/PosY gives the level
		// picture's centre on screen, and subtracting half the icon size centres the lock and play
		// icons on it.
		LockImg  = new Sprite((level.getScaleCenterX() + PosX -mLockTR.getWidth()/2),(level.getScaleCenterY() + PosY -mLockTR.getHeight()/2),this.mLockTR);
		LockImg.setVisible(false);
		PlayImg  = new Sprite((level.getScaleCenterX() + PosX -mPlayTR.getWidth()/2),(level.getScaleCenterY() + PosY -mPlayTR.getHeight()/2),this.mPlayTR);
		PlayImg.setVisible(false);

		
		// Prev button
		Sprite PrevButton = new Sprite(PosX,PosY + level.getHeightScaled() ,this.mPreLevelTR) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				switch ( pSceneTouchEvent.getAction() ) {
					case TouchEvent.ACTION_UP:
						// Acts on ACTION_UP and stops at level 1; the select sound still plays
						// when already at the bound.
						if ( NowLevel > 1) {
							NowLevel = NowLevel - 1;
							loadNewTexture(scene);
					    	if ( NowLevel > 1 ) {
					    		if (LevelDBA.CountNote(NowLevel-1) > 0) {
					    			PlayImg.setVisible(true);
					    			LockImg.setVisible(false);
					    		} else {
					    			LockImg.setVisible(true);
					    			PlayImg.setVisible(false);
					    		}
					    	} else {
					    		PlayImg.setVisible(true);
				    			LockImg.setVisible(false);
					    	}
						}
						 
						if ( SoundFlag ) {
							mLevelSelectSND.setVolume(1.0f);
							mLevelSelectSND.play();
						}
						break;
				}
				return true;
			}
		};
		
		// Next Button
		Sprite NextButton  = new Sprite(PosX + level.getWidthScaled() - 140,PosY + level.getHeightScaled() ,this.mNextLevelTR) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				switch ( pSceneTouchEvent.getAction() ) {
					case TouchEvent.ACTION_UP:
						// Upper bound is MaxLevel, 20.
						if ( NowLevel < MaxLevel) {
							NowLevel = NowLevel + 1;
							loadNewTexture(scene);
					    	if ( NowLevel > 1 ) {
					    		if (LevelDBA.CountNote(NowLevel-1) > 0) {
					    			PlayImg.setVisible(true);
					    			LockImg.setVisible(false);
					    		} else {
					    			LockImg.setVisible(true);
					    			PlayImg.setVisible(false);
					    		}
					    	} else {
					    		LockImg.setVisible(false);
				    			PlayImg.setVisible(true);
					    	}
						}
						if ( SoundFlag ) {
							mLevelSelectSND.setVolume(1.0f);
							mLevelSelectSND.play();
						}
						break;
				}
				return true;
			}
		};
		
		// Title
		Sprite title = new Sprite(20,20,this.mTitleTR);
		title.setScale(1.5f);
		title.setPosition(60, 20);
		// main Menu System
		Sprite howtoMenu = new Sprite(20,130,this.mHowToTR) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				switch ( pSceneTouchEvent.getAction() ) {
					case TouchEvent.ACTION_DOWN:
						Log.d("Body","How to");
						// popupActivity gets a MENU extra: 1 here, 2 for the create item.
						Intent intent = new Intent(Carrier2D.this, popupActivity.class);
						intent.putExtra("MENU", 1);
						startActivity(intent);
					break;
				}
				
                return true;
			}
		};

		Sprite clearMenu = new Sprite(20,190,this.mClearTR) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				switch ( pSceneTouchEvent.getAction() ) {
					case TouchEvent.ACTION_DOWN:
						Log.d("Body","Clear");
				        AlertDialog.Builder dialog = new AlertDialog.Builder(Carrier2D.this);

				        dialog.setTitle("!! Delete Record !!");
				        dialog.setMessage("Are you sure?");

				        // Setting OK Button
				        dialog.setPositiveButton("OK",
				                new DialogInterface.OnClickListener() {
				                    // After all records are deleted, the level resets to 1, which
				                    // the unlock rule always allows, so the play icon is shown
				                    // directly.
				                    public void onClick(DialogInterface dialog, int which) {
				                    	LevelDBA.deleteNoteAll();
				                    	NowLevel = 1;
				                    	loadNewTexture();
				                    	PlayImg.setVisible(true);
				                    	LockImg.setVisible(false);
				                    }
				                });
				        // Setting Cancel Button
				        dialog.setNegativeButton("Cancel",
				                new DialogInterface.OnClickListener() {
				                    public void onClick(DialogInterface dialog, int which) {
				                    }
				                });
				        // Showing Alert Message
				        dialog.show();
					break;
				}
				
                return true;
			}
		};
		Sprite optionMenu = new Sprite(20,250,this.mOptionTR) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				switch ( pSceneTouchEvent.getAction() ) {
					case TouchEvent.ACTION_DOWN:
						Log.d("Body","Clear");
						Intent intent = new Intent(Carrier2D.this,optionActivity.class);
						// Request code 59 makes onActivityResult reload the settings.
						startActivityForResult(intent,59);
					break;
				}
				
                return true;
			}
		};
		Sprite createMenu = new Sprite(20,310,this.mCreateTR) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				switch ( pSceneTouchEvent.getAction() ) {
					case TouchEvent.ACTION_DOWN:
						Log.d("Body","Create");
						Intent intent = new Intent(Carrier2D.this, popupActivity.class);
						intent.putExtra("MENU", 2);
						startActivity(intent);
					break;
				}
				
                return true;
			}
		};
		Sprite exitMenu = new Sprite(20,370,this.mExitTR) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				switch ( pSceneTouchEvent.getAction() ) {
					case TouchEvent.ACTION_DOWN:
						Log.d("Body","End");
						// finish saves the selected level before the process ends.
						finish();
					break;
				}
				
                return true;
			}
		};
		
		
		// Entities draw in the order added, so the lock and play icons are added after the level
		// picture to appear on top of it.
		scene.getTopLayer().addEntity(level);
		scene.getTopLayer().addEntity(PrevButton);
		scene.getTopLayer().addEntity(NextButton);
		scene.getTopLayer().addEntity(LockImg);
		scene.getTopLayer().addEntity(PlayImg);
		
		scene.getTopLayer().addEntity(howtoMenu);
		scene.getTopLayer().addEntity(clearMenu);
		scene.getTopLayer().addEntity(optionMenu);
		scene.getTopLayer().addEntity(createMenu);
		scene.getTopLayer().addEntity(exitMenu);
		scene.getTopLayer().addEntity(title);
		
		
		scene.getTopLayer().addEntity(msgBestText);
		scene.getTopLayer().addEntity(msgText);
		
		
		// The lock and play icons are not registered as touch areas, so a tap on them reaches the
		// level picture beneath.
		scene.registerTouchArea(level);
		scene.registerTouchArea(PrevButton);
		scene.registerTouchArea(NextButton);
		scene.registerTouchArea(howtoMenu);
		scene.registerTouchArea(clearMenu);
		scene.registerTouchArea(optionMenu);
		scene.registerTouchArea(createMenu);
		scene.registerTouchArea(exitMenu);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("Body",Integer.toString(requestCode)+", "+Integer.toString(resultCode));
		// Results other than RESULT_OK, such as a cancelled screen, leave the state unchanged.
		if (resultCode == RESULT_OK) {
			switch ( requestCode ) {
				case 59:		// Option Menu
				    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				    
				    this.ForceLevel = prefs.getInt("FORCE_LEVEL_PREF", 100);
				    this.SoundFlag = prefs.getBoolean("sound_preference", true);
				    this.TimeStep = prefs.getInt("TIMESTEP", 50);
				    this.BGVolume = prefs.getInt("BG_VOLUME", 50);
				    // Only the volume is changed here; playback itself is started in
				    // onLoadComplete.
				    if ( this.SoundFlag ) {
				    	float volume = this.BGVolume/100.0f;
					    Log.d("Body","Volume : " + Float.toString(volume));
				    	this.mBGMusic.setVolume(volume);
					}
					break;
				case 99:
					// The game returns the level as a string extra, which is parsed and then shown
					// with its picture and best time.
					NowLevel = Integer.parseInt(data.getStringExtra("NowLevel"));
					loadNewTexture();
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Since Android 12, back on the task's root activity no longer finishes it.
		finish();
	}

	@Override
	public void finish() {

	    // Updates or inserts the -1 row with the selected level, which onLoadEngine reads on the
	    // next launch.
	    if ( LevelDBA.CountNote(-1) > 0 ) {
	    	LevelDBA.UpdateRecord(-1, NowLevel);
	    } else {
	    	LevelDBA.createRecord(-1, NowLevel);
	    }
	    LevelDBA.close();
	    System.exit(1);
		super.finish();
	}
	
	/**
	 * Clears the level texture's sources and loads the new picture at offset 0,0, so the existing
	 * region mLevelTR and the level sprite show it without being rebuilt.
	 */
	private void loadNewTexture(Scene scene) {
		this.mLevelTexture.clearTextureSources();
		String path = "gfx/levelimg/level" + Integer.toString(NowLevel) + ".png";
		TextureRegionFactory.createFromAsset(this.mLevelTexture, this, path, 0, 0);
		
		// The best time is stored in milliseconds; formatting it in UTC makes 0 read as 00:00:000,
		// and 83456 ms as 01:23:456.
		DateFormat df = new SimpleDateFormat("mm:ss:SSS");
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		long levelRec = 0;
		// A level with no record keeps levelRec 0 and shows 00:00:000.
		if (LevelDBA.CountNote(NowLevel) > 0 ) {
			Cursor cur = LevelDBA.fetchNote(NowLevel);
			cur.moveToFirst();
			levelRec = cur.getLong(2);
			cur.close();
		}
		
		msgBestText.setText("最好成绩: " + df.format(levelRec));
		msgText.setText("关卡 "+ Integer.toString(NowLevel));
	}

	/**
	 * Works on whatever scene the engine is showing, so it is only used once the menu is the
	 * current scene.
	 */
	private void loadNewTexture() {
		loadNewTexture(mEngine.getScene());
	}

	private Boolean isPlay(int idx) {
			return true;
	}
}
