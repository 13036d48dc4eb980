// Replaces com.bytedance.common.utility.telephony.TelephonyUtils of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility.telephony;

public class TelephonyUtils {
}
