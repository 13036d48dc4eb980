/*
 * Builds an empty-state view (NoDataView) from small option holders and can attach it to a
 * container. Callers make ButtonConfig, ImageConfig and NoDataText through their static create
 * methods, then pass them to a createNoDataView overload. The two shorter overloads delegate to
 * the seven-argument one with false defaults. That method passes the options to setOptions,
 * chooses how to insert the view by the container's type, and hides it. Every static method first
 * asks PatchProxy whether a patch handles the call and, if so, returns the patched result instead
 * of running its own body.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoDataViewFactory {
    /**
     * Shared with PatchProxy by each createNoDataView overload in its dispatch check.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Pairs a button label with its click listener; both are stored as given, with no null check.
     */
    public static class ClickAction {
        String text;
        View.OnClickListener listener;

        public ClickAction(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }

    /**
     * The private constructor means instances come only from create.
     */
    public static class ButtonConfig {
        public static ChangeQuickRedirect patchRedirect;

        private ButtonConfig() {
        }

        ClickAction action;
        /**
         * Starts at -1 and no code here assigns it, so create always returns a config with style
         * -1.
         */
        int style = -1;

        public static ButtonConfig create(ClickAction action) {
            if (PatchProxy.isSupport(new Object[]{action}, null, patchRedirect, true, 12604, new Class[]{ClickAction.class}, ButtonConfig.class)) {
                return (ButtonConfig) PatchProxy.accessDispatch(new Object[]{action}, null, patchRedirect, true, 12604, new Class[]{ClickAction.class}, ButtonConfig.class);
            } else {
                ButtonConfig config = new ButtonConfig();
                config.action = action;
                return config;
            }
        }
    }

    /**
     * Built-in image choices; ImageConfig records one of these and may also carry a resource id.
     */
    public static enum ImgType {
        NOT_NETWORK,
        DELETE_ARTICLE,
        NOT_FAVORITE,
        NOT_FOUND;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Every int field defaults to -1; neither create method sets the margins, so they stay at -1.
     */
    public static class ImageConfig {
        public static ChangeQuickRedirect patchRedirect;

        private ImageConfig() {
        }

        ImgType type;
        int resId = -1;
        int topMargin = -1;
        int bottomMargin = -1;

        /**
         * Sets both the image type and an explicit resource id.
         */
        public static ImageConfig create(ImgType type, int resId) {
            if (PatchProxy.isSupport(new Object[]{type, Integer.valueOf(resId)}, null, patchRedirect, true, 12606, new Class[]{ImgType.class, Integer.TYPE}, ImageConfig.class)) {
                return (ImageConfig) PatchProxy.accessDispatch(new Object[]{type, Integer.valueOf(resId)}, null, patchRedirect, true, 12606, new Class[]{ImgType.class, Integer.TYPE}, ImageConfig.class);
            } else {
                ImageConfig config = new ImageConfig();
                config.type = type;
                config.resId = resId;
                return config;
            }
        }

        /**
         * Sets only the type, so resId stays at -1.
         */
        public static ImageConfig create(ImgType type) {
            if (PatchProxy.isSupport(new Object[]{type}, null, patchRedirect, true, 12608, new Class[]{ImgType.class}, ImageConfig.class)) {
                return (ImageConfig) PatchProxy.accessDispatch(new Object[]{type}, null, patchRedirect, true, 12608, new Class[]{ImgType.class}, ImageConfig.class);
            } else {
                ImageConfig config = new ImageConfig();
                config.type = type;
                return config;
            }
        }
    }

    /**
     * Only the title can be set through create; iconRes stays -1 and subtitle stays null.
     */
    public static class NoDataText {
        public static ChangeQuickRedirect patchRedirect;

        private NoDataText() {
        }

        String title;
        int iconRes = -1;
        String subtitle;

        public static NoDataText create(String title2) {
            if (PatchProxy.isSupport(new Object[]{title2}, null, patchRedirect, true, 12614, new Class[]{String.class}, NoDataText.class)) {
                return (NoDataText) PatchProxy.accessDispatch(new Object[]{title2}, null, patchRedirect, true, 12614, new Class[]{String.class}, NoDataText.class);
            } else {
                NoDataText text = new NoDataText();
                text.title = title2;
                return text;
            }
        }
    }

    /**
     * Both flags are false, so the view is appended after the container's existing children and
     * centred horizontally rather than in the middle of the screen.
     */
    public static NoDataView createNoDataView(Context context, View container, ImageConfig imgConfig, NoDataText textConfig, ButtonConfig buttonConfig) {
        if (PatchProxy.isSupport(new Object[]{context, container, imgConfig, textConfig, buttonConfig}, null, patchRedirect, true, 12601, new Class[]{Context.class, View.class, ImageConfig.class, NoDataText.class, ButtonConfig.class}, NoDataView.class)) {
            return (NoDataView) PatchProxy.accessDispatch(new Object[]{context, container, imgConfig, textConfig, buttonConfig}, null, patchRedirect, true, 12601, new Class[]{Context.class, View.class, ImageConfig.class, NoDataText.class, ButtonConfig.class}, NoDataView.class);
        } else {
            return createNoDataView(context, container, imgConfig, textConfig, buttonConfig, false, false);
        }
    }

    public static NoDataView createNoDataView(Context context, View container, ImageConfig imgConfig, NoDataText textConfig, ButtonConfig buttonConfig, boolean addAtFirst) {
        if (PatchProxy.isSupport(new Object[]{context, container, imgConfig, textConfig, buttonConfig, Byte.valueOf(addAtFirst ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 12602, new Class[]{Context.class, View.class, ImageConfig.class, NoDataText.class, ButtonConfig.class, Boolean.TYPE}, NoDataView.class)) {
            return (NoDataView) PatchProxy.accessDispatch(new Object[]{context, container, imgConfig, textConfig, buttonConfig, Byte.valueOf(addAtFirst ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 12602, new Class[]{Context.class, View.class, ImageConfig.class, NoDataText.class, ButtonConfig.class, Boolean.TYPE}, NoDataView.class);
        } else {
            // The flag is forwarded as isSimple, so it picks insertion before existing children
            // while isCenterInScreen stays false.
            return createNoDataView(context, container, imgConfig, textConfig, buttonConfig, addAtFirst, false);
        }
    }

    /**
     * isSimple inserts the view at index 0 for RelativeLayout and LinearLayout containers.
     * isCenterInScreen switches to wrap-content sizing and full centring.
     */
    public static NoDataView createNoDataView(Context context, View container, ImageConfig imgConfig, NoDataText textConfig, ButtonConfig buttonConfig, boolean isSimple, boolean isCenterInScreen) {
        NoDataView noDataView;
        // Used as the height for a RelativeLayout container; it becomes WRAP_CONTENT only when
        // centring in screen.
        int match = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (PatchProxy.isSupport(new Object[]{context, container, imgConfig, textConfig, buttonConfig, Byte.valueOf(isSimple ? (byte) 1 : (byte) 0), Byte.valueOf(isCenterInScreen ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 12603, new Class[]{Context.class, View.class, ImageConfig.class, NoDataText.class, ButtonConfig.class, Boolean.TYPE, Boolean.TYPE}, NoDataView.class)) {
            return (NoDataView) PatchProxy.accessDispatch(new Object[]{context, container, imgConfig, textConfig, buttonConfig, Byte.valueOf(isSimple ? (byte) 1 : (byte) 0), Byte.valueOf(isCenterInScreen ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 12603, new Class[]{Context.class, View.class, ImageConfig.class, NoDataText.class, ButtonConfig.class, Boolean.TYPE, Boolean.TYPE}, NoDataView.class);
        } else {
            noDataView = new NoDataView(context);
            // Options are applied before the view is attached, so setOptions sees no layout params
            // from the container.
            noDataView.setOptions(buttonConfig, imgConfig, textConfig);
            // With a null container the view is still built and hidden but never attached; the
            // caller must add it.
            if (container != null) {
                if (container instanceof RelativeLayout) {
                    // When centring in screen both sides wrap the content; otherwise width fills
                    // the parent.
                    int noDataW = isCenterInScreen ? RelativeLayout.LayoutParams.WRAP_CONTENT : RelativeLayout.LayoutParams.MATCH_PARENT;
                    if (isCenterInScreen) {
                        match = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    }
                    // For example, isCenterInScreen false gives MATCH_PARENT by MATCH_PARENT with
                    // CENTER_HORIZONTAL; true gives WRAP_CONTENT by WRAP_CONTENT with
                    // CENTER_IN_PARENT.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(noDataW, match);
                    lp.addRule(isCenterInScreen ? RelativeLayout.CENTER_IN_PARENT : RelativeLayout.CENTER_HORIZONTAL);
                    RelativeLayout relativeLayout = (RelativeLayout) container;
                    // Index 0 makes it the first child, so RelativeLayout draws it beneath the
                    // siblings already present.
                    if (isSimple) {
                        relativeLayout.addView(noDataView, 0, lp);
                    } else {
                        relativeLayout.addView(noDataView, lp);
                    }
                } else if (container instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) container;
                    if (isSimple) {
                        // Index 0 places it above the existing children in the linear order rather
                        // than below them.
                        linearLayout.addView(noDataView, 0);
                    } else {
                        linearLayout.addView(noDataView);
                    }
                    // Read after addView because adding without explicit params lets LinearLayout
                    // assign its default params; the cast relies on that.
                    LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) noDataView.getLayoutParams();
                    int gravity = Gravity.CENTER_HORIZONTAL;
                    if (isCenterInScreen) {
                        gravity = Gravity.CENTER;
                    }
                    // CENTER_HORIZONTAL by default; CENTER when centring in screen.
                    lp2.gravity = gravity;
                    // Re-set so the changed gravity is applied to the view.
                    noDataView.setLayoutParams(lp2);
                } else if (container instanceof FrameLayout) {
                    ((FrameLayout) container).addView(noDataView, 0);
                }
            }
            // The view always starts hidden, whether or not it was attached, so
            // the caller must make it visible.
            noDataView.setVisibility(View.GONE);
        }
        // Also returned when no patch applies, whether attached or not, so the caller can keep it
        // and show it later.
        return noDataView;
    }
}
