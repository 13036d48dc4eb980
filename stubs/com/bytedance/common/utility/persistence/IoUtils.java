// Replaces com.bytedance.common.utility.persistence.IoUtils of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility.persistence;

public class IoUtils {
}
