/*
 * Global sound and music switches, both true once the class loads.
 */
package cn.obverel.core;

public final class Settings {

	public static boolean soundEnabled;
	public static boolean musicEnabled;

	static {
		soundEnabled = true;
		musicEnabled = true;
	}

}
