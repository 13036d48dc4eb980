// Replaces com.bytedance.common.utility.io.FileUtils of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility.io;

public class FileUtils {
}
