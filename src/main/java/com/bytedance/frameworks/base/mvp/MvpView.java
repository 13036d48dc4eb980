package com.bytedance.frameworks.base.mvp;

/**
 * A view that a presenter drives.
 */
public interface MvpView {
}
