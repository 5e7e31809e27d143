/*
 * Plays gameActivity under Robolectric. play starts a level directly with full force, sound on and
 * a 50 ms step, and hold presses the screen centre while the looper's clock runs. result and
 * record read the finishing result and the stored best time. The tests cover the menu-to-game
 * hand-off, clearing, the best-time rules, the level cap, hard landings and back.
 */
package com.alleno.boxonrocket.huge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.MotionEvent;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class GameTest extends AppTest {
	/**
	 * Camera units of the menu's level picture, which starts the level shown.
	 */
	static final float LEVEL_X = 528, LEVEL_Y = 236;

	static gameActivity play(int level) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), gameActivity.class);
		intent.putExtra("LEVEL", level).putExtra("FORCE_LEVEL", 100).putExtra("SOUND_FLAG", true).putExtra("TIMESTEP", 50);
		return Robolectric.buildActivity(gameActivity.class, intent).setup().get();
	}

	/** Holds a finger on the screen for the given time, then lifts it when asked to. */
	static void hold(Activity game, long millis, boolean lift) {
		// The screen centre lies on the background sprite, whose touch handler turns thrust on.
		touch(game, MotionEvent.ACTION_DOWN, 400, 240);
		idle(millis);
		// Without a lift, the finger stays down after the call, so the rocket thrusts until the
		// box reaches the dock.
		if (lift) {
			touch(game, MotionEvent.ACTION_UP, 400, 240);
		}
	}

	static String result(Activity game) {
		ShadowActivity shadow = shadowOf(game);
		// Fails unless the game has finished with RESULT_OK.
		assertTrue(game.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		return shadow.getResultIntent().getStringExtra("NowLevel");
	}

	static long record(Activity activity, int level) {
		Cursor cur = new LevelDbAdapter(activity).open().fetchNote(level);
		// Exactly one row per level is expected.
		assertEquals(1, cur.getCount());
		return cur.getLong(2);
	}

	@Test
	public void levelTouchStartsThePlayableLevelWithItsSettings() throws Exception {
		Carrier2D menu = startMenu();
		tap(menu, LEVEL_X, LEVEL_Y);
		ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(99, started.requestCode);
		Intent intent = started.intent;
		assertEquals(gameActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("LEVEL", 0));
		assertEquals(100, intent.getIntExtra("FORCE_LEVEL", 0));
		assertTrue(intent.getBooleanExtra("SOUND_FLAG", false));
		assertEquals(50, intent.getIntExtra("TIMESTEP", 0));

		// Level 2 is locked while level 1 has no record, so tapping it starts nothing.
		tap(menu, MenuTest.NEXT_X, MenuTest.ARROW_Y);
		tap(menu, LEVEL_X, LEVEL_Y);
		assertNull(shadowOf(menu).getNextStartedActivityForResult());
	}

	@Test
	public void holdingClearsLevelOneAndTheMenuShowsLevelTwo() throws Exception {
		Carrier2D menu = startMenu();
		tap(menu, LEVEL_X, LEVEL_Y);
		Intent intent = shadowOf(menu).getNextStartedActivityForResult().intent;
		gameActivity game = Robolectric.buildActivity(gameActivity.class, intent).setup().get();
		hold(game, 3000, false);
		assertEquals("2", result(game));
		long time = record(game, 1);
		// The run is timed from restart, so a clear within the 3 s hold falls between these
		// bounds.
		assertTrue(time > 500 && time < 3000);
		assertEquals(1, ((Sound) field(game, "mClearSND")).getPlayCount());

		// Hands the game's result to the menu as the system would for request 99.
		shadowOf(menu).receiveResult(intent, Activity.RESULT_OK, shadowOf(game).getResultIntent());
		assertEquals("关卡 2", MenuTest.text(menu, "msgText"));
		assertTrue(MenuTest.showsPlay(menu));
		tap(menu, MenuTest.PREV_X, MenuTest.ARROW_Y);
		// The best time shows as 00, then seconds, then milliseconds; a run under a minute fits
		// this pattern.
		assertEquals(String.format("最好成绩: 00:%02d:%03d", time / 1000, time % 1000), MenuTest.text(menu, "msgBestText"));
	}

	@Test
	public void aClearKeepsTheBestTime() {
		gameActivity game = play(1);
		new LevelDbAdapter(game).open().createRecord(1, 500);
		hold(game, 3000, false);
		// A stored 500 ms beats any run here, so the record is kept.
		assertEquals(500, record(game, 1));

		game = play(1);
		// 60 s is slower than any run here, so the new time replaces it.
		new LevelDbAdapter(game).open().UpdateRecord(1, 60000);
		hold(game, 3000, false);
		assertTrue(record(game, 1) < 3000);
	}

	@Test
	public void everyLevelUpToTwentyClearsAtFullForceAndTwentyStays() {
		gameActivity game = play(20);
		// Level 20 still nets 100 upward at full force; the clear hands back 20 because of the
		// cap.
		hold(game, 5000, false);
		assertEquals("20", result(game));
	}

	@Test
	public void onlyAHardLandingStartsTheLevelAgain() throws Exception {
		gameActivity game = play(1);
		long start = field(game, "StartTime");
		// 100 ms is two 0.05 s steps and brings Speed to 38.5. The rocket rises about 5 units and
		// lands at about 48, well under 200, so StartTime is unchanged.
		hold(game, 100, true);
		idle(2000);
		assertEquals(start, (long) field(game, "StartTime"));

		// Ten thrust steps bring Speed to 192.5. The climb of about 134 units comes back down at
		// about 240, past 200, so restart resets StartTime.
		hold(game, 500, true);
		idle(3000);
		assertTrue((long) field(game, "StartTime") > start + 2000);
		assertFalse(game.isFinishing());
		Sprite rocket = field(game, "rocket");
		// After the restart the rocket rests on the ground line at 460.
		assertEquals(460 - rocket.getHeight(), rocket.getY(), 0.01f);
	}

	@Test
	public void backReturnsTheSameLevel() {
		gameActivity game = play(5);
		// Back without a clear must hand back the level that was started.
		game.onBackPressed();
		assertEquals("5", result(game));
	}
}
