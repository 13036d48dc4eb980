/*
 * GridView that drops every move event before normal dispatch, so a drag cannot scroll the grid.
 * Down, up and other events still take the usual path, so taps on items keep working.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnscrollableGridView extends GridView {
    public static ChangeQuickRedirect quickRedirect;
    public UnscrollableGridView(Context context, AttributeSet attr, int defa) {
        super(context, attr, defa);
    }

    public UnscrollableGridView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public UnscrollableGridView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 12726, new Class[]{MotionEvent.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, 12726, new Class[]{MotionEvent.class}, boolean.class)).booleanValue();
        } else {
            // Returning true marks the move as consumed without passing it to GridView's own touch
            // handling.
            if(event.getAction() == MotionEvent.ACTION_MOVE){
                return true;
            }
            return super.dispatchTouchEvent(event);
        }
    }

}
