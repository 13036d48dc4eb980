package com.bytedance.common.databinding;

import java.util.Map;

/**
 * A map that tells its callbacks which key changed.
 */
public interface ObservableMap<K, V> extends Map<K, V> {
    void addOnMapChangedCallback(MapChangeCallback callback);

    void removeOnMapChangedCallback(MapChangeCallback callback);

    abstract class MapChangeCallback {
        public void onMapChanged(ObservableMap sender, Object key) {
        }
    }
}
