/*
 * Builds a feed item's bottom bar with a digg button, a comment count, a forward count and a
 * dislike button, which the owning cell drives through the U12BottomLayout methods. Every
 * constructor ends in init, which inflates a single layout, looks up the four children, enlarges
 * three touch areas and rounds the dislike button's corners. Unlike the other bar it sets no
 * starting texts, so labels first appear when syncCount or the setters run. onMoveToRecycle blanks
 * all texts before reuse, and most methods first let an installed Robust patch run in their place.
 */
package com.ss.android.article.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.utils.CornerRadiusHelper;

public class U12InstagramBottomLayout extends FrameLayout implements U12BottomLayout {

    /**
     * Robust patch hook shared by all instances; when PatchProxy.isSupport reports a patch for a
     * method, accessDispatch runs it and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All four views are assigned in init and later used without null checks, so the inflated
     * layout must define every id looked up there.
     */
    private ImageView btnDislike;
    private DiggLayout diggLayout;
    private TextView tvCommentCount;
    private TextView tvForwardCount;

    /**
     * The shorter constructors delegate down so init runs once per instance.
     */
    public U12InstagramBottomLayout(Context context) {
        this(context, null);
    }

    public U12InstagramBottomLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public U12InstagramBottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A patch that replaces init must assign the view fields itself, since returning here
        // skips every lookup.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 13946, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 13946, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // One layout is used regardless of the post bottom layout style setting.
        inflate(context, AppResources.Layout2.u12_instagram_bottom_layout, this);
        diggLayout = findViewById(AppResources.Id.instagram_digg_layout);
        tvCommentCount = findViewById(AppResources.Id.instagram_comment_count);
        tvForwardCount = findViewById(AppResources.Id.instagram_forward_count);
        btnDislike = findViewById(AppResources.Id.btn_dislike);

        // The digg label is not set here; it only appears once setDiggCount or syncCount runs.
        diggLayout.setDiggImages(AppResources.Drawable2.instagram_digg_icon, AppResources.Drawable2.digg_icon_selected);
        diggLayout.setColorIds(AppResources.Color2.digg_text_selected, AppResources.Color2.instagram_bottom_text);

        // Let each button take the whole touch area of its parent
        EnlargeClickArea area = new EnlargeClickArea(diggLayout);
        // Deferred with post so each enlargement runs later on the UI thread, not inside the
        // constructor where the children still have no size.
        area.enlargeToParentSize(true);
        post(area);

        area = new EnlargeClickArea(tvCommentCount);
        area.enlargeToParentSize(true);
        post(area);

        area = new EnlargeClickArea(tvForwardCount);
        area.enlargeToParentSize(true);
        post(area);

