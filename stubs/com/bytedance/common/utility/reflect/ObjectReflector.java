// Replaces com.bytedance.common.utility.reflect.ObjectReflector of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility.reflect;

public class ObjectReflector {
}
