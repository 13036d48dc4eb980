// Replaces com.bytedance.common.utility.thread.NamedThread of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility.thread;

public class NamedThread {
}
