// Replaces com.bytedance.common.utility.ToastDisplay of the maker's utility library (not served by
// any registry): the interface of a screen that shows the app's own toasts.
package com.bytedance.common.utility;

public interface ToastDisplay {
    void showCustomLongToast(int duration, String content);

    void showCustomToast(int type, String errorText, int hasErrorImg, int noErrorImg);
}
