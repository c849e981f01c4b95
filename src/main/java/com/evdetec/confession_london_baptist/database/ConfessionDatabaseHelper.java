/*
 * Defines and seeds a SQLite database of sections, confession paragraphs and a cache of fetched
 * passage text. When the database file is new, onCreate creates the sections table and fills it
 * from one pipe-delimited raw resource, then does the same for the confession table from a second
 * resource, then adds the chapter index and the cache table with a unique key index. The
 * constructor opens a writable database at once, which is what runs onCreate on a fresh install,
 * and keeps it in mDB. getInstance hands out one lazily built helper. Seeding reads resources
 * through GlobalContext, so that context must be set before the first helper is built.
 */
package com.evdetec.confession_london_baptist.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evdetec.common.Logger;
import com.evdetec.confession_london_baptist.GlobalContext;
import com.evdetec.confession_london_baptist.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ConfessionDatabaseHelper extends SQLiteOpenHelper {
	public SQLiteDatabase mDB = null;
	private static ConfessionDatabaseHelper mInstance = null;
    
	ContentValues values;
	public static final String DATABASE_NAME = "london_baptist.db";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file: onCreate runs only when
	 * no database exists, and a higher number calls onUpgrade instead.
	 */
	public static final int DATABASE_VERSION = 1;

	public static final String SECTIONS_TABLE = "Sections";
	public static final String SECTIONS_COL_ROWID = "_id";
	public static final String SECTIONS_COL_NM = "section_nm";
	public static final String SECTIONS_COL_COMPLETE_FL = "section_complete_fl";
	public static final String SECTIONS_COL_DESC = "section_desc";

	public static final String CONFESSION_TABLE = "Confession";
	public static final String CONFESSION_COL_ROWID = "_id";
	public static final String CONFESSION_COL_SECTION_ID = "section_id";
    public static final String CONFESSION_COL_CHAPTER_NO = "chapter_no";
	public static final String CONFESSION_COL_TEXT = "text";

	
	public static final String CACHE_TABLE = "Cache_ESV";
	public static final String CACHE_COL_ROWID = "_id";
	public static final String CACHE_COL_URL = "cached_url";
	public static final String CACHE_COL_CACHED_DTM = "cached_dtm";
	public static final String CACHE_COL_CACHED_TEXT = "cached_txt";

	
	/**
	 * The _id is taken from the seed data rather than generated, and the adapter treats a complete
	 * flag of 0 as not done and 1 as done.
	 */
	static final String CREATE_TABLE_SECTIONS	=	"create table " 
													+ SECTIONS_TABLE + " (" + SECTIONS_COL_ROWID 
													+ " Integer primary key, "
													+ SECTIONS_COL_COMPLETE_FL + " Integer DEFAULT 0, "
													+ SECTIONS_COL_NM + " text not null, "
													+ SECTIONS_COL_DESC + " text not null"
													+ ");";

	/**
	 * Ids are assigned in insertion order and the adapter sorts paragraphs by _id, so the line
	 * order of the raw resource is the reading order.
	 */
	static final String CREATE_TABLE_CONFESSION	=	"create table " 
													+ CONFESSION_TABLE + " (" + CONFESSION_COL_ROWID
													+ " Integer primary key autoincrement, " 
													+ CONFESSION_COL_CHAPTER_NO	+ " Integer not null, " 
													+ CONFESSION_COL_SECTION_ID + " Integer not null, " 
													+ CONFESSION_COL_TEXT + " text not null"
													+ ");";
	
	static final String CREATE_QUES_TYP_INDEX	=	"CREATE INDEX CONFESSION_QUES_NO_I ON "
													+ CONFESSION_TABLE + " (" + CONFESSION_COL_CHAPTER_NO  + ");";
	
	static final String CREATE_QUES_DIV_INDEX	=	"CREATE INDEX CONFESSION_DIV_I ON "
													+ CONFESSION_TABLE + " (" + CONFESSION_COL_SECTION_ID + ");";


	
	/**
	 * cached_dtm holds the insert time in epoch milliseconds, which the adapter compares against
	 * its time-to-live.
	 */
	static final String CREATE_TABLE_CACHE	=	"create table " 
													+ CACHE_TABLE + " (" + CACHE_COL_ROWID
													+ " Integer primary key autoincrement, " 
													+ CACHE_COL_URL + " text not null, " 
													+ CACHE_COL_CACHED_DTM + " long not null, " 
													+ CACHE_COL_CACHED_TEXT + " text not null"
													+ ");";
	
	/**
	 * The unique key allows at most one cached row per URL; putVersePassage deletes before
	 * inserting so its insert does not collide.
	 */
	static final String CREATE_INDEX_CACHE_UK	=	"CREATE UNIQUE INDEX CACHE_UK ON "
													+ CACHE_TABLE + " (" + CACHE_COL_URL  + ");";
	
	/**
	 * Opening the database here triggers onCreate and the resource seeding on first construction,
	 * so the first call does disk work.
	 */
	public ConfessionDatabaseHelper() {
		super(GlobalContext.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
		mDB =
		     getWritableDatabase();

	}

	/**
	 * Builds the helper on the first call and returns that same object on later calls.
	 */
	public static ConfessionDatabaseHelper getInstance(){
		if (mInstance == null) {
            mInstance = new ConfessionDatabaseHelper();
		} 
		
		return mInstance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.d("Creating DatabaseTable: " + DATABASE_NAME);
		// Sections are created and seeded before the confession rows. Exceptions inside the
		// populate methods are caught there, so onCreate carries on to the indexes and cache table
		// even after a bad seed line.
		db.execSQL(CREATE_TABLE_SECTIONS);
		populateSections(db);
		
		db.execSQL(CREATE_TABLE_CONFESSION);
		populateConfession(db);

		// The chapter index is built after the rows are inserted, so it is filled in one pass
		// rather than updated on every insert.
		db.execSQL(CREATE_QUES_TYP_INDEX);
		
		db.execSQL(CREATE_TABLE_CACHE);
		
		db.execSQL(CREATE_INDEX_CACHE_UK);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.d("Upgrading database from version " + oldVersion + " to "
				+ newVersion + ", which will destroy all old data");

		if (newVersion > oldVersion) {
			switch (newVersion) {
			default:
				break;
			}
		}
	}

	/**
	 * Drops all three tables, with their indexes, so that onCreate recreates and seeds them.
	 */
	public void rebuildDB(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + CONFESSION_TABLE); // Get rid of
		// the old db
		db.execSQL("DROP TABLE IF EXISTS " + SECTIONS_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + CACHE_TABLE);
		// Completion flags and cached passages are lost; section flags return to whatever the seed
		// file gives.
		onCreate(db);
	}

	void populateSections(SQLiteDatabase db) {
		Logger.d("Inserting into " + SECTIONS_TABLE);
		
		try {
			// The reader uses the platform default charset to decode the resource.
			InputStream is = GlobalContext.getContext().getResources()
					.openRawResource(R.raw.london_baptist_confession_section_data);

			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;
			String[] values;
			ContentValues initialValues;

			// Each line is pipe-separated: id|complete flag|name|description
			while ((line = br.readLine()) != null) {
				// A line with fewer than four fields throws on the index access, which ends the
				// whole load with earlier rows kept. split also drops trailing empty fields, so
				// "3|0|Name|" yields only three parts. A blank line fails the same way.
				// "3|0|Name|Desc" gives _id 3 and flag 0.
				values = line.trim().split("\\|");

				initialValues = new ContentValues();
				initialValues.put(SECTIONS_COL_ROWID, values[0].trim());
				initialValues.put(SECTIONS_COL_COMPLETE_FL, values[1].trim());
				initialValues.put(SECTIONS_COL_NM, values[2].trim());
				initialValues.put(SECTIONS_COL_DESC, values[3].trim());

				// Strings are stored in integer columns by SQLite type affinity; a duplicate _id
				// makes insert return -1 instead of throwing, so that line is skipped.
				db.insert(SECTIONS_TABLE, null, initialValues);

			}
			is.close();
			
			Logger.d("after input stream close");

		} catch (Exception e) {
			Logger.d("Error while inserting into " + CREATE_TABLE_CONFESSION);

		}
	}

	
	void populateConfession(SQLiteDatabase db) {
		Logger.d("Inserting into " + CONFESSION_TABLE);
		
		try {
			InputStream is = GlobalContext.getContext().getResources()
					.openRawResource(R.raw.london_baptist_confession_data);

			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;
			String[] values;
			ContentValues initialValues;

			// Each line is pipe-separated: chapter|section|text
			while ((line = br.readLine()) != null) {
				// Only the first three fields are used, so paragraph text containing a pipe is cut
				// at that pipe.
				values = line.trim().split("\\|");

				initialValues = new ContentValues();
				initialValues.put(CONFESSION_COL_CHAPTER_NO, values[0].trim());
				initialValues.put(CONFESSION_COL_SECTION_ID, values[1].trim());
				initialValues.put(CONFESSION_COL_TEXT, values[2].trim());

				db.insert(CONFESSION_TABLE, null, initialValues);

			}
			is.close();
			
			Logger.d("after input stream close");

		} catch (Exception e) {
			Logger.d("Error while inserting into " + CREATE_TABLE_CONFESSION);

		}
	}

	public SQLiteDatabase getDb() {
		return mDB;
	}
	
	/**
	 * Counts sqlite_master entries of type table with exactly this name; a null name, a null
	 * database or a closed one gives false without querying.
	 */
	boolean isTableExists(SQLiteDatabase db, String tableName)
    {
        if (tableName == null || db == null || !db.isOpen())
        {
            return false;
        }
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[] {"table", tableName});
        if (!cursor.moveToFirst())
        {
            return false;
        }
        int count = cursor.getInt(0);
        cursor.close();
        return count > 0;
    }

	
}