        // Applied once btnDislike has been found; the dislike button's touch area is left as
        // inflated, unlike the other three.
        CornerRadiusHelper.of(btnDislike, this).apply(10.0f, 12.0f, 15.0f, 25.0f);
    }

    @Override
    public void checkAndRefreshTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13959, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13959, new Class[0], Void.TYPE);
            return;
        }
        boolean isDarkMode = AppData.getInstance4().isNightMode();
        // Only diggLayout gets the night-mode flag; the text views re-read their colour and icon
        // resources, so their day or night look depends on those resources alone.
        diggLayout.applyNightMode(isDarkMode);
        tvCommentCount.setTextColor(getResources().getColor(AppResources.Color2.instagram_bottom_text));
        tvCommentCount.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(AppResources.Drawable2.comment_icon), null, null, null);
        tvForwardCount.setTextColor(getResources().getColor(AppResources.Color2.instagram_bottom_text));
        tvForwardCount.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(AppResources.Drawable2.forward_icon), null, null, null);
    }

    @Override
    public void enableDiggReclick(boolean enable) {
        // The flag is boxed as a Byte, 1 or 0, only for the patch call.
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13956, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13956, new Class[]{Boolean.TYPE}, Void.TYPE);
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
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13957, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13957, new Class[0], Boolean.TYPE)).booleanValue() : diggLayout.isDigged();
    }

    @Override
    public void onDiggClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13955, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13955, new Class[0], Void.TYPE);
        } else {
            // Triggers the digg in code through DiggLayout.performDigg instead of a tap.
            diggLayout.performDigg();
        }
    }

    @Override
    public void onMoveToRecycle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13960, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13960, new Class[0], Void.TYPE);
            return;
        }
        // Empty strings, not labels, are written, so the bar stays blank until the next bind;
        // clearing selection stops the previous item's digg state from carrying over.
        diggLayout.setText("");
        diggLayout.setSelected(false);
        tvCommentCount.setText("");
        tvForwardCount.setText("");
    }

    @Override
    public void setCommentCount(String count) {
        if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, 13951, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, 13951, new Class[]{String.class}, Void.TYPE);
        } else if (StringUtils.equal(count, "0")) {
            // A zero count shows the label instead
            ViewUtils.setText(tvCommentCount, getContext().getString(AppResources.ArticleStrings.comment_label));
        } else {
            // Only the exact string "0" switches to the label; "12" shows 12, and "00" is shown as
            // is.
            ViewUtils.setText(tvCommentCount, count);
        }

    }

    @Override
    public void setDiggCount(String count) {
        if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, 13953, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, 13953, new Class[]{String.class}, Void.TYPE);
        } else if (StringUtils.equal(count, "0")) {
            // For example, "0" shows the digg label and "7" shows 7.
            diggLayout.setText(getContext().getString(AppResources.ArticleStrings.digg_label));
        } else {
            diggLayout.setText(count);
        }
    }

    @Override
    public void setDigged(boolean digged) {
        if (PatchProxy.isSupport(new Object[]{new Byte(digged ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13954, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(digged ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13954, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Changes only the selected state; the digg count text is untouched.
            diggLayout.setSelected(digged);
        }
    }

    @Override
    public void setForwardCount(String count) {
        if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, 13952, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, 13952, new Class[]{String.class}, Void.TYPE);
        } else if (StringUtils.equal(count, "0")) {
            // A zero forward count shows the feed cell icon name from app settings, read fresh on
            // each call.
            ViewUtils.setText(tvForwardCount, AppData.getInstance4().getAppSettings().getFeedCellIconName());
        } else {
            ViewUtils.setText(tvForwardCount, count);
        }
    }

    @Override
    public void setOnCommentClickListener(DebouncedClickListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, changeQuickRedirect, false, 13948, new Class[]{DebouncedClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, changeQuickRedirect, false, 13948, new Class[]{DebouncedClickListener.class}, Void.TYPE);
        } else if (l != null) {
            // A null listener is ignored, so an earlier listener stays attached.
            tvCommentCount.setOnClickListener(l);
        }
    }

    @Override
    public void setOnDiggClickListener(DebouncedClickListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, changeQuickRedirect, false, 13947, new Class[]{DebouncedClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, changeQuickRedirect, false, 13947, new Class[]{DebouncedClickListener.class}, Void.TYPE);
        } else if (l != null) {
            // The listener goes on diggLayout, whose touch area init enlarges to its parent.
            diggLayout.setOnClickListener(l);
        }
    }

    @Override
    public void setOnDislikeClickListener(DebouncedClickListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, changeQuickRedirect, false, 13950, new Class[]{DebouncedClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, changeQuickRedirect, false, 13950, new Class[]{DebouncedClickListener.class}, Void.TYPE);
        } else if (l != null) {
            // Only this bar wires a dislike listener; btnDislike keeps its inflated touch area.
            btnDislike.setOnClickListener(l);
        }
    }

    @Override
    public void setOnForwardClickListener(DebouncedClickListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, changeQuickRedirect, false, 13949, new Class[]{DebouncedClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, changeQuickRedirect, false, 13949, new Class[]{DebouncedClickListener.class}, Void.TYPE);
        } else if (l != null) {
            tvForwardCount.setOnClickListener(l);
        }
    }

    @Override
    public void setUIVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 13961, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 13961, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Hides or shows the whole bar, including the dislike button.
            ViewUtils.setViewVisibility(this, visibility);
        }
    }

    @Override
    public void syncCount(String diggCount, String commentCount, String forwardCount) {
        if (PatchProxy.isSupport(new Object[]{diggCount, commentCount, forwardCount}, this, changeQuickRedirect, false, 13958, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{diggCount, commentCount, forwardCount}, this, changeQuickRedirect, false, 13958, new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else {
            // Applies each setter's zero rule in turn; for example ("0", "5", "0") shows the digg
            // label, 5, and the settings' feed cell icon name.
            setDiggCount(diggCount);
            setCommentCount(commentCount);
            setForwardCount(forwardCount);
        }
    }
}
