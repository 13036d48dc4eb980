// Replaces com.bytedance.common.utility.NetworkUtils of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility;

public class NetworkUtils {
}
