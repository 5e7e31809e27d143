/*
 * Full-screen landscape popup that draws a background image with one picture centered on it, and
 * closes when that picture is touched. The engine calls the lifecycle methods in order.
 * onLoadEngine sizes the camera to the display and reads the MENU extra. onLoadResources then uses
 * MENU to pick the picture and loads the textures and a font. onLoadScene builds the scene and
 * calls Init to place the picture and register it for touches.
 */
package com.alleno.boxonrocket.huge;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class popupActivity extends BaseGameActivity {
	  /**
	   * Static and reset from the display in each onLoadEngine; the camera uses raw pixel sizes,
	   * so scene coordinates are screen pixels.
	   */
	  private static int CAMERA_WIDTH ;
	  private static int CAMERA_HEIGHT ;
	  
	  private LevelDbAdapter LevelDBA;
	  
	  private Camera mMenuCamera;
	  private Scene MenuScene;
	  private MenuScene mMenuScene;
	  
	  private Texture mBGTexture;
	  private TextureRegion mBackGroundTR;
	  
	  private Texture mHowtoTexture;
	  private TextureRegion mHowToScrTR;
	    
	  
	  private Font mFont;
	  private Texture mFontTexture;	  
	  private Sprite howtoScr;	  
	  private ChangeableText msgText;
	  
	  /**
	   * Defaults to 1 and is overwritten from the intent in onLoadEngine, which runs before
	   * onLoadResources reads it in the switch.
	   */
	  private int MENU = 1;

	  @Override
	  public Engine onLoadEngine() {
	
	   /* Create the Camera */
		   DisplayMetrics displayMetrics = new DisplayMetrics();
	       getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	       CAMERA_WIDTH = displayMetrics.widthPixels;
	       CAMERA_HEIGHT = displayMetrics.heightPixels;
	       mMenuCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
	   // The resolution policy uses the display's own size, so the camera fills the whole screen.
	   EngineOptions engineOptions = new EngineOptions(true,EngineOptions.ScreenOrientation.LANDSCAPE,
	     new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mMenuCamera);
	   Engine engine  = new Engine(engineOptions);
	   Bundle bundle = this.getIntent().getExtras(); 	 
	   if (bundle != null) 
	   	{
	   	 	// A missing key gives 0, which loads the how-to image like any value other than 2.
	   	 	MENU = bundle.getInt("MENU"); //读出数据
	   	}
	   
	   return engine;
	  }

	  @Override
	  public void onLoadResources() {
	   
	//BackGroundTexture	  
	   this.mBGTexture= new Texture(1024, 1024, TextureOptions.DEFAULT);  
	   this.mHowtoTexture= new Texture(512, 512, TextureOptions.BILINEAR);  
	   //Load BackGround Textures
	   this.mBackGroundTR = TextureRegionFactory.createFromAsset(this.mBGTexture, this, "gfx/back.png", 0, 0);	   
	   
	   // Case 1 shares the default branch, so only MENU == 2 loads createby.png; either image goes
	   // into the 512x512 texture at 0,0 and must fit within it.
	   switch(MENU){
	   case 1:
	   default:
	  	this.mHowToScrTR = TextureRegionFactory.createFromAsset(this.mHowtoTexture, this, "gfx/howtoex.png", 0, 0); 
	  	break;
	   case 2:
	    this.mHowToScrTR = TextureRegionFactory.createFromAsset(this.mHowtoTexture, this, "gfx/createby.png", 0, 0); 
	    break;
	   }
	   //Fonts
	   this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR);
	   this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "font/44.ttf", 36, true, Color.WHITE);
	   
	   // Textures and fonts cannot be drawn until they are loaded into the engine's managers.
	   mEngine.getTextureManager().loadTexture(this.mFontTexture);
	   mEngine.getFontManager().loadFont(this.mFont);
	  
	   
	  
	   mEngine.getTextureManager().loadTexture(this.mBGTexture);
	   mEngine.getTextureManager().loadTexture(this.mHowtoTexture);
	  }

	  @Override
	  public Scene onLoadScene() {
	   // One layer; Init adds the picture to this top layer.
	   MenuScene = new Scene(1);
	   
	   ParallaxBackground background = new ParallaxBackground(0, 0, 0);
	   // A parallax factor of 0 keeps the background still; it is drawn at 0,0 at its own size and
	   // is not stretched to the camera.
	   background.addParallaxEntity(new ParallaxBackground.ParallaxEntity(0.0f, new Sprite(0, 0, this.mBackGroundTR)));
	   MenuScene.setBackground(background);
	   
	   this.Init(MenuScene);
	   
	   return MenuScene;
	  }

	  @Override
	  public void onLoadComplete() 
	  {
	  
	  }

	  public void Init(Scene mScene) {
		   // Centers the picture: on an 800x480 screen, a 400x300 region gets 400-200=200 and
		   // 240-150=90 as its top-left corner.
		   howtoScr = new Sprite( mMenuCamera.getCenterX( ) - this.mHowToScrTR.getWidth() / 2,
				   		mMenuCamera.getCenterY( ) - this.mHowToScrTR.getHeight() / 2, this.mHowToScrTR ) {
		          @Override
		          public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		          {
		       	 
		       	   // The first touch event of any kind on the picture closes the popup and
		       	   // consumes the event.
		       	   finish();
		       	   return true;
		          }
		       };
		   mScene.getTopLayer().addEntity(howtoScr);
		   // Without this registration the scene never routes touches to onAreaTouched, and the
		   // popup could not be closed by tapping.
		   mScene.registerTouchArea(howtoScr);
	  }
	  
	
	  @Override
	  public void finish() {
		super.finish();
	}
}
