/*
 * A tab header for the message screen. It inflates a title and a numeric badge into itself, stores
 * its tab index as its view tag, and shows or hides the badge from a count. tipNumber keeps the
 * last count set, so TabPageChangeListener can tell whether a badge was showing when its tab is
 * selected. The one- and two-argument constructors pass on to the three-argument one, which
 * inflates the layout, so titleView and tipView are set once construction ends.
 */
package com.ss.android.article.base.feature.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.ui.TagView;

public class MessageTabIndicator extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView titleView;
    public TagView tipView;
    /**
     * The last value passed to setTipNumber; 0 means no badge is shown.
     */
    public int tipNumber = 0;

    public MessageTabIndicator(Context context) {
        this(context, (AttributeSet) null);
    }

    public MessageTabIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageTabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10423, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10423, new Class[0], Void.TYPE);
        } else {
            // Attaches the inflated children directly to this layout, which is why the lookups
            // below search this view.
            inflate(this.getContext(), AppResources.Layout.message_tab_indicator, this);
            this.titleView = (TextView) this.findViewById(AppResources.Id.indicator_title);
            this.tipView = (TagView) this.findViewById(AppResources.Id.indicator_tip);
        }
    }

    public void bindTab(OnClickListener listener, int tabIndex) {
        if (PatchProxy.isSupport(new Object[]{listener, tabIndex}, this, changeQuickRedirect, false, 10426, new Class[]{OnClickListener.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener, tabIndex}, this, changeQuickRedirect, false, 10426, new Class[]{OnClickListener.class, Integer.TYPE}, Void.TYPE);
        } else {
            // TabClickListener reads this Integer tag to pick the page; without it, clicks on this
            // indicator would be ignored.
            this.setTag(tabIndex);
            this.setOnClickListener(listener);
        }
    }

    public void setTipNumber(int number) {
        if (PatchProxy.isSupport(new Object[]{number}, this, changeQuickRedirect, false, 10425, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{number}, this, changeQuickRedirect, false, 10425, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.tipNumber = number;
            // A positive count shows the badge with that number and requests a layout pass. Zero
            // or a negative count hides it as INVISIBLE, which keeps its space. Example:
            // setTipNumber(3) shows 3, then setTipNumber(0) hides the badge and stores 0.
            if (number > 0) {
                ViewUtils.setViewVisibility(this.tipView, View.VISIBLE);
                this.tipView.setNumber(number);
                this.requestLayout();
            } else {
                ViewUtils.setViewVisibility(this.tipView, View.INVISIBLE);
            }

        }
    }
}
