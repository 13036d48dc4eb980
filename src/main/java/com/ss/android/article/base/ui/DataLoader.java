package com.ss.android.article.base.ui;

/**
 * Posted by ImeFrameLayout when it has taken the back key before the soft keyboard: the input is
 * being closed, which the listener takes as onKeyboardResized (both listeners close their dialog
 * there; the back key never reaches the dialog itself).
 */
public class DataLoader implements Runnable {
    final ImeFrameLayout layout;

    DataLoader(ImeFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.imeListener != null) {
            layout.imeListener.onKeyboardResized();
        }
    }
}
