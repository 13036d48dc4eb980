/*
 * Static view helpers for feed cells: finding the hosting Activity by unwrapping ContextWrapper
 * chains, formatting counts, reporting calls made off the main thread, adding and removing image
 * thumbnails in a PriorityLinearLayout, resetting images to a themed placeholder, limiting
 * TextView lines and styling role badges. Thumbnails added by bindImageThumbnails are acquired
 * from a ViewPool under key 1, and removeImagesFrom releases them back under that same key.
 * limitTextLines leaves the actual trimming to EllipsizeOnPreDrawListener. Every method except
 * isPad first asks PatchProxy whether its call is redirected; if so, it returns the dispatched
 * result without running its own body.
 */
package com.ss.android.article.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.feature.feed.cell.ViewPool;
import com.ss.android.article.base.ui.PriorityLinearLayout;
import com.ss.android.article.common.model.UserRole;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ViewUtils {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * 获取View所在的Activity
     * @return Activity
     */
    public static Activity findActivityFromView(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, null, quickRedirect, true, 12982, new Class[]{View.class}, Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{v}, null, quickRedirect, true, 12982, new Class[]{View.class}, Activity.class);
        }
        // A view's context may be a wrapper around the Activity, so each ContextWrapper is
        // unwrapped through getBaseContext until an Activity turns up. A null view gives null.
        Context context = v != null ? v.getContext() : null;
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else if (!(context instanceof ContextWrapper)) {
                // The search ends at a context that is neither an Activity nor a wrapper. For
                // example, an Application unwraps to its base context, which is not a wrapper, so
                // the result is null.
                Logger.d("ViewUtils", "find non-ContextWrapper in view: " + context);
                return null;
            } else {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }

    /**
     * 格式化计数
     */
    public static final String formatCount(int count) {
        String output;
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(count)}, null, quickRedirect, true, 12976, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(count)}, null, quickRedirect, true, 12976, new Class[]{Integer.TYPE}, String.class);
        }
        // Counts of 10000 and above are shown in units of 万 with one decimal. Smaller counts,
        // including negatives, are plain digits.
        if (count >= 10000) {
            // For example, 12345 formats as "1.2" and becomes "1.2万". Rounding can carry over, so
            // 99999 formats as "10.0".
            output = String.format("%.1f", (1.0d * count) / 10000.0d);
            // A zero decimal is cut together with its separator: "10.0" becomes "10万", and 20000
            // gives "2万". The separator follows the default locale, but cutting two characters
            // works for a dot or a comma alike.
            if ('0' == output.charAt(output.length() - 1)) {
                return output.substring(0, output.length() - 2) + "万";
            }
            output += "万";
        } else {
            output = String.valueOf(count);
        }
        return output;
    }

    /**
     * 检查是否运行在UI线程上
     */
    public static void checkUiThread() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 12987, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 12987, new Class[0], Void.TYPE);
            return;
        }
        // A thread without a Looper has a null myLooper(), so it also counts as off the main
        // thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            // The exception is only logged and reported, never thrown, so the caller carries on.
            Exception ex = new RuntimeException("This method should be run in UI thread.");
            Logger.logException(ex);
            JSONObject json = new JSONObject();
            try {
                // Stack frames are joined with no separator into one string, which is stored under
                // "stack".
                StringBuilder sb = new StringBuilder();
                StackTraceElement[] stackTraceElements = ex.getStackTrace();
                for (StackTraceElement element : stackTraceElements) {
                    sb.append(element.toString());
                }
                json.put("stack", sb.toString());
            } catch (Exception e) {
            }
            // The "thread_check" report is sent even when filling the JSON failed; in that case
            // the object goes out empty.
            MonitorReporter.reportJson("thread_check", json);
        }
    }

    /**
     * Appends one thumbnail ImageView per usable ImageInfo to thumbLayout, sizing each to at most
     * thumbHeight, and hands it to imageLoader. Nothing happens if context, imageLoader, imageList
     * or thumbLayout is null, if the list is empty, or if thumbHeight is not positive. viewPool
     * may be null, in which case new views are created.
     */
    public static void bindImageThumbnails(Context context, ImageLoader imageLoader, List<ImageInfo> imageList, int thumbHeight,
                                           PriorityLinearLayout thumbLayout, ViewPool<View> viewPool, int leftMargin) {
        if (PatchProxy.isSupport(new Object[]{context, imageLoader, imageList, Integer.valueOf(thumbHeight), thumbLayout, viewPool, Integer.valueOf(leftMargin)}, null, quickRedirect, true, 12970, new Class[]{Context.class, ImageLoader.class, List.class, Integer.TYPE, PriorityLinearLayout.class, ViewPool.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, imageLoader, imageList, Integer.valueOf(thumbHeight), thumbLayout, viewPool, Integer.valueOf(leftMargin)}, null, quickRedirect, true, 12970, new Class[]{Context.class, ImageLoader.class, List.class, Integer.TYPE, PriorityLinearLayout.class, ViewPool.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (context != null && imageLoader != null && imageList != null && imageList.size() != 0 && thumbLayout != null && thumbHeight > 0) {
            // Priorities start at the current child count, so new thumbnails rank after those
            // already present, in list order.
            int priority = thumbLayout.getChildCount();
            for (ImageInfo info : imageList) {
                // Null entries and entries without positive width and height are skipped and use
                // up no priority value.
                if (info != null && info.mWidth > 0 && info.mHeight > 0) {
                    info.mNeedAlpha = true;

                    // 根据图片高度调整新高度，与 thumbHeight 取小，保持最大高度
                    int height = Math.min(thumbHeight, info.mHeight);
                    // Width keeps the aspect ratio using integer division. With thumbHeight 100, a
                    // 300x200 image gets 150x100; an 80x40 image stays 80x40 because its height is
                    // already under the cap.
                    int width = height * info.mWidth / info.mHeight;
                    PriorityLinearLayout.ImageLayoutParams thumbViewParams = new PriorityLinearLayout.ImageLayoutParams(width, height);
                    thumbViewParams.horizontalPriority = priority;
                    thumbViewParams.verticalPriority = priority;
                    thumbViewParams.leftMargin = leftMargin;

                    // Key 1 is the slot removeImagesFrom releases ImageViews into, so the cast
                    // holds as long as only ImageViews are stored there.
                    ImageView thumbView = viewPool != null ? (ImageView) viewPool.acquire(1) : null;
                    if (thumbView == null) {
                        thumbView = new ImageView(context);
                    }

                    // A pooled view may carry state from an earlier image, so scale type,
                    // placeholder, night-mode gray filter and click listener are all set afresh.
                    thumbView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    thumbView.setImageResource(
                            ThemeResources.resolveColorId(AppResources.Drawable2.imagePlaceholder, ThemeDialogs.isNightMode()));
                    thumbView.setColorFilter(ThemeDialogs.isNightMode() ? CommonUtils.getGrayFilter() : null);

                    if (!StringUtils.isEmpty(info.mOpenUrl)) {
                        thumbView.setOnClickListener(new OpenUrlClickListener(context, info));
                    } else {
                        // Clearing the listener keeps a reused view from opening a previous
                        // image's URL.
                        thumbView.setOnClickListener(null);
                    }
                    thumbLayout.addView(thumbView, thumbViewParams);
                    imageLoader.loadIntoView(thumbView, info, false);

                    priority++;
                }
            }

            thumbLayout.sortChildren();
        }
    }

    /**
     * Sets the alpha (0 to 255 by Drawable convention) on the view's current background. A null
     * view or a missing background leaves things unchanged.
     */
    public static void setBackgroundAlpha(View view, int alpha) {
        if (PatchProxy.isSupport(new Object[]{view, Integer.valueOf(alpha)}, null, quickRedirect, true, 12969, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, Integer.valueOf(alpha)}, null, quickRedirect, true, 12969, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        } else {
            if (view == null) {
                return;
            }
            Drawable backgroundDrawable = view.getBackground();
            if (backgroundDrawable != null) {
                backgroundDrawable.setAlpha(alpha);
            }
        }
    }

    /**
     * Puts an ImageView back to the placeholder drawable resolved for the current night or day
     * mode through ThemeResources.resolveColorId.
     */
    public static void resetImage(ImageView view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, quickRedirect, true, 12979, new Class[]{ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, quickRedirect, true, 12979, new Class[]{ImageView.class}, Void.TYPE);
            return;
        }
        if (view == null) {
            return;
        }
        // An AsyncImageView gets the placeholder on its hierarchy, when it has one, and its URL
        // cleared. Any other ImageView gets the placeholder as its image resource.
        if (view instanceof AsyncImageView) {
            if (((AsyncImageView) view).getHierarchy() != null) {
                ((AsyncImageView) view).getHierarchy().setPlaceholderImage(ThemeResources.resolveColorId(AppResources.Drawable2.imagePlaceholder, ThemeDialogs.isNightMode()));
            }
            ((AsyncImageView) view).setUrl(null);
        } else {
            view.setImageResource(ThemeResources.resolveColorId(AppResources.Drawable2.imagePlaceholder, ThemeDialogs.isNightMode()));
        }
    }

    /**
     * Stores imageInfo on the view under the tagImageInfo key. A null imageInfo clears that tag,
     * and a null view is ignored.
     */
    public static void setImageInfoTag(ImageView view, ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{view, imageInfo}, null, quickRedirect, true, 12973, new Class[]{ImageView.class, ImageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, imageInfo}, null, quickRedirect, true, 12973, new Class[]{ImageView.class, ImageInfo.class}, Void.TYPE);
            return;
        }
        if (view != null) {
            view.setTag(AppResources.Id.tagImageInfo, imageInfo);
        }
    }

    /**
     * 限制TextView的行数，超出时以省略号结尾
     */
    public static void limitTextLines(TextView view, int maxLine) {
        if (PatchProxy.isSupport(new Object[]{view, Integer.valueOf(maxLine)}, null, quickRedirect, true, 12981, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, Integer.valueOf(maxLine)}, null, quickRedirect, true, 12981, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (view == null || maxLine < 0) {
            return;
        }
        // Trimming happens later, in the listener's onPreDraw, so this works even before the view
        // has a layout.
        EllipsizeOnPreDrawListener listener = new EllipsizeOnPreDrawListener(view, maxLine);
        view.getViewTreeObserver().addOnPreDrawListener(listener);
        // The tag holds the pending listener until it runs and clears it. A second call before
        // then registers another listener and overwrites the tag.
        view.setTag(AppResources.Id.tagEllipsizeListener, listener);
    }

    /**
     * Sets the badge text to role.mRoleName and picks text color and background from mDisplayType.
     * RED and BLUE each have their own pair; every other value gets the default pair. A null view
     * or role does nothing.
     */
    public static void setRoleStyle(TextView roleTextView, UserRole role) {
        if (PatchProxy.isSupport(new Object[]{roleTextView, role}, null, quickRedirect, true, 12978, new Class[]{TextView.class, UserRole.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{roleTextView, role}, null, quickRedirect, true, 12978, new Class[]{TextView.class, UserRole.class}, Void.TYPE);
            return;
        }
        if (roleTextView == null || role == null) {
            return;
        }
        roleTextView.setText(role.mRoleName);

        // 底色控制（文字色）
        switch (role.mDisplayType) {
            case RED:
                roleTextView.setTextColor(roleTextView.getResources().getColor(AppResources.Color2.roleTextRed));
                roleTextView.setBackgroundResource(AppResources.Drawable2.roleBackgroundRed);
                break;
            case BLUE:
                roleTextView.setTextColor(roleTextView.getResources().getColor(AppResources.Color2.roleTextBlue));
                roleTextView.setBackgroundResource(AppResources.Drawable2.roleBackgroundBlue);
                break;
            default:
                roleTextView.setTextColor(roleTextView.getResources().getColor(AppResources.Color2.roleTextDefault));
                roleTextView.setBackgroundResource(AppResources.Drawable2.roleBackgroundDefault);
                break;
        }
    }

    /**
     * Removes every child from fromPosition to the end and returns the image views among them to
     * viewPool, reversing what bindImageThumbnails added.
     */
    public static void removeImagesFrom(PriorityLinearLayout thumbLayout, int fromPosition, ImageLoader imageLoader, ViewPool<View> viewPool) {
        if (PatchProxy.isSupport(new Object[]{thumbLayout, Integer.valueOf(fromPosition), imageLoader, viewPool}, null, quickRedirect, true, 12971, new Class[]{PriorityLinearLayout.class, Integer.TYPE, ImageLoader.class, ViewPool.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{thumbLayout, Integer.valueOf(fromPosition), imageLoader, viewPool}, null, quickRedirect, true, 12971, new Class[]{PriorityLinearLayout.class, Integer.TYPE, ImageLoader.class, ViewPool.class}, Void.TYPE);
            return;
        }
        // Nothing happens unless the layout has more children than fromPosition. With 5 children
        // and fromPosition 2, the children at 2, 3 and 4 are removed.
        if (thumbLayout != null && thumbLayout.getChildCount() > fromPosition) {
            int items = thumbLayout.getChildCount();
            // Children are collected first because once removeViews runs they can no longer be
            // reached by index.
            ArrayList<View> toRemove = new ArrayList<>();
            for (int i = fromPosition; i < items; i++) {
                toRemove.add(thumbLayout.getChildAt(i));
            }
            thumbLayout.removeViews(fromPosition, items - fromPosition);
            for (View view : toRemove) {
                // Only ImageViews are recycled and pooled; other removed children are simply
                // dropped.
                if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    if (imageLoader != null) {
                        // Each image view goes to imageLoader.recycleView and loses its bitmap and
                        // click listener before pooling, so a later bindImageThumbnails starts
                        // from a blank view.
                        imageLoader.recycleView(imageView);
                    }
                    imageView.setImageBitmap(null);
                    imageView.setOnClickListener(null);

                    if (viewPool != null) {
                        // Key 1 matches the key bindImageThumbnails acquires from.
                        viewPool.release(1, view);
                    }
                }
            }
            thumbLayout.sortChildren();
        }
    }

    /**
     * Sets the view's background to the imageBackground resource, loaded as a drawable. A null
     * view is ignored.
     */
    public static void setDefaultBackground(boolean isNight, ImageView view) {
        // The boolean argument is passed to PatchProxy as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isNight ? (byte) 1 : (byte) 0), view}, null, quickRedirect, true, 12988, new Class[]{Boolean.TYPE, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isNight ? (byte) 1 : (byte) 0), view}, null, quickRedirect, true, 12988, new Class[]{Boolean.TYPE, ImageView.class}, Void.TYPE);
            return;
        }
        if (view != null) {
            view.setBackgroundDrawable(view.getContext().getResources().getDrawable(AppResources.Color2.imageBackground));
        }
    }

    public static boolean isWideScreen(Context context) {
        // True only for a non-null context whose screen width, as reported by the common utility
        // ViewUtils, is above 1080: 1080 gives false, 1440 gives true.
        return PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 12972, new Class[]{Context.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 12972, new Class[]{Context.class}, Boolean.TYPE)).booleanValue() : context != null && com.bytedance.common.utility.ViewUtils.getScreenWidth(context) > 1080;
    }

    /**
     * Same unwrapping as findActivityFromView, but starting directly from a context. A null
     * context gives null.
     */
    public static Activity findActivityFromContext(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, quickRedirect, true, 12983, new Class[]{Context.class}, Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{context}, null, quickRedirect, true, 12983, new Class[]{Context.class}, Activity.class);
        }
        Context current = context;
        while (current != null) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            if (current instanceof ContextWrapper) {
                current = ((ContextWrapper) current).getBaseContext();
            } else {
                Logger.d("ViewUtils", "find non-ContextWrapper in view: " + current);
                return null;
            }
        }
        return null;
    }

    /** Whether the device has a tablet-sized screen (large or bigger). */
    public static boolean isPad(Context context) {
        // Masking with SCREENLAYOUT_SIZE_MASK keeps the other screenLayout bits out of the
        // comparison. A null context gives false.
        return context != null && (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
