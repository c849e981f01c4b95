/*
 * Robolectric tests of the database layer, run through the same adapter and helper singleton the
 * activities use. The tests edit rows with raw SQL to set up expired cache entries, completed
 * sections and deleted text. They then check passage caching by reference with a fourteen-day
 * lifetime, purging, a full rebuild that reseeds the three tables, the table-existence check, and
 * the choice of the first incomplete section.
 */
package com.evdetec.confession_london_baptist.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.evdetec.confession_london_baptist.AppTestSupport;
import com.evdetec.confession_london_baptist.GlobalContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfessionDatabaseTest {
	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;
	private ConfessionfDatabaseAdapter adapter;
	private SQLiteDatabase db;

	@Before
	public void openAsTheActivitiesDo() throws Exception {
		// A fresh app context must be registered before the adapter opens, so each test starts
		// from a newly seeded database.
		GlobalContext.setContext(AppTestSupport.resetApp());
		adapter = new ConfessionfDatabaseAdapter().open(GlobalContext.getContext());
		// Raw updates made on this handle must reach the same rows the adapter reads, or the aging
		// below would have no effect.
		db = ConfessionDatabaseHelper.getInstance().getDb();
	}

	/**
	 * Backdates the entry's cached_dtm timestamp by whole days. For example, 15 days sets it to
	 * now minus 1,296,000,000 ms.
	 */
	private void age(String key, long days) {
		db.execSQL("update Cache_ESV set cached_dtm = ? where cached_url = ?",
				new Object[] {System.currentTimeMillis() - days * DAY, key});
	}

	@Test
	public void passageIsServedUntilFourteenDaysOldAndReplacedByASecondPut() {
		adapter.putVersePassage("Psalm 23:1", "The Lord is my shepherd");
		assertEquals("The Lord is my shepherd", adapter.getVersePassage("Psalm 23:1"));
		adapter.putVersePassage("Psalm 23:1", "I shall not want");
		assertEquals("I shall not want", adapter.getVersePassage("Psalm 23:1"));
		// The second put replaced the first row for the reference instead of adding a second one.
		assertEquals(1, AppTestSupport.count("select count(*) from Cache_ESV"));
		assertNull(adapter.getVersePassage("Psalm 23:2"));

		// At 13 days the entry is still served, and at 15 days it is treated as a miss, which
		// brackets the fourteen-day limit.
		age("Psalm 23:1", 13);
		assertEquals("I shall not want", adapter.getVersePassage("Psalm 23:1"));
		age("Psalm 23:1", 15);
		assertNull(adapter.getVersePassage("Psalm 23:1"));

		adapter.putVersePassage("Psalm 23:3", "He restoreth my soul");
		adapter.purgeDbCache();
		assertNull(adapter.getVersePassage("Psalm 23:3"));
	}

	@Test
	public void emptyPassageCountsAsAMiss() {
		// An entry stored with an empty passage must come back as null, the same as an entry that
		// was never cached.
		adapter.putVersePassage("Psalm 1:1", "");
		assertNull(adapter.getVersePassage("Psalm 1:1"));
	}

	@Test
	public void rebuildLeavesTheThreeTablesFreshlySeeded() {
		ConfessionDatabaseHelper helper = ConfessionDatabaseHelper.getInstance();
		// Dirties all three tables first, so the assertions show that the rebuild reset each of
		// them.
		db.execSQL("update Sections set section_complete_fl = ?", new Object[] {1});
		db.execSQL("delete from Confession where section_id > ?", new Object[] {1});
		adapter.putVersePassage("Psalm 23:1", "The Lord is my shepherd");

		helper.rebuildDB(db);
		for (String table : new String[] {"Sections", "Confession", "Cache_ESV"}) {
			assertTrue(table, helper.isTableExists(db, table));
		}
		// After the rebuild all 33 sections are marked incomplete, the 40 text rows are restored
		// and the cache is empty.
		assertEquals(33, AppTestSupport.count("select count(*) from Sections where section_complete_fl = ?", "0"));
		assertEquals(40, AppTestSupport.count("select count(*) from Confession"));
		assertEquals(0, AppTestSupport.count("select count(*) from Cache_ESV"));
		assertEquals(1, adapter.fetchFirstIncompleted());
	}

	@Test
	public void isTableExistsIsFalseForAMissingTableNullOrAClosedDatabase() {
		ConfessionDatabaseHelper helper = ConfessionDatabaseHelper.getInstance();
		assertFalse(helper.isTableExists(db, "Missing"));
		assertFalse(helper.isTableExists(db, null));
		assertFalse(helper.isTableExists(null, "Sections"));
		// Closing the adapter comes first, and then a separate in-memory database is created and
		// closed to test the closed-database case.
		adapter.close();
		SQLiteDatabase closed = SQLiteDatabase.create(null);
		closed.close();
		assertFalse(helper.isTableExists(closed, "Sections"));
	}

	@Test
	public void firstIncompleteIsTheLastSectionOnceAllAreComplete() {
		db.execSQL("update Sections set section_complete_fl = ? where _id < ?", new Object[] {1, 4});
		assertEquals(4, adapter.fetchFirstIncompleted());
		// Once every section is complete, the result is the last section (33) rather than a value
		// meaning none.
		db.execSQL("update Sections set section_complete_fl = ?", new Object[] {1});
		assertEquals(33, adapter.fetchFirstIncompleted());
	}
}
