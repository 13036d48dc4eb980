/*
 * Styles one TextView as a follow button. setFollowed is the only method that changes the view: it
 * applies text color, typeface, alpha, size, label and background for the current button type and
 * follow state. The setters only store the type, target view, user, text provider and blocking
 * switch, so they must be called before setFollowed. setFollowed then dispatches to one of four
 * private style routines. Each routine clears compound drawables, adjusts the layout params and
 * ends with updateText, and setFollowed finishes by installing the drawable chosen by
 * resolveBackground.
 */
package com.ss.android.article.base.ui.followbtn;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;

/**
 * Applies text, colors, size and background of a follow button depending on its type and follow state.
 */
public class FollowButtonHelper {
    /**
     * Shared by all instances. At the start of each guarded method, PatchProxy.isSupport is
     * checked against it; when that accepts the call, accessDispatch handles it and the method's
     * own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    protected SpipeUser followUser;
    /**
     * Selects both the style routine in setFollowed and the drawable in resolveBackground. A value
     * listed in neither switch gets the default style and a null background.
     */
    protected int followBtnType;
    /**
     * Only 1 selects a distinct unfollowed text color in getDefaultTextColor; 0 and every other
     * value use the default color.
     */
    protected int colorStyle;
    protected Context context;
    private int extraState = -1;
    private TextView textView;
    /**
     * Optional. When it is null or returns empty text, updateText falls back to the built-in
     * labels.
     */
    private FollowButton.FollowTextPresenter textProvider;
    private boolean followed;
    /**
     * Lets updateText show the fixed blocking label for a blocking user, but only when no provider
     * text is used.
     */
    private boolean blockingEnabled;
    /**
     * Holds the last background picked by resolveBackground, or null for types that get none.
     */
    private Drawable currentDrawable;
    /**
     * Must be in the same pixel units that dip2Px returns, because applyStyleType2 and
     * applyDimmedStyle compare it directly with the converted 58dp width and 28dp height minimums.
     */
    private float preferredWidth;
    private float preferredHeight;
    private final int minHeightDp;
    private final int minWidthDp;
    private final int defaultWidthDp;
    private final int smallWidthDp;
    private final int defaultHeightDp;
    private final int smallHeightDp;
    /**
     * Read only for type 2 while followed. A value of 0 dims the text to half alpha; any other
     * value keeps full alpha with the followed color.
     */
    protected int followStyleFlag;

    /**
     * Both context and textView may be null here, but setFollowed dereferences them, so a context
     * and a view (given here or later via setTargetView) are required before styling.
     * loadColorStyle runs last and fixes the color style for the life of this helper.
     */
    public FollowButtonHelper(@Nullable Context context, @Nullable TextView textView, float preferredWidth, float preferredHeight) {
        this.minHeightDp = 28;
        this.minWidthDp = 58;
        this.defaultWidthDp = 72;
        this.smallWidthDp = 58;
        this.defaultHeightDp = 72;
        this.smallHeightDp = 24;
        this.followStyleFlag = 0;
        this.context = context;
        this.textView = textView;
        this.preferredWidth = preferredWidth;
        this.preferredHeight = preferredHeight;
        loadColorStyle();
    }

