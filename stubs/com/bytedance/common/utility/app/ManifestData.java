// Replaces com.bytedance.common.utility.app.ManifestData of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility.app;

public class ManifestData {
}
