package com.ss.sys.ces.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Long values in the private "sdk_config" preferences. commit writes synchronously.
 */
public class ConfigStore {
	public static void putLong(Context context, String key, Long value) {
		SharedPreferences sp = context.getSharedPreferences("sdk_config",
				Context.MODE_PRIVATE);
		sp.edit().putLong(key, value.longValue()).commit();
	}

	public static Long getLong(Context context, String key, Long defVal) {
		SharedPreferences sp = context.getSharedPreferences("sdk_config",
				Context.MODE_PRIVATE);
		// A key that was never stored reads as defVal, or 0 when defVal is null.
		return Long.valueOf(sp.getLong(key, defVal != null ? defVal.longValue() : 0L));
	}
}
