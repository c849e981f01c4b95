/*
 * Describes each Bible reader the app can hand a passage to: an offline app or a web page, its
 * names, package, launch target, URL template and package-name pattern. The chained constructors
 * fill any slot they do not take with null. getReaderCode numbers readers from declaration order,
 * getReaderFromCode reverses that, and toApplicationAction maps each reader to its launch action.
 */
package com.evdetec.confession_london_baptist;

public enum Reader {

	/**
	 * Only this constant uses the eight-argument constructor, so it alone sets an alternative URL;
	 * both URL slots hold activity class names here, and the pattern allows an optional prefix
	 * such as nkjv. before the package.
	 */
	OLIVETREE(ReaderType.OFFLINE, 
			"OliveTree Bible Study App", 
			"Bible Study App from OliveTree", 
			"biblereader.olivetree", 
			null, 
			"biblereader.olivetree.activities.BibleReaderActivity",
			"biblereader.olivetree.activities.BibleReaderMainActivity", 
			"(nkjv.|niv.|nlt.|amp.|esv.)?biblereader.olivetree"),

	GTYSTUDYBIBLE(ReaderType.OFFLINE, 
			"Grace to You Study Bible App", 
			"Study Bible App from Grace to You", 
			"com.gty.macarthurstudybible", 
			null, 
			"gtybible://bible/%02d%03d%03d", 
			null),

	/**
	 * The template takes five arguments in order: an integer, a string, then three integers.
	 */
	BIBLEAPP(ReaderType.OFFLINE,
			"Bible App",
			"Bible App (YouVersion)",
			"com.sirma.mobile.bible.android",
			null,
			"https://www.bible.com/bible/%d/%s.%d.%d-%d",
			null),

	MYSWORD(ReaderType.OFFLINE,
			"MySword Bible",
			"MySword Bible App",
			"com.riversoft.android.mysword",
			"com.riversoft.android.mysword/.MySwordLink",
			"http://mysword.info/b?r=",
			null),
	
	/**
	 * Only the package name is set; intent, URL and pattern are null.
	 */
	QUICKBIBLE(ReaderType.OFFLINE,
			"Quick Bible",
			"Quick Bible App",
			"yuku.alkitab.kjv",
			null,
			null,
			null),
	
	TECARTA(ReaderType.OFFLINE,
			"Tecarta Bible",
			"Tecarta Bible App",
			"com.tecarta.TecartaBible",
			null,
			"bible://%d/%d/%d",
			"com.tecarta.(nasb|niv|kjv2|TecartaBible)"),

	/**
	 * Online readers use the four-argument constructor, so package, intent, alternative URL and
	 * pattern are null; the template takes the passage first, then the version.
	 */
	BIBLEGATEWAY(ReaderType.ONLINE,
			"BibleGateway.com",
			"BibleGateway.com (Internet)",
			"https://mobile.biblegateway.com/passage/?search=%s&version=%s&interface=mobile"),

	ESVPOPUP(ReaderType.ONLINE,
			"ESV Pop-up",
			"ESV Pop-up (Internet - ESV only)",
			"https://api.esv.org/v3/passage/html/?q=%1$s&include-book-titles=true&include-audio-link=true&include-passage-references=false&include-chapter-numbers=true&include-first-verse-numbers=true&include-verse-numbers=true&include-footnotes=true&include-footnote-body=true&include-headings=true&include-subheadings=true");
	
	private final ReaderType ptype;
	private final String pname;
	private final String plongName;
	private final String ppackageName;
	private final String pintent;
	private final String purl;
	private final String palternativeUrl;
	private final String pregExp;

	Reader(ReaderType ptype, String pname, String plongName, String ppackageName, String pintent, String purl, String palternativeUrl, String pregExp) {
		this.ptype = ptype;
		this.pname = pname;
		this.plongName = plongName;
		this.ppackageName = ppackageName;
		this.pintent = pintent;
		this.purl = purl;
		this.palternativeUrl = palternativeUrl;
		this.pregExp = pregExp;
	}

    /**
     * Leaves the alternative URL null.
     */
    Reader(ReaderType ptype, String pname, String plongName, String ppackageName, String pintent, String purl, String pregExp) {
        this(ptype, pname, plongName, ppackageName, pintent, purl, null, pregExp);
    }
	
	Reader(ReaderType ptype, String pname, String plongName, String purl) {
		this(ptype, pname, plongName, null, null, purl, null);
	}

	/**
	 * A null value throws NullPointerException at the switch; the default is reached only by a
	 * constant that has no case here.
	 */
	public static ApplicationAction toApplicationAction(Reader value) {
		switch (value) {
			case OLIVETREE: return ApplicationAction.LAUNCH_OLIVETREE;
			case GTYSTUDYBIBLE: return ApplicationAction.LAUNCH_GTYSTUDYBIBLE;
			case BIBLEAPP: return ApplicationAction.LAUNCH_BIBLEAPP;
			case MYSWORD: return ApplicationAction.LAUNCH_MYSWORD;
			case QUICKBIBLE: return ApplicationAction.LAUNCH_QUICKBIBLE;
			case TECARTA: return ApplicationAction.LAUNCH_TECARTA;
			case BIBLEGATEWAY: return ApplicationAction.LAUNCH_BIBLEGATEWAY;
			case ESVPOPUP: return ApplicationAction.LAUNCH_ESVPOPUP;
			default: throw new IllegalArgumentException();
		}
	}

	/**
	 * Scans every constant, so any id outside 1 to 8, such as 0, throws.
	 */
	public static Reader getReaderFromCode(int id) {
        for (final Reader value : Reader.values()) {
            if (value.getReaderCode() == id) {
                return value;
            }
        }

        throw new IllegalArgumentException();
    }

	//note: cannot return code = 0
	public int getReaderCode() {
		return (this.ordinal() + 1);
	}

	public boolean isOfflineReader(){
		return (ptype == ReaderType.OFFLINE);
	}
	
	public String getName() {
		return pname;
	}

	public String getLongName() {
		return plongName;
	}
	
	public String getPackageName() {
		return ppackageName;
	}

	public String getIntent() {
		return pintent;
	}

	public String getUrl() {
		return purl;
	}

	public String getAlternativeUrl() {
		return palternativeUrl;
	}
	
	public String getRegExp() { return pregExp; }
}
