// Replaces com.bytedance.common.utility.async.AsyncExecutor of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility.async;

public class AsyncExecutor {
}
