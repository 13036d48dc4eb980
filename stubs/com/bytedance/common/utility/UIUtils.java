// Replaces com.bytedance.common.utility.UIUtils of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility;

public class UIUtils {
}
