package com.allavel.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.Toast;

import com.evdetec.common.Logger;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Export writes the "[table]" line, column line and value lines that importAttachment reads back.
 * Both sides split on the one DELIMITER.
 */
public abstract class ExportImportHelperBase implements IExportImportConstants {
	
	private static final String DELIMITER = ",";
	private static final String NEWLINE = "\n";
	/** A value holding any of these is quoted on export. */
	private static final Pattern NEEDS_QUOTES = Pattern.compile("[" + DELIMITER + "\"\r\n]");

	/**
	 * Replaces the contents of every table section ("[table]" line, column line, value lines)
	 * found in the given file.
	 */
	public static int importAttachment(Context context, SQLiteDatabase db, String sdcardRoot, String filename)
		throws IOException {
		
		// Negative values mean the import must stop and roll back. importAttachment only returns
		// RESULT_FAIL or RESULT_OK for them.
		int status = 0;
		if (!sdcardMounted()) {
			return RESULT_SDCARD_NOT_MOUNTED;
		}
		
		File f = new File(sdcardRoot + filename);
		if (!f.exists()) {
			return RESULT_FILE_NOT_FOUND;
		}
		String tableName = null;
		db.beginTransaction();
		InputStream is = null;
		try {
			is = new FileInputStream(f);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line = null;
			String columns[] = null;
			String values[] = null;

			while ((line = br.readLine()) != null) {
				// Reset per line so an earlier result cannot end a later pass. Only negative
				// values break the loop.
				status = 0;
				try {
					Pattern regex = Pattern.compile("\\[(.*?)\\]",
							Pattern.DOTALL | Pattern.MULTILINE);
					Matcher regexMatcher = regex.matcher(line);
					// only a whole "[table]" line starts a table; a value may hold brackets
					if (regexMatcher.matches()) {
						tableName = regexMatcher.group(1);	
						Logger.d("tableName =================> " + tableName);
						String firstLine = br.readLine();
						if (firstLine != null)
							firstLine = firstLine.trim();
						// String.split drops trailing empty names, so "a,b," gives two columns.
						columns = firstLine == null ? null : firstLine.split(DELIMITER);
						if (columns == null) {
							Logger.d("##### ERROR: could not parse import line!");
							status = RESULT_COULD_NOT_PARSE;
							break;
						}
						// Old rows go only after the column line has been read. The delete is
						// still undone if a later line fails.
						db.delete(tableName, null, null);
						continue;
					}
				} catch (PatternSyntaxException ex) {
					Logger.getStackTrace(ex);
					status = RESULT_REGEXP_FAIL;
					Logger.d("##### ERROR: regular expression failed to parse");
				}
				if (status < 0)
					break;
				// Value lines before any "[table]" line have no columns to map to.
				if (columns == null) {
					Logger.d("##### ERROR: could not parse import line!");
					status = RESULT_COULD_NOT_PARSE;
					break;
				}

				// keep trailing empty values so that every column gets one
				values = splitValues(line, br);
				// Extra values past the column count are ignored. Too few aborts the whole import.
				if (values.length < columns.length) {
					Logger.d("##### ERROR: could not parse import line!");
					status = RESULT_COULD_NOT_PARSE;
					break;
				}
				ContentValues initialValues = new ContentValues();
				int i = 0;
				while (i < columns.length) {
					// A value exported from a null column comes back as an empty string, not null.
					initialValues.put(columns[i], values[i].trim());
					i++;
				}

				db.insert(tableName, null, initialValues);
			}
			// a failed import is rolled back, leaving every table as it was
			if (status >= 0)
				db.setTransactionSuccessful();
		} finally {
			// Runs on every exit. Without setTransactionSuccessful this rolls back every delete
			// and insert.
			db.endTransaction();
			if (is != null)
				is.close();
			Logger.d("after input stream close");
		}
		if (status < 0) {
			Logger.d("##### ERROR: A failure occurred during import: status code = " + status);
			return RESULT_FAIL;
		} else {
			return RESULT_OK;
		}
	}

	

	/**
	 * Writes all given tables into one file, each preceded by a "[table]" line.
	 */
	public static int exportAttachment(SQLiteDatabase db, String sdcardRoot, String filename, 
			String... tables) throws IOException {
		
		int result = RESULT_OK;
		Cursor cur = null;
		if (!sdcardMounted()) {
			result = RESULT_SDCARD_NOT_MOUNTED;
			return result;
		}
		createDirIfNotExists(sdcardRoot);
		// Truncates any earlier file. All tables go into this one stream.
		OutputStream os = new BufferedOutputStream(new FileOutputStream(sdcardRoot + filename, false));
		boolean headerFlag = false;

		for (String tableName : tables) {
			try {
				os.write(("[" + tableName + "]\n").getBytes());
				cur = db.rawQuery("SELECT * FROM " + tableName, null);
				if (cur != null) {
					// headerFlag stays false, so every table gets its own column line, which the
					// import requires after each "[table]".
					if (! headerFlag)
						exportHeader(cur, os);
					if (cur.moveToFirst()) {
						do {
							exportRow(cur, os);
						} while (cur.moveToNext());
					}
				}
			} catch (IOException | SQLException ex) {
				// a failed table is reported, the remaining ones are still exported
				result = RESULT_FAIL;
				Logger.getStackTrace(ex);
			} finally {
				if (cur != null) {
					cur.close();
					cur = null;
				}
			}
		}
		// Reached even when tables failed, so the file holds whatever was written.
		os.flush();
		os.close();
		return result;
	}
	

