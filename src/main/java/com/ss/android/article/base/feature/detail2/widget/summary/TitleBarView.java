/*
 * Horizontal title bar for the summary section, separate from the item views but themed the same
 * way. Construction inflates title_bar_view into this LinearLayout, keeps its summary_title text
 * view, and sets padding, background, gravity and orientation. The setters then change that text,
 * its click handling and its colors. The title color follows the mode only after setNightMode
 * runs, since initView sets only the background.
 */
package com.ss.android.article.base.feature.detail2.widget.summary;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.resources.R;
import com.ss.android.theme.ThemeResources;

/**
 * @description：TitleBar holds a text view as title text.
 */
public class TitleBarView extends LinearLayout {

    private TextView titleView;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Constructor with padding for title.
     */
    public TitleBarView(Context context) {
        super(context);
        this.initView();
    }

    /**
     * This method is private, so unlike the item views no subclass can override this step. The
     * title lookup must follow the inflate, which adds the layout's children to this view.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8986, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8986, new Class[0], Void.TYPE);
            return;
        }
        inflate(this.getContext(), R.layout.title_bar_view, this);
        this.titleView = (TextView) this.findViewById(R.id.summary_title);
        // 5 dp is converted to pixels and truncated by the int cast, then used on all four sides.
        int padding = (int) ViewUtils.dip2Px(this.getContext(), 5.0F);
        this.setPadding(padding, padding, padding, padding);
        // The initial background uses the app's night mode until setNightMode is called.
        this.setBackgroundResource(ThemeResources.resolveColorId(R.drawable.color_froyo_bg, AppData.getInstance().isNightMode()));
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Set the title text.
     */
    public void setTitleText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 8987, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 8987, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.titleView.setText(text);
    }

    /**
     * Set the click listener for the title text.
     */
    public void setTitleOnClickListener(OnClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[]{clickListener}, this, changeQuickRedirect, false, 8988, new Class[]{OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clickListener}, this, changeQuickRedirect, false, 8988, new Class[]{OnClickListener.class}, Void.TYPE);
            return;
        }
        this.titleView.setOnClickListener(clickListener);
    }

    /**
     * Updates the same background as initView, plus the title text color, both resolved for the
     * given mode.
     */
    public void setNightMode(boolean isNightMode) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8989, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8989, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.setBackgroundResource(ThemeResources.resolveColorId(R.drawable.color_froyo_bg, isNightMode));
        this.titleView.setTextColor(this.getResources().getColorStateList(ThemeResources.resolveColorId(R.color.detail_aritcle_content_title, isNightMode)));
    }
}
