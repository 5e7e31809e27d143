/*
 * Exercises LevelDbAdapter against a real SQLite file, then checks an old database and the boot
 * broadcast at app level. Records are created, updated, read back after reopening, and deleted
 * both one by one and all together.
 */
package com.alleno.boxonrocket.huge;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class RecordTest extends AppTest {

	@Test
	public void recordsAreKeptPerLevelAndSurviveARestart() {
		Context app = RuntimeEnvironment.getApplication();
		LevelDbAdapter db = new LevelDbAdapter(app).open();
		assertEquals(0, db.CountNote(1));
		long row = db.createRecord(1, 1500);
		db.createRecord(2, 2500);
		// Returns the number of rows changed: 1 for the existing level 1, and 0 for level 3, which
		// has no row, so no row is added.
		assertEquals(1, db.UpdateRecord(1, 1200));
		assertEquals(0, db.UpdateRecord(3, 900));
		db.close();

		// A new adapter opens the same file, so the update must have been written.
		db = new LevelDbAdapter(app).open();
		assertEquals(1, db.CountNote(1));
		Cursor cur = db.fetchNote(1);
		// Column 1 holds the level id and column 2 the time.
		assertEquals(1, cur.getInt(1));
		assertEquals(1200, cur.getLong(2));
		assertEquals(2, db.fetchAllNotes().getCount());
		assertTrue(db.deleteNote(row));
		// The row is gone after the first delete, so the second reports false.
		assertFalse(db.deleteNote(row));
		assertEquals(0, db.CountNote(1));
		db.deleteNoteAll();
		assertEquals(0, db.fetchAllNotes().getCount());
	}

	@Test
	public void anOlderDatabaseIsUpgradedWhenTheAppStarts() throws Exception {
		SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("carrier", 0, null);
		// A version 2 table that the app must upgrade at start; the level text showing at all
		// means the upgrade ran without failing.
		old.execSQL("create table carrier (_id integer primary key autoincrement, levelid integer, timerecord integer, rec text)");
		old.setVersion(2);
		old.close();
		assertEquals("关卡 1", MenuTest.text(startMenu(), "msgText"));
	}

	@Test
	public void bootAsksTheAdService() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle(100);
		// One log line under the stub's tag means the ad service was asked exactly once.
		assertEquals(1, ShadowLog.getLogsForTag("Airpush").size());
	}
}
