// Replaces com.bytedance.common.utility.loader.LibraryLoader of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility.loader;

public class LibraryLoader {
}
