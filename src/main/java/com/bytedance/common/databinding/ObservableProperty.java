/*
 * Keeps its callbacks in a lazily created list and delivers each change to a copy taken under the
 * object lock, so callbacks may register or unregister while being told. notifyChange reports
 * property id 0, the id used for a whole object.
 */
package com.bytedance.common.databinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A value holder that tells its callbacks when it changes (notifyChange()).
 */
public class ObservableProperty {
    private transient List<PropertyChangeCallback> callbacks;

    public synchronized void addOnPropertyChangedCallback(PropertyChangeCallback callback) {
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        // Duplicates are skipped, so a callback registered twice is told once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void removeOnPropertyChangedCallback(PropertyChangeCallback callback) {
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    public void notifyPropertyChanged(int propertyId) {
        List<PropertyChangeCallback> copy;
        synchronized (this) {
            // No callback has ever been added, so there is nothing to tell.
            if (callbacks == null) {
                return;
            }
            copy = new ArrayList<>(callbacks);
        }
        for (PropertyChangeCallback callback : copy) {
            callback.onPropertyChanged(this, propertyId);
        }
    }

    public abstract static class PropertyChangeCallback {
        public abstract void onPropertyChanged(ObservableProperty sender, int propertyId);
    }
}