    /**
     * Called only from the constructor, so a later change to the app setting does not reach an
     * existing helper.
     */
    private void loadColorStyle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12773, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12773, new Class[0], Void.TYPE);
            return;
        }
        this.colorStyle = AppData.inst().getAppSettings().getFollowBtnColorStyle();
    }

    /**
     * Returns the view to WRAP_CONTENT in both dimensions, undoing the minimum size that
     * applyStyleType2 or applyDimmedStyle applied under an earlier type. A null view is ignored
     * here, unlike in the style routines.
     */
    private void resetLayoutSize() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12780, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12780, new Class[0], Void.TYPE);
            return;
        }
        if (this.textView != null) {
            boolean needUpdate = false;
            // The cast requires the view's layout params to be RelativeLayout.LayoutParams; any
            // other kind throws ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.textView.getLayoutParams();
            if (layoutParams.width != RelativeLayout.LayoutParams.WRAP_CONTENT) {
                layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                needUpdate = true;
            }
            if (layoutParams.height != RelativeLayout.LayoutParams.WRAP_CONTENT) {
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                needUpdate = true;
            }
            // setLayoutParams requests a new layout, so it is skipped when both sizes were already
            // WRAP_CONTENT.
            if (needUpdate) {
                this.textView.setLayoutParams(layoutParams);
            }
        }
    }

    private void clearCompoundDrawables() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12781, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12781, new Class[0], Void.TYPE);
        } else if (this.textView.getCompoundDrawables() != null && this.textView.getCompoundDrawables().length > 0) {
            this.textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Used for type 0 and every type setFollowed does not list. When followed, the text gets the
     * followed color in normal weight; when unfollowed, it gets the getDefaultTextColor color in
     * bold. Type 0 ends with no background, while 101 and 103 still get the follow drawable from
     * resolveBackground.
     */
    private void applyDefaultStyle(boolean followed) {
        if (PatchProxy.isSupport(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12775, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12775, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (followed) {
            this.textView.setTextColor(this.context.getResources().getColor(AppResources.Color2.followed_text));
        } else {
            this.textView.setTextColor(getDefaultTextColor());
        }
        this.textView.setTypeface(null, followed ? Typeface.NORMAL : Typeface.BOLD);
        clearCompoundDrawables();
        resetLayoutSize();
        updateText(followed);
    }

    /**
     * Types 1, 2, 101, 103 and 2000 get the follow_button_bg drawable, and every other type gets
     * null, which setFollowed passes on to clear the background. Only type 2000 changes alpha, and
     * it follows followUser.isFollowing() rather than the followed argument: 128 (half opacity)
     * when following, 255 otherwise.
     */
    private Drawable resolveBackground() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12783, new Class[0], Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12783, new Class[0], Drawable.class);
        }
        switch (this.followBtnType) {
            case 1:
                this.currentDrawable = loadFollowDrawable();
                break;
            case 2:
                this.currentDrawable = loadFollowDrawable();
                break;
            case 101:
            case 103:
                this.currentDrawable = loadFollowDrawable();
                break;
            case 2000:
                this.currentDrawable = loadFollowDrawable();
                // Without a user, the drawable keeps whatever alpha it was loaded with.
                if (this.followUser != null) {
                    if (this.followUser.isFollowing()) {
                        this.currentDrawable.setAlpha(128);
                        break;
                    } else {
                        this.currentDrawable.setAlpha(255);
                        break;
                    }
                }
                break;
            default:
                this.currentDrawable = null;
                break;
        }
        return this.currentDrawable;
    }

    /**
     * Shared by types 1 and 2. For type 2 the alpha also changes: followed with followStyleFlag 0
     * gives 0.5 alpha and the unfollowed color, followed with any other flag gives alpha 1 and the
     * followed color, and unfollowed is always alpha 1. Type 1 only switches the text color and
     * leaves alpha as it was.
     */
    private void applyStyleType2(boolean followed) {
        if (PatchProxy.isSupport(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12776, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12776, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.followBtnType == 2) {
            if (followed) {
                if (this.followStyleFlag == 0) {
                    this.textView.setAlpha(0.5f);
                    this.textView.setTextColor(this.context.getResources().getColor(AppResources.Color2.follow_text));
                } else {
                    this.textView.setAlpha(1);
                    this.textView.setTextColor(this.context.getResources().getColor(AppResources.Color2.followed_text));
                }
            } else {
                this.textView.setAlpha(1);
                this.textView.setTextColor(this.context.getResources().getColor(AppResources.Color2.follow_text));
            }
        } else if (followed) {
            this.textView.setTextColor(this.context.getResources().getColor(AppResources.Color2.followed_text));
        } else {
            this.textView.setTextColor(this.context.getResources().getColor(AppResources.Color2.follow_text));
        }
        this.textView.setTypeface(null, Typeface.NORMAL);
        clearCompoundDrawables();
        // Each dimension is raised only when below its minimum, and then to the preferred size if
        // that meets the minimum. Example: if 58dp converts to 116px, WRAP_CONTENT (-2) is below
        // it, so a preferredWidth of 100 gives 116 and 150 gives 150, while a width already at 200
        // stays 200.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.textView.getLayoutParams();
        if (layoutParams.width < ViewUtils.dip2Px(this.context, 58.0f)) {
            if (this.preferredWidth < ViewUtils.dip2Px(this.context, 58.0f)) {
                layoutParams.width = (int) ViewUtils.dip2Px(this.context, 58.0f);
            } else {
                layoutParams.width = (int) this.preferredWidth;
            }
        }
        if (layoutParams.height < ViewUtils.dip2Px(this.context, 28.0f)) {
            if (this.preferredHeight < ViewUtils.dip2Px(this.context, 28.0f)) {
                layoutParams.height = (int) ViewUtils.dip2Px(this.context, 28.0f);
            } else {
                layoutParams.height = (int) this.preferredHeight;
            }
        }
        this.textView.setLayoutParams(layoutParams);
        updateText(followed);
    }

    /**
     * Needs a non-null context and loads the drawable from resources on every call.
     */
    private Drawable loadFollowDrawable() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12784, new Class[0], Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12784, new Class[0], Drawable.class);
        }
        return this.context.getResources().getDrawable(AppResources.Drawable2.follow_button_bg);
    }

    /**
     * Used for type 1000. When followed, it sets the followed color and zero drawable padding;
     * when unfollowed, it sets the compact color and 4dp drawable padding. The size returns to
     * wrap content, and resolveBackground gives this type no background.
     */
    private void applyCompactStyle(boolean followed) {
        if (PatchProxy.isSupport(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12777, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12777, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        clearCompoundDrawables();
        if (followed) {
            this.textView.setTextColor(this.context.getResources().getColor(AppResources.Color2.followed_text));
            this.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            this.textView.setCompoundDrawablePadding(0);
        } else {
            this.textView.setTextColor(this.context.getResources().getColor(AppResources.Color2.follow_text_compact));
            this.textView.setCompoundDrawablePadding((int) ViewUtils.dip2Px(this.context, 4.0f));
        }
        resetLayoutSize();
        this.textView.setTypeface(null, Typeface.NORMAL);
        updateText(followed);
    }

    /**
     * Consulted only by applyDefaultStyle, for the unfollowed state.
     */
    private int getDefaultTextColor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12785, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12785, new Class[0], Integer.TYPE)).intValue();
        }
        switch (this.colorStyle) {
            case 0:
                return this.context.getResources().getColor(AppResources.Color2.follow_text_default);
            case 1:
                return this.context.getResources().getColor(AppResources.Color2.follow_text_style1);
            default:
                return this.context.getResources().getColor(AppResources.Color2.follow_text_default);
        }
    }

    /**
     * Used for type 2000. The text color is the same in both states; the followed state shows only
     * through halved alpha. The size follows the same 58dp by 28dp minimum rule as
     * applyStyleType2, and the background alpha is set separately in resolveBackground.
     */
    private void applyDimmedStyle(boolean followed) {
        if (PatchProxy.isSupport(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12778, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12778, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.textView.setTextColor(this.context.getResources().getColor(AppResources.Color2.follow_text));
        this.textView.setTypeface(null, Typeface.NORMAL);
        clearCompoundDrawables();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.textView.getLayoutParams();
        if (layoutParams.width < ViewUtils.dip2Px(this.context, 58.0f)) {
            if (this.preferredWidth < ViewUtils.dip2Px(this.context, 58.0f)) {
                layoutParams.width = (int) ViewUtils.dip2Px(this.context, 58.0f);
            } else {
                layoutParams.width = (int) this.preferredWidth;
            }
        }
        if (layoutParams.height < ViewUtils.dip2Px(this.context, 28.0f)) {
            if (this.preferredHeight < ViewUtils.dip2Px(this.context, 28.0f)) {
                layoutParams.height = (int) ViewUtils.dip2Px(this.context, 28.0f);
            } else {
                layoutParams.height = (int) this.preferredHeight;
            }
        }
        if (followed) {
            this.textView.setAlpha(0.5f);
        } else {
            this.textView.setAlpha(1);
        }
        this.textView.setLayoutParams(layoutParams);
        updateText(followed);
    }

    /**
     * Provider text wins only when the provider and user are both set and the provider returns
     * non-empty text; the provider is then asked a second time for the text shown. Otherwise a
     * blocking user gets the fixed literal label when blockingEnabled is true, and anyone else
     * gets the followed or follow label. Example: with no provider, blockingEnabled true and a
     * blocking user, the literal shows even when followed is true.
     */
    private void updateText(boolean followed) {
        if (PatchProxy.isSupport(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12779, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12779, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.textProvider == null || this.followUser == null || StringUtils.isEmpty(this.textProvider.getFollowText(this.followUser, followed, this.followBtnType))) {
            if (this.blockingEnabled && this.followUser != null && this.followUser.isBlocking()) {
                this.textView.setText("解除拉黑");
            } else {
                this.textView.setText(followed ? this.context.getResources().getString(AppResources.ArticleStrings.followed_label) : this.context.getResources().getString(AppResources.ArticleStrings.follow_label));
            }
        } else {
            this.textView.setText(this.textProvider.getFollowText(this.followUser, followed, this.followBtnType));
        }
    }

    /**
     * Takes effect on the next setFollowed; the view is not restyled here.
     */
    public void setFollowType(int followType) {
        this.followBtnType = followType;
    }

    /**
     * Keeps the existing context and does not style the new view; call setFollowed afterwards to
     * apply the state to it.
     */
    public void setTargetView(@Nullable TextView textView, float preferredWidth, float preferredHeight) {
        this.textView = textView;
        this.preferredWidth = preferredWidth;
        this.preferredHeight = preferredHeight;
    }

    /**
     * Read by updateText for labels and, for type 2000, by resolveBackground for the drawable
     * alpha.
     */
    public void setUser(SpipeUser spipeUser) {
        this.followUser = spipeUser;
    }

    public void setTextProvider(FollowButton.FollowTextPresenter textPresenter) {
        this.textProvider = textPresenter;
    }

    public void setBlockingEnabled(boolean blockingEnabled) {
        this.blockingEnabled = blockingEnabled;
    }

    public void setExtraState(int state) {
        this.extraState = state;
    }

    /**
     * Types 1 and 2 share applyStyleType2, 1000 and 2000 each have their own routine, and 0 or any
     * other value uses applyDefaultStyle. A non-null view and context are required.
     */
    public void setFollowed(boolean followed) {
        if (PatchProxy.isSupport(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12774, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12774, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.followed = followed;
        switch (this.followBtnType) {
            case 0:
                applyDefaultStyle(followed);
                break;
            case 1:
                applyStyleType2(followed);
                break;
            case 2:
                applyStyleType2(followed);
                break;
            case 1000:
                applyCompactStyle(followed);
                break;
            case 2000:
                applyDimmedStyle(followed);
                break;
            default:
                applyDefaultStyle(followed);
                break;
        }
        // Runs after the style routine and replaces any earlier background, with null for types
        // that have no follow drawable.
        this.textView.setBackgroundDrawable(resolveBackground());
    }
}
