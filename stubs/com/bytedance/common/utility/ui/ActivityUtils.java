// Replaces com.bytedance.common.utility.ui.ActivityUtils of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility.ui;

public class ActivityUtils {
}
