// Replaces com.bytedance.common.utility.library.LibraryLoader of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility.library;

public class LibraryLoader {
}
