package com.passcodephotolock.constant;

/**
 * Name of the one shared preferences file and the keys stored in it.
 */
public class Constant {

	/**
	 * Stored values are found only by these names, and changing one loses what was saved under it.
	 */
	public static final String SHARE_PREFERENCE = "passcode_photo_lock";

	/**
	 * The flags are read with a default of false, so a flag never set is off.
	 */
	public static final String ENABLE_LOCK = "enable_lock";
	public static final String ENABLE_PASS = "enable_pass";
	public static final String ENABLE_VIB = "enable_vib";
	public static final String ENABLE_SOUND = "enable_sound";

	/** Path of the lock screen's background photo. */
	public static final String PREF_IMAGE_PATH = "image_path";
	/** The four digit passcode. */
	public static final String PREF_Password = "password";

	/** Paths of the keys' photos: 1 to 9 for keys 1 to 9, 10 for key 0. */
	public static final String PREF_IMAGE_BTN_1 = "image_btn_1";
	public static final String PREF_IMAGE_BTN_2 = "image_btn_2";
	public static final String PREF_IMAGE_BTN_3 = "image_btn_3";
	public static final String PREF_IMAGE_BTN_4 = "image_btn_4";
	public static final String PREF_IMAGE_BTN_5 = "image_btn_5";
	public static final String PREF_IMAGE_BTN_6 = "image_btn_6";
	public static final String PREF_IMAGE_BTN_7 = "image_btn_7";
	public static final String PREF_IMAGE_BTN_8 = "image_btn_8";
	public static final String PREF_IMAGE_BTN_9 = "image_btn_9";
	public static final String PREF_IMAGE_BTN_10 = "image_btn_10";
}
