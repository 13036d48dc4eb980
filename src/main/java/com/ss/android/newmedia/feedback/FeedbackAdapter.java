/*
 * Backs a list of feedback conversation rows: updateItems fills one list, and getView inflates or
 * recycles a row, binds its holder, then sets the text with clickable link spans, an optional
 * timestamp, a side-dependent bubble, an avatar, margins and an optional scaled image, before
 * applyNightMode recolors it. Avatars and inline images come from two loaders built on one shared
 * HttpHelper. onResume, onPause and onDestroy forward lifecycle calls to those loaders and toggle
 * the resumed flag. A tap on a row image goes through the holder's ImageClickListener to this
 * adapter's onImageLoaded, which forwards it to the outer listener only while resumed.
 */
package com.ss.android.newmedia.feedback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.ImageRecyclable;
import com.ss.android.feedback.R;
import com.ss.android.image.AvatarLoader;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.theme.ThemeResources;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FeedbackAdapter extends BaseAdapter implements ImageRecyclable, ImageActionListener {
    /**
     * Read by the PatchProxy check at the top of each method: when PatchProxy reports support for
     * that method's index, the method returns the dispatched result and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private final SimpleDateFormat dateFormat;
    private final LayoutInflater inflater;
    private AvatarLoader imageLoader;
    private ImageLoader imageFetcher;
    private final List<FeedbackItem> items;
    private Context context;
    private final ImageActionListener listener;
    /**
     * Loaded from a boolean resource in the constructor; when false, applyNightMode never
     * recolors, and bubbles and image placeholders stay in their day form.
     */
    private boolean nightModeSupported;
    private final int dayTextColor;
    private final int dayTimeColor;
    private final int nightTextColor;
    private final int nightTimeColor;
    private final int outerMargin;
    private final int innerMargin;
    /**
     * Screen width minus the image margin, in pixels, for example 1080 - 40 = 1040; it is the
     * fetcher's target width and also the displayed width of every inline image.
     */
    private int imageWidth;
    private int imageTimeout = 20000;
    private HttpHelper networkHelper;
    private ColorFilter nightFilter;
    /**
     * True only between onResume and onPause; it starts false, so onImageLoaded forwards nothing
     * before the first onResume.
     */
    private boolean resumed;

    public FeedbackAdapter(Context context, ImageActionListener imageActionListener) {
        this.items = new ArrayList();
        this.nightModeSupported = true;
        this.resumed = false;
        this.inflater = LayoutInflater.from(context);
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // Both loaders are built with this one helper, so the cancel call in onDestroy reaches the
        // helper used for avatar and image requests alike.
        this.networkHelper = new HttpHelper();
        this.context = context;
        this.nightFilter = CommonUtils.getGrayFilter();
        this.listener = imageActionListener;
        Resources resources = context.getResources();
        int dimension = resources.getDimensionPixelSize(R.dimen.feedback_avatar_size);
        // Avatar loader falls back to the default avatar drawable; the avatar size from resources
        // and twice that size are passed as its size arguments.
        this.imageLoader = new AvatarLoader(R.drawable.feedback_default_avatar, this.networkHelper, new BitmapUtils(context), dimension * 2, false, dimension, true);
        this.nightModeSupported = resources.getBoolean(R.bool.feedback_night_mode_enabled);
        this.imageWidth = resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelOffset(R.dimen.feedback_image_margin);
        this.imageFetcher = new ImageLoader(context, this.networkHelper, 4, 4, 4, new BitmapUtils(context), this.imageWidth, this.imageTimeout, R.drawable.feedback_image_placeholder);
        this.dayTextColor = resources.getColor(R.color.feedback_my_text);
        this.dayTimeColor = resources.getColor(R.color.feedback_text);
        this.nightTextColor = resources.getColor(R.color.feedback_my_text_night);
        this.nightTimeColor = resources.getColor(R.color.feedback_text_night);
        this.outerMargin = resources.getDimensionPixelOffset(R.dimen.feedback_outer_margin);
        this.innerMargin = resources.getDimensionPixelOffset(R.dimen.feedback_inner_margin);
    }

    /**
     * Brings a row's title and time colors and its avatar tint in line with the current theme,
     * remembering the applied mode in the holder.
     */
    private void applyNightMode(ViewHolder viewHolder) {
        if (!PatchProxy.isSupport(new Object[]{viewHolder}, this, patchRedirect, false, 19040, new Class[]{ViewHolder.class}, Void.TYPE)) {
            // Recolors only when the holder's recorded mode differs from the current theme, so
            // rebinding in the same mode does nothing; when night mode is unsupported the holder
            // flag stays false.
            if ((viewHolder.nightMode != ThemeDialogs.isNightMode()) && this.nightModeSupported) {
                viewHolder.nightMode = ThemeDialogs.isNightMode();
                Resources resources = this.context.getResources();
                int i = viewHolder.nightMode ? R.color.feedback_text_night : R.color.feedback_text;
                int timeColorRes = viewHolder.nightMode ? R.color.feedback_time_night : R.color.feedback_time;
                // Night mode tints both avatars with the gray filter; day mode passes null, which
                // clears any earlier tint on a recycled row.
                ColorFilter colorFilter = viewHolder.nightMode ? this.nightFilter : null;
                viewHolder.titleView.setTextColor(resources.getColor(i));
                viewHolder.timeView.setTextColor(resources.getColor(timeColorRes));
                viewHolder.rightIcon.setColorFilter(colorFilter);
                viewHolder.leftIcon.setColorFilter(colorFilter);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{viewHolder}, this, patchRedirect, false, 19040, new Class[]{ViewHolder.class}, Void.TYPE);
    }

    @Override
    public void onImageLoaded(String url, String key, Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{url, key, bitmap}, this, patchRedirect, false, 19045, new Class[]{String.class, String.class, Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, key, bitmap}, this, patchRedirect, false, 19045, new Class[]{String.class, String.class, Bitmap.class}, Void.TYPE);
        } else if (this.resumed) {
            if (bitmap == null) {
                bitmap = this.imageFetcher.getCachedBitmap(url);
            }
            if (this.listener != null) {
                this.listener.onImageLoaded(url, key, bitmap);
            }
        }
    }

    @Override
    public void onStop() {
    }

    /**
     * Replaces all rows: list2 entries come first and then list, so list2 appears at the top. A
     * null or empty argument adds nothing, and with both null the adapter becomes empty. Adding to
     * or removing from the caller's lists later does not change the rows until the next call.
     */
    public void updateItems(List<FeedbackItem> list, List<FeedbackItem> list2) {
        if (PatchProxy.isSupport(new Object[]{list, list2}, this, patchRedirect, false, 19041, new Class[]{List.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, list2}, this, patchRedirect, false, 19041, new Class[]{List.class, List.class}, Void.TYPE);
            return;
        }
        this.items.clear();
        if (list2 != null && list2.size() > 0) {
            this.items.addAll(list2);
        }
        if (list != null && list.size() > 0) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19043, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19043, new Class[0], Void.TYPE);
            return;
        }
        // Cleared first so that image results arriving during or after the pause are dropped by
        // onImageLoaded.
        this.resumed = false;
        if (this.imageLoader != null) {
            this.imageLoader.trimMemory();
        }
        if (this.imageFetcher != null) {
            this.imageFetcher.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Teardown: pauses the avatar loader, destroys the image fetcher and cancels the shared
        // HTTP helper, each skipped if null.
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19044, new Class[0], Void.TYPE)) {
            if (this.imageLoader != null) {
                this.imageLoader.pause();
            }
            if (this.imageFetcher != null) {
                this.imageFetcher.destroy();
            }
            if (this.networkHelper != null) {
                this.networkHelper.cancel();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19044, new Class[0], Void.TYPE);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19042, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19042, new Class[0], Void.TYPE);
            return;
        }
        // Set before the loaders resume, so callbacks they trigger on resuming are already
        // forwarded.
        this.resumed = true;
        if (this.imageLoader != null) {
            this.imageLoader.resume();
        }
        if (this.imageFetcher != null) {
            this.imageFetcher.resume();
        }
    }

    @Override
    public int getCount() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19036, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19036, new Class[0], Integer.TYPE)).intValue() : this.items.size();
    }

    @Override
    public Object getItem(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, 19037, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, 19037, new Class[]{Integer.TYPE}, Object.class);
        } else if (i < 0 || i >= this.items.size()) {
            return null;
        } else {
            return this.items.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, 19038, new Class[]{Integer.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, 19038, new Class[]{Integer.TYPE}, Long.TYPE)).longValue();
        } else if (i < 0 || i >= this.items.size()) {
            return -1;
        } else {
            return this.items.get(i).itemId;
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View itemView = view;
        if (PatchProxy.isSupport(new Object[]{new Integer(i), itemView, viewGroup}, this, patchRedirect, false, 19039, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(i), itemView, viewGroup}, this, patchRedirect, false, 19039, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // A new row is inflated without a parent, each child is looked up once and cached in a
        // holder stored as the view's tag; a recycled row gets its holder back from that tag.
        if (itemView == null) {
            ViewHolder newHolder = new ViewHolder(this);
            itemView = this.inflater.inflate(R.layout.feedback_item, null);
            newHolder.leftIcon = (ImageView) itemView.findViewById(R.id.left_icon);
            newHolder.rightIcon = (ImageView) itemView.findViewById(R.id.right_icon);
            newHolder.imageView = (ImageView) itemView.findViewById(R.id.image);
            newHolder.titleView = (TextView) itemView.findViewById(R.id.content);
            newHolder.timeView = (TextView) itemView.findViewById(R.id.time);
            newHolder.container = (LinearLayout) itemView.findViewById(R.id.content_layout);
            newHolder.leftDivider = itemView.findViewById(R.id.left_divider);
            newHolder.rightDivider = itemView.findViewById(R.id.right_divider);
            newHolder.topDivider = itemView.findViewById(R.id.top_divider);
            newHolder.bottomDivider = itemView.findViewById(R.id.bottom_divider);
            viewHolder = newHolder;
            itemView.setTag(newHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }
        // Top divider only on the first row and bottom divider only on the last; a single-row list
        // shows both.
        if (i == 0) {
            viewHolder.topDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.topDivider.setVisibility(View.GONE);
        }
        if (i == this.items.size() - 1) {
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomDivider.setVisibility(View.GONE);
        }
        FeedbackItem feedbackItem = this.items.get(i);
        viewHolder.bind(feedbackItem);
        // Plain text is used when there are no links or the title is empty; otherwise each
        // LinkRange becomes a UrlClickSpan covering start up to start + length.
        if (feedbackItem.links == null || feedbackItem.links.size() <= 0 || StringUtils.isEmpty(feedbackItem.title)) {
            viewHolder.titleView.setText(feedbackItem.title);
        } else {
            SpannableString spannableString = new SpannableString(feedbackItem.title);
            int size = feedbackItem.links.size();
            for (int linkIndex = 0; linkIndex < size; linkIndex++) {
                FeedbackItem.LinkRange linkRange = feedbackItem.links.get(linkIndex);
                // Span offsets must lie within the title or setSpan throws; EXCLUSIVE_INCLUSIVE
                // makes text inserted at a span's end join that span.
                spannableString.setSpan(new UrlClickSpan(linkRange.url), linkRange.start, linkRange.start + linkRange.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            viewHolder.titleView.setText(spannableString);
            // Without LinkMovementMethod, taps on the spans would not reach UrlClickSpan.
            viewHolder.titleView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Zero or negative time hides the timestamp, which matters on recycled rows that showed
        // one before.
        if (feedbackItem.time <= 0) {
            viewHolder.timeView.setVisibility(View.GONE);
        } else {
            viewHolder.timeView.setVisibility(View.VISIBLE);
            // Time is in seconds; widening to long before multiplying avoids int overflow, for
            // example 1500000000 s becomes 1500000000000 ms.
            Date date = new Date(((long) feedbackItem.time) * 1000);
            viewHolder.timeView.setText(this.dateFormat.format(date));
        }
        // Any of these params may be null, so each change below is guarded and the params are
        // edited in place.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.timeView.getLayoutParams();
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) viewHolder.container.getLayoutParams();
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) viewHolder.titleView.getLayoutParams();
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
        // Colors follow the holder's recorded mode from its previous applyNightMode call; a new
        // holder starts in day colors until applyNightMode at the end updates it.
        int textColor = viewHolder.nightMode ? this.nightTextColor : this.dayTextColor;
        int timeColor = viewHolder.nightMode ? this.nightTimeColor : this.dayTimeColor;
        // Type 0 rows are right-aligned, with the left icon shown, the right divider visible and
        // the outer margin on the right; every other type mirrors this to the left.
        if (feedbackItem.type == 0) {
            boolean nightMode = ThemeDialogs.isNightMode() && this.nightModeSupported;
            // The bubble resource is resolved with the combined flag, so unsupported night mode
            // always gets the day bubble.
            viewHolder.container.setBackgroundResource(ThemeResources.resolveColorId(R.drawable.feedback_my_bubble, nightMode));
            viewHolder.container.setGravity(Gravity.RIGHT);
            viewHolder.leftIcon.setVisibility(View.VISIBLE);
            viewHolder.rightIcon.setVisibility(View.INVISIBLE);
            viewHolder.titleView.setTextColor(textColor);
            viewHolder.timeView.setTextColor(textColor);
            if (this.imageLoader != null) {
                this.imageLoader.loadImage(viewHolder.leftIcon, feedbackItem.image);
            }
            viewHolder.leftDivider.setVisibility(View.GONE);
            viewHolder.rightDivider.setVisibility(View.VISIBLE);
            if (layoutParams != null) {
                layoutParams.gravity = Gravity.RIGHT;
            }
            if (layoutParams3 != null) {
                layoutParams3.leftMargin = this.innerMargin;
                layoutParams3.rightMargin = this.outerMargin;
            }
            if (layoutParams4 != null) {
                layoutParams4.leftMargin = this.innerMargin;
                layoutParams4.rightMargin = this.outerMargin;
            }
            if (layoutParams2 != null) {
                layoutParams2.gravity = Gravity.RIGHT;
            }
        } else {
            if (ThemeDialogs.isNightMode() && this.nightModeSupported) {
                viewHolder.container.setBackgroundResource(R.drawable.feedback_reply_bubble);
            } else {
                viewHolder.container.setBackgroundResource(R.drawable.feedback_reply_bubble);
            }
            viewHolder.container.setGravity(Gravity.LEFT);
            viewHolder.leftIcon.setVisibility(View.INVISIBLE);
            viewHolder.rightIcon.setVisibility(View.VISIBLE);
            viewHolder.titleView.setTextColor(timeColor);
            viewHolder.timeView.setTextColor(timeColor);
            // The fixed reply avatar is set first; the loader is then asked to load
            // feedbackItem.image into the same view.
            viewHolder.rightIcon.setImageResource(R.drawable.feedback_reply_avatar);
            if (this.imageLoader != null) {
                this.imageLoader.loadImage(viewHolder.rightIcon, feedbackItem.image);
            }
            viewHolder.leftDivider.setVisibility(View.VISIBLE);
            viewHolder.rightDivider.setVisibility(View.GONE);
            if (layoutParams != null) {
                layoutParams.gravity = Gravity.LEFT;
            }
            if (layoutParams3 != null) {
                layoutParams3.leftMargin = this.outerMargin;
                layoutParams3.rightMargin = this.innerMargin;
            }
            if (layoutParams4 != null) {
                layoutParams4.leftMargin = this.outerMargin;
                layoutParams4.rightMargin = this.innerMargin;
            }
            if (layoutParams2 != null) {
                layoutParams2.gravity = Gravity.LEFT;
            }
        }
        // The layout params were changed in place without setLayoutParams, so a new layout pass
        // must be requested.
        viewHolder.container.requestLayout();
        // Missing url or non-positive size hides the image; the size check also keeps the division
        // below from dividing by zero.
        if (StringUtils.isEmpty(feedbackItem.imageUrl) || feedbackItem.imageWidth <= 0 || feedbackItem.imageHeight <= 0) {
            viewHolder.imageView.setVisibility(View.GONE);
        } else {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            // Scale the image to the available width, keeping its aspect ratio.
            int imageHeight = (feedbackItem.imageHeight * this.imageWidth) / feedbackItem.imageWidth;
            // For example, imageWidth 1040 and a 400x300 source give 300 * 1040 / 400 = 780 px
            // tall; integer division truncates any fraction.
            ViewGroup.LayoutParams layoutParams5 = viewHolder.imageView.getLayoutParams();
            layoutParams5.height = imageHeight;
            layoutParams5.width = this.imageWidth;
            viewHolder.imageView.setLayoutParams(layoutParams5);
            // The placeholder is set first so a recycled row does not keep showing the previous
            // row's image.
            if (ThemeDialogs.isNightMode() && this.nightModeSupported) {
                viewHolder.imageView.setImageResource(ThemeResources.resolveColorId(R.drawable.feedback_image_placeholder, true));
            } else {
                viewHolder.imageView.setImageResource(R.drawable.feedback_image_placeholder);
            }
            // The fetcher gets the view and url; the target width was fixed when the fetcher was
            // built from imageWidth.
            this.imageFetcher.displayUrl(viewHolder.imageView, feedbackItem.imageUrl, null);
        }
        // Runs last so that, when the theme changed since the holder's previous use, its colors
        // override the ones set above.
        applyNightMode(viewHolder);
        return itemView;
    }

    /**
     * Caches a row's child views and its bound item; nightMode records the theme its colors were
     * last set for and starts false.
     */
    public static class ViewHolder {
        public static ChangeQuickRedirect patchRedirect;
        private final View.OnClickListener clickHandler;
        public View bottomDivider;
        public LinearLayout container;
        public FeedbackItem item;
        final ImageActionListener listener;
        public View leftDivider;
        public ImageView leftIcon;
        public TextView timeView;
        public TextView titleView;
        public View topDivider;
        public View rightDivider;
        public ImageView rightIcon;
        public ImageView imageView;
        public boolean nightMode = false;

        public ViewHolder(ImageActionListener imageActionListener) {
            // One click listener per holder, reused on every bind; it reads item when clicked, so
            // a recycled row reports its current item.
            this.clickHandler = new ImageClickListener(this);
            this.listener = imageActionListener;
        }

        /**
         * Called on each getView: stores the item for click handling and attaches the click
         * listener to the image view when one exists.
         */
        public void bind(FeedbackItem feedbackItem) {
            if (PatchProxy.isSupport(new Object[]{feedbackItem}, this, patchRedirect, false, 19046, new Class[]{FeedbackItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{feedbackItem}, this, patchRedirect, false, 19046, new Class[]{FeedbackItem.class}, Void.TYPE);
                return;
            }
            this.item = feedbackItem;
            if (this.imageView != null) {
                this.imageView.setOnClickListener(this.clickHandler);
            }
        }
    }
}
