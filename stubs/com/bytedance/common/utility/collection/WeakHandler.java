// Replaces com.bytedance.common.utility.collection.WeakHandler of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility.collection;

public class WeakHandler {
}
