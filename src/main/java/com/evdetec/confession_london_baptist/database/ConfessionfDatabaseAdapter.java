/*
 * Runs the app's queries against the helper's schema: listing sections, fetching one section's
 * paragraphs, tracking which sections are complete, and caching passage text for fourteen days.
 * open must be called before any other method, since each one uses mDB; it builds a new helper and
 * takes its writable database, and close closes that database. Cursors returned by the fetch
 * methods are left open for the caller to close.
 */
package com.evdetec.confession_london_baptist.database;

import static com.evdetec.confession_london_baptist.database.ConfessionDatabaseHelper.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class ConfessionfDatabaseAdapter {
	
	private ConfessionDatabaseHelper mDbHelper;
	private SQLiteDatabase mDB;
	
    public ConfessionfDatabaseAdapter open(Context context) throws SQLException {
        mDbHelper = new ConfessionDatabaseHelper();
        
        mDB = mDbHelper.getWritableDatabase();
        
        return this;
    }

    public void close() {
    	mDB.close();
    }
    
    /**
     * Returns every section in id order, with the completion flag included.
     */
    public Cursor fetchLordsDayList() {
    	
    	Cursor c = mDB.query(SECTIONS_TABLE, new String[] {SECTIONS_COL_ROWID, SECTIONS_COL_NM, SECTIONS_COL_DESC, SECTIONS_COL_COMPLETE_FL}, null, null, null, null, SECTIONS_COL_ROWID + " asc");
    	
    	return c;
    }
    
    /**
     * Matches lordsDay against section_id and returns _id, a label built as section then chapter,
     * and the text; section_id 4 with chapter_no 2 gives "4.2".
     */
    public Cursor fetchLordsDay(int lordsDay) {
		String sql;
		
		// Label column is "section.chapter"
		sql	= "          SELECT   " + CONFESSION_COL_ROWID 
			+ ", "
			+ CONFESSION_COL_SECTION_ID 
			+ " || '.' || "
			+ CONFESSION_COL_CHAPTER_NO 
			+ " sect_chapt_tx"
			+ ", "
			+ CONFESSION_COL_TEXT
			+ " FROM     " + CONFESSION_TABLE
			+ " WHERE    "
			+ CONFESSION_COL_SECTION_ID
			+ " = ?"
			+ " ORDER BY "+ CONFESSION_COL_ROWID + " ASC"; 
		
		// The id is bound as text, and the integer column's affinity makes the comparison numeric.
		Cursor c = mDB.rawQuery(sql, new String[] {String.valueOf(lordsDay)});
    	
		return c;
    }
    
    public void resetProgress() {
		final ContentValues args = new ContentValues();
		
		args.put(SECTIONS_COL_COMPLETE_FL, 0);

		// Only rows flagged 1 are cleared; any other flag value is left as it is.
		mDB.update(SECTIONS_TABLE, args, SECTIONS_COL_COMPLETE_FL + " = ?", new String[] {"1"});
    	
    }
   
    /**
     * Returns the lowest id still flagged 0, or the highest id when none is. With flags 1, 0, 0
     * for ids 1 to 3 the result is 2; with all three flagged 1 it is 3.
     */
    public int fetchFirstIncompleted() {
    	String sql;
    	int counted = 0;
    	int position = 1;
    	
		sql	=	"select count(*) counted from "
				+ SECTIONS_TABLE
				+ " where "+ SECTIONS_COL_COMPLETE_FL + " = '0'";

		Cursor cur = mDB.rawQuery(sql, null);
		
		if (cur.moveToFirst()) {
			counted = cur.getInt(cur.getColumnIndex("counted"));
 		}
		cur.close();

		if (counted > 0) {
			
	    	Cursor c = mDB.query(SECTIONS_TABLE, new String[] {SECTIONS_COL_ROWID}, 
	    								SECTIONS_COL_COMPLETE_FL + " = ?", new String[] {"0"}, 
	    								null, null, SECTIONS_COL_ROWID + " asc");
			
			if (c.moveToFirst()) {
				position = c.getInt(c.getColumnIndex(SECTIONS_COL_ROWID));
			} 
			
			c.close();
		
		} else {
			position = fetchMaxId();
		}
		
		return position;
    }
    
    private int fetchMaxId() {
    	String sql;
    	int rowid = 0;
    	
		// On an empty table MAX returns a single NULL row.
		sql	=	"select max(_id) max_id from "
				+ SECTIONS_TABLE;

		Cursor cur = mDB.rawQuery(sql, null);
		
		if (cur.moveToFirst()) {
			rowid = cur.getInt(cur.getColumnIndex("max_id"));
 		}
		cur.close();

		
		return rowid;
    }
    
	/**
	 * Returns cached text for the URL only when it is non-empty and no older than the
	 * time-to-live; otherwise null. Expired rows are left in place here, and a row stored 15 days
	 * ago gives null.
	 */
	public String getVersePassage(String url) {
		String passages = null;
		String cachedPassage = null;
		long cachedDate = 0;
    	
		Cursor c = mDB.query(CACHE_TABLE, new String[] {CACHE_COL_CACHED_DTM, CACHE_COL_CACHED_TEXT}, 
								CACHE_COL_URL + " = ?", new String[] {url}, 
								null, null, null);
		
		if (c.moveToFirst()) {
			cachedDate = c.getLong(c.getColumnIndex(CACHE_COL_CACHED_DTM));
			cachedPassage = c.getString(c.getColumnIndex(CACHE_COL_CACHED_TEXT));
		} 

		c.close();
    	
    	if (cachedPassage != null && cachedPassage.length() != 0) {
        	long now = System.currentTimeMillis();
        	
        	// The limit is 14 × 86,400,000 = 1,209,600,000 ms; a clock set backwards makes the
        	// difference negative, so the entry still counts as fresh.
        	if ((now - cachedDate) <= CACHE_TIME_TO_LIVE) {
        		passages = cachedPassage;
        	} else {
        		passages = null;
        	}

    	} 

    	return passages;
	}
	
	/**
	 * Reads the description column, not the name column, for the given id and returns null when no
	 * row matches.
	 */
	public String getSectionNm(int id) {
		String sql;
		String sectionNm = null;
		
		sql	=	"select " + SECTIONS_COL_DESC
				+ " from "
				+ SECTIONS_TABLE
				+ " where _id=?";

		
		Cursor cur = mDB.rawQuery(sql, new String[] {String.valueOf(id)});
		
		if (cur.moveToFirst()) {
			sectionNm = cur.getString(cur.getColumnIndex(SECTIONS_COL_DESC));
 		}
		
		cur.close();
		
		return sectionNm;
	}
	
	
	public void putVersePassage(String cacheKey, String passages) {
		
		// The old row is removed before the insert is attempted, so if the insert fails (for
		// example, null passages against the not-null column) the URL ends up with no cached
		// entry.
		mDB.delete(CACHE_TABLE, CACHE_COL_URL + "= ?", new String[] {cacheKey});
		
		ContentValues values = new ContentValues();
		
		values.put(CACHE_COL_CACHED_DTM, System.currentTimeMillis());
		values.put(CACHE_COL_URL, cacheKey);
		values.put(CACHE_COL_CACHED_TEXT, passages);
		
		mDB.insert(CACHE_TABLE, null, values);
		
	}

	public void purgeDbCache() {
		
		// Empties only the cache table; sections and confession rows are untouched.
		mDB.delete(CACHE_TABLE, null, null);
		
	}

	/**
	 * 1000 × 60 × 60 × 24 = 86,400,000, which fits in int before widening to long.
	 */
	private final long DAY_IN_MILLISECONDS = 1000 * 60 * 60 * 24;
	private final long CACHE_TIME_TO_LIVE = 14 * DAY_IN_MILLISECONDS;
	
}
