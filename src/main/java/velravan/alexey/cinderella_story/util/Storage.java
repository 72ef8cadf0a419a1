/*
 * Static helpers that read and write single values in one private SharedPreferences file, using
 * the key constants declared here. Getters check contains first, so a missing key yields null,
 * false or 0 depending on the method. Each setter writes its value with its own apply() call.
 */
package velravan.alexey.cinderella_story.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Storage {

	public static final String SETTINGS_NAME = "settings";
	public static final String VIBRO = "vibro";
	public static final String VOLUME = "volume";
	public static final String FEEDBACK = "feedback";
	public static final String LEVEL = "levelId";
	public static final String LOGIN = "login";

	public static Integer getInteger(String key, Context context) {
		// Every accessor uses the same "settings" file.
		SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
		// A missing key returns null, so callers can tell it apart from a stored 0, unlike getInt
		// below.
		if (settings.contains(key)) {
			return settings.getInt(key, 0);
		}
		return null;
	}
	
	public static String getString(String key, Context context) {
		SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
		if (settings.contains(key)) {
			return settings.getString(key, null);
		}
		return null;
	}

	public static Boolean getBoolean(String key, Context context) {
		SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);		
		// Returns false both when the key is absent and when false is stored, so the two cases
		// look the same.
		return (settings.contains(key)  && settings.getBoolean(key, false));
	}

	public static void setString(String key, Context context, String value) {
		SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// following get already sees the new value.
		editor.apply();		
	}
	
	public static void setInt(String key, Context context, int value) {
		SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.apply();		
	}

	public static void setBoolean(String key, Context context, boolean value) {
		SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		editor.apply();          
	}
	
	public static void setFloat(String key, Context context, float value) {
		SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat(key, value);
		editor.apply();          
	}

	
	public static float getFloat(String key, Context context) {  
		SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);		
		return (settings.contains(key)  ? settings.getFloat(key, 0): 0);
	}

	public static int getInt(String key, Context context) {
		// Any Throwable, such as the ClassCastException SharedPreferences raises when the key
		// holds a non-int value, is printed and becomes 0, the same result as an absent key.
		try {
			SharedPreferences settings = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
			if (settings != null && settings.contains(key)) {
				return settings.getInt(key, 0);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

}
