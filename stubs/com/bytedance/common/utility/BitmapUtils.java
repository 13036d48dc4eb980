// Replaces com.bytedance.common.utility.BitmapUtils of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility;

public class BitmapUtils {
}
