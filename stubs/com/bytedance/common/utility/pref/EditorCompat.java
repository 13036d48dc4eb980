// Replaces com.bytedance.common.utility.pref.EditorCompat of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility.pref;

public class EditorCompat {
}
