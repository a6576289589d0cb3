package com.mivivel.stickmandoodleballs;

/**
 * The sound switch, toggled in the main menu and checked before every sound.
 */
public class Settings {
	public static boolean soundEnabled = true;
}
