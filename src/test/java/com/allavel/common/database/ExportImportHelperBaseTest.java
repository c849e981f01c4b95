/*
 * Exercises the backup helper on the app's own database. Tables are written to one text file and
 * read back, and a single table is written to a CSV file. Failures come back as result codes,
 * which the helper turns into toasts. Each test starts from a reset app, so the database is
 * rebuilt with its 33 sections. External storage is marked mounted because the helper checks that
 * state before it touches any file.
 */
package com.allavel.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import com.evdetec.confession_london_baptist.AppTestSupport;
import com.evdetec.confession_london_baptist.GlobalContext;
import com.evdetec.confession_london_baptist.database.ConfessionDatabaseHelper;
import com.evdetec.confession_london_baptist.database.ConfessionfDatabaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExportImportHelperBaseTest implements IExportImportConstants {
	private Context context;
	private SQLiteDatabase db;
	private ConfessionfDatabaseAdapter adapter;
	private String root;

	@Before
	public void openTheAppsDatabase() throws Exception {
		context = AppTestSupport.resetApp();
		// resetApp clears the shared context, so it is set again here. The adapter is opened
		// before the shared helper is read, so db is the same database the adapter works on.
		GlobalContext.setContext(context);
		adapter = new ConfessionfDatabaseAdapter().open(context);
		db = ConfessionDatabaseHelper.getInstance().getDb();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		root = context.getExternalFilesDir(null) + "/backup/";
	}

	@Test
	public void tablesExportedToOneFileAreRestoredByImport() throws Exception {
		// The bound values are 1 for the flag and 2 and 5 for the ids. Two sections are marked
		// complete and section 1 stays open, which is why the first incomplete section after the
		// import is 1.
		db.execSQL("update Sections set section_complete_fl = ? where _id in (?, ?)", new Object[] {1, 2, 5});
		adapter.putVersePassage("John 1:1", "In the beginning, [1] was \"the Word\"\nand the Word was with God");
		assertEquals(RESULT_OK, ExportImportHelperBase.exportAttachment(db, root, "backup.txt", "Sections", "Cache_ESV"));
		assertTrue(ExportImportHelperBase.fileExists(root, "backup.txt"));

		// Progress and cache are wiped and a new passage is added. The import can pass only by
		// replacing each table's rows rather than merging them, so the passage added after the
		// export must be gone.
		adapter.resetProgress();
		adapter.purgeDbCache();
		adapter.putVersePassage("John 1:2", "The same was in the beginning");
		assertEquals(RESULT_OK, ExportImportHelperBase.importAttachment(context, db, root, "backup.txt"));
		assertEquals(2, AppTestSupport.count("select count(*) from Sections where section_complete_fl = ?", "1"));
		assertEquals(1, adapter.fetchFirstIncompleted());
		assertEquals("In the beginning, [1] was \"the Word\"\nand the Word was with God", adapter.getVersePassage("John 1:1"));
		assertNull(adapter.getVersePassage("John 1:2"));
	}

	@Test
	public void oneTableIsExportedToItsOwnCsvFile() throws Exception {
		// The table goes to a file named after it, with the column names as the first line: 1
		// header line plus 33 section rows gives 34 lines.
		ExportImportHelperBase.exportToSdcard(db, root, "Sections");
		List<String> lines = Files.readAllLines(new File(root, "Sections.csv").toPath());
		assertEquals("_id,section_complete_fl,section_nm,section_desc", lines.get(0));
		assertEquals("1,0,Chapter 1,Of the Holy Scriptures", lines.get(1));
		assertEquals(34, lines.size());
	}

	@Test
	public void importOfAMissingFileOrWithoutStorageFailsWithItsToast() throws Exception {
		int result = ExportImportHelperBase.importAttachment(context, db, root, "missing.txt");
		assertEquals(RESULT_FILE_NOT_FOUND, result);
		ExportImportHelperBase.validateExportImportResults(context, result);
		assertEquals("Import failed! The import file could not be found.", ShadowToast.getTextOfLatestToast());

		// With storage removed, import returns the storage code even for a missing file, so the
		// storage check comes before the file lookup. Export is refused the same way.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(RESULT_SDCARD_NOT_MOUNTED, ExportImportHelperBase.importAttachment(context, db, root, "missing.txt"));
		assertEquals(RESULT_SDCARD_NOT_MOUNTED, ExportImportHelperBase.exportAttachment(db, root, "backup.txt", "Sections"));
		ExportImportHelperBase.validateExportImportResults(context, RESULT_SDCARD_NOT_MOUNTED);
		assertEquals("The sdcard could not be found, is it mounted?", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedImportLeavesEveryTableAsItWas() throws Exception {
		new File(root).mkdirs();
		// These rows have no table header before them, so the import fails and all 33 sections
		// remain.
		Files.write(new File(root, "bad.txt").toPath(), "1,0,Chapter 1,Of the Holy Scriptures\n".getBytes());
		assertEquals(RESULT_FAIL, ExportImportHelperBase.importAttachment(context, db, root, "bad.txt"));
		assertEquals(33, adapter.fetchLordsDayList().getCount());

		// The header has two columns but the second row has only one field. The first row is
		// valid, yet the count stays at 33, so nothing from the failed table is kept.
		Files.write(new File(root, "bad.txt").toPath(), "[Sections]\n_id,section_nm\n1,Chapter 1\n2\n".getBytes());
		assertEquals(RESULT_FAIL, ExportImportHelperBase.importAttachment(context, db, root, "bad.txt"));
		assertEquals(33, adapter.fetchLordsDayList().getCount());

		Files.write(new File(root, "bad.txt").toPath(), "[Missing]\n_id\n".getBytes());
		// A table that is not in the database makes SQLite throw instead of returning a code. Even
		// so, the database is not left inside a transaction afterwards.
		assertThrows(SQLiteException.class, () -> ExportImportHelperBase.importAttachment(context, db, root, "bad.txt"));
		assertFalse(db.inTransaction());
	}
}