	/**
	 * Writes one table into "<tableName>.csv".
	 */
	protected static void exportToSdcard(SQLiteDatabase db, String sdcardRoot, String tableName)
			throws IOException {

		OutputStream os = null;
		Cursor cur = null;
		

		if (!sdcardMounted()) {
			return;
		}
		createDirIfNotExists(sdcardRoot);
		try {
			os = new BufferedOutputStream(new FileOutputStream(sdcardRoot
					+ tableName + ".csv", false));
			boolean headerFlag = false;

			cur = db.rawQuery("SELECT * FROM " + tableName, null);
			if (cur != null) {
				if (!headerFlag) {
					exportHeader(cur, os);
				}
				if (cur.moveToFirst()) {
					do {
						exportRow(cur, os);
					} while (cur.moveToNext());
				}
			}
		} catch (IOException ex) {
			Logger.getStackTrace(ex);
			throw ex;
		} finally {
			if (cur != null)
				cur.close();
			if (os != null) {
				//flush and close output stream just in case data is throwing an
				//exception while the file is still open!
				os.flush();
				os.close();
			}
		}
	}

	/**
	 * RESULT_OK and any unlisted code show nothing.
	 */
	public static void validateExportImportResults(Context context, int result) {
		String msg = null;
		switch (result) {
			case RESULT_OK: msg = null;
						   break;
			case RESULT_FAIL: msg = "The import task failed! The import file could be corrupt.";
						   break;
			case RESULT_FILE_NOT_FOUND: msg = "Import failed! The import file could not be found.";
						   break;
			case RESULT_SDCARD_NOT_MOUNTED: msg = "The sdcard could not be found, is it mounted?";
						   break;
		}
		if (msg != null) {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}

	protected static boolean sdcardMounted() {
		return Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}


	public static boolean fileExists(String sdcardRoot, String filename) {
		File file = new File(sdcardRoot + filename);
		return file.exists();
	}

	public static boolean createDirIfNotExists(String sdcardRoot) {
		File pictureDirectory = new File(sdcardRoot);
		// mkdir creates only the last directory and returns false if it already exists.
		return pictureDirectory.mkdir();
	}

	private static void exportHeader(Cursor cur, OutputStream os)
			throws IOException {

		StringBuilder sb = new StringBuilder();
		String[] cols = cur.getColumnNames();
		for (String col : cols) {
			sb.append(col).append(DELIMITER);
		}
		// Drops the final delimiter.
		sb.setLength(sb.length() - 1);
		sb.append(NEWLINE);
		os.write(sb.toString().getBytes());
	}

	private static void exportRow(Cursor cur, OutputStream os)
			throws IOException {

		StringBuilder sb = new StringBuilder();
		String columnValue = null;

		int columnCount = cur.getColumnCount();
		int i = 0;
		while (i < columnCount) {
			columnValue = cur.getString(i);
			// a value with a delimiter, quote or line break is quoted, its quotes doubled
			if (columnValue != null && NEEDS_QUOTES.matcher(columnValue).find())
				columnValue = '"' + columnValue.replace("\"", "\"\"") + '"';
			// A null is written as an empty value.
			if (columnValue != null)
				sb.append(columnValue);
			sb.append(DELIMITER);
			i++;
		}
		sb.setLength(sb.length() - 1);
		sb.append(NEWLINE);
		os.write(sb.toString().getBytes());
	}

	/**
	 * Splits one exported row into its values. A value that begins with a quote ends at the next
	 * single quote, with "" standing for a quote, and may go on over the following lines.
	 */
	private static String[] splitValues(String line, BufferedReader br) throws IOException {
		List<String> values = new ArrayList<String>();
		StringBuilder value = new StringBuilder();
		boolean quoted = false;
		while (true) {
			// For example, a,"b,""c""", yields a, then b,"c", then an empty value.
			for (int i = 0; i < line.length(); i++) {
				char c = line.charAt(i);
				if (quoted && c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
					value.append(c);
					i++;
				} else if (c == '"' && (quoted || value.length() == 0)) {
					quoted = !quoted;
				} else if (!quoted && DELIMITER.charAt(0) == c) {
					values.add(value.toString());
					value.setLength(0);
				} else {
					value.append(c);
				}
			}
			// a quoted value left open goes on over the next line
			String next = quoted ? br.readLine() : null;
			if (next == null)
				break;
			value.append(NEWLINE);
			line = next;
		}
		// The last value is always added, so a trailing delimiter yields a trailing empty value.
		values.add(value.toString());
		return values.toArray(new String[0]);
	}
}
