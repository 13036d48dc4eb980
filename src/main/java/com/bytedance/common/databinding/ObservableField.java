package com.bytedance.common.databinding;

/**
 * An observable value: set() with a different value tells the callbacks.
 */
public class ObservableField<T> extends ObservableProperty {
    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value && (value == null || !value.equals(this.value))) {
            this.value = value;
            notifyChange();
        }
    }
}
