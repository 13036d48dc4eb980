/*
 * Shows either one picture, or one large picture beside two stacked small ones, with a count view
 * in the bottom-right corner. setImages copies the list, settles the layout type and binds
 * ImageInfo objects to the three image views. onMeasure sizes the children from the parent width,
 * the ratio fields and the arrangement; onLayout places them and records two divider rectangles,
 * which onDraw then fills. Night-mode state is held in nightMode and refreshed by updateNightMode,
 * which recolours the divider paint and the count view. An empty image list makes the view measure
 * 0×0 and skip layout and drawing.
 */
package com.ss.android.article.base.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources.ArticleStrings;
import com.ss.android.article.base.AppResources.Color2;
import com.ss.android.article.base.AppResources.Dimen;
import com.ss.android.article.base.AppResources.Drawable2;
import com.ss.android.article.base.AppResources.Id;
import com.ss.android.article.base.AppResources.Layout2;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.article.base.utils.AsyncImageUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.List;

/**
 * GridImageLayout用于显示 多图列表项中的列表图
 * <p/>
 * * * * *       * * * *       *     *
 * * * * *  或   *     *  或   *  *  *
 * * * * *       * * * *       *     *
 */
public class GridImageLayout extends ViewGroup {
    /**
     * Hot-patch redirect read by the PatchProxy checks at the top of most methods; when a patch
     * claims a method, accessDispatch runs the patch and the original body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Height-to-width ratio of the whole view: 9/16 = 0.5625, so a view 320 px wide is 180 px
     * tall.
     */
    private static float imageAspectRatio = 1.f * 9.f / 16.f; //h : w
    /**
     * Width-to-height factor applied to each small image when arrangement is 0; see onMeasure.
     */
    private static float imageScaleRatio = 1.5280899f;

    /**
     * Source of the night-mode flag read in updateNightMode.
     */
    private AppData settings;
    /**
     * Last night-mode value applied; it starts false, so updateNightMode does work during init
     * only when settings already report night mode.
     */
    private boolean nightMode;

    /**
     * In type 1 the only visible image; in type 2 the large image on the left; in type 3 the large
     * image on the right.
     */
    private NightModeAsyncImageView firstImage;
    /**
     * Top image of the small column; hidden in type 1.
     */
    private NightModeAsyncImageView secondImage;
    /**
     * Bottom image of the small column; hidden in type 1.
     */
    private NightModeAsyncImageView thirdImage;
    private TextView countView;

    /**
     * Gap areas filled by dividerPaint in onDraw: the horizontal one lies between the two small
     * images, the vertical one between the large image and the small column; onLayout recomputes
     * both.
     */
    private Rect gapRectHorizontal = new Rect();
    private Rect gapRectVertical = new Rect();
    private Paint dividerPaint;

    /**
     * Colour resource id, kept so the paint colour can be resolved again for the other theme when
     * night mode changes.
     */
    private int dividerColorMode;

    private String countFormat;

    /**
     * Spacing between images in pixels, converted from 3 dp in init (6 px at density 2).
     */
    private int imageGap; //图片间隔
    private int countPadding;

    /**
     * 0 derives the small image size from the view width and the ratios; 1 takes it from
     * setImageSize; any other value gives the three images zero width in types 2 and 3.
     */
    private int arrangement;
    /**
     * Pixel size of each small image, read only when arrangement is 1.
     */
    private int fixedWidth;
    private int fixedHeight;

    /**
     * Guards init so the layout resource is inflated at most once per instance.
     */
    private boolean initialized;
    private boolean drawDividers = true;
    private boolean hideIcon = false;

    /**
     * Per-instance copies of the static ratios that onMeasure uses.
     */
    private float widthRatio = imageAspectRatio;
    private float heightScaleRatio = imageScaleRatio;

    /**
     * Own copy of the list passed to setImages; when it is empty, measuring, layout and drawing
     * are all switched off.
     */
    private ArrayList<ImageInfo> imageList = new ArrayList<ImageInfo>();

