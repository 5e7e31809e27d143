/*
 * Starts the app through startMenu and prints, as one line on standard output, the menu's level
 * text, its best time text and whether the play or the lock image shows.
 */
package com.alleno.boxonrocket.huge;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;

/**
 * The README's start: runs the app as the launcher does, on a landscape 800x480 screen, lets the
 * start logo pass and prints what the menu shows. Not a test: surefire runs it only when named.
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		Carrier2D menu = startMenu();
		System.out.println("Box on Rocket menu: " + ((ChangeableText) field(menu, "msgText")).getText()
				+ " | " + ((ChangeableText) field(menu, "msgBestText")).getText()
				+ " | " + (((Sprite) field(menu, "PlayImg")).isVisible() ? "Play" : "Lock"));
	}
}
