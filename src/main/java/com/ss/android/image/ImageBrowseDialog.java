/*
 * A full-screen dialog that pages through a list of images, loading each one through an
 * ImageLoader2 and showing per-page progress, a page counter and a download button. Callers fill
 * the list with setImages or addImage, and refreshImages then pushes it into ImagePagerAdapter,
 * which builds and recycles page views tagged with a PageHolder. Load progress enters through
 * updateProgress, is posted to the WeakHandler and is applied in handleMsg to the page whose
 * imageKey matches. Finished loads enter through onImageResult and go to the page whose URI
 * matches. The views exist only after onCreate, so the methods that touch the pager check
 * viewPager or adapter first.
 */
package com.ss.android.image;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.common.utility.HashUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.baselib.network.http.util.ProgressListener;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ImageStatsService;
import com.ss.android.common.cache.BitmapCache;
import com.ss.android.common.imagezoom.ImageViewTouch;
import com.ss.android.common.ui.view.ImageViewTouchViewPager;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.loader.ImageLoader2;
import com.ss.android.image.model.ImageInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Each method body below is first offered to PatchProxy. When it reports support, the call is
 * dispatched there and the local body is skipped.
 */
public class ImageBrowseDialog extends Dialog implements WeakHandler.MessageHandler,
        ProgressListener<String>, ImageLoader2.ImageLoaderListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Carries progress messages from updateProgress back into this dialog's handleMsg.
     */
    final WeakHandler handler = new WeakHandler(this);
    /**
     * The images asked for by the caller. They are copied into the adapter only by refreshImages,
     * and onStop empties this list.
     */
    final List<ImageInfo> imageList = new ArrayList<>();
    /**
     * Optional thumbnails matched to pages by index: createPageView uses entry i as the
     * placeholder image for page i.
     */
    final List<ImageInfo> extraImageList = new ArrayList<>();
    ImagePagerAdapter adapter;
    ImageViewTouchViewPager viewPager;
    final Context context;
    /**
     * Supplies downloadImage for the download button, and toProgressKey, which turns an image's
     * mKey into the key that progress reports are matched on.
     */
    final BitmapUtils actionHandler;
    final boolean fitToWidth;
    TextView pageIndicator;
    View downloadView;
    /**
     * The page to jump to on the next refreshImages, where -1 means none. refreshImages sets it
     * back to -1 after use.
     */
    int pendingPosition = -1;
    /**
     * The page last passed to selectPage. It stays -1 until the first selection, so the first
     * selection does no zoom reset or gif restart.
     */
    int currentPosition = -1;
    private boolean showPageCount = true;
    ImageLoader2 imageLoader;
    /**
     * Preview bitmaps keyed by image URL. On a hit, bindHolder shows the bitmap at once instead of
     * starting a load.
     */
    BitmapCache<String, Bitmap> bitmapCache;
    /**
     * One shared listener, so tapping any page or its image dismisses the dialog.
     */
    final View.OnClickListener clickListener = new DismissClickListener(this);
    /**
     * When set, draws a page's thumbInfo into that page's placeholder view while the full image
     * loads.
     */
    ImageLoader placeholderLoader;

    public ImageBrowseDialog(Context context, BitmapUtils actionHandler, boolean fitToWidth) {
        super(context, android.R.style.Theme_NoTitleBar);
        this.context = context;
        this.actionHandler = actionHandler;
        this.fitToWidth = fitToWidth;
        bitmapCache = new BitmapCache<>();
    }

    public void onBrowseClosed() {
    }

    /**
     * Called by PageChangeListener. The counter is updated first. Then the pager's attached child
     * views are scanned for the holders of the old page and the new page, matched by identity of
     * their ImageInfo objects.
     */
    void selectPage(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 16799, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 16799, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (viewPager != null) {
            updateIndicator(position);
            int oldPosition = currentPosition;
            currentPosition = position;
            // The old index is checked against the adapter count because the list may have shrunk
            // since the index was stored. The initial -1 also fails this check.
            if (oldPosition >= 0 && oldPosition < adapter.getCount()) {
                ImageInfo old = adapter.getImageInfo(oldPosition);
                ImageInfo cur = adapter.getImageInfo(position);
                if (old != null && cur != null) {
                    PageHolder oldHolder = null;
                    PageHolder curHolder = null;
                    int childCount = viewPager.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View view = viewPager.getChildAt(i);
                        Object tag = view.getTag();
                        PageHolder holder = null;
                        if (tag instanceof PageHolder) {
                            holder = (PageHolder) tag;
                        }
                        if (holder != null) {
                            if (holder.imageInfo == old) {
                                oldHolder = holder;
                            }
                            if (holder.imageInfo == cur) {
                                curHolder = holder;
                            }
                        }
                    }
                    // the page scrolled away from goes back to its normal zoom
                    if (oldHolder != null && oldHolder.imageView.getDrawable() != null) {
                        oldHolder.imageView.zoomTo(1f, 300f);
                    }
                    // a gif on the newly selected page plays again from the start
                    if (curHolder != null && curHolder.imageView.getDrawable() != null && curHolder.imageView.getDrawable() instanceof GifDrawable) {
                        // Any error from resetting or restarting the gif is swallowed, so it
                        // cannot escape selectPage.
                        try {
                            ((GifDrawable) curHolder.imageView.getDrawable()).reset();
                            ((GifDrawable) curHolder.imageView.getDrawable()).start();
                        } catch (Throwable throwable) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public void updateProgress(int percentage, String identifier) {
        if (PatchProxy.isSupport(new Object[]{new Integer(percentage), identifier}, this, patchRedirect, false, 16803, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(percentage), identifier}, this, patchRedirect, false, 16803, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Posting the update as message 257 defers the view change to handleMsg, which looks for
        // that code. The percentage travels in arg1 and the identifier in obj.
        Message msg = handler.obtainMessage(257);
        msg.arg1 = percentage;
        msg.obj = identifier;
        handler.sendMessage(msg);
    }

    void setViewEnabled(View view, boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 16809, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 16809, new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        } else if (view != null && view.isEnabled() != enabled) {
            view.setEnabled(enabled);
        }
    }

    public void setImageLoader(ImageLoader2 imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void reportImageEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 16807, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 16807, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The stats service is looked up on every call. When none is registered, the event is
        // dropped.
        ImageStatsService statsService = SingletonRegistry.getInstance(ImageStatsService.class);
        if (statsService != null) {
            statsService.onEvent(context, "image", event);
        }
    }

    @Override
    public void onImageResult(String identifier, Object value) {
        if (PatchProxy.isSupport(new Object[]{identifier, value}, this, patchRedirect, false, 16806, new Class[]{String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{identifier, value}, this, patchRedirect, false, 16806, new Class[]{String.class, Object.class}, Void.TYPE);
        } else if (isShowing() && adapter != null) {
            // The identifier is compared with the URI of each attached page, which is the value
            // bindHolder passed to loadImage.
            adapter.showResultForUrl(identifier, value);
        }
    }

    public void addImage(String url, String thumbUrl, Bitmap previewBitmap) {
        if (PatchProxy.isSupport(new Object[]{url, thumbUrl, previewBitmap}, this, patchRedirect, false, 16797, new Class[]{String.class, String.class, Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, thumbUrl, previewBitmap}, this, patchRedirect, false, 16797, new Class[]{String.class, String.class, Bitmap.class}, Void.TYPE);
            return;
        }
        // A null url gives an empty list, so the dialog shows no pages and refreshImages hides the
        // download button.
        List<ImageInfo> list = new ArrayList<>();
        if (url != null) {
            list.add(new ImageInfo(url, thumbUrl));
        }
        setImages(list, 0);
        // The preview is cached under url, where bindHolder looks it up by the page's URI when
        // that page is bound.
        if (previewBitmap != null && !StringUtils.isEmpty(url)) {
            bitmapCache.put(url, previewBitmap);
        }
    }

    public void setImages(List<ImageInfo> images, int pendingPosition) {
        if (PatchProxy.isSupport(new Object[]{images, new Integer(pendingPosition)}, this, patchRedirect, false, 16798, new Class[]{List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{images, new Integer(pendingPosition)}, this, patchRedirect, false, 16798, new Class[]{List.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The caller's list is copied, so later changes to it do not reach the dialog. A null list
        // just empties the dialog's list. Nothing is shown until refreshImages runs.
        this.imageList.clear();
        if (images != null) {
            this.imageList.addAll(images);
        }
        this.pendingPosition = pendingPosition;
    }

    void refreshImages() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 16800, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 16800, new Class[0], Void.TYPE);
        } else if (viewPager != null) {
            // Emptying the adapter first makes getItemPosition return POSITION_NONE, so the pager
            // drops every existing page. Without this step, pages bound to the old list could stay
            // on screen after the new list is set.
            adapter.setImages((List<ImageInfo>) null);
            adapter.notifyDataSetChanged();
            adapter.setImages(this.imageList);
            adapter.notifyDataSetChanged();
            int count = adapter.getCount();
            // An out-of-range pendingPosition, such as 5 with 3 images, is ignored and the pager
            // stays where it is. In both cases the value is cleared below.
            if (pendingPosition >= 0 && pendingPosition < count) {
                viewPager.setCurrentItem(pendingPosition, false);
            }
            updateIndicator(viewPager.getCurrentItem());
            pendingPosition = -1;
            // With no images there is nothing to download, so the button is hidden.
            if (count > 0) {
                this.downloadView.setVisibility(View.VISIBLE);
            } else {
                this.downloadView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the one-based page number over the total: position 1 of 4 gives "2/4". A position
     * outside 0..count-1, or an empty list, clears the text.
     */
    void updateIndicator(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 16801, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 16801, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (adapter != null && pageIndicator != null && showPageCount) {
            String text;
            int count = adapter.getCount();
            if (position + 1 <= 0 || position + 1 > count || count <= 0) {
                text = "";
            } else {
                text = (position + 1) + "/" + count;
            }
            pageIndicator.setText(text);
        }
    }

    /**
     * Downloads the image on the pager's current page, keyed by the MD5 hash of its URL. Pages
     * with no info or an empty URL are skipped.
     */
    void downloadCurrentImage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 16802, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 16802, new Class[0], Void.TYPE);
        } else if (viewPager != null) {
            int position = viewPager.getCurrentItem();
            ImageInfo info = adapter.getImageInfo(position);
            if (info != null) {
                String url = info.mUri;
                if (!StringUtils.isEmpty(url)) {
                    String key = HashUtils.md5String(url);
                    actionHandler.downloadImage(context, key, url);
                }
            }
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 16805, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 16805, new Class[]{Message.class}, Void.TYPE);
        } else if (msg.what == 257 && viewPager != null && adapter != null) {
            int percentage = msg.arg1;
            String identifer = null;
            if (msg.obj instanceof String) {
                identifer = (String) msg.obj;
            }
            // Progress for a hidden dialog, or for a message without a String identifier, is
            // dropped.
            if (identifer != null && isShowing()) {
                // progress shown stays within 0..99
                if (percentage < 0) {
                    percentage = 0;
                }
                // A report of 100 therefore shows 99%. The bar and the text are hidden only when
                // showResult runs.
                if (percentage >= 100) {
                    percentage = 99;
                }
                int childCount = viewPager.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = viewPager.getChildAt(i);
                    Object tag = view.getTag();
                    PageHolder holder = null;
                    if (tag instanceof PageHolder) {
                        holder = (PageHolder) tag;
                    }
                    // Pages are matched on imageKey, which createPageView builds from
                    // ImageInfo.mKey. A page whose info had no mKey has a null key and never
                    // receives progress.
                    if (holder != null && identifer.equals(holder.imageKey)) {
                        holder.progressBar.setProgress(percentage);
                        holder.progressText.setText(percentage + "%");
                    }
                }
            }
        }
    }

    /**
     * Builds the views and wires their listeners. The methods that use viewPager or adapter check
     * them for null, because both are set only here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 16794, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 16794, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(EventItem.layout.image_browse_dialog);
        setCancelable(true);
        downloadView = findViewById(EventItem.id.download_button);
        pageIndicator = (TextView) findViewById(EventItem.id.page_indicator);
        viewPager = (ImageViewTouchViewPager) findViewById(EventItem.id.image_pager);
        // Created alongside viewPager, so a non-null viewPager means a non-null adapter, which
        // refreshImages, selectPage and downloadCurrentImage rely on.
        adapter = new ImagePagerAdapter(context);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        viewPager.setAdapter(adapter);
        downloadView.setOnClickListener(new DownloadClickListener(this));
        setOnShowListener(new DialogShowListener(this));
    }

    /**
     * Clears the caller's list, empties the adapter and releases the image of each attached page
     * that has a URI. Showing the dialog again therefore displays nothing until setImages is
     * called again.
     */
    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 16804, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 16804, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        if (viewPager != null) {
            imageList.clear();
            adapter.setImages(imageList);
            adapter.notifyDataSetChanged();
            int childCount = viewPager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = viewPager.getChildAt(i);
                Object tag = view.getTag();
                PageHolder holder = null;
                if (tag instanceof PageHolder) {
                    holder = (PageHolder) tag;
                }
                if (!(holder == null || holder.imageInfo == null || holder.imageInfo.mUri == null)) {
                    holder.imageView.resetImage();
                }
            }
        }
    }

    /**
     * A pager adapter over its own copy of the image list. destroyItem resets a view and pushes it
     * onto the front of recycledViews, and instantiateItem takes from the front, so the view
     * removed most recently is reused first.
     */
    class ImagePagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect patchRedirect;
        final LinkedList<View> recycledViews = new LinkedList<>();
        final List<ImageInfo> images = new ArrayList<>();
        LayoutInflater inflater;

        public ImagePagerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        // an emptied adapter reports POSITION_NONE so every page gets dropped
        @Override
        public int getItemPosition(Object object) {
            return PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, 16818, new Class[]{Object.class}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, 16818, new Class[]{Object.class}, Integer.TYPE)).intValue() : images.isEmpty() ? -2 : super.getItemPosition(object);
        }

        /**
         * Inflates a page with a new PageHolder as its tag, or reuses convertView together with
         * its existing holder. It then resets the holder for this position and binds it. position
         * must lie within the adapter's list.
         */
        View createPageView(final int position, View convertView, ViewGroup parent) {
            View view;
            if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 16821, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                view = (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, patchRedirect, false, 16821, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            } else {
                View pageView = convertView;
                PageHolder holder = null;
                if (pageView == null) {
                    holder = new PageHolder();
                    pageView = inflater.inflate(EventItem.layout.image_browse_page, parent, false);
                    holder.bindViews(pageView, fitToWidth);
                    pageView.setTag(holder);
                } else {
                    holder = (PageHolder) pageView.getTag();
                }
                ImageInfo info = images.get(position);
                holder.loading = false;
                holder.imageInfo = info;
                holder.imageKey = null;
                // A thumbnail is used only if extraImageList reaches this index: position 2 needs
                // at least 3 entries.
                if (extraImageList != null && extraImageList.size() >= position + 1) {
                    holder.thumbInfo = extraImageList.get(position);
                } else {
                    holder.thumbInfo = null;
                }
                if (info.mKey != null) {
                    // The progress key is derived here so that handleMsg can match progress
                    // reports to this page.
                    holder.imageKey = actionHandler.toProgressKey(info.mKey);
                }
                bindHolder(holder);
                return pageView;
            }
            return view;
        }

        /**
         * Returns null instead of throwing for an out-of-range position, such as -1 before any
         * selection.
         */
        public ImageInfo getImageInfo(int position) {
            return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 16816, new Class[]{Integer.TYPE}, ImageInfo.class) ? (ImageInfo) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 16816, new Class[]{Integer.TYPE}, ImageInfo.class) : position >= 0 && position < images.size() ? images.get(position) : null;
        }

        /**
         * Scans only the views attached to the pager. A result for a page that was scrolled away
         * and recycled therefore finds no holder, and showResult ignores the resulting null.
         */
        PageHolder findHolderByUrl(String url) {
            if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 16824, new Class[]{String.class}, PageHolder.class)) {
                return (PageHolder) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 16824, new Class[]{String.class}, PageHolder.class);
            } else if (viewPager == null || StringUtils.isEmpty(url)) {
                return null;
            } else {
                PageHolder holder = null;
                int childCount = viewPager.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = viewPager.getChildAt(i);
                    Object tag = view.getTag();
                    PageHolder holder2 = null;
                    if (tag instanceof PageHolder) {
                        holder2 = (PageHolder) tag;
                    }
                    if (holder2 != null && holder2.imageInfo != null && url.equals(holder2.imageInfo.mUri)) {
                        return holder2;
                    }
                }
                return holder;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup containter, int position) {
            Object obj;
            if (PatchProxy.isSupport(new Object[]{containter, new Integer(position)}, this, patchRedirect, false, 16819, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
                obj = PatchProxy.accessDispatch(new Object[]{containter, new Integer(position)}, this, patchRedirect, false, 16819, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            } else {
                View view = null;
                // Reuses the view recycled most recently, if there is one, and createPageView
                // rebinds it fully.
                if (recycledViews.size() > 0) {
                    view = recycledViews.removeFirst();
                }
                View pageView = createPageView(position, view, containter);
                containter.addView(pageView);
                return pageView;
            }
            return obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, 16820, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, 16820, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            } else if (object != null) {
                View view = (View) object;
                container.removeView(view);
                // The view goes to the front of the list, which is where instantiateItem takes
                // from.
                recycledViews.addFirst(view);
                recycleView(view);
            }
        }

        /**
         * Starts showing a page. The image stays hidden and the download button disabled until
         * showResult runs. A cached preview is shown at once; with no loader the page fails at
         * once; otherwise the optional thumbnail is drawn and a load is started, whose result
         * returns through onImageResult.
         */
        void bindHolder(PageHolder holder) {
            if (PatchProxy.isSupport(new Object[]{holder}, this, patchRedirect, false, 16823, new Class[]{PageHolder.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder}, this, patchRedirect, false, 16823, new Class[]{PageHolder.class}, Void.TYPE);
                return;
            }
            holder.imageView.setVisibility(View.GONE);
            // A page with no URI has nothing to load, so it shows neither progress nor an image.
            if (holder.imageInfo == null || holder.imageInfo.mUri == null) {
                holder.progressBar.setVisibility(View.GONE);
                return;
            }
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(0);
            holder.progressText.setVisibility(View.VISIBLE);
            holder.progressText.setText("");
            // The button is disabled for the whole dialog, not just this page. showResult enables
            // it again after a successful load.
            setViewEnabled(downloadView, false);
            Bitmap previewBitmap = null;
            if (bitmapCache != null) {
                previewBitmap = bitmapCache.get(holder.imageInfo.mUri);
            }
            if (previewBitmap != null) {
                showResult(holder, previewBitmap);
            } else if (imageLoader == null) {
                showResult(holder, null);
            } else {
                // The placeholder is hidden when there is no placeholder loader or this page has
                // no thumbnail.
                if (placeholderLoader == null || holder.thumbInfo == null) {
                    ViewUtils.setViewVisibility(holder.placeholderView, View.GONE);
                } else {
                    ViewUtils.setViewVisibility(holder.placeholderView, View.VISIBLE);
                    holder.placeholderView.setImageDrawable(null);
                    placeholderLoader.displayImage(holder.placeholderView, holder.thumbInfo, false);
                }
                // Requests the page's URI along with the info's mUrlList. The result is matched
                // back by URI in onImageResult.
                imageLoader.loadImage(holder.imageInfo.mUri, holder.imageInfo.mUrlList);
            }
        }

        /**
         * Ends the loading state of one page. A null value counts as a failure: the image stays
         * hidden, download stays disabled, a toast is shown and a fail event is reported. A Bitmap
         * or a GifDrawable is set on the image view and enables download. A value of any other
         * type makes the image view visible without giving it new content.
         */
        void showResult(PageHolder holder, Object value) {
            if (PatchProxy.isSupport(new Object[]{holder, value}, this, patchRedirect, false, 16826, new Class[]{PageHolder.class, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, value}, this, patchRedirect, false, 16826, new Class[]{PageHolder.class, Object.class}, Void.TYPE);
            } else if (holder != null) {
                holder.progressBar.setVisibility(View.GONE);
                holder.progressText.setVisibility(View.GONE);
                if (value == null) {
                    holder.imageView.setVisibility(View.GONE);
                    setViewEnabled(downloadView, false);
                    Toast.makeText(context, EventItem.string.image_load_failed, Toast.LENGTH_SHORT).show();
                    ImageStatsService statsService = SingletonRegistry.getInstance(ImageStatsService.class);
                    if (statsService != null) {
                        statsService.onEvent(context, "image", "fail");
                    }
                } else {
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.placeholderView.setVisibility(View.GONE);
                    setViewEnabled(downloadView, true);
                    if (value instanceof Bitmap) {
                        holder.imageView.setImageBitmap((Bitmap) value);
                    } else if (value instanceof GifDrawable) {
                        holder.imageView.setImageDrawable((GifDrawable) value);
                    }
                }
            }
        }

        void showResultForUrl(String url, Object value) {
            if (PatchProxy.isSupport(new Object[]{url, value}, this, patchRedirect, false, 16825, new Class[]{String.class, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{url, value}, this, patchRedirect, false, 16825, new Class[]{String.class, Object.class}, Void.TYPE);
            } else {
                showResult(findHolderByUrl(url), value);
            }
        }

        /**
         * Copies the list, and a null list empties the adapter. notifyDataSetChanged must follow,
         * as it does in refreshImages and onStop, before the pager sees the change.
         */
        void setImages(List<ImageInfo> images2) {
            if (PatchProxy.isSupport(new Object[]{images2}, this, patchRedirect, false, 16815, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{images2}, this, patchRedirect, false, 16815, new Class[]{List.class}, Void.TYPE);
                return;
            }
            this.images.clear();
            if (images2 != null) {
                this.images.addAll(images2);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so a view matches
            // only itself.
            return view == object;
        }

        @Override
        public int getCount() {
            return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 16817, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 16817, new Class[0], Integer.TYPE)).intValue() : images.size();
        }

        /**
         * Clears the holder's image data and key and releases its image through resetImage,
         * leaving the view blank until createPageView binds it again.
         */
        void recycleView(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 16822, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 16822, new Class[]{View.class}, Void.TYPE);
            } else if (view != null) {
                Object tag = view.getTag();
                PageHolder holder = null;
                if (tag instanceof PageHolder) {
                    holder = (PageHolder) tag;
                }
                if (holder != null) {
                    holder.imageInfo = null;
                    holder.imageKey = null;
                    holder.imageView.resetImage();
                }
            }
        }
    }

    /**
     * The view references and load state of one page, stored as the page view's tag. imageInfo,
     * thumbInfo and imageKey are replaced each time the view is bound again.
     */
    class PageHolder {
        public static ChangeQuickRedirect patchRedirect;
        final ImageBrowseDialog dialog = ImageBrowseDialog.this;
        ImageInfo imageInfo;
        ImageInfo thumbInfo;
        ProgressBar progressBar;
        TextView progressText;
        View hintView;
        ImageViewTouch imageView;
        ImageView placeholderView;
        boolean loading = false;
        String imageKey;

        /**
         * Looks up the page's child views once, when the page is inflated. Taps on the page or its
         * image go to the shared dismiss listener, and double taps go to ZoomInListener.
         * isFitToWidth comes from the dialog's fitToWidth.
         */
        public void bindViews(View view, boolean isFitToWidth) {
            if (PatchProxy.isSupport(new Object[]{view, new Byte(isFitToWidth ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 16827, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, new Byte(isFitToWidth ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 16827, new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            view.setOnClickListener(clickListener);
            progressBar = (ProgressBar) view.findViewById(EventItem.id.progress_bar);
            progressText = (TextView) view.findViewById(EventItem.id.progress_text);
            hintView = view.findViewById(EventItem.id.hint_view);
            ViewUtils.setViewVisibility(hintView, View.GONE);
            imageView = (ImageViewTouch) view.findViewById(EventItem.id.image_view);
            placeholderView = (ImageView) view.findViewById(EventItem.id.placeholder_image);
            if (isFitToWidth) {
                imageView.setFitToWidth(true);
            }
            ViewCompat.setLayerType(imageView, View.LAYER_TYPE_SOFTWARE, null);
            progressBar.setVisibility(View.GONE);
            imageView.setMyOnClickListener(clickListener);
            imageView.setDoubleTapListener(new ZoomInListener(this));
        }
    }
}
