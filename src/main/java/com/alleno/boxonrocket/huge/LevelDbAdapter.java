package com.alleno.boxonrocket.huge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

//Database Class
public class LevelDbAdapter
{
	// Database fields
	public static final String KEY_ROWID = "_id";
	/**
	 * A level can have several rows. UpdateRecord changes all of them, and fetchNote returns all
	 * of them.
	 */
	public static final String KEY_L_ID = "levelid";
	public static final String KEY_TIME = "timerecord";
	public static final String KEY_RECORD = "rec";   
  
	private static final String TAG = "LevelDbAdapter";

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	/**
	* Database creation sql statement
	*/
	private static final String DATABASE_CREATE = "create table carrier (_id integer primary key autoincrement, "
	+ KEY_L_ID + " integer, "
	+ KEY_TIME + " integer,  "
	+ KEY_RECORD + " text);";
	
	
	private static final String DATABASE_NAME = "carrier";
	private static final String DATABASE_TABLE = "carrier";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on installs that already have the
	 * database.
	 */
	private static final int DATABASE_VERSION = 3;
	private final Context mCtx;

	/**
	 * Execute SQL statement.
	 * 
	 */
	public void SqlExecute(final String sqlstr){
		// Runs the statement exactly as given, so open() must have been called first.
		mDb.execSQL(sqlstr);
	}
	
	
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE);
		}
		//update
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
					db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
					onCreate(db);
		}
	}
   
	/**
	* Constructor - takes the context to allow the database to be
	* opened/created
	*
	* @param ctx the Context within which to work
	*/
	public LevelDbAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	* Open the notes database. If it cannot be opened, try to create a new
	* instance of the database. If it cannot be created, throw an exception to
	* signal the failure
	*
	* @return this (self reference, allowing this to be chained in an
	* initialization call)
	* @throws SQLException if the database could be neither opened or created
	*/
	public LevelDbAdapter open() throws SQLException {
		// Each call creates a new helper, and close() only closes the most recent one.
		mDbHelper = new DatabaseHelper(mCtx);
		// On first use this runs onCreate. It throws SQLException if the database cannot be
		// opened.
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}
	
	public void close() {
		mDbHelper.close();
	}
	

	/**
	* Create a new record using the parameters provided. If the record is
	* successfully created return the new rowId for that note, otherwise return
	* a -1 to indicate failure.
	*
	* @param tid the level id
	* @param time the time record
	* @return rowId or -1 if failed
	*/
	public long createRecord(int tid, long time) {
	ContentValues initialValues = new ContentValues();
	initialValues.put(KEY_L_ID, tid);
	initialValues.put(KEY_TIME, time);
	// Existing rows for this level id are not checked, so repeated calls add duplicate rows. Use
	// CountNote to decide between insert and update.
	return mDb.insert(DATABASE_TABLE, null, initialValues);
	}
	

	/**
	* Update the time record of the notes with the given level id.
	*
	* @param tid level id of the notes to update
	* @param time value to set time in database
	* @return the number of rows updated
	*/
	public long UpdateRecord(int tid, long time) {
	ContentValues initialValues = new ContentValues();
	initialValues.put(KEY_TIME, time);

	// Returns 0 when no row has this level id. The caller must then insert the row with
	// createRecord.
	return mDb.update(DATABASE_TABLE, initialValues, KEY_L_ID + "=" + tid, null);
   }

	/**
	* Deletes All notes
	*/
	public void deleteNoteAll() {
		mDb.delete(DATABASE_TABLE, null, null);
	}
	

	/**
	* Deletes note
	*
	* @param rowId id of note to delete
	* @return true if deleted, false otherwise
	*/
	public boolean deleteNote(long rowId) {
	Log.i("Delete called", "value__"+rowId);
	// Returns false when no row has this id.
	return mDb.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
	}
	

	/**
	* Return a Cursor over the notes of the given level
	*
	* @return Cursor over the notes of the level
	*/
	public Cursor fetchNote(long level) throws SQLException {
		
		// The cursor is moved to the first row. When the level has no rows, getCount() is 0 and
		// nothing may be read from it.
		Cursor mCursor = mDb.query(true, DATABASE_TABLE, new String[] {KEY_ROWID,
					  KEY_L_ID, KEY_TIME}, KEY_L_ID+"="+level, null, null, null, null, null);
		if (mCursor != null) {
		mCursor.moveToFirst();
		}
		return mCursor;
	}

	public int CountNote(long level) throws SQLException {
		int retcount = 0;
		// Counts the row ids for the level, giving 0 when there are none.
		Cursor mCursor = mDb.query(true, DATABASE_TABLE, new String[] {KEY_ROWID
					  }, KEY_L_ID+"="+level, null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
			retcount = mCursor.getCount();
			mCursor.close();
		}
		return retcount;
	}
	
	
	/**
	* Return a Cursor over the list of all notes in the database
	*
	* @return Cursor over all notes
	*/
	public Cursor fetchAllNotes() {

	// This cursor is not moved to the first row; the caller positions it before reading.
	return mDb.query(DATABASE_TABLE, new String[] {KEY_ROWID, KEY_L_ID,
		   KEY_TIME}, null, null, null, null, null);
	}

}
