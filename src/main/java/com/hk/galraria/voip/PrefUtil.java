/*
 * Reads and writes single values in the app's default SharedPreferences and exposes the key names
 * callers share. prefsName is used only as the log tag, not as the file name.
 */
package com.hk.galraria.voip;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class PrefUtil {
	/**
	 * Used as the tag for this class's log lines.
	 */
	static private String prefsName = "MyPreference";
	
	public static String poiLatKey = "poi_lat";
	public static String poiLngKey = "poi_lnt";
	public static String poiDetailKey = "Poi_Detail";
	public static String phoneNumKey = "phone_num";
	public static String findcarSoundKey = "findcar2_soud";
	public static String findcarPicPathKey  = "findcar2_picpath";
	public static String findcarPicNoteKey = "findcar2_picnote";
	public static String findcarParkTimeKey = "findcar2_parktime";
	public static String clockTimeKey = "clock_time";
	
	/**
	 * Returns the raw stored object, or def when the key is missing. The caller must cast to the
	 * type that was stored.
	 */
	static public Object getPref(Context c, String field, Object def) {
		try {
			Object ret = PreferenceManager.getDefaultSharedPreferences(c).getAll().get(field);
			if(null != ret) {
				return ret;
			}
		} catch (Exception e) {
			Log.w(prefsName, "null exception!");
			// On any exception the result becomes Integer 0, not def.
			def = 0;
		}
		return def;
	}
	static public void putPref(Context c, String field, Object value) {
		// Only Boolean, Integer, String, Float and Double are written. Anything else, including
		// null or a Long, is logged and skipped without touching the file.
		SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(c).edit();
		if(value instanceof Boolean) {
			ed.putBoolean(field, (Boolean)value);
		}else if(value instanceof Integer) {
			ed.putInt(field, (Integer)value);
		}else if(value instanceof String) {
			ed.putString(field, (String)value);
		}else if(value instanceof Float) {
			ed.putFloat(field, (Float)value);
		}else if(value instanceof Double){
			// Doubles are narrowed to float and must be read back as Float. For example, 39.904211
			// keeps only about seven significant digits.
			ed.putFloat(field, (float) (double)(Double)value);
		}else {
			Log.e(prefsName, "Unexpected type:"+field+"="+value);
			return;
		}
		// commit writes synchronously on the calling thread.
		ed.commit();
	}
}
