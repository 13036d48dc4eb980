/*
 * Lays out a one-row info strip for a feed item. A FeedInfo record, taken from a small pool, is
 * bound with bindInfo, which turns its flag bits into the visibility of icon children and of five
 * text items and then requests a layout. onMeasure gives space first to the right-hand dislike and
 * more-action buttons and the left icons, then ellipsizes the ad label and the texts, in
 * measureOrder, into the width that is left. onLayout places everything from left to right, and
 * onDraw paints the texts and the label background straight onto the canvas. Each pass returns
 * early while no record is bound, and clearInfo restores the children and sends the record back to
 * the pool.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.FeedUtils;
import com.ss.android.article.base.ui.ForeGroundImageView;
import com.ss.android.article.base.utils.AsyncImageUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.bytedance.article.common.pushlog.CommonUtils;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.AvatarLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.theme.ThemeResources;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * The texts are not child views. Their sizes and positions live in TextLayout objects that
 * onMeasure fills, onLayout positions and onDraw reads, so all three passes work from the same
 * bound info.
 */
public class InfoLayout extends ViewGroup {
    
    /**
     * When PatchProxy.isSupport reports support for a method's numeric id against this redirect,
     * that method hands its arguments to PatchProxy.accessDispatch and returns without running its
     * own body.
     */
    public static ChangeQuickRedirect patchRedirect;
	
    // order in which the text items take the remaining width
    private static final int[] measureOrder = {0,4,3,1,2};

    /**
     * Each constructor runs init, which builds the child views, paints and text layouts that every
     * later pass relies on.
     */
    public InfoLayout(Context context) {
        super(context);
        init();
    }   

    public InfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public InfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Pairs one text with the TextLayout that holds its measured size and bounds. index equals the
     * item's slot in items, and bindInfo sets visible from a flag bit on each bind.
     */
    private static class LayoutItem {
        TextLayout layout;
        String text;
        int index;
        boolean visible;
        
        public LayoutItem(TextLayout layout, int index) {
            this.layout = layout;
            this.index= index;
        }
    }   

    /**
     * Holds the result of layoutText plus the position set by onLayout. textWidth and textHeight
     * already include padding, and bounds is the rectangle onDraw reads. In this class only
     * summaryLayout is given nonzero padding.
     */
    private static class TextLayout {   
        Rect bounds = new Rect();
        String text;
        int textWidth;
        int textHeight;
        int paddingLeft;
        int paddingRight;
        int paddingTop;
        int paddingBottom;
        boolean empty;
    }   
    
    /**
     * Carries the data for one bind. Callers fill the public fields and flags, the view derives
     * the boolean flag fields from flags, and recycle returns the object to a static pool. The
     * constructor is private, so instances come only from obtain.
     */
    public static class FeedInfo {
        /**
         * Checked by obtain, recycle, reset and equals, in the same way as the outer class's
         * redirect.
         */
        public static ChangeQuickRedirect patchRedirect;

        private FeedInfo() {
                
        }
            
        /**
         * An unsynchronized static list shared by all instances. obtain removes from the end and
         * recycle appends to the end, so the pool behaves as a stack.
         */
        private static LinkedList<FeedInfo> pool = new LinkedList<FeedInfo>();
        
