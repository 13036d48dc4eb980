/*
 * Shows a remote image that turns gray and recolors its border in night mode, and can hold back
 * network loads to save data. Each constructor reads border and low-data attributes in
 * initAttributes, which ends by calling applyNightMode with the current system night flag. The URI
 * list is refilled whenever an image or URI is set, and setController consults it through
 * hasMatchingUri to decide whether to pass the real controller on or swap in an empty one. onDraw
 * paints the optional border after the image.
 */
package com.ss.android.article.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.NetworkUtils;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.Image;
import com.ss.android.image.ImageLoader;
import com.ss.android.notify.NotifyManager;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.Iterator;

public class NightModeAsyncImageView extends AsyncImageView implements NotifyManager.Listener {
    /**
     * When a handler is registered here, PatchProxy.isSupport returns true and each method hands
     * its call to PatchProxy.accessDispatch instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-zero means a border is enabled, and both onDraw and applyNightMode check it; the paint's
     * actual color is replaced from the theme in applyNightMode, so this value mainly acts as the
     * on switch.
     */
    private int borderColor;
    /**
     * Created only when XML attributes are given and isAppLogo is false; otherwise it stays null
     * and no border is drawn.
     */
    private Paint borderPaint;
    private boolean lowDataModeEnabled;
    /**
     * True in edit mode, or when the AB setting isLoadImage4G is on and the network is MOBILE_4G;
     * while true, setController passes the real controller through.
     */
    private boolean mobile4GImageBlocked;
    /**
     * Candidate URIs for the current image, replaced on every setImageWithListener or setImageURI
     * call and checked against the image cache by hasMatchingUri.
     */
    private ArrayList<Uri> uriList;

    public NightModeAsyncImageView(Context context) {
        super(context);
        this.uriList = new ArrayList();
        this.borderColor = 0;
        initAttributes(context, null);
    }

