// Replaces com.bytedance.common.utility.concurrent.AsyncExecutor of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility.concurrent;

public class AsyncExecutor {
}
