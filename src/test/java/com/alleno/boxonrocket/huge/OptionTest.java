/*
 * Checks that the options screen, opened from the menu for a result, edits the stored volume and
 * the sound switch, and that the menu applies them once the result comes back. find searches a
 * view tree for a view of a given type, optionally with a given text. options runs the whole
 * cycle: open, act, back and return.
 */
package com.alleno.boxonrocket.huge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.function.Consumer;

import org.anddev.andengine.audio.music.Music;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class OptionTest extends AppTest {

	static <T extends View> T find(View view, Class<T> type, String text) {
		// A text is compared only for TextView types; the cast would fail for any other type, so
		// pass null there.
		if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
			return type.cast(view);
		}
		// Depth first, with children in order; the first match anywhere wins, and null means none.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Opens the options from the menu, lets the user act on them, leaves and hands the result back. */
	static void options(Carrier2D menu, Consumer<ListView> act) {
		tap(menu, MenuTest.MENU_X, MenuTest.OPTION_Y);
		ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
		// The menu starts the options screen for request 59.
		assertEquals(59, started.requestCode);
		optionActivity option = Robolectric.buildActivity(optionActivity.class, started.intent).setup().get();
		act.accept(option.getListView());
		option.onBackPressed();
		// Delivers the options result back to the menu, as the system would, so it reloads the
		// settings.
		shadowOf(menu).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(option).getResultIntent());
	}

	@Test
	public void volumeBarAndSoundReachTheMenu() throws Exception {
		Carrier2D menu = startMenu();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(menu);
		options(menu, list -> {
			assertNotNull(find(list, TextView.class, "背景音乐音量"));
			assertNotNull(find(list, TextView.class, "50 %"));
			// setProgress from code stores the value, since the preference does not check
			// fromUser.
			find(list, SeekBar.class, null).setProgress(80);
			assertNotNull(find(list, TextView.class, "80 %"));
		});
		assertEquals(80, prefs.getInt("BG_VOLUME", -1));
		Music music = field(menu, "mBGMusic");
		// 80 is applied as 80 / 100 = 0.8.
		assertEquals(0.8f, music.getVolume(), 0.001f);

		options(menu, list -> {
			assertEquals(80, find(list, SeekBar.class, null).getProgress());
			// Clicking item 1 turns the sound preference off.
			list.performItemClick(list.getChildAt(1), 1, 1);
			find(list, SeekBar.class, null).setProgress(20);
		});
		assertFalse(prefs.getBoolean("sound_preference", true));
		// With sound off, the new bar value does not reach the music, which keeps 0.8.
		assertEquals(0.8f, music.getVolume(), 0.001f);
	}
}
