// Replaces com.bytedance.common.utility.b.d of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility.b;

public class d {
}