    public NightModeAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.uriList = new ArrayList();
        this.borderColor = 0;
        initAttributes(context, attrs);
    }

    public NightModeAsyncImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        this.uriList = new ArrayList();
        this.borderColor = 0;
        initAttributes(context, null);
    }

    public NightModeAsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.uriList = new ArrayList();
        this.borderColor = 0;
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        boolean load4G = false;
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, 13101, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, 13101, new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // The 48 bits are the uiMode night mask and 32 its night-yes value, so this is true only
        // when the system is in night mode; edit mode always counts as day.
        boolean outNight = !isInEditMode() && (getResources().getConfiguration().uiMode & 48) == 32;
        int defaultWidth = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.NightModeAsyncImageView);
            try {
                // A missing attribute yields imageBorderDefault, while an explicit 0 falls through
                // to the fallbackBorderColor attribute below.
                this.borderColor = a.getColor(AppResources.Styleable.NightModeAsyncImageView_borderColor, getResources().getColor(AppResources.Color2.imageBorderDefault));
                defaultWidth = a.getDimensionPixelSize(AppResources.Styleable.NightModeAsyncImageView_borderWidth, 0);
                this.lowDataModeEnabled = a.getBoolean(AppResources.Styleable.NightModeAsyncImageView_lowDataMode, true);
                boolean isAppLogo = a.getBoolean(AppResources.Styleable.NightModeAsyncImageView_isAppLogo, false);
                if (this.borderColor == 0) {
                    this.borderColor = a.getColor(AppResources.Styleable.NightModeAsyncImageView_fallbackBorderColor, getResources().getColor(AppResources.Color2.imageBorderDefault));
                }
                // Same fallback rule for width: a width of 0 tries fallbackBorderWidth, which also
                // defaults to 0.
                if (defaultWidth == 0) {
                    defaultWidth = a.getDimensionPixelSize(AppResources.Styleable.NightModeAsyncImageView_fallbackBorderWidth, 0);
                }
                if (!isAppLogo) {
                    this.borderPaint = new Paint();
                    this.borderPaint.setColor(this.borderColor);
                    this.borderPaint.setStrokeWidth((float) defaultWidth);
                    // Padding equal to the border width insets the image so the stroke drawn in
                    // onDraw sits in that margin; for example a 2px border pads each side by 2px.
                    setPadding(defaultWidth, defaultWidth, defaultWidth, defaultWidth);
                    this.borderPaint.setStyle(Paint.Style.STROKE);
                }
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
            a.recycle();
        } else {
            // Without attributes low-data mode is on, but no border paint exists.
            this.lowDataModeEnabled = true;
        }
        if (isInEditMode() || (AppData.getInstance4().getAbSettings().isLoadImage4G() && AppData.getInstance4().getNetworkType() == NetworkUtils.NetworkType.MOBILE_4G)) {
            load4G = true;
        }
        this.mobile4GImageBlocked = load4G;
        // Runs last so the paint already exists when it is themed; this call overwrites the
        // attribute color with the imageBorder theme color.
        applyNightMode(outNight);
    }

    @Override
    public void setImageWithListener(Image image, BaseControllerListener controllerListener) {
        if (PatchProxy.isSupport(new Object[]{image, controllerListener}, this, changeQuickRedirect, false, 13103, new Class[]{Image.class, BaseControllerListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image, controllerListener}, this, changeQuickRedirect, false, 13103, new Class[]{Image.class, BaseControllerListener.class}, Void.TYPE);
            return;
        }
        // Clearing first keeps URIs of a previous image from counting as cached. Null items and
        // empty URLs are skipped, so an image with no usable URL leaves the list empty and
        // hasMatchingUri false.
        this.uriList.clear();
        if (!CollectionUtils.isEmpty(image.url_list)) {
            for (Image.UrlItem item : image.url_list) {
                if (!(item == null || StringUtils.isEmpty(item.url))) {
                    this.uriList.add(Uri.parse(item.url));
                }
            }
        }
        // The list is filled before delegating, so a setController call reached during the super
        // call checks this image's URIs.
        super.setImageWithListener(image, controllerListener);
    }

    public void applyNightMode(boolean isNight) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isNight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13105, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isNight ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13105, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Night mode sets the gray filter from CommonUtils on the actual image only; null in day
        // mode removes any filter.
        if (isNight) {
            getHierarchy().setActualImageColorFilter(CommonUtils.getGrayFilter());
        } else {
            getHierarchy().setActualImageColorFilter(null);
        }
        if (this.borderColor != 0 && this.borderPaint != null) {
            // The color comes from the theme for the requested mode; invalidate is needed because
            // the border is painted in onDraw, not by the hierarchy.
            this.borderPaint.setColor(ThemeResources.getColor(getContext(), AppResources.Color2.imageBorder, isNight));
            invalidate();
        }
    }

    /**
     * Returns true as soon as any stored URI is in ImageLoader's cache; an empty list returns
     * false.
     */
    public boolean hasMatchingUri() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13106, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13106, new Class[0], Boolean.TYPE)).booleanValue();
        }
        Iterator it = this.uriList.iterator();
        while (it.hasNext()) {
            if (ImageLoader.isInCache((Uri) it.next())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 13107, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 13107, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        // Drawn after super so the stroke lies over the image, around the full view bounds.
        if (this.borderColor != 0 && this.borderPaint != null) {
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.borderPaint);
        }
    }

    @Override
    public void setController(DraweeController draweeController) {
        if (PatchProxy.isSupport(new Object[]{draweeController}, this, changeQuickRedirect, false, 13104, new Class[]{DraweeController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{draweeController}, this, changeQuickRedirect, false, 13104, new Class[]{DraweeController.class}, Void.TYPE);
        } else if (this.lowDataModeEnabled && AppData.getInstance4().getNetworkType() != NetworkUtils.NetworkType.WIFI && AppData.getInstance4().getFlowMode() == 2 && !hasMatchingUri() && !this.mobile4GImageBlocked) {
            // Off Wi-Fi in flow mode 2, uncached images get an empty controller instead of loading
            super.setController(getControllerBuilder().setOldController(getController()).setUri("").build());
        } else {
            // Reached when any condition fails: low-data mode off, on Wi-Fi, a flow mode other
            // than 2, a URI already cached, or mobile4GImageBlocked true. Example: on a 3G
            // connection in flow mode 2 with one of the image's URLs cached, the real controller
            // is used.
            super.setController(draweeController);
        }
    }

    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        if (PatchProxy.isSupport(new Object[]{uri, callerContext}, this, changeQuickRedirect, false, 13102, new Class[]{Uri.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, callerContext}, this, changeQuickRedirect, false, 13102, new Class[]{Uri.class, Object.class}, Void.TYPE);
            return;
        }
        // A single URI replaces the whole list, so hasMatchingUri then checks only this one.
        this.uriList.clear();
        this.uriList.add(uri);
        super.setImageURI(uri, callerContext);
    }
}
