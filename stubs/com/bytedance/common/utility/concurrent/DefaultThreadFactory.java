// Replaces com.bytedance.common.utility.concurrent.DefaultThreadFactory of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility.concurrent;

public class DefaultThreadFactory {
}
