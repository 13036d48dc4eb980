// Replaces com.bytedance.common.utility.clipboard.ClipboardCompat of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility.clipboard;

public class ClipboardCompat {
}
