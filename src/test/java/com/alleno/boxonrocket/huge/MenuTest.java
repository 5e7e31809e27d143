/*
 * Drives the Carrier2D menu through taps at fixed camera positions and reads its private texts,
 * sprites, sounds, textures and music to check what it shows. The tests cover the start logo, the
 * level arrows and the unlock rule, the how-to and credits popups, and deleting records through a
 * dialog. They also check that exit or back stores the level for the next start. The helpers text
 * and showsPlay read menu fields by name through AppTest.field.
 */
package com.alleno.boxonrocket.huge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.security.Permission;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.Texture;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuTest extends AppTest {
	// Menu places in camera units (= screen pixels at 800x480).
	static final float PREV_X = 432, NEXT_X = 599, ARROW_Y = 400;
	/**
	 * One x for the left menu column and one y per entry, 60 apart.
	 */
	static final float MENU_X = 148, HOWTO_Y = 162, CLEAR_Y = 222, OPTION_Y = 282, CREATE_Y = 342, EXIT_Y = 402;

	static String text(Carrier2D menu, String name) throws Exception {
		// Throws ClassCastException if the named field is not a ChangeableText.
		return ((ChangeableText) field(menu, name)).getText();
	}

	static boolean showsPlay(Carrier2D menu) throws Exception {
		boolean play = ((Sprite) field(menu, "PlayImg")).isVisible();
		// The play and lock images must always be in opposite states; the result says which one
		// shows.
		assertEquals(!play, ((Sprite) field(menu, "LockImg")).isVisible());
		return play;
	}

	@Test
	public void startShowsTheLogoOnWhiteThenBuildsTheMenuOnce() throws Exception {
		Carrier2D menu = launch();
		Engine engine = field(menu, "mEngine");
		// At 2.8 s the logo scene still stands: a white background and one entity.
		idle(2800);
		assertTrue(engine.getScene().getBackground().isWhite());
		assertEquals(1, engine.getScene().getTopLayer().getEntityCount());
		idle(300);
		Scene scene = engine.getScene();
		// Getting the same scene one second later shows the menu is built once, not again on each
		// tick.
		idle(1000);
		assertSame(scene, engine.getScene());
		assertEquals(13, scene.getTopLayer().getEntityCount());
		assertEquals("关卡 1", text(menu, "msgText"));
		assertEquals("最好成绩: 00:00:000", text(menu, "msgBestText"));
		assertTrue(showsPlay(menu));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(menu);
		// The menu writes these defaults on first start: volume 50 and sound on.
		assertEquals(50, prefs.getInt("BG_VOLUME", -1));
		assertTrue(prefs.getBoolean("sound_preference", false));
		Music music = field(menu, "mBGMusic");
		assertTrue(music.isPlaying() && music.isLooping());
		// Volume 50 reaches the music as 50 / 100 = 0.5.
		assertEquals(0.5f, music.getVolume(), 0.001f);
	}

	@Test
	public void arrowsPickLevelsWithinBoundsAndShowTheUnlockRule() throws Exception {
		Carrier2D menu = startMenu();
		// 83456 ms appears below as 01:23:456.
		new LevelDbAdapter(menu).open().createRecord(1, 83456);
		Texture levelTexture = field(menu, "mLevelTexture");
		Sound select = field(menu, "mLevelSelectSND");

		tap(menu, PREV_X, ARROW_Y);
		assertEquals("关卡 1", text(menu, "msgText"));
		// Tapping the previous arrow at level 1 keeps the level but still plays the select sound.
		assertEquals(1, select.getPlayCount());

		tap(menu, NEXT_X, ARROW_Y);
		assertEquals("关卡 2", text(menu, "msgText"));
		// The level picture texture is reloaded with that level's image.
		assertEquals("[gfx/levelimg/level2.png]", levelTexture.getTextureSources().toString());
		assertTrue(showsPlay(menu));
		tap(menu, NEXT_X, ARROW_Y);
		// Level 3 is locked because level 2 has no record; level 2 is playable because level 1 has
		// one.
		assertFalse(showsPlay(menu));
		tap(menu, PREV_X, ARROW_Y);
		tap(menu, PREV_X, ARROW_Y);
		assertEquals("最好成绩: 01:23:456", text(menu, "msgBestText"));
		assertTrue(showsPlay(menu));

		// 25 taps from level 1 would pass 20; the menu stops at 20.
		for (int i = 0; i < 25; i++) {
			tap(menu, NEXT_X, ARROW_Y);
		}
		assertEquals("关卡 20", text(menu, "msgText"));
		assertEquals("[gfx/levelimg/level20.png]", levelTexture.getTextureSources().toString());
	}

	/**
	 * Checks that a menu entry opens popupActivity with the given MENU number and shows the given
	 * image centred on 400, 240. A touch outside the image must be ignored, and a touch on it must
	 * finish the popup.
	 */
	private void popupShowsImageAndClosesOnTouch(float menuY, int menu_, String image) throws Exception {
		Carrier2D menu = startMenu();
		tap(menu, MENU_X, menuY);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(popupActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(menu_, intent.getIntExtra("MENU", 0));

		popupActivity popup = Robolectric.buildActivity(popupActivity.class, intent).setup().get();
		assertEquals("[" + image + "]", ((Texture) field(popup, "mHowtoTexture")).getTextureSources().toString());
		Sprite shown = field(popup, "howtoScr");
		assertEquals(400 - shown.getWidth() / 2, shown.getX(), 0.01f);
		assertEquals(240 - shown.getHeight() / 2, shown.getY(), 0.01f);
		tap(popup, 10, 10);
		assertFalse(popup.isFinishing());
		tap(popup, 400, 240);
		assertTrue(popup.isFinishing());
	}

	@Test
	public void howToShowsItsImageAndClosesOnTouch() throws Exception {
		popupShowsImageAndClosesOnTouch(HOWTO_Y, 1, "gfx/howtoex.png");
		// Without a MENU extra the popup falls back to the how-to image.
		Intent noMenu = new Intent(RuntimeEnvironment.getApplication(), popupActivity.class).putExtra("LEVEL", 1);
		popupActivity popup = Robolectric.buildActivity(popupActivity.class, noMenu).setup().get();
		assertEquals("[gfx/howtoex.png]", ((Texture) field(popup, "mHowtoTexture")).getTextureSources().toString());
	}

	@Test
	public void createShowsTheCreditsAndClosesOnTouch() throws Exception {
		popupShowsImageAndClosesOnTouch(CREATE_Y, 2, "gfx/createby.png");
	}

	@Test
	public void clearAsksThenDeletesAllRecordsAndShowsLevelOneAsPlayable() throws Exception {
		Carrier2D menu = startMenu();
		LevelDbAdapter db = new LevelDbAdapter(menu).open();
		// Only level 3 has a record, so level 1 has none and level 2 stays locked.
		db.createRecord(3, 1000);
		tap(menu, NEXT_X, ARROW_Y);
		assertFalse(showsPlay(menu));

		tap(menu, MENU_X, CLEAR_Y);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("!! Delete Record !!", shadowOf(dialog).getTitle().toString());
		// The negative button keeps every record and the level shown.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(100);
		assertEquals(1, db.fetchAllNotes().getCount());
		assertEquals("关卡 2", text(menu, "msgText"));

		tap(menu, MENU_X, CLEAR_Y);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		assertEquals(0, db.fetchAllNotes().getCount());
		// With no records the menu goes back to level 1, which is always playable.
		assertEquals("关卡 1", text(menu, "msgText"));
		assertTrue(showsPlay(menu));
	}

	/** System.exit would end the test's JVM: it throws instead. */
	@DoNotInstrument
	static class NoExit extends SecurityManager {
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			// Makes System.exit surface as this exception in the calling test instead of stopping
			// the JVM.
			throw new SecurityException("exit " + status);
		}
	}

	@Test
	public void exitAndBackStoreTheLevelThatTheNextStartRestores() throws Exception {
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new NoExit());
		try {
			Carrier2D menu = startMenu();
			tap(menu, NEXT_X, ARROW_Y);
			tap(menu, NEXT_X, ARROW_Y);
			// Exiting from level 3 must store 3 first, as the next start shows.
			assertThrows(SecurityException.class, () -> tap(menu, MENU_X, EXIT_Y));

			Carrier2D again = startMenu();
			assertEquals("关卡 3", text(again, "msgText"));
			tap(again, NEXT_X, ARROW_Y);
			// Back from level 4 stores 4 the same way.
			assertThrows(SecurityException.class, () -> again.onBackPressed());

			Carrier2D third = startMenu();
			assertEquals("关卡 4", text(third, "msgText"));
			// The stored level is kept as a single record row under level -1.
			assertEquals(1, new LevelDbAdapter(third).open().CountNote(-1));
		} finally {
			// Restores the previous manager even when an assertion fails.
			System.setSecurityManager(old);
		}
	}
}
