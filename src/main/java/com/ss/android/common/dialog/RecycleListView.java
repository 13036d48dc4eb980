/*
 * A plain ListView subclass with the two usual constructors, one for code and one for XML
 * inflation; it adds no behavior.
 */
package com.ss.android.common.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of a NightModeDialog's items.
 */
public class RecycleListView extends ListView {

    public RecycleListView(Context context) {
        super(context);
    }

    public RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
