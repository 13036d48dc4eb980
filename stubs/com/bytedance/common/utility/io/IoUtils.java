// Replaces com.bytedance.common.utility.io.IoUtils of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility.io;

public class IoUtils {
}
