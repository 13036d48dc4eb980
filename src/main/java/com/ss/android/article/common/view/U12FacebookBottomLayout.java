/*
 * Builds a feed item's bottom bar with a digg button, a comment count and a forward count, which
 * the owning cell drives through the U12BottomLayout methods. Every constructor ends in init,
 * which inflates one of two layouts chosen by an app setting, looks up the three children and
 * gives them the same texts a zero count would show. Callers then bind counts with syncCount or
 * the single setters, attach click listeners, and call onMoveToRecycle before reuse, which blanks
 * every text so the next bind must set them again. Most methods first let an installed Robust
 * patch run in their place.
 */
package com.ss.android.article.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ui.DiggLayout;

public class U12FacebookBottomLayout extends LinearLayout implements U12BottomLayout {

    /**
     * Robust patch hook shared by all instances: each guarded method asks PatchProxy.isSupport
     * whether a patch takes over, and if so accessDispatch runs the patch and the local body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once in init from the inflated layout; every later method dereferences these
     * without checks, so both layout resources must define all three ids.
     */
    private DiggLayout diggLayout;
    private TextView tvCommentCount;
    private TextView tvForwardCount;

    /**
     * The shorter constructors delegate down the chain so init runs exactly once per instance.
     */
    public U12FacebookBottomLayout(Context context) {
        this(context, null);
    }

    public U12FacebookBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public U12FacebookBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Must complete before any other method is used, since it assigns the view fields they all
     * rely on.
     */
    private void init(Context context) {
        // When a patch takes init over, the patch itself has to inflate the layout and set the
        // fields, because returning here skips every lookup below.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 13931, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 13931, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // A post bottom layout style of exactly 1 selects the style1 resource; any other value,
        // such as 0 or 2, selects the default one.
        if (AppData.getInstance4().getAppSettings().getPostBottomLayoutStyle() != 1) {
            inflate(context, AppResources.Layout2.u12_facebook_bottom_layout, this);
        } else {
            inflate(context, AppResources.Layout2.u12_facebook_bottom_layout_style1, this);
        }

        diggLayout = findViewById(AppResources.Id.facebook_digg_layout);
        tvCommentCount = findViewById(AppResources.Id.facebook_comment_count);
        tvForwardCount = findViewById(AppResources.Id.facebook_forward_count);

        // The starting texts equal what the setters show for a count of "0", so a fresh bar and
        // one bound with all-zero counts look the same.
        diggLayout.setDiggImages(AppResources.Drawable2.facebook_digg_icon, AppResources.Drawable2.digg_icon_selected);
        diggLayout.setColorIds(AppResources.Color2.digg_text_selected, AppResources.Color2.facebook_bottom_text);
        diggLayout.setText(context.getString(AppResources.ArticleStrings.digg_label));

        // The forward slot's resting text comes from app settings rather than a string resource,
        // matching setForwardCount's zero case.
        ViewUtils.setText(tvForwardCount, AppData.getInstance4().getAppSettings().getFeedCellIconName());
        ViewUtils.setText(tvCommentCount, context.getString(AppResources.ArticleStrings.comment_label));

        // Let each button take the whole touch area of its parent
        EnlargeClickArea area = new EnlargeClickArea(diggLayout);
        // post defers each enlargement to the UI thread's queue instead of running it now, while
        // the children still have no measured size inside the constructor.
        area.enlargeToParentSize(true);
        post(area);

        area = new EnlargeClickArea(tvCommentCount);
        area.enlargeToParentSize(true);
        post(area);

        area = new EnlargeClickArea(tvForwardCount);
        area.enlargeToParentSize(true);
        post(area);
    }

