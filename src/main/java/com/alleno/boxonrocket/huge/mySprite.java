/*
 * Extends the engine's Sprite with one extra int, given at construction and exposed through a
 * getter and setter; the constructor's parameter names it color.
 */
package com.alleno.boxonrocket.huge;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class mySprite extends Sprite {

	private int UserData;
	
	public mySprite(float pX, float pY, TextureRegion pTextureRegion, int color) {
		super(pX, pY, pTextureRegion);
		this.UserData = color;
	}
	
	public int getUserData(){
		return UserData;
	}
	
	public void setUserData(int color){
		this.UserData = color;
	}


}
