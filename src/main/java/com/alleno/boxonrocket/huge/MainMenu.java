/*
 * Keeps one Scene reference, set by the constructor and replaceable through setScene.
 */
package com.alleno.boxonrocket.huge;

import org.anddev.andengine.entity.scene.Scene;

public class MainMenu {
	Scene mScene = null;
	
	public MainMenu(Scene s){
		mScene = s;
	}

	public void setScene(Scene s){
		mScene = s;
	}
	
	public void init(){
	}
	
}
