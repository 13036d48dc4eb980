/*
 * Bar with three clickable text views and a divider, filled from an ArticleDetail.NovelInfo. Each
 * constructor inflates the layout into this view and looks up the children, and applyTheme and
 * bindData depend on that having run. bindData sets the count text, enables the two side buttons
 * according to the previous and next URLs, and attaches fresh click listeners that carry the info
 * and the group and item ids. sendEvent logs a "detail" event with a label and those ids.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.resource.base.DetailTextIds;
import com.ss.android.resource.base.ResColor;
import com.ss.android.resource.base.ResId;
import com.ss.android.resource.base.ResLayout;

/**
 * Serial catalog view
 */
public class SerialCatalogView extends RelativeLayout {

    /**
     * Static hook read by each method's PatchProxy.isSupport check; a registered replacement runs
     * instead of the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * These views are bound once in initViews and stay null until it runs.
     */
    private TextView countView;
    private TextView linkView;
    private TextView titleView;
    private View dividerView;

    public SerialCatalogView(Context context) {
        super(context);
        initViews();
    }

    public SerialCatalogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SerialCatalogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SerialCatalogView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8961, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8961, new Class[0],
                    void.class);
            return;
        }
        // Inflating with this view as root attaches the layout's children directly to it, which
        // the findViewById calls below rely on.
        LayoutInflater.from(getContext()).inflate(ResLayout.serialCatalogView, this);
        // The field titleView is bound to the serialPrevious view and linkView to serialNext;
        // bindData enables them from preGroupUrl and nextGroupUrl to match.
        titleView = (TextView) findViewById(ResId.serialPrevious);
        linkView = (TextView) findViewById(ResId.serialNext);
        countView = (TextView) findViewById(ResId.serialCatalog);
        dividerView = findViewById(ResId.serialDivider);
        // The background is set here at construction; applyTheme sets it again, along with the
        // text and divider colors.
        setBackgroundColor(getResources().getColor(ResColor.serialCatalogBackground));
        setOnTouchListener(new ConsumeTouchListener(this));
    }

    public void applyTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8964, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8964, new Class[0],
                    void.class);
            return;
        }
        Resources res = getResources();
        // All three text views use one color state list, so the enabled and disabled buttons take
        // their colors from its states.
        titleView.setTextColor(res.getColorStateList(ResColor.serialCatalogText));
        linkView.setTextColor(res.getColorStateList(ResColor.serialCatalogText));
        countView.setTextColor(res.getColorStateList(ResColor.serialCatalogText));
        dividerView.setBackgroundColor(res.getColor(ResColor.serialCatalogDivider));
        setBackgroundColor(res.getColor(ResColor.serialCatalogBackground));
    }

    public void bindData(ArticleDetail.NovelInfo info, long groupId, long itemId) {
        if (PatchProxy.isSupport(new Object[]{info, groupId, itemId}, this, patchRedirect, false,
                8962, new Class[]{ArticleDetail.NovelInfo.class, long.class, long.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{info, groupId, itemId}, this, patchRedirect,
                    false, 8962, new Class[]{ArticleDetail.NovelInfo.class, long.class, long.class},
                    void.class);
            return;
        }
        // info must be non-null; serialCount fills the format argument of the count string.
        countView.setText(getResources().getString(DetailTextIds.serialCatalogCount, info.serialCount));
        // A side button is enabled only when its URL is non-empty, and TextUtils.isEmpty treats
        // null as empty too.
        titleView.setEnabled(!TextUtils.isEmpty(info.preGroupUrl));
        linkView.setEnabled(!TextUtils.isEmpty(info.nextGroupUrl));
        // Each call replaces the old listeners, so clicks use the info and ids from the latest
        // bind.
        titleView.setOnClickListener(new PreGroupClickListener(this, info, groupId, itemId));
        linkView.setOnClickListener(new NextGroupClickListener(this, info, groupId, itemId));
        countView.setOnClickListener(new CatalogClickListener(this, info, groupId, itemId));
    }

    /**
     * Package-private logging call with the fixed category "detail"; the if/else has the same
     * effect as the early return used by the other methods.
     */
    void sendEvent(String label, long groupId, long itemId) {
        if (PatchProxy.isSupport(new Object[]{label, groupId, itemId}, this, patchRedirect, false,
                8963, new Class[]{String.class, long.class, long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{label, groupId, itemId}, this, patchRedirect,
                    false, 8963, new Class[]{String.class, long.class, long.class}, void.class);
        } else {
            EventLogger2.onEvent(getContext(), "detail", label, groupId, itemId);
        }
    }

}
