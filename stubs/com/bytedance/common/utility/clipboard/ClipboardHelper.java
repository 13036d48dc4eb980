// Replaces com.bytedance.common.utility.clipboard.ClipboardHelper of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility.clipboard;

public class ClipboardHelper {
}
