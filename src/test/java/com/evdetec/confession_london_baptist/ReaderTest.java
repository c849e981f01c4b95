/*
 * Checks the reader table. Each code maps back to its reader, and each reader maps to an action
 * named after it. Codes outside 1 to the number of readers are refused, and online readers differ
 * from offline ones in which fields are set.
 */
package com.evdetec.confession_london_baptist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ReaderTest {

	@Test
	public void everyReaderMapsToItsCodeAndItsOwnAction() {
		for (Reader reader : Reader.values()) {
			assertEquals(reader, Reader.getReaderFromCode(reader.getReaderCode()));
			// The action is matched by name, so a new reader needs a LAUNCH_ constant with exactly
			// its name.
			assertEquals("LAUNCH_" + reader.name(), Reader.toApplicationAction(reader).name());
		}
		assertEquals(1, Reader.OLIVETREE.getReaderCode());
		assertEquals(8, Reader.ESVPOPUP.getReaderCode());
	}

	@Test
	public void codeZeroAndUnknownCodesAreRefused() {
		assertThrows(IllegalArgumentException.class, () -> Reader.getReaderFromCode(0));
		// Codes start at 1, so both 0 and one past the count are out of range.
		assertThrows(IllegalArgumentException.class, () -> Reader.getReaderFromCode(Reader.values().length + 1));
	}

	@Test
	public void onlineReadersHaveOnlyAUrlAndOfflineReadersAPackage() {
		for (Reader reader : Reader.values()) {
			assertNotNull(reader.getName());
			assertNotNull(reader.getLongName());
			if (reader.isOfflineReader()) {
				assertNotNull(reader.getPackageName());
			} else {
				// An online reader has only its https address; its package, intent, pattern and
				// alternative address are all null.
				assertNull(reader.getPackageName());
				assertNull(reader.getIntent());
				assertNull(reader.getRegExp());
				assertNull(reader.getAlternativeUrl());
				assertTrue(reader.getUrl().startsWith("https://"));
			}
		}
		assertFalse(Reader.BIBLEGATEWAY.isOfflineReader());
		assertEquals("com.riversoft.android.mysword/.MySwordLink", Reader.MYSWORD.getIntent());
		assertEquals("biblereader.olivetree.activities.BibleReaderMainActivity",
				Reader.OLIVETREE.getAlternativeUrl());
		assertTrue("com.tecarta.niv".matches(Reader.TECARTA.getRegExp()));
		// The URL is a format string: the first %s takes the passage query and the second takes
		// the version.
		assertTrue(String.format(Reader.ESVPOPUP.getUrl(), "John+3", "ESV")
				.startsWith("https://api.esv.org/v3/passage/html/?q=John+3&"));
	}
}
