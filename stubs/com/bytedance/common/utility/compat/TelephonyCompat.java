// Replaces com.bytedance.common.utility.compat.TelephonyCompat of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility.compat;

public class TelephonyCompat {
}
