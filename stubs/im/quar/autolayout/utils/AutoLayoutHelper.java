/*
 * Replaces im.quar.autolayout.utils.AutoLayoutHelper (autolayout, which no registry serves).
 * For the three container names that autolayout takes over it inflates the stock container and
 * scales each child as it is added (AutoUtils.auto); for any other name it returns null, so the
 * caller inflates the view as usual.
 */
package im.quar.autolayout.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class AutoLayoutHelper {
    private static final ViewGroup.OnHierarchyChangeListener SCALER = new ViewGroup.OnHierarchyChangeListener() {
        @Override
        public void onChildViewAdded(View parent, View child) {
            AutoUtils.auto(child);
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
        }
    };

    private AutoLayoutHelper() {
    }

    public static View createAutoLayoutView(String name, Context context, AttributeSet attrs) {
        ViewGroup view;
        if ("FrameLayout".equals(name)) {
            view = new FrameLayout(context, attrs);
        } else if ("LinearLayout".equals(name)) {
            view = new LinearLayout(context, attrs);
        } else if ("RelativeLayout".equals(name)) {
            view = new RelativeLayout(context, attrs);
        } else {
            return null;
        }
        view.setOnHierarchyChangeListener(SCALER);
        return view;
    }
}
