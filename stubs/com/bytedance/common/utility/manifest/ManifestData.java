// Replaces com.bytedance.common.utility.manifest.ManifestData of the maker's library (not served by any registry): called members only.
package com.bytedance.common.utility.manifest;

public class ManifestData {
}