        public static FeedInfo obtain() {              
            if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 9409, new Class[0], FeedInfo.class)){
                return (FeedInfo) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 9409, new Class[0], FeedInfo.class);
            }
            // Reuses the most recently recycled record, or allocates one when the pool is empty. A
            // reused record keeps any field that recycle does not clear, so callers should set
            // every field they rely on.
            return pool.size() > 0 ? pool.removeLast() : new FeedInfo();
        }

        public void recycle() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9408, new Class[0], Void.TYPE)){
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9408, new Class[0], Void.TYPE);
                return;
            }
            // The content fields are cleared before the size and duplicate checks, so even a
            // record that is left out of the pool comes back emptied.
            flags = 0;
            typeCode = 0;
            title = null;
            name = null;
            source = null;
            extraInfo = null;
            category = null;
            coverImage = null;
            iconUrl = null;
            authInfo = null;
            labelText = null;
            extraText = null;
            // When more than 20 records are already pooled, this one is not added and is left to
            // the garbage collector.
            if (pool.size() > 20) {
                return;
            }
            
            // Identity scan: a record recycled twice must not enter the pool twice, or two later
            // obtain calls would hand out the same object.
            for (FeedInfo info: pool) {
                if (info == this) {
                    return;
                }
            }
            
            pool.add(this);
            
        }

        /**
         * Copies each of bits 0 through 16 of flags into its own boolean. For example, flags 0x221
         * (bits 0, 5 and 9) sets flag1, ad and flag200 and clears the rest. This method overwrites
         * ad, so bindInfo saves the value that reset computed before calling it.
         */
        public void parseFlags() {
            flag1 = (flags&(1<<0)) > 0;
            flag2 = (flags&(1<<1)) > 0;
            flag8 = (flags&(1<<3)) > 0;
            flag4 = (flags&(1<<2)) > 0;
            flag10 = (flags&(1<<4)) > 0;
            ad = (flags&(1<<5)) > 0;
            flag40 = (flags&(1<<6)) > 0;
            flag80 = (flags&(1<<7)) > 0;
            flag100 = (flags&(1<<8)) > 0;
            flag200 = (flags&(1<<9)) > 0;
            flag400 = (flags&(1<<10)) > 0;
            flag800 = (flags&(1<<11)) > 0;
            flag1000 = (flags&(1<<12)) > 0;
            flag2000 = (flags&(1<<13)) > 0;
            flag4000 = (flags&(1<<14)) > 0;
            flag8000 = (flags&(1<<15)) > 0;
            flag10000 = (flags&(1<<16)) > 0;
        }
        
        /**
         * Clears the flag booleans and recomputes ad from the title alone: ad is true only when
         * title equals 广告, ignoring case.
         */
        public void reset() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9411, new Class[0], Void.TYPE)){
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9411, new Class[0], Void.TYPE);
                return;
            }
            flag1 = false;
            flag2 = false;
            flag8 = false;
            flag4 = false;
            flag10 = false;
            flag40 = false;
            flag80 = false;
            flag100 = false;
            flag200 = false;
            flag400 = false;
            flag800 = false;
            flag1000 = false;
            flag2000 = false;
            flag4000 = false;
            flag8000 = false;
            flag10000 = false;
            if (title != null && !StringUtils.isEmpty(title)
                    && title.equalsIgnoreCase("广告")) {
                ad = true;
            } else {
                ad = false;
            }
        }
        
        /**
         * Compared in equals, and passed to FeedUtils.applyLabelStroke when the ad label is
         * styled.
         */
        public int typeCode;
        
        /**
         * Image shown in the source icon when flag10 is set. Its mWidth and mHeight set the icon's
         * width in bindInfo.
         */
        public ImageInfo coverImage;
        
        /**
         * Loaded into foregroundImageView by imageLoader when flag80 is set.
         */
        public String iconUrl;
        
        /**
         * Text of the ad label, measured into summaryLayout when ad is set. reset also uses it to
         * decide ad.
         */
        public String title;
        
        public String name;
        
        /**
         * Text of item 1 unless flag100 is set. Its first character is also shown in the initial
         * badge.
         */
        public String source;

        /**
         * Text of item 3.
         */
        public String commentText;

        /** The source's verification text, set with the avatar (bit 7). */
        public String authInfo;
        
        /**
         * Text of item 0.
         */
        public String category;
        
        /**
         * Text of item 4.
         */
        public String extraInfo;
        
        /**
         * Text of item 2.
         */
        public String labelText;
        
        public String extraText;
        
        public String description;
        
        public String tagText;
        
        public String detail;
        
        public String linkUrl;
        
        /**
         * Bit set read by parseFlags; only bits 0 to 16 are used.
         */
        public int flags;
        
        /**
         * Passed to FeedUtils.applyLabelColor for the initial-letter badge in bindInfo.
         */
        public int badgeColor;
       
        // bit0 name text
        public boolean flag1; 
        
        // bit1 source text
        public boolean flag2;
        
        // bit3 extra info text
        public boolean flag8;
        
        // bit2 category
        public boolean flag4;
        
        // bit4 source image
        public boolean flag10; 
        
        // bit6 dislike button
        public boolean flag40; 
        
        // bit7 icon
        public boolean flag80; 
        
        // bit8 name text left empty
        public boolean flag100;
        
        // bit9 label text
        public boolean flag200;
        
        // bit10 more action button
        public boolean flag400;
        
        // bit11
        public boolean flag800; 
        
        // bit12
        public boolean flag1000;
        
        // bit13
        public boolean flag2000;
        
        // bit14
        public boolean flag4000;
        
        // bit15
        public boolean flag8000;
        
        // bit16
        public boolean flag10000;
        
        // bit 5 ad 广告
        public boolean ad;
        
        
        public boolean hasTitle() {
            return !StringUtils.isEmpty(title);
        }

        public boolean isFlag2() {
            return flag2;
        }

        public boolean isFlag200() {
            return flag200;
        }
        
        public boolean isAd() {
            return ad;
        }
        
        
        public boolean isFlag40() {
            return flag40;
        }

        public boolean isFlag400() {
            return flag400;
        }
        

        public boolean isFlag1() {
            return flag1;
        }

        public boolean isFlag8() {
            return flag8;
        }

        public boolean isFlag800() {
            return flag800;
        }
        
        public boolean isFlag1000() {
            return flag1000;
        }
        
        public boolean isFlag2000() {
            return flag2000;
        }
        
        public boolean isFlag8000() {
        	return flag8000;
        }

        /**
         * Compares flags, typeCode, coverImage and the strings title, name, iconUrl, source,
         * extraInfo, category and labelText. The other fields, including commentText and the
         * derived booleans, take no part.
         */
        @Override
        public boolean equals(Object object) {
            if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, 9410, new Class[]{Object.class}, Boolean.TYPE)){
                return (Boolean) PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, 9410, new Class[]{Object.class}, Boolean.TYPE);
            } else if (this == object) {
                return true;
            } else if (object == null || getClass() != object.getClass()) {
                return false;
            }
            FeedInfo feedInfo = (FeedInfo) object;
            if (flags != feedInfo.flags || typeCode != feedInfo.typeCode) {
                return false;
            }
            if (title != null ? !title.equals(feedInfo.title) : feedInfo.title != null) {
                return false;
            }
            if (name != null ? !name.equals(feedInfo.name) : feedInfo.name != null) {
                return false;
            }
            if (iconUrl != null ? !iconUrl.equals(feedInfo.iconUrl) : feedInfo.iconUrl != null) {
                return false;
            }
            if (source != null ? !source.equals(feedInfo.source) : feedInfo.source != null) {
                return false;
            }
            if (extraInfo != null ? !extraInfo.equals(feedInfo.extraInfo) : feedInfo.extraInfo != null) {
                return false;
            }
            if (category != null ? !category.equals(feedInfo.category) : feedInfo.category != null) {
                return false;
            }
            if (labelText != null ? !labelText.equals(feedInfo.labelText) : feedInfo.labelText != null) {
                return false;
            }
            return coverImage != null ? coverImage.equals(feedInfo.coverImage) : feedInfo.coverImage == null;

        }
    }
        
    /**
     * Fits text into allowWidth minus the horizontal padding, ellipsizing with the given paint.
     * Null, empty or fully cut text marks the layout empty and leaves its old width and height
     * untouched. Otherwise the width and height include the padding, and the height is descent
     * minus ascent of the font.
     */
    private static void layoutText(TextLayout layout, String text, int allowWidth,
            Paint paint, Paint.FontMetricsInt fontMetricsInt, int ellipsisWidth) {
        if (PatchProxy.isSupport(new Object[]{layout, text, new Integer(allowWidth), paint, fontMetricsInt, new Integer(ellipsisWidth)}, null, patchRedirect, true, 9400, new Class[]{TextLayout.class, String.class, Integer.TYPE, Paint.class, Paint.FontMetricsInt.class, Integer.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{layout, text, new Integer(allowWidth), paint, fontMetricsInt, new Integer(ellipsisWidth)}, null, patchRedirect, true, 9400, new Class[]{TextLayout.class, String.class, Integer.TYPE, Paint.class, Paint.FontMetricsInt.class, Integer.TYPE}, Void.TYPE);
            return;
        }   
        // Padding is removed first so that ellipsizing sees only the room for glyphs, and it is
        // added back into textWidth. For example, with allowWidth 300 and 9 px of padding on each
        // side, the text may use 282.
        allowWidth -= layout.paddingLeft + layout.paddingRight;
        // The result is written into the static ViewUtils.sEllipsisResult, so it is read right
        // away, before any other call reuses that holder. Calls therefore belong on one thread.
        ViewUtils.ellipsizeText(text, allowWidth, paint, ellipsisWidth, ViewUtils.sEllipsisResult);
        
        layout.text = ViewUtils.sEllipsisResult.text;
        if (layout.text == null || layout.text.length() == 0) {     
            layout.empty = true;
        } else {    
            layout.empty = false;
            layout.textWidth = ViewUtils.sEllipsisResult.width + layout.paddingLeft + layout.paddingRight;
            // The height comes from the font metrics, not from the glyphs, so every non-empty text
            // drawn with one paint has the same height. Because ascent is negative, descent minus
            // ascent is the full line height.
            layout.textHeight = layout.paddingTop + layout.paddingBottom + fontMetricsInt.descent - fontMetricsInt.ascent;
        }   
    } 
    
    /**
     * Right-side button placed to the left of the dislike button. bindInfo hides it unless flag400
     * is set, and clearInfo shows it again.
     */
    private ImageView moreActionView;
    
    private ViewGroup.MarginLayoutParams moreActionParams;
    
    private ViewGroup.MarginLayoutParams foregroundParams;
    
    /**
     * 16dp square avatar, shown for flag80 when iconUrl is set. clearInfo clears its image and its
     * filter.
     */
    public ForeGroundImageView foregroundImageView;
    
    /**
     * Assigned by the caller. It must be set before bindInfo loads an avatar; clearInfo tolerates
     * null.
     */
    public AvatarLoader imageLoader;

    /**
     * 16dp square badge holding the first character of source. It is used for flag80 when iconUrl
     * is empty.
     */
    private TextView initialTextView;

    private ViewGroup.MarginLayoutParams initialTextParams;

    /**
     * Leftmost icon for flag10. bindInfo computes its width from the image's aspect ratio.
     */
    private AsyncImageView sourceImageView;

    private ViewGroup.MarginLayoutParams sourceImageParams;

    /**
     * Set through setSourceIconHeight and read only by bindInfo. A value of zero sends the icon to
     * the default width dimension.
     */
    private int sourceIconHeight;
    
    /**
     * Upper bound on the source icon width computed in bindInfo.
     */
    private int sourceIconMaxWidth;

    /**
     * Five text items. Slot i holds index i; items are drawn in slot order but measured in
     * measureOrder.
     */
    private LayoutItem items[] = new LayoutItem[5];
    
    /**
     * Layout of the ad label, which shows the title. It is drawn with summaryPaint over
     * bgDrawable.
     */
    private TextLayout summaryLayout = new TextLayout();
    
    private TextLayout titleLayout = new TextLayout();

    private TextLayout authorLayout = new TextLayout();

    private TextLayout sourceNameLayout= new TextLayout();
    
    private TextLayout tagLayout = new TextLayout();
    
    public ImageView dislikeView;
    
    private ViewGroup.MarginLayoutParams dislikeParams;
    
    /**
     * 12sp paint that measures and draws all five text items.
     */
    private Paint titlePaint;
    
    private Paint.FontMetricsInt titleFontMetrics;
   
    /**
     * Width of one ellipsis character in titlePaint, passed to ellipsizeText.
     */
    private int titleEllipsisWidth;
    
    /**
     * 12sp paint for the ad label. bindInfo sets its color when the record is an ad.
     */
    private Paint summaryPaint;
    
    private Paint.FontMetricsInt summaryFontMetrics;
    
    private int summaryEllipsisWidth;
    
    /**
     * Shown in sourceImageView when flag10 is set but coverImage is null.
     */
    private Drawable defaultDrawable;
    
    /**
     * Gray filter applied to the icons in night mode; clearInfo removes it.
     */
    private ColorFilter nightColorFilter;
    
    /**
     * 5dp by default. It is added after each non-empty text in both onMeasure and onLayout, so the
     * width reserved and the width used stay equal.
     */
    private int commonTxtGap;

    /**
     * 90dp cap on the width of item 1.
     */
    private int maxSecondTxtWidth;
   
    private AppData appSettings;

    /**
     * Read once in init. The icons, colors and filters chosen from it are not refreshed later by
     * this class.
     */
    private boolean nightMode;

    /**
     * The bound record. While it is null, onMeasure reports 0x0 and onLayout and onDraw do
     * nothing.
     */
    private FeedInfo info;
    
    /**
     * Background of the ad label: styled in bindInfo, bounded in onLayout and drawn in onDraw.
     */
    private GradientDrawable bgDrawable;
    
    /**
     * Color of item 1 when flag80 is set. Both the day and night values start as the common text
     * color.
     */
    private int dayTxtColor;
    
    private int nightTxtColor;
    
    /**
     * Layout for item 2.
     */
    private TextLayout commentLayout = new TextLayout();
    
    private int commonTxtColorResId;
    
    private void init() {   	
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9397, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9397, new Class[0], Void.TYPE);
            return;
        }   
        // A ViewGroup skips onDraw by default. The texts and the label are painted there, so
        // drawing has to be enabled.
        this.setWillNotDraw(false);

        appSettings = AppData.getInstance4();
        nightMode = appSettings.isNightMode();

        dislikeView = new ImageView(getContext());
        dislikeView.setImageResource(ThemeResources.resolveColorId(AppResources.Drawable2.dislike_icon, nightMode));
        
        dislikeParams = new MarginLayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        
        // This 20dp left margin counts both in the width that onMeasure reserves and in how far
        // onLayout moves the right edge.
        dislikeParams.leftMargin = (int) ViewUtils.dip2Px(getContext(), 20);
        
        addView(dislikeView, dislikeParams);

        moreActionView = new ImageView(getContext());
        moreActionView.setImageResource(ThemeResources.resolveColorId(AppResources.Drawable2.more_action_icon, nightMode));
        // The 5dp padding on each side counts in the measured width, so the button is 10dp wider
        // than its image.
        int padding = (int) ViewUtils.dip2Px(getContext(), 5);
        moreActionView.setPadding(padding, padding, padding, padding);
        moreActionParams = new MarginLayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        
        moreActionParams.leftMargin = (int) ViewUtils.dip2Px(getContext(), 20);
        
        addView(moreActionView, moreActionParams);
        sourceImageView = new NightModeAsyncImageView(getContext());
        sourceImageView.setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        .setPlaceholderImage(getResources().getDrawable(AppResources.Drawable2.source_icon_placeholder)).build());
        sourceImageView.setAdjustViewBounds(true);
        // Fixed 12dp height with wrap width. bindInfo replaces both values when it shows the icon
        // for flag10.
        sourceImageParams = new MarginLayoutParams(
                LayoutParams.WRAP_CONTENT,
                (int) ViewUtils.dip2Px(getContext(), 12));
        sourceImageParams.rightMargin = (int) ViewUtils.dip2Px(getContext(), 5);

        addView(sourceImageView, sourceImageParams);
        // Starts hidden; bindInfo shows it and clearInfo hides it again.
        sourceImageView.setVisibility(View.GONE);

        foregroundImageView = new ForeGroundImageView(getContext());
        foregroundImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // One 16dp size is shared by the avatar and the initial badge, so either one takes the
        // same slot.
        int sizePixels = (int) ViewUtils.dip2Px(getContext(), 16);

        this.foregroundParams = new MarginLayoutParams(sizePixels, sizePixels);

        this.foregroundParams.rightMargin = (int) ViewUtils.dip2Px(getContext(), 5);

        addView(foregroundImageView, this.foregroundParams);
        foregroundImageView.setVisibility(View.GONE);
        
        bgDrawable = (GradientDrawable) getContext().getResources().getDrawable(
                AppResources.Drawable2.ad_label_bg);
        commonTxtColorResId = AppResources.Color2.common_text;
        initialTextView = new TextView(getContext());
        initialTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        initialTextView.setTextColor(ThemeResources.getColor(getContext(),
                AppResources.Color2.initial_text, nightMode));
        initialTextView
                .setBackgroundResource(ThemeResources.resolveColorId(
                        AppResources.Drawable2.initial_text_bg,
                        nightMode));
        initialTextView.setGravity(Gravity.CENTER);
        initialTextView.getPaint().setFakeBoldText(true);
        initialTextView.setVisibility(View.GONE);
        initialTextParams = new MarginLayoutParams(sizePixels, sizePixels);
        initialTextParams.rightMargin = (int) ViewUtils.dip2Px(getContext(), 5);
        addView(initialTextView, initialTextParams);

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(ViewUtils.sp2px(getContext(), 12));
        titlePaint.setColor(ThemeResources.getColor(getContext(), commonTxtColorResId, nightMode));
        titleFontMetrics = titlePaint.getFontMetricsInt();
        // Width of one U+2026 ellipsis character in the title paint.
        titleEllipsisWidth = ViewUtils.floatToInt(titlePaint.measureText(String.valueOf('\u2026')));
        dayTxtColor = getResources().getColor(AppResources.Color2.common_text);
        
        nightTxtColor = dayTxtColor;
        summaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        summaryPaint.setTextSize(ViewUtils.sp2px(getContext(), 12));        
        summaryFontMetrics = summaryPaint.getFontMetricsInt();
        summaryEllipsisWidth = ViewUtils.floatToInt(summaryPaint.measureText(String.valueOf('\u2026')));
         
        nightColorFilter = CommonUtils.getGrayFilter();
        
        defaultDrawable = ThemeResources.getDrawable(getContext(), AppResources.Drawable2.source_icon_default, nightMode);
        commonTxtGap = (int) ViewUtils.dip2Px(getContext(), 5);
        // Only the ad label has padding. At density 2, 2.5dp gives 5 px per side, so its textWidth
        // grows by 10 px.
        summaryLayout.paddingLeft = summaryLayout.paddingRight = (int) ViewUtils.dip2Px(getContext(), 2.5f);
        summaryLayout.paddingTop = summaryLayout.paddingBottom = (int) ViewUtils.dip2Px(getContext(), 0.75f);
        maxSecondTxtWidth = (int) ViewUtils.dip2Px(getContext(), 90);
        // Each item is stored at the slot equal to its index, which bindInfo and onDraw rely on.
        items[0] = new LayoutItem(this.tagLayout, 0);
        items[1] = new LayoutItem(this.titleLayout, 1);

        items[3] = new LayoutItem(this.authorLayout, 3);
        
        items[4] = new LayoutItem(this.sourceNameLayout, 4);
        
        items[2] = new LayoutItem(this.commentLayout, 2);
    }

    public void resetViews() {

    }

    
    public void bindInfo(FeedInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 9398, new Class[]{FeedInfo.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, 9398, new Class[]{FeedInfo.class}, Void.TYPE);
            return;
        }   
        // A null record is logged and ignored, and any previously bound record stays bound.
        if (info == null) {
            Logger.e("info is null !!!");
            return;
        }
        
        // reset() clears every flag field except ad, which it recomputes from the title; parseFlags
        // then sets the flag fields from the bits the holder filled in.
        info.reset();
        // ad ends up true when either the title test in reset or bit 5 says so. For example, flags
        // 0 with the title 广告 still marks an ad.
        boolean titleAd = info.ad;
        info.parseFlags();
        info.ad = info.ad || titleAd;
        this.info = info;
        // flag80 is forced off here, so for bound records the avatar and badge branches below, and
        // in measure, layout and draw, are not taken.
        info.flag80 = false;
        resetViews();

        if (this.info.flag10) {
            if (this.info.coverImage != null) {

                ImageInfo imageInfo = this.info.coverImage;
                // Keeps the image's aspect ratio at the given height. Height 36 with a 100x50
                // image gives 1.0*36/50*100 = 72, cut down to sourceIconMaxWidth if that is
                // smaller.
                int width = (int) (1.0f * sourceIconHeight / imageInfo.mHeight * imageInfo.mWidth);
                if (width > sourceIconMaxWidth) {
                    width = sourceIconMaxWidth;
                }

                // A zero height or a width that is not positive falls back to the default width
                // dimension.
                if (width > 0 && sourceIconHeight > 0) {
                    sourceImageParams.height = sourceIconHeight;
                    sourceImageParams.width = width;
                } else {
                    sourceImageParams.height = sourceIconHeight;
                    sourceImageParams.width = getContext().getResources().getDimensionPixelSize(AppResources.Dimen.source_icon_default_width);
                }
                sourceImageView.setVisibility(View.VISIBLE);
                AsyncImageUtils.displayImage(sourceImageView, imageInfo);
                // The night filter is applied after the load starts, and clearInfo removes it when
                // the icon is hidden.
                if (nightMode) {
                    sourceImageView.setColorFilter(nightColorFilter);
                }
            } else {
                // With no cover image, the default drawable is shown and this method leaves the
                // icon's size unchanged.
                sourceImageView.setImageDrawable(defaultDrawable);
                sourceImageView.setVisibility(View.VISIBLE);
            }
        }

        if (this.info.flag80) {
            if(!StringUtils.isEmpty(this.info.iconUrl)) {
                foregroundImageView.setVisibility(View.VISIBLE);
                imageLoader.loadImage(foregroundImageView, this.info.iconUrl);
                if (nightMode) {
                    foregroundImageView.setColorFilter(nightColorFilter);
                }
                foregroundImageView.setForeGroundDrawable(ThemeResources.getDrawable(getContext(), AppResources.Drawable2.avatar_foreground, nightMode));
            } else if (!StringUtils.isEmpty(this.info.source)) {
                initialTextView.setVisibility(View.VISIBLE);
                // Shows the first char of source, tinted through badgeColor.
                initialTextView.setText(this.info.source.substring(0, 1));
                FeedUtils.applyLabelColor(initialTextView, this.info.badgeColor);
            }
        }

        if (this.info.ad) {
            // The label border depends on typeCode, and the label text takes the ad label color
            // resource.
            FeedUtils.applyLabelStroke(getContext(), this.info.typeCode, this.bgDrawable);
            int summaryColor = getResources().getColor(AppResources.Color2.ad_label_text);
            summaryPaint.setColor(summaryColor);
        }

        // bindInfo only hides these buttons. Showing them again is left to clearInfo, which has to
        // run before the next bind.
        if (!this.info.flag40) {
            dislikeView.setVisibility(View.GONE);
        }
        
        if(!this.info.flag400) {
            moreActionView.setVisibility(View.GONE);
        }
        // Slot visibility comes from the flags: 0 from flag4, 1 from flag1, 2 from flag200, 3 from
        // flag2 and 4 from flag8.
        items[0].visible = this.info.flag4;

        items[1].visible = this.info.flag1;

        items[3].visible = this.info.flag2;

        items[4].visible = this.info.flag8;

        items[2].visible = this.info.flag200;
       
        items[0].text = this.info.category;
        
        // flag100 keeps item 1 visible but with empty text. layoutText turns that into an empty
        // layout, which takes no width and is neither placed nor drawn.
        if (this.info.flag100) {
            items[1].text = "";
        } else {
            items[1].text = this.info.source;
        }
        
        items[3].text = this.info.commentText;
        
        items[4].text = this.info.extraInfo;
        
        items[2].text = this.info.labelText;
        
        // The new visibilities and texts take effect only in the next measure and layout pass.
        requestLayout();
    }

    public boolean hasContent() {
        return info != null;
    }

    /**
     * Valid only while a record is bound, that is, while hasContent is true.
     */
    public boolean hasAdLabel() {
        return info.ad;
    }

    public void clearInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9403, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9403, new Class[0], Void.TYPE);
            return;
        }   
        // When nothing is bound the children are already reset, so there is nothing to do.
        if (info == null) {
            return;
        }

        // Only the children that bindInfo can show are reset, and the checks skip those that are
        // already hidden.
        if (foregroundImageView.getVisibility() == View.VISIBLE) {
            if (imageLoader != null) {
                imageLoader.clearImage(foregroundImageView);
            }

            foregroundImageView.setVisibility(View.GONE);
            foregroundImageView.setColorFilter(null);
        }

        if (initialTextView.getVisibility() == View.VISIBLE) {
            initialTextView.setVisibility(View.GONE);
        }

        if (sourceImageView.getVisibility() == View.VISIBLE) {
            sourceImageView.setVisibility(View.GONE);
            sourceImageView.setColorFilter(null);
        }
        
        // Restores the buttons that bindInfo may have hidden and drops their listeners, so the
        // next bind starts from the state init created.
        if (dislikeView.getVisibility() != View.VISIBLE) {
            dislikeView.setVisibility(View.VISIBLE);
        }
        dislikeView.setOnClickListener(null);
        
        if (moreActionView.getVisibility() != View.VISIBLE) {
            moreActionView.setVisibility(View.VISIBLE);
        }
        moreActionView.setOnClickListener(null);
        
        // The record goes back to the pool. The caller must not keep using it, because a later
        // obtain may hand it out again.
        info.recycle();
        info = null;
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 9402, new Class[]{Canvas.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 9402, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }   
        if (info == null) {
            return;
        }

        // draw label bg
        if (info.ad && !summaryLayout.empty && summaryLayout.text != null) {
            bgDrawable.draw(canvas);
            // The label text is drawn inside its bounds (set in onLayout after the items), past
            // the padding.
            canvas.drawText(summaryLayout.text, summaryLayout.bounds.left + summaryLayout.paddingLeft,
                    summaryLayout.bounds.top + summaryLayout.paddingTop - summaryFontMetrics.ascent,
                    summaryPaint);
        }

        // Items are drawn in slot order at the bounds set by onLayout, with the baseline at top
        // minus ascent. For example, top 10 with ascent -28 gives a baseline of 38.
        for (LayoutItem item : items) {
            if (item.visible && !item.layout.empty && item.layout.text != null) {
                // Item 1 under flag80 takes the day or night color for this draw only. The paint
                // color is restored afterwards so the other items keep theirs.
                if (item.index==1 && info.flag80) {
                    int oldColor = titlePaint.getColor();
                    titlePaint.setColor(nightMode?nightTxtColor:dayTxtColor);
                    canvas.drawText(item.layout.text, item.layout.bounds.left,
                            item.layout.bounds.top - titleFontMetrics.ascent, titlePaint);
                    titlePaint.setColor(oldColor);
                } else {
                    canvas.drawText(item.layout.text, item.layout.bounds.left,
                            item.layout.bounds.top - titleFontMetrics.ascent, titlePaint);
                }

            }
        }

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, patchRedirect, false, 9401, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, patchRedirect, false, 9401, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }   
        if (info == null) {
            return;
        }

        // Coordinates are local: myHeight is this view's height, and totalWidth is the right edge
        // inside the padding.
        int myHeight = b - t;
        int paddingLeft = getPaddingLeft();
        int totalWidth = r - l - getPaddingRight();
                int right = totalWidth;

        // The dislike view is placed against the right edge, and the more-action view to its left
        // when both flags are set.
        if (info.flag40) {
            // Children are centered vertically. A height of 60 and a child of 40 give a top of 10.
            int top = (myHeight - dislikeView.getMeasuredHeight())/2;
            dislikeView.layout(
                    right - dislikeParams.rightMargin - dislikeView.getMeasuredWidth(),
                    top,
                    right - dislikeParams.rightMargin,
                    top + dislikeView.getMeasuredHeight());
            // right moves left by the dislike width plus both margins, so the more-action view
            // ends where the dislike's reserved space begins.
            right -= dislikeView.getMeasuredWidth() + dislikeParams.leftMargin
                    + dislikeParams.rightMargin;
        }
        
        if (info.flag400) {
            int top = (myHeight - moreActionView.getMeasuredHeight())/2;
            moreActionView.layout(
                    right - moreActionParams.rightMargin - moreActionView.getMeasuredWidth(),
                    top,
                    right - moreActionParams.rightMargin,
                    top
                    + moreActionView.getMeasuredHeight());
                    
        }

        // Each left-side icon advances paddingLeft, which becomes the start x of the next element.
        // For example, left 0, width 48 and a right margin of 15 make the next start 63.
        if (info.flag10) {

            int top = (myHeight - sourceImageView.getMeasuredHeight()) / 2;
            int left = paddingLeft + sourceImageParams.leftMargin;
            sourceImageView.layout(left, top, left + sourceImageView.getMeasuredWidth(), top
                    + sourceImageView.getMeasuredHeight());

            paddingLeft = left + sourceImageParams.rightMargin + sourceImageView.getMeasuredWidth();
        }

        // Only one of the avatar and the badge is placed, matching the one that onMeasure
        // measured.
        if (info.flag80) {
            if (foregroundImageView.getVisibility() == View.VISIBLE) {
                int top = (myHeight - foregroundImageView.getMeasuredHeight()) / 2;
                int left = paddingLeft + foregroundParams.leftMargin;
                foregroundImageView.layout(left, top, left + foregroundImageView.getMeasuredWidth(), top
                        + foregroundImageView.getMeasuredHeight());

                paddingLeft = left + foregroundImageView.getMeasuredWidth() + foregroundParams.rightMargin;

            } else if (initialTextView.getVisibility() == View.VISIBLE) {
                int top = (myHeight - initialTextView.getMeasuredHeight()) / 2;
                int left = paddingLeft + initialTextParams.leftMargin;
                initialTextView.layout(left, top, left + initialTextView.getMeasuredWidth(), top
                        + initialTextView.getMeasuredHeight());
                paddingLeft = left + initialTextView.getMeasuredWidth() + initialTextParams.rightMargin;
            }
        }
        
        // Visible, non-empty items go from left to right in slot order, with commonTxtGap after
        // each. Their positions are stored in bounds for onDraw, because the texts are not views.
        for (LayoutItem item : items) {
            if (item.visible && !item.layout.empty) {
                int top;

                top = (myHeight - item.layout.textHeight) / 2;

                item.layout.bounds.set(paddingLeft, top, paddingLeft + item.layout.textWidth, top
                        + item.layout.textHeight);

                paddingLeft += item.layout.textWidth + commonTxtGap;
            }
        }

        // The ad label is placed after the last item, and bgDrawable gets the same rectangle so
        // the background sits under the text.
        if (info.ad && !summaryLayout.empty) {
            int top = (myHeight - summaryLayout.textHeight) / 2;

            summaryLayout.bounds.set(paddingLeft, top, paddingLeft + summaryLayout.textWidth, top
                    + summaryLayout.textHeight);

            bgDrawable.setBounds(summaryLayout.bounds);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 9399, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 9399, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }   
        // With nothing bound, the view reports 0x0 so the row takes no space.
        if (info == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        
        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = 0;
        int paddingHeight = getPaddingBottom() + getPaddingTop();
        int paddingWidth = getPaddingLeft() + getPaddingRight();

        // remainingWidth is the width still free for the texts. Each part measured below subtracts
        // its width plus its margins.
        int remainingWidth = totalWidth - paddingWidth;
        int widthSize = 0;
        int heightSize = 0;
        // Parts are measured in priority order: the right buttons, the source icon, the ad label,
        // the avatar or badge, and then the texts. Each later part gets only what the earlier ones
        // left.
        if (info.flag40) {
            int widthSpec = getChildMeasureSpec(
                    widthMeasureSpec, 
                    paddingWidth + dislikeParams.leftMargin + dislikeParams.rightMargin,
                    dislikeParams.width);
            
            int heightSpec = getChildMeasureSpec(
                    heightMeasureSpec,
                    paddingHeight + dislikeParams.topMargin + dislikeParams.bottomMargin,
                    dislikeParams.height);
            
            dislikeView.measure(widthSpec, heightSpec);
            
            // At a width of 1080 with no padding, a 60 px dislike button with a 60 px left margin
            // leaves 960.
            remainingWidth -= (dislikeView.getMeasuredWidth() + dislikeParams.leftMargin
                    + dislikeParams.rightMargin);
            

            // paddingWidth grows as well, so getChildMeasureSpec subtracts the space already taken
            // when it measures later children.
            paddingWidth += dislikeView.getMeasuredWidth() + dislikeParams.leftMargin
                    + dislikeParams.rightMargin;

            maxHeight = Math.max(
                    maxHeight,
                    + dislikeView.getMeasuredHeight() + dislikeParams.topMargin
                    + dislikeParams.bottomMargin);
        }
        
        if (info.flag400) {
            int widthSpec = getChildMeasureSpec(
                    widthMeasureSpec, 
                    paddingWidth + moreActionParams.leftMargin + moreActionParams.rightMargin,
                    moreActionParams.width);
            
            int heightSpec = getChildMeasureSpec(
                    heightMeasureSpec,
                    paddingHeight + moreActionParams.topMargin + moreActionParams.bottomMargin,
                    moreActionParams.height);
            
            moreActionView.measure(widthSpec, heightSpec);

            remainingWidth -= (moreActionView.getMeasuredWidth() + moreActionParams.leftMargin
                    + moreActionParams.rightMargin);
            
            paddingWidth += moreActionView.getMeasuredWidth() + moreActionParams.leftMargin
                    + moreActionParams.rightMargin;
            
            maxHeight = Math.max(
                    maxHeight, 
                    + moreActionView.getMeasuredHeight()
                    + moreActionParams.topMargin + moreActionParams.bottomMargin);
        }

        if (info.flag10) {
            int widthSpec = getChildMeasureSpec(widthMeasureSpec, paddingWidth
                    + sourceImageParams.leftMargin + sourceImageParams.rightMargin,
                    sourceImageParams.width);
            int heightSpec = getChildMeasureSpec(heightMeasureSpec, paddingHeight
                    + sourceImageParams.topMargin + sourceImageParams.bottomMargin,
                    sourceImageParams.height);

            sourceImageView.measure(widthSpec, heightSpec);

            remainingWidth -= sourceImageView.getMeasuredWidth() + sourceImageParams.leftMargin
                    + sourceImageParams.rightMargin;
            
            maxHeight = Math.max(
                    maxHeight, 
                    sourceImageView.getMeasuredHeight() + sourceImageParams.topMargin
                    + sourceImageParams.bottomMargin);
        }

        if (info.ad) {

            // Labels of two or more characters get 3dp side padding. The check reads the text from
            // the previous measure, because layoutText below replaces it.
            if (summaryLayout.text != null && summaryLayout.text.length() >= 2) {
                summaryLayout.paddingLeft = summaryLayout.paddingRight = (int)ViewUtils.dip2Px(getContext(),3.0f);
            }
            // The ad label is ellipsized before the texts, so it claims width first.
            layoutText(summaryLayout, info.title, remainingWidth, summaryPaint, summaryFontMetrics,
                    summaryEllipsisWidth);

            // An empty label takes no width and adds no gap.
            if (!summaryLayout.empty) {
                remainingWidth -= summaryLayout.textWidth + commonTxtGap;
                maxHeight = Math.max(summaryLayout.textHeight, maxHeight);
            }

        }
        if (info.flag80) {
            if (foregroundImageView.getVisibility() == View.VISIBLE) {
                int widthSpec = getChildMeasureSpec(widthMeasureSpec, paddingWidth
                        + foregroundParams.leftMargin + foregroundParams.rightMargin,
                        foregroundParams.width);
                int heightSpec = getChildMeasureSpec(heightMeasureSpec, paddingHeight
                        + foregroundParams.topMargin + foregroundParams.bottomMargin,
                        foregroundParams.height);

                foregroundImageView.measure(widthSpec, heightSpec);

                remainingWidth -= foregroundImageView.getMeasuredWidth() + foregroundParams.leftMargin
                        + foregroundParams.rightMargin;
                
                maxHeight = Math.max(
                        maxHeight, 
                        foregroundImageView.getMeasuredHeight() + foregroundParams.topMargin
                                + foregroundParams.bottomMargin);

            } else if (initialTextView.getVisibility() == View.VISIBLE) {
                int widthSpec = getChildMeasureSpec(widthMeasureSpec, paddingWidth
                        + initialTextParams.leftMargin + initialTextParams.rightMargin,
                        initialTextParams.width);
                int heightSpec = getChildMeasureSpec(heightMeasureSpec, paddingHeight
                        + initialTextParams.topMargin + initialTextParams.bottomMargin,
                        initialTextParams.height);

                initialTextView.measure(widthSpec, heightSpec);

                remainingWidth -= initialTextView.getMeasuredWidth() + initialTextParams.leftMargin
                        + initialTextParams.rightMargin;
                
                maxHeight = Math.max(
                        maxHeight, 
                        initialTextView.getMeasuredHeight() + initialTextParams.topMargin
                                + initialTextParams.bottomMargin);
            }
        }

        // Texts claim width in measureOrder, 0, 4, 3, 1, 2. Item 2 is therefore the first to be
        // shortened or emptied when space runs out.
        for (int index : measureOrder) {
            LayoutItem item = items[index];
            if (item.visible) {
                int maxWidth = remainingWidth;

                if (index == 1) {
                    // Item 1 is capped at 90dp. With 900 px left at density 3, it may use at most
                    // 270.
                    maxWidth = Math.min(maxSecondTxtWidth, maxWidth);
                }

                if (summaryLayout.text != null && summaryLayout.text.length() >= 2) {
                    summaryLayout.paddingLeft = summaryLayout.paddingRight = (int)ViewUtils.dip2Px(getContext(),3.0f);
                }

                layoutText(item.layout, item.text, maxWidth, titlePaint, titleFontMetrics,
                        titleEllipsisWidth);

                if (!item.layout.empty) {
                    // Each shown item costs its width plus one gap, so a gap is reserved even
                    // after the last item.
                    remainingWidth -= (item.layout.textWidth + commonTxtGap);
                    maxHeight = Math.max(item.layout.textHeight, maxHeight);
                }

            }

        }
    
        // The width is the full size from the spec, not the sum of the parts. The height is the
        // tallest part plus the vertical padding.
        widthSize = Math.max(
                resolveSize(totalWidth, widthMeasureSpec), 
                getSuggestedMinimumWidth());

        heightSize = Math.max(
                resolveSize(maxHeight + paddingHeight, heightMeasureSpec), 
                getSuggestedMinimumHeight());

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Only sets the listener. clearInfo removes it, so it must be set again after each clear.
     */
    public void setDislikeOnClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 9405, new Class[]{OnClickListener.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 9405, new Class[]{OnClickListener.class}, Void.TYPE);
            return;
        }   
        dislikeView.setOnClickListener(listener);
    }
    
    public void setCommonTxtColorResId(int resId) {
        this.commonTxtColorResId = resId;
    }

    /**
     * Read by both onMeasure and onLayout. The new gap applies from the next measure pass, which
     * this setter does not request.
     */
    public void setCommonTxtGap(int px) {
        commonTxtGap = px;
    }

    /**
     * titlePaint measures and draws every text item, so the face applies to all five from the next
     * measure. No relayout is requested here.
     */
    public void setCommonTxtPaintTypeFace(Typeface tf) {
        if (PatchProxy.isSupport(new Object[]{tf}, this, patchRedirect, false, 9407, new Class[]{Typeface.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{tf}, this, patchRedirect, false, 9407, new Class[]{Typeface.class}, Void.TYPE);
            return;
        }   
        titlePaint.setTypeface(tf);;
    }

    /**
     * clearInfo removes this listener, so it must be set again after each clear.
     */
    public void setMoreActionClickListener(View.OnClickListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, patchRedirect, false, 9406, new Class[]{OnClickListener.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{l}, this, patchRedirect, false, 9406, new Class[]{OnClickListener.class}, Void.TYPE);
            return;
        }   
        if (moreActionView != null) {
            moreActionView.setOnClickListener(l);
        }
    }
    
    /**
     * Read only by bindInfo, so set it before binding. The value is used directly as the icon
     * height in pixels.
     */
    public void setSourceIconHeight(int height) {
        this.sourceIconHeight = height;
    }
    
    /**
     * Upper bound on the icon width that bindInfo computes from the cover image's aspect ratio.
     */
    public void setSourceIconMaxWidth(int width) {
        this.sourceIconMaxWidth = width;
    }
}
