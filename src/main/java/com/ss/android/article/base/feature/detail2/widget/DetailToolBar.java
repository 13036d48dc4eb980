/*
 * Bottom action bar for an article detail page. It inflates a fixed layout and wires the comment
 * entry, favorite, comment-count group, share image and bottom share button to one debounced
 * listener. That listener forwards each click to the OnChildViewClickListener set through
 * setOnChildViewClickCallback. Colours and icons are resolved against the night flag in
 * refreshTheme, and setToolBarStyle overrides them for the two picture-group styles. When the
 * bottom-share setting is on, the share image is replaced by a bottom share button whose icon
 * follows the share type stored in preferences. A video variant slides between a related-video
 * icon and the default icon group.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.ui.AnimationImageView;
import com.ss.android.article.base.ui.ClickableImageView;
import com.ss.android.newmedia.util.preferences.AppPreferences;
import com.ss.android.resource.base.DetailStringIds;
import com.ss.android.resource.base.ResColor;
import com.ss.android.resource.base.ResDimen;
import com.ss.android.resource.base.ResId;
import com.ss.android.resource.base.ResLayout;
import com.ss.android.theme.ThemeResources;

public class DetailToolBar extends LinearLayout {
    private TextView countText;
    private AnimationImageView favorButton;
    /**
     * Receives forwarded clicks. It is null until setOnChildViewClickCallback runs, and clicks are
     * dropped while it is null.
     */
    OnChildViewClickListener childViewClickListener;

    public static interface OnChildViewClickListener {
        public void onWriteCommentClick();
        public void onFavorClick();
        public void onCommentCountClick();
        public void onShareClick();
        public void onBottomShareClick();
    }

    /**
     * Read by the click dispatcher at click time. They are assigned in initViews before the
     * listeners are attached to those views.
     */
    int commentTextId;
    int shareImageId;
    /**
     * False by default. While it is false, updateVideoRelatedButton changes visibility without
     * running the slide animations.
     */
    private boolean animationEnabled;

    private TextView commentText;
    private ImageView shareImage;

    private View actionContainer;
    private ImageView countIcon;
    /**
     * Last positive count that setCommentCount accepted. updateVideoRelatedButton writes it back
     * into countText, so a zero or negative count leaves the earlier value in place, which starts
     * at 0.
     */
    private int commentCount = 0;


    private ImageView videoRelatedImage;
    private View defaultIconContainer;

    public DetailToolBar(Context context) {
        this(context, null);
    }

    public DetailToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * One listener is shared by every clickable child and dispatches on the clicked view's id. An
     * id matching none of the five branches is ignored.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener(){
        @Override
        public void doClick(View view) {
            if(childViewClickListener == null){
                return;
            }

            int id = view.getId();
            if (id == ResId.comment_count_layout) {
                childViewClickListener.onCommentCountClick();
            } else if (id == ResId.favor_button) {
                childViewClickListener.onFavorClick();
            } else if (id == shareImageId) {
                childViewClickListener.onShareClick();
            } else if (id == ResId.bottom_share_button) {
                childViewClickListener.onBottomShareClick();
            } else if (id == commentTextId) {
                childViewClickListener.onWriteCommentClick();
            }
        }
    };

    private ClickableImageView bottomShareButton;

    /**
     * Order matters here: setupInfoTextStyle needs commentText, setShareBtnDrawable needs both
     * shareImage and bottomShareButton, and refreshTheme touches countText, commentText,
     * countIcon, favorButton and videoRelatedImage, so each runs only after those views are found.
     */
    private void initViews() {
        inflate(getContext(), ResLayout.detail_tool_bar, this);
        // 15 dp of horizontal padding on each side and none vertically, converted to pixels for
        // the screen density.
        setPadding((int) ViewUtils.dip2Px(getContext(), 15.0f), 0, (int) ViewUtils.dip2Px(getContext(), 15.0f), 0);

        countText = (TextView) findViewById(ResId.comment_count_text);
        favorButton = (AnimationImageView) findViewById(ResId.favor_button);
        favorButton.setOnClickListener(clickListener);
        commentText = (TextView) findViewById(ResId.write_comment_text);
        shareImage = (ImageView) findViewById(ResId.share_image);
        setupInfoTextStyle();
        commentTextId = ResId.write_comment_text;
        shareImageId = ResId.share_image;
        shareImage.setVisibility(VISIBLE);
        commentText.setVisibility(VISIBLE);
        commentText.setOnClickListener(clickListener);
        String appTitle = AppData.getInstance4().getAppTitle();
        commentText.setText(appTitle);
        actionContainer = findViewById(ResId.comment_count_layout);
        countIcon = (ImageView) findViewById(ResId.comment_count_icon);
        actionContainer.setOnClickListener(clickListener);
        shareImage.setOnClickListener(clickListener);
        bottomShareButton = (ClickableImageView) findViewById(ResId.bottom_share_button);
        // Hidden by default. setShareBtnDrawable shows it only when the bottom-share setting is
        // on.
        ViewUtils.setViewVisibility(bottomShareButton, View.GONE);
        bottomShareButton.setOnClickListener(clickListener);
        // The stored "recent_share_way" picks the first icon, with 2 when nothing is stored.
        // Because 2 has no case of its own, it falls through to the default icon.
        setShareBtnDrawable(AppPreferences.getInstance().getInt2("recent_share_way", 2));
        defaultIconContainer = findViewById(ResId.default_icon_layout);
        videoRelatedImage = (ImageView) findViewById(ResId.video_related_image);
        refreshTheme();

        // Built once and reused by every updateVideoRelatedButton call.
        initAnimations();
    }

    /**
     * Normal article look for the comment entry: a left and a right compound icon at intrinsic
     * size, and a colour state list so the text colour follows the view's state.
     */
    private void setupInfoTextStyle() {
        Drawable drawableLeft = getContext().getResources().getDrawable(
                DetailStringIds.write_comment_left_icon);
        Drawable drawableRight = getContext().getResources().getDrawable(
                DetailStringIds.write_comment_right_icon);
        commentText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
        commentText.setTextColor(getContext().getResources().getColorStateList(ResColor.write_comment_text_color));
    }

    /**
     * Picture-group look used by setToolBarStyle. It has the gallery left icon, the same right
     * icon, and one fixed colour instead of a state list.
     */
    private void setupPicGroupTextStyle() {
        Drawable drawableLeft = getContext().getResources().getDrawable(
                DetailStringIds.write_comment_left_icon_gallery);
        Drawable drawableRight = getContext().getResources().getDrawable(
                DetailStringIds.write_comment_right_icon);
        commentText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
        commentText.setTextColor(getContext().getResources().getColor(ResColor.ssxinzi2));
    }

    /**
     * Returns at once when bottom share is off. Otherwise it hides shareImage, shows
     * bottomShareButton at 0.7 alpha, and maps type 1 and type 3 to their own icons and any other
     * value to the default. For example, the stored default 2 gives share_icon_default.
     */
    private void setShareBtnDrawable(int shareType) {
        if (!AppData.getInstance4().getAbSettings().isBottomShare())
            return;

        ViewUtils.setViewVisibility(shareImage, View.GONE);
        ViewUtils.setViewVisibility(bottomShareButton, View.VISIBLE);
        int resource;
        switch (shareType) {
            case 1:
                resource = DetailStringIds.share_icon_type1;
                break;
            case 3:
                resource = DetailStringIds.share_icon_type3;
                break;
            default:
                resource = DetailStringIds.share_icon_default;
                break;
        }
        bottomShareButton.setViewAlpha(0.7F);
        bottomShareButton.setResource(resource);
    }

    /**
     * Leaves only the comment entry visible; each view is null-checked before it is hidden.
     * bottomShareButton is not touched, so it keeps whatever state setShareBtnDrawable gave it.
     */
    public void showCommentOnly(){
        if (commentText != null) {
            ViewUtils.setViewVisibility(this.commentText, View.VISIBLE);
        }
        if (shareImage != null) {
            ViewUtils.setViewVisibility(this.shareImage, View.GONE);
        }
        if (favorButton != null) {
            ViewUtils.setViewVisibility(this.favorButton, View.GONE);
        }
        if (actionContainer != null) {
            ViewUtils.setViewVisibility(this.actionContainer, View.GONE);
        }
    }

    /**
     * Updates the icon and the stored type only when something changes. It skips when bottom share
     * is off, when shareType is negative, or when shareType equals the stored value (2 if unset).
     * For example, passing 3 when 2 is stored swaps the icon and writes 3.
     */
    public void setShareType(int shareType){
        if (!AppData.getInstance4().getAbSettings().isBottomShare())
            return;

        if (shareType < 0)
            return;
        int saveShareType = AppPreferences.getInstance().getInt2("recent_share_way", 2);
        if (saveShareType == shareType)
            return;
        setShareBtnDrawable(shareType);
        final SharedPreferences.Editor editor = AppPreferences.getInstance().getEditor("main_app_settings");
        editor.putInt("recent_share_way", shareType);
        // apply() commits the edit in memory at once and writes it to disk in the background.
        editor.apply();
    }

    /**
     * Reverses showCommentOnly by making the same four views visible. Like that method, it leaves
     * bottomShareButton as it is.
     */
    public void showAllActions() {
        if (commentText != null) {
            ViewUtils.setViewVisibility(commentText, View.VISIBLE);
        }
        if (shareImage != null) {
            ViewUtils.setViewVisibility(shareImage, View.VISIBLE);
        }
        if (favorButton != null) {
            ViewUtils.setViewVisibility(favorButton, View.VISIBLE);
        }
        if (actionContainer != null) {
            ViewUtils.setViewVisibility(actionContainer, View.VISIBLE);
        }
    }

    /**
     * A positive count shows countText and gives countIcon the count_icon_right_margin right
     * margin. Zero or a negative count hides the text and sets that margin to 0. For example, 12
     * shows "12" and stores 12, while 0 hides the text and leaves commentCount unchanged.
     */
    public void setCommentCount(int count) {

        if (count > 0) {
            ViewUtils.updateLayoutMargin(countIcon, -3, -3, getResources().getDimensionPixelOffset(ResDimen.count_icon_right_margin), -3);
            ViewUtils.setViewVisibility(countText, View.VISIBLE);
            // commentCount is stored only if setText returns normally, and any throwable is
            // swallowed.
            try {
                countText.setText(String.valueOf(count));
                commentCount = count;
            } catch (Throwable t) {
                // ignored
            }
        } else {
            ViewUtils.setViewVisibility(countText, View.GONE);
            ViewUtils.updateLayoutMargin(countIcon, -3, -3, 0, -3);
        }
    }

    /**
     * Re-resolves the themed backgrounds, colours and icons, so call it again after the night flag
     * changes. It also overwrites what setToolBarStyle set on the bar, countText, commentText
     * background and countIcon, but not the comment entry's compound icons.
     */
    public void refreshTheme() {
        // The night flag here comes from isNightMode, and every themed resource below is resolved
        // with it.
        boolean isNightTheme = AppData.getInstance4().isNightMode();
        ViewUtils.setViewBackgroundWithPadding(this, ThemeResources.resolveColorId(DetailStringIds.tool_bar_background, isNightTheme));
        ViewUtils.setViewBackgroundWithPadding(countText, ThemeResources.resolveColorId(DetailStringIds.digg_count_background, isNightTheme));
        countText.setTextColor(getContext().getResources().getColor(ThemeResources.resolveColorId(ResColor.digg_count_text_color, isNightTheme)));
        ViewUtils.setViewBackgroundWithPadding(commentText, ThemeResources.resolveColorId(DetailStringIds.write_comment_background, isNightTheme));
        countIcon.setImageResource(ThemeResources.resolveColorId(DetailStringIds.detail_bar_icon_popularity_selector, isNightTheme));
        favorButton.setImageIds(DetailStringIds.favor_icon_normal, DetailStringIds.favor_icon_selected, isNightTheme);
        favorButton.applyState(isNightTheme);
        videoRelatedImage.setImageResource(ThemeResources.resolveColorId(DetailStringIds.video_related_icon, isNightTheme));
    }

    /**
     * Sets no count. It only swaps the favorite icon pair for the caller's ids, using AppData's
     * current night flag.
     */
    public void updateFavorCount(int unfavorResId, int favorResId) {
        favorButton.setImageIds(unfavorResId, favorResId, AppData.getInstance4().isNightMode());
    }

    public void setFavorIconSelected(boolean selected) {
        favorButton.setSelected(selected);
    }

    /**
     * Only the native and wap picture-group styles change anything; any other style returns first.
     * Both styles apply the same gallery icons, text style and backgrounds and differ only in the
     * bar background. The favorite icons are set with the night flag false whatever the current
     * theme is.
     */
    public void setToolBarStyle(DetailStyle style) {
        if (style == DetailStyle.NATIVE_PICGROUP_STYLE) {
            setBackgroundResource(ResColor.ssxinmian8_white);
        } else if (style == DetailStyle.WAP_PICGROUP_STYLE) {
            setBackgroundResource(ResColor.detail_bottombar_menu_background);
        } else {
            return;
        }
        countIcon.setImageResource(DetailStringIds.detail_bar_icon_popularity_gallery_selector);
        shareImage.setImageResource(DetailStringIds.detail_bar_icon_writecomment_more_gallery_selector);
        setupPicGroupTextStyle();
        ViewUtils.setViewBackgroundWithPadding(commentText, DetailStringIds.detail_pic_gallery_bottombar_comment_entry_selector);
        countText.setTextColor(getContext().getResources().getColor(ResColor.detail_pic_gallery_bottombar_diggnum_selector));
        ViewUtils.setViewBackgroundWithPadding(countText, DetailStringIds.detail_pic_gallery_bottombar_diggnum_selector);
        favorButton.setImageIds(DetailStringIds.favor_icon_normal, DetailStringIds.favor_icon_selected, false);
    }

    /**
     * Replaces any earlier listener. Passing null stops forwarding.
     */
    public void setOnChildViewClickCallback(OnChildViewClickListener listener){
        childViewClickListener = listener;
    }

    private Animation slideInFromBottom;
    private Animation slideInFromTop;
    private Animation slideOutToTop;
    private Animation slideOutToBottom;

    /**
     * Four vertical slides, each moving by the view's own height (RELATIVE_TO_SELF 1.0), with no
     * horizontal movement. They run for 200 ms each, and fillAfter keeps the end position. They
     * are used in pairs: in-from-bottom with out-to-top, and out-to-bottom with in-from-top.
     */
    private void initAnimations() {
        slideInFromBottom = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );

        slideOutToTop = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f
        );

        slideInFromTop = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );

        slideOutToBottom = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f
        );

        slideInFromBottom.setDuration(200);
        slideInFromTop.setDuration(200);
        slideOutToTop.setDuration(200);
        slideOutToBottom.setDuration(200);

        slideInFromBottom.setFillAfter(true);
        slideInFromTop.setFillAfter(true);
        slideOutToTop.setFillAfter(true);
        slideOutToBottom.setFillAfter(true);
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    /**
     * Does nothing unless the video related-button setting is on. switched becomes true only when
     * a visibility really changes, so repeat calls with the same tab state refresh icons but do
     * not replay the slides. For example, true while the default group shows makes the icon
     * VISIBLE and the group GONE. With animations enabled, the icon then slides up from below
     * while the group slides out at the top.
     */
    public void updateVideoRelatedButton(boolean isRelatedTabActived, boolean isNightMode) {
        if (!AppData.getInstance4().getAbSettings().isVideoDetailRelatedButtonEnabled())
            return;

        boolean switched = false;

        if (isRelatedTabActived) {
            if (this.videoRelatedImage.getVisibility() != View.VISIBLE
                    || defaultIconContainer.getVisibility() != View.GONE) {
                switched = true;
                ViewUtils.setViewVisibility(videoRelatedImage, View.VISIBLE);
                ViewUtils.setViewVisibility(defaultIconContainer, View.GONE);
            }
            // Uses the night flag passed in by the caller, not AppData's.
            videoRelatedImage.setImageResource(ThemeResources.resolveColorId(DetailStringIds.video_related_icon, isNightMode));

            if (animationEnabled && switched) {
                videoRelatedImage.startAnimation(slideInFromBottom);
                defaultIconContainer.startAnimation(slideOutToTop);
            }
        } else {
            if (this.videoRelatedImage.getVisibility() != View.GONE
                    || defaultIconContainer.getVisibility() != View.VISIBLE) {
                switched = true;
                ViewUtils.setViewVisibility(videoRelatedImage, View.GONE);
                ViewUtils.setViewVisibility(defaultIconContainer, View.VISIBLE);
            }
            // Restores the last positive count from setCommentCount, or "0" if none was set.
            // countText's visibility is left unchanged.
            countText.setText(String.valueOf(commentCount));
            countIcon.setImageResource(ThemeResources.resolveColorId(DetailStringIds.detail_bar_icon_popularity_video_selector, isNightMode));

            if (animationEnabled && switched) {
                videoRelatedImage.startAnimation(slideOutToBottom);
                defaultIconContainer.startAnimation(slideInFromTop);
            }
        }
    }

    /**
     * A disabled view gets no click callbacks, so onWriteCommentClick is not forwarded while this
     * is false.
     */
    public void setWriteCommentEnabled(boolean enabled) {
        commentText.setEnabled(enabled);
    }


    /** Shows the bar again (after a swipe-back that hid the page's bars). */
    public void show() {
        setVisibility(VISIBLE);
    }
}
