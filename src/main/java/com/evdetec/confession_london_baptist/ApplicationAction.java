package com.evdetec.confession_london_baptist;

/**
 * What the app does to open a passage in a Bible reader; Reader.toApplicationAction maps each
 * reader to its own.
 */
public enum ApplicationAction {
	/**
	 * Each name is LAUNCH_ plus a Reader constant's name, which ReaderTest checks.
	 */
	LAUNCH_OLIVETREE,
	LAUNCH_GTYSTUDYBIBLE,
	LAUNCH_BIBLEAPP,
	LAUNCH_MYSWORD,
	LAUNCH_QUICKBIBLE,
	LAUNCH_TECARTA,
	LAUNCH_BIBLEGATEWAY,
	LAUNCH_ESVPOPUP
}
