/*
 * Status codes for the import and export helpers; importAttachment turns any negative parse status
 * into RESULT_FAIL before returning.
 */
package com.allavel.common.database;

public interface IExportImportConstants {
	
	public static final int RESULT_OK = 0;
	/**
	 * Only negative codes make importAttachment roll back, since it tests status < 0.
	 */
	public static final int RESULT_COULD_NOT_PARSE = -1;
	public static final int RESULT_REGEXP_FAIL = -2;	
	public static final int RESULT_FAIL = 1;
	public static final int RESULT_FILE_NOT_FOUND = 10;
	public static final int RESULT_SDCARD_NOT_MOUNTED = 20;

}
