package com.evdetec.common;

/**
 * Levels for LogHelper, lowest first: a message is logged when the level set is at most its own.
 */
public enum LogLevel {
	/**
	 * The values equal android.util.Log's priorities, VERBOSE 2 through ERROR 6.
	 */
	VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6);

	private final int value;

	LogLevel(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