    @Override
    public void checkAndRefreshTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13944, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13944, new Class[0], Void.TYPE);
            return;
        }
        // Only diggLayout receives the night-mode flag; the two text views just re-read their
        // colour and icon resources, so any day or night difference for them must come from those
        // resources.
        boolean isDarkMode = AppData.getInstance4().isNightMode();
        diggLayout.applyNightMode(isDarkMode);
        tvCommentCount.setTextColor(getResources().getColor(AppResources.Color2.facebook_bottom_text));
        tvCommentCount.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(AppResources.Drawable2.comment_icon), null, null, null);
        tvForwardCount.setTextColor(getResources().getColor(AppResources.Color2.facebook_bottom_text));
        tvForwardCount.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(AppResources.Drawable2.forward_icon), null, null, null);
    }

    @Override
    public void enableDiggReclick(boolean enable) {
        // The boolean is boxed as a Byte, 1 or 0, only for the patch call; the normal path hands
        // it straight to DiggLayout.setDiggEnabled.
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13941, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13941, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            diggLayout.setDiggEnabled(enable);
        }
    }

    @Override
    public TextView getCommentLayout() {
        return tvCommentCount;
    }

    @Override
    public DiggLayout getDiggLayout() {
        return diggLayout;
    }

    @Override
    public boolean isDiggSelected() {
        // Without a patch, the answer comes from DiggLayout.isDigged.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13942, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13942, new Class[0], Boolean.TYPE)).booleanValue() : diggLayout.isDigged();
    }

    @Override
    public void onDiggClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13940, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13940, new Class[0], Void.TYPE);
        } else {
            // Lets the cell trigger a digg in code through DiggLayout.performDigg rather than
            // through a click on the view.
            diggLayout.performDigg();
        }
    }

    @Override
    public void onMoveToRecycle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13945, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13945, new Class[0], Void.TYPE);
            return;
        }
        // Texts become empty strings, not labels, so a recycled bar shows nothing until rebound;
        // clearing selection keeps the previous item's digg state from showing on the next item.
        diggLayout.setText("");
        diggLayout.setSelected(false);
        tvCommentCount.setText("");
        tvForwardCount.setText("");
    }

    @Override
    public void setCommentCount(String count) {
        if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, 13936, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, 13936, new Class[]{String.class}, Void.TYPE);
        } else if (StringUtils.equal(count, "0")) {
            // A zero count shows the label instead
            ViewUtils.setText(tvCommentCount, getContext().getString(AppResources.ArticleStrings.comment_label));
        } else {
            // Only the exact string "0" counts as zero; other text such as "00" or "1.2k" is shown
            // unchanged.
            ViewUtils.setText(tvCommentCount, count);
        }
    }

    @Override
    public void setDiggCount(String count) {
        if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, 13938, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, 13938, new Class[]{String.class}, Void.TYPE);
        } else if (StringUtils.equal(count, "0")) {
            // For example, "0" shows the digg label while "35" shows 35.
            diggLayout.setText(getContext().getString(AppResources.ArticleStrings.digg_label));
        } else {
            diggLayout.setText(count);
        }
    }

    @Override
    public void setDigged(boolean digged) {
        if (PatchProxy.isSupport(new Object[]{new Byte(digged ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13939, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(digged ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13939, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Changes only the selected state; the digg count text stays as it was.
            diggLayout.setSelected(digged);
        }
    }

    @Override
    public void setForwardCount(String count) {
        if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, 13937, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, 13937, new Class[]{String.class}, Void.TYPE);
        } else if (StringUtils.equal(count, "0")) {
            // The settings value is read on every zero bind, so a change to it shows the next time
            // a zero forward count is set.
            ViewUtils.setText(tvForwardCount, AppData.getInstance4().getAppSettings().getFeedCellIconName());
        } else {
            ViewUtils.setText(tvForwardCount, count);
        }
    }

    @Override
    public void setOnCommentClickListener(DebouncedClickListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, changeQuickRedirect, false, 13934, new Class[]{DebouncedClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, changeQuickRedirect, false, 13934, new Class[]{DebouncedClickListener.class}, Void.TYPE);
        } else if (l != null) {
            // A null listener is ignored and the previous one stays attached, so these setters
            // cannot clear a listener.
            tvCommentCount.setOnClickListener(l);
        }
    }

    @Override
    public void setOnDiggClickListener(DebouncedClickListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, changeQuickRedirect, false, 13933, new Class[]{DebouncedClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, changeQuickRedirect, false, 13933, new Class[]{DebouncedClickListener.class}, Void.TYPE);
        } else if (l != null) {
            // Goes on diggLayout itself, the same view whose touch area init enlarges.
            diggLayout.setOnClickListener(l);
        }
    }

    @Override
    public void setOnDislikeClickListener(DebouncedClickListener l) {
    }

    @Override
    public void setOnForwardClickListener(DebouncedClickListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, changeQuickRedirect, false, 13935, new Class[]{DebouncedClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, changeQuickRedirect, false, 13935, new Class[]{DebouncedClickListener.class}, Void.TYPE);
        } else if (l != null) {
            // Same null rule as the comment listener.
            tvForwardCount.setOnClickListener(l);
        }
    }

    @Override
    public void setUIVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 13932, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 13932, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Shows or hides the whole bar, not the single buttons.
            ViewUtils.setViewVisibility(this, visibility);
        }
    }

    @Override
    public void syncCount(String diggCount, String commentCount, String forwardCount) {
        if (PatchProxy.isSupport(new Object[]{diggCount, commentCount, forwardCount}, this, changeQuickRedirect, false, 13943, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{diggCount, commentCount, forwardCount}, this, changeQuickRedirect, false, 13943, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // Each setter applies its own zero rule; for example ("0", "12", "0") shows the digg
        // label, 12, and the settings' feed cell icon name.
        setDiggCount(diggCount);
        setCommentCount(commentCount);
        setForwardCount(forwardCount);
    }
}