    /**
     * setImages forces this to 1 when the value is out of range or fewer than three images are
     * given.
     */
    private int layoutType = 1; //1: single image, 2/3: one large and two small images

    /**
     * Every constructor calls init, which inflates and looks up the child views that the other
     * methods use.
     */
    public GridImageLayout(Context context) {
        super(context);
        init();
    }

    public GridImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GridImageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The four-argument ViewGroup constructor exists only from API 21, hence the annotation.
     */
    @TargetApi(21)
    public GridImageLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    /**
     * Displays the image info attached to one view again, then clears that view's image_info_tag;
     * a view with no info is left untouched.
     */
    private static void applyImage(NightModeAsyncImageView imageView, boolean night) {
        if (PatchProxy.isSupport(new Object[]{imageView, new Byte(night ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 12389, new Class[]{NightModeAsyncImageView.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, new Byte(night ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 12389, new Class[]{NightModeAsyncImageView.class, boolean.class}, Void.TYPE);
            return;
        }
        ImageInfo info = ArticleImageUtils.getImageInfo(imageView);
        if (info != null) {
            AsyncImageUtils.displayImage(imageView, info);
            imageView.setTag(Id.image_info_tag, null);
        }
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12383, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12383, new Class[0], Void.TYPE);
            return;
        }
        // A second call returns at once, so the children are never inflated twice.
        if (initialized) {
            return;
        }

        initialized = true;
        // ViewGroups skip onDraw by default; clearing this flag lets onDraw paint the divider
        // rectangles.
        setWillNotDraw(false);
        settings = AppData.getInstance4();

        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(Layout2.grid_image_layout, this, true);

        firstImage = (NightModeAsyncImageView) findViewById(Id.large_image);
        secondImage = (NightModeAsyncImageView) findViewById(Id.top_small_image);
        thirdImage = (NightModeAsyncImageView) findViewById(Id.bottom_small_image);
        countView = (TextView) findViewById(Id.count_text);
        countPadding = (int) getResources().getDimension(Dimen.count_padding);
        this.countFormat = getResources().getString(ArticleStrings.image_count_format);

        // All children start visible; setImages hides the two small images for type 1.
        firstImage.setVisibility(VISIBLE);
        secondImage.setVisibility(VISIBLE);
        thirdImage.setVisibility(VISIBLE);
        countView.setVisibility(VISIBLE);

        // The paint must exist before setDividerColor and updateNightMode run, since both set its
        // colour.
        dividerPaint = new Paint();
        dividerPaint.setStyle(Paint.Style.FILL);
        setDividerColor(Color2.divider_color, false);

        // Has an effect only when settings already report night mode, because nightMode starts
        // false.
        updateNightMode(); //update color
        imageGap = (int) ViewUtils.dip2Px(getContext(), 3.f); //adjust 3 dp for image spacing
    }

    /**
     * Displays again only the images the current layoutType shows: the first image alone for type
     * 1, all three otherwise.
     */
    public void applyNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12387, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12387, new Class[0], Void.TYPE);
            return;
        }
        switch (layoutType) {
            case 1:
                applyImage(firstImage, nightMode);
                break;
            default:
                applyImage(firstImage, nightMode);
                applyImage(secondImage, nightMode);
                applyImage(thirdImage, nightMode);
                break;
        }
    }

    /**
     * Stores the small image size used when arrangement is 1; it does not request a new layout by
     * itself.
     */
    public void setImageSize(int imgWidth, int imgHeight) {
        this.fixedWidth = imgWidth;
        this.fixedHeight = imgHeight;
    }

    /**
     * Resolves the colour for the current night flag at once and stores the mode so
     * updateNightMode can resolve it again; pass redraw to repaint immediately.
     */
    public void setDividerColor(int colorMode, boolean redraw) {
        if (PatchProxy.isSupport(new Object[]{new Integer(colorMode), new Byte(redraw ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12384, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(colorMode), new Byte(redraw ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12384, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        dividerColorMode = colorMode;
        dividerPaint.setColor(ThemeResources.getColor(getContext(), dividerColorMode, nightMode));
        if (redraw)
            invalidate();
    }

    /**
     * browse fills the count text, type picks the layout, and arrangement picks how onMeasure
     * sizes the small images.
     */
    public void setImages(List<ImageInfo> imageList, int browse, int type, int arrangement) {
        if (PatchProxy.isSupport(new Object[]{imageList, new Integer(browse), new Integer(type), new Integer(arrangement)}, this, patchRedirect, false, 12386, new Class[]{List.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageList, new Integer(browse), new Integer(type), new Integer(arrangement)}, this, patchRedirect, false, 12386, new Class[]{List.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The caller's list is copied, so later changes to it do not reach this view; a null or
        // empty list leaves the copy empty.
        this.imageList.clear();
        if (imageList != null && imageList.size() > 0) {
            this.imageList.addAll(imageList);
        }
        this.layoutType = type;
        this.arrangement = arrangement;

        // fewer than three images can only be shown as a single image
        if (this.imageList.size() < 3 && layoutType != 1)
            layoutType = 1;

        // The size check runs before the range check: type 2 with two images becomes 1, and type 5
        // with four images also becomes 1.
        if (layoutType < 1 || layoutType > 3)
            layoutType = 1;

        // The format string resource receives browse in its placeholder; the local variable
        // shadows the field of the same name.
        String countFormat = String.format(this.countFormat, browse);
        countView.setText(countFormat);

        switch (layoutType) {
            case 1:
                secondImage.setVisibility(GONE);
                thirdImage.setVisibility(GONE);

                // With an empty list the first view keeps any earlier binding, but the whole view
                // then measures to zero size.
                if (this.imageList.size() > 0)
                    ArticleImageUtils.bindImage(firstImage, this.imageList.get(0));
                break;
            // Types 2 and 3 are reached only with at least three images, so indices 0 to 2 exist.
            case 2:
                secondImage.setVisibility(VISIBLE);
                thirdImage.setVisibility(VISIBLE);
                ArticleImageUtils.bindImage(firstImage, this.imageList.get(0));
                ArticleImageUtils.bindImage(secondImage, this.imageList.get(1));
                ArticleImageUtils.bindImage(thirdImage, this.imageList.get(2));
                break;
            // Type 3 swaps the first two entries: entry 0 goes to the top small image and entry 1
            // to the large image, which onLayout places on the right.
            case 3:
                secondImage.setVisibility(VISIBLE);
                thirdImage.setVisibility(VISIBLE);
                ArticleImageUtils.bindImage(secondImage, this.imageList.get(0));
                ArticleImageUtils.bindImage(firstImage, this.imageList.get(1));
                ArticleImageUtils.bindImage(thirdImage, this.imageList.get(2));
                break;
            default:
                break;
        }
    }

    /**
     * With dividers off, onDraw skips both rectangles; redraw asks for an immediate repaint.
     */
    public void setDrawDividers(boolean drawDividers, boolean redraw) {
        if (PatchProxy.isSupport(new Object[]{new Byte(drawDividers ? (byte) 1 : (byte) 0), new Byte(redraw ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12385, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(drawDividers ? (byte) 1 : (byte) 0), new Byte(redraw ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12385, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.drawDividers = drawDividers;
        if (redraw)
            invalidate();
    }

    /**
     * Clears the images of all three views, whatever the current layoutType.
     */
    public void recycleImages() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12388, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12388, new Class[0], Void.TYPE);
            return;
        }
        ArticleImageUtils.clearImage(firstImage);
        ArticleImageUtils.clearImage(secondImage);
        ArticleImageUtils.clearImage(thirdImage);
    }

    /** Loads the images that setImages bound to the shown image views. */
    public void loadImages() {
        // Only visible views are loaded, so type 1 loads the first image alone; a visible view
        // with no bound image is skipped.
        for (NightModeAsyncImageView image : new NightModeAsyncImageView[]{firstImage, secondImage, thirdImage}) {
            ImageInfo info = image.getVisibility() == VISIBLE ? ArticleImageUtils.getBoundImage(image) : null;
            if (info != null) {
                AsyncImageUtils.loadImage(image, info);
            }
        }
    }

    /**
     * The night flag comes from settings.isNightMode(). Work is done only
     * when that value changes, so repeated calls are cheap.
     */
    public void updateNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12394, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12394, new Class[0], Void.TYPE);
            return;
        }
        boolean night = settings.isNightMode();
        if (night != nightMode) {
            nightMode = night;
            dividerPaint.setColor(ThemeResources.getColor(getContext(), dividerColorMode, nightMode));
            countView.setTextColor(ThemeResources.getColorStateList(getContext(), Color2.count_text_color, nightMode));

            countView.setBackgroundResource(ThemeResources.getDrawable(Drawable2.count_background, nightMode));
            // hideIcon, set by hideCountIcon, keeps the left drawable empty across theme changes.
            int left = hideIcon ? 0 : ThemeResources.getDrawable(Drawable2.count_icon, nightMode);
            countView.setCompoundDrawablesWithIntrinsicBounds(left, 0, 0, 0);

            // Passes the new flag to all three image views, hidden ones included.
            firstImage.applyNightMode(night);
            secondImage.applyNightMode(night);
            thirdImage.applyNightMode(night);

            // The alternate background and icon are set last, so they replace the pair set above
            // and stay on the count view.
            countView.setBackgroundResource(ThemeResources.getDrawable(Drawable2.count_background_alt, nightMode));
            int overrideLeft = hideIcon ? 0 : ThemeResources.getDrawable(Drawable2.count_icon_alt, nightMode);
            countView.setCompoundDrawablesWithIntrinsicBounds(overrideLeft, 0, 0, 0);
        }
    }

    /**
     * 隐藏左边的icon
     */
    public void hideCountIcon() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12395, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12395, new Class[0], Void.TYPE);
            return;
        }
        // Recorded so that later updateNightMode calls also leave the left drawable empty.
        this.hideIcon = true;
        countView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 12393, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 12393, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // Skips drawing the children when there is nothing to show, which matches the 0×0 size
        // from onMeasure.
        if (imageList.size() == 0)
            return;

        super.dispatchDraw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 12392, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 12392, new Class[]{Canvas.class}, Void.TYPE);
        } else if (imageList.size() == 0 || !drawDividers) {
        } else {
            // Nothing is drawn for an empty list or with dividers off. The rectangles are painted
            // only in types 2 and 3; in type 1 onLayout has zeroed them anyway.
            super.onDraw(canvas);
            switch (layoutType) {
                case 2:
                case 3:
                    canvas.drawRect(gapRectHorizontal, dividerPaint);
                    canvas.drawRect(gapRectVertical, dividerPaint);
                    break;
                default:
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, patchRedirect, false, 12390, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, patchRedirect, false, 12390, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        } else if (imageList.size() == 0)
            return;

        // Turns the absolute edges into this view's width and height, because children are laid
        // out in local coordinates.
        right -= left;
        bottom -= top;

        switch (layoutType) {
            case 1:
                firstImage.layout(0, 0, firstImage.getMeasuredWidth(), firstImage.getMeasuredHeight());
                // Zeroed so a rectangle left from an earlier three-image layout cannot carry over
                // into type 1.
                gapRectHorizontal.set(0, 0, 0, 0);
                gapRectVertical.set(0, 0, 0, 0);
                break;
            case 2://第2种对齐样式
                firstImage.layout(0, 0, firstImage.getMeasuredWidth(), firstImage.getMeasuredHeight());

                // Example with width 320, height 180, gap 6, a large image 182 wide and small
                // images 132×87: the small column starts at 188, the third image at top 93, the
                // horizontal divider is (188,87,320,93) and the vertical divider is
                // (182,0,188,180).
                left = firstImage.getMeasuredWidth() + imageGap;
                secondImage.layout(left, 0, left + secondImage.getMeasuredWidth(), secondImage.getMeasuredHeight());

                top = secondImage.getMeasuredHeight() + imageGap;
                thirdImage.layout(left, top, left + thirdImage.getMeasuredWidth(), top + thirdImage.getMeasuredHeight());

                gapRectHorizontal.set(left, secondImage.getMeasuredHeight(), right, top);
                gapRectVertical.set(firstImage.getMeasuredWidth(), 0, left, bottom);
                break;
            // Mirror of type 2: the small images stack on the left and the large image follows the
            // gap. With the same sizes the large image starts at x 138 and the vertical divider is
            // (132,0,138,180).
            case 3://第3种对齐样式
                secondImage.layout(0, 0, secondImage.getMeasuredWidth(), secondImage.getMeasuredHeight());

                top = secondImage.getMeasuredHeight() + imageGap;
                thirdImage.layout(0, top, thirdImage.getMeasuredWidth(), top + thirdImage.getMeasuredHeight());

                left = secondImage.getMeasuredWidth() + imageGap;
                firstImage.layout(left, 0, left + firstImage.getMeasuredWidth(), firstImage.getMeasuredHeight());

                gapRectHorizontal.set(0, secondImage.getMeasuredHeight(), secondImage.getMeasuredWidth(), top);
                gapRectVertical.set(secondImage.getMeasuredWidth(), 0, left, bottom);
                break;
            default:
                break;
        }

        // In every layout type the count view is pinned to the bottom-right corner, inset by
        // countPadding on both edges.
        right -= countPadding;
        bottom -= countPadding;

        left = right - countView.getMeasuredWidth();
        top = bottom - countView.getMeasuredHeight();
        countView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 12391, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 12391, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        } else if (imageList.size() == 0) {
            // An empty list collapses the view to 0×0, whatever the parent offers.
            setMeasuredDimension(0, 0);
            return;
        }
        // Only the width comes from the parent; the height follows from widthRatio unless
        // arrangement 1 replaces it below.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width * widthRatio);
        int firstWidth = 0;
        int imageWidth;
        int imageHeight;
        switch (layoutType) {
            case 1:
                firstImage.measure(
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                );
                countView.measure(
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
                );
                break;
            case 2:
            case 3:
                // Example with width 320 and gap 6: height 180, imageHeight (180-6)/2 = 87,
                // imageWidth (int)(87*1.5280899) = 132, so the large image is 320-(6+132) = 182
                // wide.
                if (arrangement == 0) {
                    imageHeight = (height - imageGap) / 2;
                    imageWidth = (int) (imageHeight * heightScaleRatio);
                    firstWidth = width - (imageGap + imageWidth);
                } else if (arrangement == 1) {
                    // Small images use the size from setImageSize and the height is rebuilt from
                    // it; 100×70 with gap 6 gives height 146 and a large image 106 px narrower
                    // than the view.
                    imageHeight = fixedHeight;
                    imageWidth = fixedWidth;
                    firstWidth = width - (imageGap + imageWidth);
                    height = 2 * imageHeight + imageGap;
                } else {
                    // firstWidth stays 0 here as well, so all three images get zero width.
                    imageHeight = 0;
                    imageWidth = 0;
                }
                firstImage.measure(
                        MeasureSpec.makeMeasureSpec(firstWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                );
                secondImage.measure(
                        MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(imageHeight, MeasureSpec.EXACTLY)
                );
                thirdImage.measure(
                        MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(imageHeight, MeasureSpec.EXACTLY)
                );
                // The count view wraps its content, capped at the view's own size.
                countView.measure(
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
                );
                break;
            default:
                break;
        }
        // resolveSize keeps the desired size unless the spec is EXACTLY, where the spec size wins,
        // or AT_MOST with a smaller limit, where the limit wins.
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(Math.max(width, getSuggestedMinimumWidth()), Math.max(height, getSuggestedMinimumHeight()));
    }
}
