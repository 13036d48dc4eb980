/*
 * Builds a vertical, horizontally centred layout from the delete_view layout resource, keeps its
 * delete_text TextView, and colours the background and text for day or night mode through
 * applyTheme. The constructor path calls applyTheme once, and callers can call it again after a
 * theme switch. The view swallows every touch. Each method first asks PatchProxy whether
 * changeQuickRedirect holds a replacement for its numeric id; if so, the call is forwarded through
 * accessDispatch and the normal body is skipped.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.res.ResColor;
import com.ss.android.common.res.ResId;
import com.ss.android.common.res.ResLayout;
import com.ss.android.theme.ThemeResources;

public class DeleteView extends LinearLayout {

    private TextView textView;
    public static ChangeQuickRedirect changeQuickRedirect;

    public DeleteView(Context context) {
        // Delegates with null attributes so that both constructors run initView exactly once.
        this(context, null);
    }

    public DeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8811, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8811, new Class[0], Void.TYPE);
            return;
        }
        inflate(getContext(), ResLayout.delete_view, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // textView must be found here before applyTheme runs, because applyTheme dereferences it.
        textView = (TextView) findViewById(ResId.delete_text);

        applyTheme();
    }

    public void applyTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8812, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8812, new Class[0], Void.TYPE);
            return;
        }
        // isDebug actually holds the night-mode flag; resolveColorId uses it to pick the day or
        // night variant of each colour.
        boolean isDebug = AppData.getInstance().isNightMode();
        setBackgroundResource(ThemeResources.resolveColorId(ResColor.delete_view_bg,isDebug));
        textView.setTextColor(getContext().getResources().getColor(ThemeResources.resolveColorId(ResColor.delete_text_color, isDebug)));
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 8813, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 8813, new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        super.onTouchEvent(event);
        // Returning true, whatever super reports, keeps touches from passing through to views
        // beneath.
        return true;
    }
}
