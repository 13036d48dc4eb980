// Replaces com.bytedance.common.utility.prefs.SharedPrefsCompat of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility.prefs;

public class SharedPrefsCompat {
}
