/*
 * An AutoCompleteTextView that adjusts when suggestions are filtered and when the dropdown closes.
 * enoughToFilter refuses filtering while the loading flag is set and allows it on an empty field,
 * so suggestions can appear before anything is typed. onKeyPreIme catches the back key while the
 * popup shows on an empty field: it tracks the first down press and dismisses the dropdown on the
 * matching tracked, uncanceled up. onWindowFocusChanged withholds focus loss from the base class
 * while dropDownAlwaysVisible is set, so the base dismissal on focus loss does not happen. The two
 * setters flip the flags these methods read.
 */
package com.ss.android.article.base.feature.search;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SSAutoCompleteTextView extends AutoCompleteTextView {
    /**
     * Hot-patch hook consulted by the PatchProxy checks in each overridden method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When true, losing window focus is not passed to the base class; set through
     * setDropDownAlwaysVisiable.
     */
    private boolean dropDownAlwaysVisible;
    /**
     * While true, enoughToFilter returns false whatever the text; set through setIsLoading.
     */
    private boolean isLoading;

    public SSAutoCompleteTextView(Context context) {
        super(context);
        this.isLoading = false;
        this.dropDownAlwaysVisible = false;
    }

    public SSAutoCompleteTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.isLoading = false;
        this.dropDownAlwaysVisible = false;
    }

    public SSAutoCompleteTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.isLoading = false;
        this.dropDownAlwaysVisible = false;
    }

    @Override
    public boolean enoughToFilter() {
        // Order of checks: loading returns false first; then null or empty text returns true;
        // otherwise the base threshold decides. Example: not loading and text "" gives true, so
        // the popup may filter with zero characters; text "a" with the default threshold of 2
        // gives false.
        return !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10850, new Class[0], Boolean.TYPE) ? this.isLoading ? false : (getText() == null || getText().length() == 0) ? true : super.enoughToFilter() : ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10850, new Class[0], Boolean.TYPE)).booleanValue();
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (PatchProxy.isSupport(new Object[]{new Byte(focused ? (byte) 1 : (byte) 0), new Integer(direction), previouslyFocusedRect}, this, changeQuickRedirect, false, 10851, new Class[]{Boolean.TYPE, Integer.TYPE, Rect.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(focused ? (byte) 1 : (byte) 0), new Integer(direction), previouslyFocusedRect}, this, changeQuickRedirect, false, 10851, new Class[]{Boolean.TYPE, Integer.TYPE, Rect.class}, Void.TYPE);
            return;
        }
        if (focused && getText() != null && getText().length() == 0) {
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent keyEvent) {
        boolean onKeyPreIme;
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 10853, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 10853, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // back key while the suggestion popup shows and nothing is typed: track it and dismiss the popup
        if (keyCode == KeyEvent.KEYCODE_BACK && isPopupShowing()) {
            // With text typed, the back key is left entirely to the base class.
            Editable text = getText();
            if (text != null && text.length() > 0) {
                onKeyPreIme = super.onKeyPreIme(keyCode, keyEvent);
            } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
                KeyEvent.DispatcherState keyDispatcherState = getKeyDispatcherState();
                if (keyDispatcherState != null) {
                    // Tracking is what lets the later up event report isTracking; with a null
                    // dispatcher state nothing is tracked and the up falls through to super
                    // without dismissing.
                    keyDispatcherState.startTracking(keyEvent, this);
                }
                onKeyPreIme = true;
            } else {
                // handleUpEvent must run before isTracking is read, because it is
                // what marks the event as tracked.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    KeyEvent.DispatcherState keyDispatcherState2 = getKeyDispatcherState();
                    if (keyDispatcherState2 != null) {
                        keyDispatcherState2.handleUpEvent(keyEvent);
                    }
                    // An untracked or canceled up, for example after a long press, is not treated
                    // as a dismiss and goes on to super.
                    if (keyEvent.isTracking() && !keyEvent.isCanceled()) {
                        dismissDropDown();
                        return true;
                    }
                }
                // Repeated down events and other actions also reach the base class here.
                onKeyPreIme = super.onKeyPreIme(keyCode, keyEvent);
            }
        } else {
            onKeyPreIme = super.onKeyPreIme(keyCode, keyEvent);
        }
        return onKeyPreIme;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (!PatchProxy.isSupport(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10852, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            // Forwarded when the flag is off, or when focus is gained; only the combination of
            // flag on and focus lost is swallowed.
            if (!this.dropDownAlwaysVisible || hasWindowFocus) {
                super.onWindowFocusChanged(hasWindowFocus);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10852, new Class[]{Boolean.TYPE}, Void.TYPE);
        }
    }

    /**
     * Keeps the dropdown from being closed by window focus loss while true.
     */
    public void setDropDownAlwaysVisiable(boolean alwaysVisible) {
        this.dropDownAlwaysVisible = alwaysVisible;
    }

    public void setIsLoading(boolean loading) {
        this.isLoading = loading;
    }
}
