/*
 * Binds a source label row in the feed. bindRootView finds the title, icon and divider views and
 * installs two click listeners. bindData then stores the item and its position, refreshes the
 * theme colors and sets the title text, so bindRootView must have run before bindData writes to
 * those views. The title shows the label text behind a drawable icon span. Colors are reapplied
 * only when the night mode setting differs from the last one applied, and clicks on the root and
 * the icon are forwarded to the ItemCallback with the stored position.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.impression.ImpressionRecord;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.ui.PaddedDrawableSpan;
import com.ss.android.resource.base.ColorRes;
import com.ss.android.resource.base.DrawableRes;
import com.ss.android.resource.base.IdRes;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeResources;

public class SourceLabelItem extends ImpressionRecord {

    public static ChangeQuickRedirect changeRedirect;
    private Context context;
    private TextView titleView;
    private View rootView;
    private ImageView iconView;
    private ImageView dividerView;

    private Resources resources;
    /**
     * Night mode last applied to the views. It starts as the setting read in the constructor, so
     * colors are rewritten only after the setting changes.
     */
    private boolean nightMode;
    private AppData settings;

    /**
     * Both click listeners read this and position at click time.
     */
    ItemCallback listener;
    int position;
    public CellRef article;

    /**
     * Set on iconView, while rootClickListener goes on the root view.
     */
    final View.OnClickListener iconClickListener = new FeedItemClickListener(this);
    private View.OnClickListener rootClickListener = new FeedItemActionListener(this);


    public SourceLabelItem(Context context, ItemCallback listener) {
        this.context = context;
        this.listener = listener;
        resources = this.context.getResources();
        settings = AppData.getInstance4();
        nightMode = settings.isNightMode();
    }

    /**
     * Returns null for an empty source. Otherwise it prefixes four placeholder characters and
     * covers exactly indices 0 to 4 with a drawable span padded 6dp on the right, so "News"
     * becomes "iconNews" with the icon drawn in place of "icon". If building the span throws, the
     * plain source is returned without the icon.
     */
    private SpannableString buildSourceSpan(String source, int resource) {
        if (PatchProxy.isSupport(new Object[]{source, new Integer(resource)}, this, changeRedirect, false, 9912, new Class[]{String.class, int.class}, SpannableString.class)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{source, new Integer(resource)}, this, changeRedirect, false, 9912, new Class[]{String.class, int.class}, SpannableString.class);
        }
        if (StringUtils.isEmpty(source)) {
            return null;
        }
        SpannableString ss = new SpannableString("icon" + source);
        try {
            PaddedDrawableSpan span = new PaddedDrawableSpan(context, resource);
            span.setPaddingRight((int) ViewUtils.dip2Px(context, 6));
            ss.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ex) {
            //if load locale img fail, should not crash
            ss = new SpannableString(source);
        }
        return ss;
    }


    /**
     * Compares the current setting with nightMode. Only on a change does it recolor the title,
     * divider and icon and reapply the root background. nightMode is updated before the divider
     * and icon lookups because both read it.
     */
    private void updateTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 9914, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 9914, new Class[0], void.class);
            return;
        }
        boolean is_night = settings.isNightMode();
        if (is_night != nightMode) {
            ColorStateList color = resources.getColorStateList(ThemeResources.resolveColorId(ColorRes.sourceLabelText, is_night));
            nightMode = is_night;
            titleView.setTextColor(color);
            dividerView.setBackgroundColor(ThemeResources.getColor(context, ColorRes.sourceLabelDivider, nightMode));
            iconView.setImageDrawable(ThemeResources.getDrawable(context, DrawableRes.sourceLabelIcon, nightMode));
            ThemeDrawables.applyThemedBackground(rootView, nightMode);
        }
    }

    /**
     * A null view is ignored, and any views from an earlier call stay in place.
     */
    public void bindRootView(View convertView) {
        if (PatchProxy.isSupport(new Object[]{convertView}, this, changeRedirect, false, 9915, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{convertView}, this, changeRedirect, false, 9915, new Class[]{View.class}, void.class);
            return;
        }
        if (convertView == null) {
            return;
        }
        rootView = convertView;
        titleView = (TextView) convertView.findViewById(IdRes.sourceLabelTitle);
        iconView = (ImageView) convertView.findViewById(IdRes.sourceLabelIcon);
        dividerView = (ImageView) convertView.findViewById(IdRes.sourceLabelDivider);
        rootView.setOnClickListener(rootClickListener);
        iconView.setOnClickListener(iconClickListener);
    }

    /**
     * Ignores a null item. The title text is replaced only when the item has a source label with
     * non-empty text; otherwise the view keeps what it showed before.
     */
    public void bindData(CellRef article, int position) {
        if (PatchProxy.isSupport(new Object[]{article, new Integer(position)}, this, changeRedirect, false, 9913, new Class[]{CellRef.class, Integer.TYPE}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article, new Integer(position)}, this, changeRedirect, false, 9913, new Class[]{CellRef.class, Integer.TYPE}, void.class);
            return;
        }
        if (null == article) {
            return;
        }
        this.position = position;
        this.article = article;
        // The theme is checked before the text is set, so a recycled row matches the current mode.
        updateTheme();

        if (article.sourceLabel != null && !StringUtils.isEmpty(article.sourceLabel.text)) {
            titleView.setText(buildSourceSpan(article.sourceLabel.text, DrawableRes.sourceLabelSpanIcon));
        }
    }
}
