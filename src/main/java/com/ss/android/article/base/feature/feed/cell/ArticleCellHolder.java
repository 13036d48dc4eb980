/*
 * Holds and themes the views of one feed cell: a fixed core found in bindViews, plus optional
 * parts that are inflated from ViewStubs on first request and then kept in fields. For each item,
 * bindData stores the CellRef, re-themes when the app's night-mode setting has changed, sets the
 * more-image visibility and font sizes, and registers a pre-draw listener that onRefresh removes
 * again; bindData calls onRefresh itself when a bind arrives without one. The inflate methods for
 * the cell's parts fill their fields once behind a null check, and most theme the new views, some
 * only in night mode. The apply methods for single parts do nothing while their guarding container
 * is null, so applyNightMode can call all of them whatever has been inflated. Section indexes 1 to
 * 4 map to three containers whose sub-views are cached in SectionViews objects, and ActionBarViews
 * wraps an action bar whose item TextViews go back to a pool shared by every instance.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.PollableList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.feed.FeedAdActionCallback;
import com.ss.android.article.base.feature.feed.FeedCellStyleConfig;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.feature.feed.activity.NewInfoLayout;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.ui.AdButtonLayout;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.ui.DrawableButton;
import com.ss.android.article.base.ui.DuplicatePressedRelativeLayout;
import com.ss.android.article.base.ui.ForeGroundImageView;
import com.ss.android.article.base.ui.GridImageLayout;
import com.ss.android.article.base.ui.LargeVideoGrayAreaLayout;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.image.AsyncImageView;
import com.ss.android.action.DiggBuryController;
import com.ss.android.impression.ImpressionRecord;
import com.ss.android.newmedia.listener.TimeFormatter;
import com.ss.android.resource.R;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;

/**
 * One holder serves one cell layout. bindViews must run on the inflated cell before any inflate or
 * bind method, because those methods find their stubs through rootLayout and reuse mainTitle's
 * typeface. copyViewsFrom and copyStateFrom let a second holder drive the same view tree. Most
 * fields are public and stay null until the matching inflate method runs, so outside code must
 * null-check the optional parts.
 */
public class ArticleCellHolder extends ImpressionRecord implements FeedAdActionCallback {
    /**
     * Each method with a PatchProxy guard passes its arguments, this static field and its own id
     * to PatchProxy.isSupport. When that returns true, the call goes to PatchProxy.accessDispatch
     * and the method's own body is skipped, so the behaviour written below runs only when no
     * dispatch target takes the id. Static methods pass null as the instance and true as the
     * static flag; instance methods pass this and false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created at most once, by the first applyNightMode that sees a change, using the title
     * highlight colour of the mode active at that moment. Because it is static, every holder
     * shares this one span, and later mode changes leave its colour as it was.
     */
    protected static ForegroundColorSpan titleColorSpan;
    public View dividerView;
    public ImageView moreImage;
    public LinearLayout extraLayout;
    public ForeGroundImageView coverImage;
    public TextView boldText;
    public TextView subtitleView;
    public ViewGroup largeImageContainer;
    public TextView titleLabel;
    public DrawableButton actionButton;
    public AsyncImageView largeImage;
    public ViewGroup leftContainer;
    public TextView bottomText;
    public ViewGroup rightContainer;
    public ViewGroup textContainer;
    public TextView primaryText;
    public TextView secondaryText;
    public View bottomDivider;
    public InfoLayout infoLayout;
    public ViewStub infoStub;
    public NewInfoLayout newInfoLayout;
    public InfoLayout largeInfoLayout;
    public InfoLayout smallInfoLayout;
    public View imageGroup;
    public AsyncImageView imageLeft;
    public AsyncImageView imageMiddle;
    public AsyncImageView imageRight;
    public ImageView thumbImage;
    public ImageView playImage;
    public TextView adLabel;
    public ProgressBar downloadProgress;
    public View actionDivider;
    public TextView extraText;
    public ViewGroup adContainer;
    public TextView adTitleText;
    public TextView adDescText;
    public ViewGroup progressContainer;
    public TextView progressTitle;
    public TextView progressDesc;
    public ProgressBar progressBar;
    public ViewGroup statContainer;
    public TextView statText1;
    public TextView statText2;
    public TextView statText3;
    public TextView statText4;
    public ViewGroup bottomActionContainer;
    public TextView bottomTitle;
    public TextView bottomSubtitle;
    public DrawableButton bottomActionButton;
    public ImageView bottomIcon;
    public View bottomLeftDivider;
    public View bottomRightDivider;
    public AdButtonLayout bottomAdButton;
    public ViewGroup videoContainer;
    public ViewGroup videoInfoContainer;
    public AsyncImageView videoCover;
    public ImageView videoPlayIcon;
    public LargeVideoGrayAreaLayout videoGrayArea;
    public DrawableButton videoActionButton;
    public AdButtonLayout videoAdButton;
    public View diggBar;
    public View tagBar;
    public ViewGroup topContainer;
    public ViewGroup cellContainer;
    public ViewGroup spacingContainer;
    public ViewGroup imageGroupContainer;
    public AsyncImageView avatarView;
    public RelativeLayout avatarLayout;
    public TextView cellSubtitle;
    public TextView cellTitle;
    public ViewGroup headerContainer;
    public ViewGroup contentContainer;
    public LinearLayout leftLayout;
    public ViewGroup thirdContainer;
    public SectionViews sectionTwo;
    public SectionViews sectionOne;
    public SectionViews sectionThree;
    public RelativeLayout progressLayout;
    public LinearLayout progressBox;
    public View videoDivider;
    public ImageView videoIcon;
    public ViewGroup videoBar;
    public ViewGroup videoIconContainer;
    public ImageView shareIcon;
    public TextView shareText;
    public DiggLayout shareDiggLeft;
    public DiggLayout shareDiggRight;
    public DrawableButton shareButtonLeft;
    public DrawableButton shareButtonRight;
    public ViewGroup tagContainer;
    public TextView tagText1;
    public TextView tagText2;
    public TextView tagText3;
    /**
     * The item being shown, set by bindData before any theming. applyNightMode, bindVisibility,
     * fillInfoTime, fillInfoCount and fillInfoSource dereference it without a null check; only
     * isCellBlocked tests it for null first.
     */
    public CellRef feedItem;
    public DiggLayout diggLeft;
    public DiggLayout diggRight;
    public TextView diggText;
    public ImageView diggIcon;
    public TextView tagLabel1;
    public TextView tagLabel2;
    public TextView tagLabel3;
    public ImageButton tagButton;
    /**
     * The left, middle and right images in that order. inflateImageGroup or inflateImageGroupLight
     * builds the array after each image's width and height params are set from imageWidth and
     * imageHeight.
     */
    public AsyncImageView[] imageViews;
    /**
     * Created by inflateActionHolder. While it is null there is no action bar, and
     * applyActionHolderNightMode then does nothing.
     */
    ActionBarViews actionHolder;
    public ViewGroup groupContainer;
    public TextView groupTitle;
    public GridImageLayout gridImage;
    public ViewGroup footerContainer;
    public TextView footerText;
    public View footerDivider;
    public TextView footerAction;
    public ImageView footerIcon;
    public ViewGroup bottomBarContainer;
    public ViewGroup bottomBarInner;
    public ImageView bottomBarIcon;
    public TextView bottomBarTitle;
    public TextView bottomBarCount;
    public DiggLayout bottomBarDiggLeft;
    public DiggLayout bottomBarDiggRight;
    public TextView bottomBarLabel;
    protected int leftSpacing;
    protected int rightSpacing;
    /**
     * True from bindData until onRefresh. bindData uses it to detect a second bind with no unbind
     * in between and clears that stale state first, so the pre-draw listener added at the end of
     * bindData has first been removed by onRefresh.
     */
    protected boolean bound;
    /**
     * Gray filter while night mode is on, and null otherwise, so applying it to an image in day
     * mode clears any earlier tint. bindVisibility and applyNightMode both refresh it.
     */
    ColorFilter nightColorFilter;
    private InfoLayout leftInfoLayout;
    private LinearLayout rightLayout;
    /**
     * Typeface read from mainTitle in bindViews and handed to each InfoLayout set up later, so
     * info text uses the same face as the title. It stays null until bindViews has run.
     */
    private Typeface commonTypeface;
    public DuplicatePressedRelativeLayout rootLayout;
    public ViewGroup cellRoot;
    public TextView mainTitle;
    /**
     * Stays at -1 until the first bindData stores the list position; onRefresh does not reset it.
     */
    public int boundPosition;
    /**
     * The theme the views were last styled for. applyNightMode compares it with the app setting
     * and re-themes only when they differ, so writing the setting into this field without
     * restyling makes the next applyNightMode skip that change.
     */
    public boolean nightMode;
    /**
     * Style code from the constructor. Style 0 is the only one for which isCellBlocked can be
     * true, and styles 1 to 3 make fillInfoLabel add nothing.
     */
    protected int cellStyle;
    /**
     * Built once in the constructor with this holder, added to cellRoot's ViewTreeObserver in each
     * bindData and removed in onRefresh. removeOnPreDrawListener can only find the listener
     * because the same instance is used both times.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    protected Context context;
    protected final ItemCallback cellConfig;
    /**
     * Cell type code tested by the isCellType methods: 1 satisfies every one of them, and 3
     * satisfies only isCellTypeOneOrThree.
     */
    protected int cellType;
    protected final NetworkStateMonitor cellCallback;
    protected SpipeData accountService;
    protected AppData appSettings;
    protected final Resources resources;
    protected final DiggBuryController cellDecorator;
    protected TimeFormatter timeFormatter;
    /**
     * Pixel size given to each image of the three-image rows and to the grid image layout.
     */
    protected final int imageWidth;
    protected final int imageHeight;
    protected final int cellWidth;
    /**
     * Read from dimension resources in the constructor and passed to each InfoLayout this holder
     * sets up: the main one, the spacing part's and the large-image part's.
     */
    protected final int sourceIconHeight;
    protected final int sourceIconMaxWidth;
    protected final int cellSpacing;
    /**
     * Set only when the Context passed in implements IVideoControllerContext; any other context
     * leaves it null.
     */
    protected IVideoControllerContext videoContext;

    /**
     * Colours ranges of the text, given as flat start,end pairs, and returns a SpannableString. It
     * returns the original text unchanged when the text is null or empty, when the array is null,
     * empty or of odd length, or when any pair it reads is out of order or out of bounds. A
     * failure part-way drops spans already set, because only the String is returned. Example:
     * "hello world" (length 11) with {0,5,6,11} colours "hello" and "world"; with {0,5,4,8} the
     * plain text comes back, because 4 lies before the previous end 5.
     */
    public static CharSequence buildHighlightText(Context context, String text, int[] highlight, int colorRes, boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{context, text, highlight, new Integer(colorRes), new Byte(nightMode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 9753, new Class[]{Context.class, String.class, int[].class, Integer.TYPE, Boolean.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{context, text, highlight, new Integer(colorRes), new Byte(nightMode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 9753, new Class[]{Context.class, String.class, int[].class, Integer.TYPE, Boolean.TYPE}, CharSequence.class);
        } else if (text == null || text.length() <= 0 || highlight == null || highlight.length <= 0 || highlight.length % 2 != 0) {
            return text;
        } else {
            int length = text.length();
            // Entries past index 19 are ignored. The length was checked to be even and 20 is even,
            // so size stays even and every step reads a whole pair. An array of 24 entries
            // therefore colours at most its first ten ranges.
            int size = highlight.length > 20 ? 20 : highlight.length;
            SpannableString content = new SpannableString(text);
            // End of the previous range. A new range may start exactly there, so touching ranges
            // are allowed, but it may not start before it, so overlaps are rejected.
            int preEnd = 0;
            // i points at the end of each pair, starting at 1, so highlight[i - 1] is that pair's
            // start and both reads stay below size.
            int i = 1;
            // highlight holds (start, end) pairs that must be ascending and inside the text
            while (i < size) {
                int start = highlight[i - 1];
                int end = highlight[i];
                // end must exceed start, so empty ranges are refused, and end may equal length so
                // a range can reach the last character. With length 11, the pair (6, 11) passes
                // and (6, 12) returns the plain text.
                if (start < preEnd || start >= length || end <= start || end > length) {
                    return text;
                }
                // SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge of a range does not
                // take the colour. A new span object is created per range because one span
                // instance cannot cover several ranges.
                content.setSpan(new ForegroundColorSpan(ThemeResources.getColor(context, colorRes, nightMode)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                i += 2;
                preEnd = end;
            }
            // Reached only when every pair read passed the checks, so the result carries one span
            // per pair.
            return content;
        }
    }

    /**
     * Calls buildHighlightText with the colour fixed to R.color.highlight_text, so the same empty,
     * odd-length and bad-range rules return the plain text.
     */
    public static CharSequence buildColoredText(Context context, String text, int[] highlight, boolean nightMode) {
        return PatchProxy.isSupport(new Object[]{context, text, highlight, new Byte(nightMode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 9752, new Class[]{Context.class, String.class, int[].class, Boolean.TYPE}, CharSequence.class) ? (CharSequence) PatchProxy.accessDispatch(new Object[]{context, text, highlight, new Byte(nightMode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 9752, new Class[]{Context.class, String.class, int[].class, Boolean.TYPE}, CharSequence.class) : buildHighlightText(context, text, highlight, R.color.highlight_text, nightMode);
    }

    /**
     * Records that the item was read now. For cell type 0 the time is also written to the linked
     * Article and saved through updateArticleReadTime, and the method returns without calling
     * updateCellRef; every other type saves the whole CellRef. A null context, item or database
     * helper leaves everything untouched. A type-0 cell with no article gets the time in memory,
     * but nothing is saved.
     */
    public static void markItemRead(Context context, CellRef feedItem) {
        if (PatchProxy.isSupport(new Object[]{context, feedItem}, null, changeQuickRedirect, true, 9750, new Class[]{Context.class, CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, feedItem}, null, changeQuickRedirect, true, 9750, new Class[]{Context.class, CellRef.class}, Void.TYPE);
        } else if (context != null && feedItem != null) {
            ArticleDBHelper cache = ArticleDBHelper.getInstance(context);
            if (cache != null) {
                // One timestamp is reused so the cell and its article hold the same value.
                long now = System.currentTimeMillis();
                feedItem.setReadTimeStamp(now);
                if (feedItem.cellType == 0) {
                    Article article = feedItem.article;
                    if (article != null) {
                        article.mReadTimestamp = now;
                        cache.updateArticleReadTime(article);
                        return;
                    }
                    return;
                }
                cache.updateCellRef(feedItem);
            }
        }
    }

    /**
     * Updates a view's layout params, changing only the dimensions given as positive pixel values.
     * setViewSize(v, 300, 0) sets the width to 300 and keeps the height. MATCH_PARENT and
     * WRAP_CONTENT are negative constants, so they cannot be set through this method. A view with
     * no layout params is left alone.
     */
    public static void setViewSize(View v, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 9751, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 9751, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params != null) {
            if (width > 0) {
                params.width = width;
            }
            if (height > 0) {
                params.height = height;
            }
            // Setting the params back makes the view request a new layout with the changed size.
            v.setLayoutParams(params);
        }
    }

    /**
     * Stores collaborators and sizes only and touches no view, so bindViews must follow before
     * anything reads a view field. The two dimension resources are read once per holder, and
     * itemSpacing is kept as cellSpacing.
     */
    public ArticleCellHolder(Context context, NetworkStateMonitor cellCallback, ItemCallback cellConfig, DiggBuryController cellDecorator, int cellType, TimeFormatter timeFormatter, int imageWidth, int imageHeight, int cellWidth, int itemSpacing, int cellStyle) {
        // Defaults before the arguments are applied: no bound position and day mode. cellStyle is
        // overwritten by the argument further down.
        this.boundPosition = -1;
        this.nightMode = false;
        this.cellStyle = 0;
        // Created here so the same listener object is added in bindData and removed in onRefresh.
        this.preDrawListener = new ActionTouchAreaPreDrawListener(this);
        this.context = context;
        this.cellConfig = cellConfig;
        this.cellType = cellType;
        this.cellCallback = cellCallback;
        this.accountService = SpipeData.getLayoutId();
        // Account and settings singletons are fetched once per holder. appSettings drives night
        // mode, font size and the spacing and gravity flags read by the inflate methods.
        this.appSettings = AppData.getInstance4();
        this.resources = this.context.getResources();
        this.cellDecorator = cellDecorator;
        this.timeFormatter = timeFormatter;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.cellWidth = cellWidth;
        this.sourceIconHeight = context.getResources().getDimensionPixelSize(R.dimen.source_icon_height);
        this.sourceIconMaxWidth = context.getResources().getDimensionPixelSize(R.dimen.source_icon_max_width);
        this.cellSpacing = itemSpacing;
        this.cellStyle = cellStyle;
        // The video context comes only from the Context object itself. Any other context leaves
        // videoContext null, so code that reads it must handle null.
        if (this.context instanceof IVideoControllerContext) {
            this.videoContext = (IVideoControllerContext) this.context;
        }
    }

    /**
     * Applies the feed_title text appearance and 3 dp of extra line spacing with a multiplier of
     * 1. A maxLines of 0 leaves the view's current line limit unchanged, which is how
     * applyTextStyle avoids setting one. A null view is ignored, so callers can pass optional
     * parts that were never inflated.
     */
    private void applyTextStyleWithLines(TextView textView, int maxLines) {
        if (PatchProxy.isSupport(new Object[]{textView, new Integer(maxLines)}, this, changeQuickRedirect, false, 9708, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView, new Integer(maxLines)}, this, changeQuickRedirect, false, 9708, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE);
        } else if (textView != null) {
            textView.setTextAppearance(this.context, R.style.feed_title);
            textView.setLineSpacing(ViewUtils.dip2Px(this.context, 3.0f), 1.0f);
            if (maxLines != 0) {
                textView.setMaxLines(maxLines);
            }
        }
    }

    /**
     * Same styling with maxLines 0, so the view's line limit stays as it is.
     */
    private void applyTextStyle(TextView textView) {
        if (PatchProxy.isSupport(new Object[]{textView}, this, changeQuickRedirect, false, 9709, new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textView}, this, changeQuickRedirect, false, 9709, new Class[]{TextView.class}, Void.TYPE);
        } else {
            applyTextStyleWithLines(textView, 0);
        }
    }

    /**
     * Themes the video part's cover, play icon, gray area and ad button. inflateVideoContainer
     * calls it whenever it creates the part, in either mode, and it does nothing while
     * videoContainer is null. The cover must be a NightModeAsyncImageView, or the cast throws.
     */
    private void applyVideoNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9695, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9695, new Class[0], Void.TYPE);
        } else if (this.videoContainer != null) {
            ((NightModeAsyncImageView) this.videoCover).applyNightMode(this.nightMode);
            this.videoPlayIcon.setImageResource(ThemeResources.resolveColorId(R.drawable.play_icon, this.nightMode));
            this.videoGrayArea.setBackgroundResource(ThemeResources.resolveColorId(R.color.section_background, this.nightMode));
            this.videoAdButton.setHighlighted(this.nightMode);
            this.videoGrayArea.setNightMode(this.nightMode);
        }
    }

    /**
     * Passes the mode to each of the three images, which must be NightModeAsyncImageView
     * instances. It is skipped while imageGroup is null, so applyNightMode can call it before any
     * image row exists.
     */
    private void applyImageGroupNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9700, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9700, new Class[0], Void.TYPE);
        } else if (this.imageGroup != null) {
            ((NightModeAsyncImageView) this.imageLeft).applyNightMode(this.nightMode);
            ((NightModeAsyncImageView) this.imageMiddle).applyNightMode(this.nightMode);
            ((NightModeAsyncImageView) this.imageRight).applyNightMode(this.nightMode);
        }
    }

    /**
     * Does the same per-image update as applyImageGroupNightMode, then calls refreshStyles, which
     * re-colours whichever section ad, stat and progress views the holder currently points at.
     */
    private void applyImageGroupTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9701, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9701, new Class[0], Void.TYPE);
        } else if (this.imageGroup != null) {
            ((NightModeAsyncImageView) this.imageLeft).applyNightMode(this.nightMode);
            ((NightModeAsyncImageView) this.imageMiddle).applyNightMode(this.nightMode);
            ((NightModeAsyncImageView) this.imageRight).applyNightMode(this.nightMode);
            refreshStyles();
        }
    }

    /**
     * Themes the views that inflateDiggBar creates: the bar background, both digg layouts, the
     * text with its left icon, and the icon. The guard is diggBar, not tagBar.
     */
    private void applyTagBarNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9702, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9702, new Class[0], Void.TYPE);
        } else if (this.diggBar != null) {
            this.diggBar.setBackgroundColor(ThemeResources.getColor(this.context, R.color.action_bar_background, this.nightMode));
            this.diggLeft.applyNightMode(this.nightMode);
            this.diggRight.applyNightMode(this.nightMode);
            this.diggText.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.resolveColorId(R.drawable.action_text_icon, this.nightMode), 0, 0, 0);
            // getColorStateList keeps the pressed and other state colours of the resolved
            // selector, where a plain colour would give every state the same colour.
            this.diggText.setTextColor(this.context.getResources().getColorStateList(ThemeResources.resolveColorId(R.color.action_text, this.nightMode)));
            this.diggIcon.setImageResource(ThemeResources.resolveColorId(R.drawable.action_button_icon, this.nightMode));
        }
    }

    /**
     * Themes the tag bar from inflateTagBar. tagLabel3 also gets a left drawable, while the first
     * two labels only change colour. Resources are fetched once into res for the three colour
     * lookups.
     */
    private void applyTagGroupNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9704, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9704, new Class[0], Void.TYPE);
        } else if (this.tagBar != null) {
            Resources res = this.context.getResources();
            this.tagBar.setBackgroundColor(ThemeResources.getColor(this.context, R.color.action_bar_background, this.nightMode));
            this.tagLabel3.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.resolveColorId(R.drawable.action_text_icon, this.nightMode), 0, 0, 0);
            this.tagButton.setImageResource(ThemeResources.resolveColorId(R.drawable.action_button_icon, this.nightMode));
            this.tagLabel1.setTextColor(res.getColorStateList(ThemeResources.resolveColorId(R.color.action_text, this.nightMode)));
            this.tagLabel2.setTextColor(res.getColorStateList(ThemeResources.resolveColorId(R.color.action_text, this.nightMode)));
            this.tagLabel3.setTextColor(res.getColorStateList(ThemeResources.resolveColorId(R.color.action_text, this.nightMode)));
        }
    }

    /**
     * Themes the large-image part: title colour, the action button's background, text colour and
     * drawable, and the image, then resets largeInfoLayout. On creation it runs only in night
     * mode; applyNightMode calls it on every mode change.
     */
    private void applyLargeNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9705, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9705, new Class[0], Void.TYPE);
        } else if (this.largeImageContainer != null) {
            FeedCellStyleConfig.setTextColorForTheme(this.titleLabel, this.resources.getColorStateList(ThemeResources.resolveColorId(R.color.title_text, this.nightMode)));
            ViewUtils.setViewBackgroundWithPadding(this.actionButton, ThemeResources.resolveColorId(R.drawable.action_button_background, this.nightMode));
            this.actionButton.setTextColor(ThemeResources.getColorStateList(this.context, R.color.button_text, this.nightMode), false);
            this.actionButton.setDrawable(ThemeResources.getDrawable(this.context, R.drawable.action_button_drawable, this.nightMode), false);
            this.actionButton.setBackgroundResource(ThemeResources.resolveColorId(R.drawable.action_button_background, this.nightMode));
            ((NightModeAsyncImageView) this.largeImage).applyNightMode(this.nightMode);
            this.largeInfoLayout.resetViews();
        }
    }

    /**
     * Colours the two texts of the part from inflateStatContainer. primaryText follows the mode,
     * while secondaryText gets R.color.secondary_text straight from resources with no mode lookup.
     */
    private void applyStatNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9706, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9706, new Class[0], Void.TYPE);
        } else if (this.textContainer != null) {
            this.primaryText.setTextColor(ThemeResources.getColor(this.context, R.color.primary_text, this.nightMode));
            this.secondaryText.setTextColor(this.resources.getColor(R.color.secondary_text));
        }
    }

    /**
     * Themes every view that inflateBottomAction found, including the container background and the
     * ad button. Nothing happens until bottomActionContainer exists.
     */
    private void applyBottomActionNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9719, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9719, new Class[0], Void.TYPE);
        } else if (this.bottomActionContainer != null) {
            this.bottomTitle.setTextColor(ThemeResources.getColor(this.context, R.color.bottom_action_text, this.nightMode));
            this.bottomSubtitle.setTextColor(ThemeResources.getColor(this.context, R.color.bottom_action_text, this.nightMode));
            this.bottomActionButton.setTextColor(ThemeResources.getColorStateList(this.context, R.color.button_text, this.nightMode), false);
            this.bottomActionButton.setBackgroundResource(ThemeResources.resolveColorId(R.drawable.action_button_background, this.nightMode));
            this.bottomIcon.setImageResource(ThemeResources.resolveColorId(R.drawable.play_icon, this.nightMode));
            this.bottomLeftDivider.setBackgroundResource(ThemeResources.resolveColorId(R.drawable.bottom_action_left_divider, this.nightMode));
            this.bottomRightDivider.setBackgroundResource(ThemeResources.resolveColorId(R.drawable.bottom_action_right_divider, this.nightMode));
            this.bottomActionContainer.setBackgroundColor(ThemeResources.getColor(this.context, R.color.bottom_action_background, this.nightMode));
            this.bottomAdButton.setHighlighted(this.nightMode);
        }
    }

    /**
     * Themes the avatar and title of the part from inflateCellContainer, then calls refreshStyles.
     * inflateSpacingContainer writes the same avatarView and cellTitle fields, so this acts on
     * whichever of those two parts was inflated last; its only guard is cellContainer.
     */
    public void applyAvatarNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9698, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9698, new Class[0], Void.TYPE);
        } else if (this.cellContainer != null) {
            this.avatarView.setColorFilter(this.nightColorFilter);
            FeedCellStyleConfig.setTextColorForTheme(this.cellTitle, this.resources.getColorStateList(ThemeResources.resolveColorId(R.color.title_text, this.nightMode)));
            refreshStyles();
        }
    }

    /**
     * True only for cell type 1, the same test as isCellTypeOne and isCellTypeOneThird.
     */
    public boolean isCellTypeOneSecond() {
        switch (this.cellType) {
            case 1:
                return true;
            default:
                return false;
        }
    }

    /**
     * True only for cell type 1.
     */
    public boolean isCellTypeOneThird() {
        switch (this.cellType) {
            case 1:
                return true;
            default:
                return false;
        }
    }

    /**
     * For each item, shows or hides the more-image. For four-image layouts a set unusedFlagR makes
     * it INVISIBLE, which keeps its space; for other layouts it becomes GONE, which collapses it.
     * The method then copies the current night-mode setting into nightMode without restyling,
     * which is why bindData runs applyNightMode before it.
     */
    public void bindVisibility() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9692, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9692, new Class[0], Void.TYPE);
            return;
        }
        if (this.feedItem.isFourImageLayout()) {
            this.moreImage.setVisibility(this.feedItem.unusedFlagR ? View.INVISIBLE : View.VISIBLE);
        } else {
            this.moreImage.setVisibility(this.feedItem.unusedFlagR ? View.GONE : View.VISIBLE);
        }
        this.nightMode = this.appSettings.isNightMode();
        // In day mode the filter becomes null, so images that use it lose any gray tint.
        this.nightColorFilter = this.nightMode ? CommonUtils.getGrayFilter() : null;
    }

    /**
     * Themes the progress layout found by bindSectionViews, together with its ad label and
     * divider. Each is null-checked because a section layout may not contain them.
     */
    public void applyProgressStyle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9731, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9731, new Class[0], Void.TYPE);
        } else if (this.progressLayout != null) {
            this.progressLayout.setBackgroundResource(ThemeResources.resolveColorId(R.drawable.ad_layout_background, this.nightMode));
            if (this.adLabel != null) {
                this.adLabel.setTextColor(this.resources.getColorStateList(ThemeResources.resolveColorId(R.color.ad_label_text, this.nightMode)));
            }
            if (this.actionDivider != null) {
                this.actionDivider.setBackgroundResource(ThemeResources.resolveColorId(R.color.section_background, this.nightMode));
            }
        }
    }

    /**
     * Adds the time to the info when the item's hasCellFlag2 check passes: bit value 8 is set in
     * flags, and behotTime, multiplied by 1000, is formatted as milliseconds. A behotTime of 1,500
     * becomes 1,500,000; the long literal keeps the product in long arithmetic. Otherwise the info
     * is not changed.
     */
    public void fillInfoTime(InfoLayout.FeedInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 9713, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 9713, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE);
        } else if (this.feedItem.hasCellFlag2()) {
            info.flags |= 8;
            info.extraInfo = this.timeFormatter.format(this.feedItem.behotTime * 1000L);
        }
    }

    /**
     * Sets the listener only when both arguments are non-null, so passing null cannot clear an
     * existing listener.
     */
    public void bindClick(View view, View.OnClickListener clickListener) {
        if (PatchProxy.isSupport(new Object[]{view, clickListener}, this, changeQuickRedirect, false, 9754, new Class[]{View.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, clickListener}, this, changeQuickRedirect, false, 9754, new Class[]{View.class, View.OnClickListener.class}, Void.TYPE);
        } else if (view != null && clickListener != null) {
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * True only for cell type 1.
     */
    public boolean isCellTypeOne() {
        switch (this.cellType) {
            case 1:
                return true;
            default:
                return false;
        }
    }

    /**
     * Inflates the tag bar once from its stub in rootLayout and keeps the four references. A
     * second call does nothing because tagBar is no longer null; the stub has already left the
     * hierarchy, so findViewById would return null for it. Theming runs only in night mode.
     */
    public void inflateTagBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9715, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9715, new Class[0], Void.TYPE);
        } else if (this.tagBar == null) {
            this.tagBar = ((ViewStub) this.rootLayout.findViewById(R.id.tag_bar_stub)).inflate();
            this.tagLabel1 = (TextView) this.tagBar.findViewById(R.id.tag_label_1);
            this.tagLabel2 = (TextView) this.tagBar.findViewById(R.id.tag_label_2);
            this.tagButton = (ImageButton) this.tagBar.findViewById(R.id.tag_button);
            this.tagLabel3 = (TextView) this.tagBar.findViewById(R.id.tag_label_3);
            if (this.nightMode) {
                applyTagGroupNightMode();
            }
        }
    }

    /**
     * Inflates the bottom action part once. Its stub is looked up inside videoContainer, so
     * inflateVideoContainer must have run first or this call throws. The button text is centred,
     * and night styling is applied only when night mode is on.
     */
    public void inflateBottomAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9716, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9716, new Class[0], Void.TYPE);
        } else if (this.bottomActionContainer == null) {
            this.bottomActionContainer = (ViewGroup) ((ViewStub) this.videoContainer.findViewById(R.id.bottom_action_stub)).inflate();
            this.bottomActionButton = (DrawableButton) this.bottomActionContainer.findViewById(R.id.bottom_action_button);
            this.bottomActionButton.setGravity(Gravity.CENTER, false);
            this.bottomIcon = (ImageView) this.bottomActionContainer.findViewById(R.id.bottom_action_icon);
            this.bottomSubtitle = (TextView) this.bottomActionContainer.findViewById(R.id.bottom_action_subtitle);
            this.bottomTitle = (TextView) this.bottomActionContainer.findViewById(R.id.bottom_action_title);
            this.bottomLeftDivider = this.bottomActionContainer.findViewById(R.id.bottom_action_left_divider);
            this.bottomRightDivider = this.bottomActionContainer.findViewById(R.id.bottom_action_right_divider);
            this.bottomAdButton = (AdButtonLayout) this.bottomActionContainer.findViewById(R.id.bottom_ad_button);
            if (this.nightMode) {
                applyBottomActionNightMode();
            }
        }
    }

    /**
     * Inflates the bottom bar once from rootLayout. The label width and the digg layout margins
     * come from ViewUtils.getPercentWidth with 0.1875 and 0.0625. videoDivider is taken from
     * inside this bar, so applyBottomBarNightMode relies on this method having run.
     */
    public void inflateBottomBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9717, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9717, new Class[0], Void.TYPE);
        } else if (this.bottomBarContainer == null) {
            this.bottomBarContainer = (ViewGroup) ((ViewStub) this.rootLayout.findViewById(R.id.bottom_bar_stub)).inflate();
            this.bottomBarIcon = (ImageView) this.bottomBarContainer.findViewById(R.id.bottom_bar_icon);
            this.bottomBarTitle = (TextView) this.bottomBarContainer.findViewById(R.id.bottom_bar_title);
            this.bottomBarDiggLeft = (DiggLayout) this.bottomBarContainer.findViewById(R.id.bottom_bar_digg_left);
            this.bottomBarInner = (ViewGroup) this.bottomBarContainer.findViewById(R.id.bottom_bar_inner);
            this.bottomBarDiggRight = (DiggLayout) this.bottomBarContainer.findViewById(R.id.bottom_bar_digg_right);
            this.bottomBarLabel = (TextView) this.bottomBarContainer.findViewById(R.id.bottom_bar_label);
            this.videoDivider = this.bottomBarContainer.findViewById(R.id.bar_divider);
            this.videoIcon = (ImageView) this.bottomBarContainer.findViewById(R.id.bottom_bar_video_icon);
            this.bottomBarCount = (TextView) this.bottomBarContainer.findViewById(R.id.bottom_bar_count);
            ViewUtils.updateLayout(this.bottomBarLabel, ViewUtils.getPercentWidth(this.context, 0.1875f), -3);
            // The same value goes to both digg layouts so their spacing matches.
            int padding = ViewUtils.getPercentWidth(this.context, 0.0625f);
            ViewUtils.updateLayoutMargin(this.bottomBarDiggLeft, -3, -3, padding, -3);
            ViewUtils.updateLayoutMargin(this.bottomBarDiggRight, -3, -3, padding, -3);
            if (this.nightMode) {
                applyBottomBarNightMode();
            }
        }
    }

    /**
     * Themes the bottom bar: the icon filter, both digg layouts, the label colour and left icon,
     * the divider and the count text. Its guard is bottomBarContainer.
     */
    public void applyBottomBarNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9718, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9718, new Class[0], Void.TYPE);
        } else if (this.bottomBarContainer != null) {
            this.bottomBarIcon.setColorFilter(this.nightColorFilter);
            this.bottomBarDiggLeft.applyNightMode(this.nightMode);
            this.bottomBarDiggRight.applyNightMode(this.nightMode);
            this.bottomBarLabel.setTextColor(ThemeResources.getColorStateList(this.context, R.color.action_text, this.nightMode));
            this.bottomBarLabel.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.resolveColorId(R.drawable.action_text_icon, this.nightMode), 0, 0, 0);
            this.videoDivider.setBackgroundResource(ThemeResources.resolveColorId(R.color.bottom_bar_divider, this.nightMode));
            this.bottomBarCount.setTextColor(ThemeResources.getColorStateList(this.context, R.color.hint_text, this.nightMode));
        }
    }

    /**
     * Inflates the video part once and always themes it at the end, unlike most inflate methods,
     * which theme only in night mode. The cover is forced visible and the action button text is
     * centred.
     */
    public void inflateVideoContainer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9720, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9720, new Class[0], Void.TYPE);
        } else if (this.videoContainer == null) {
            this.videoContainer = (ViewGroup) ((ViewStub) this.rootLayout.findViewById(R.id.video_container_stub)).inflate();
            this.videoPlayIcon = (ImageView) this.videoContainer.findViewById(R.id.video_play_icon);
            this.videoGrayArea = (LargeVideoGrayAreaLayout) this.videoContainer.findViewById(R.id.video_gray_area);
            this.videoCover = (AsyncImageView) this.videoContainer.findViewById(R.id.video_cover);
            this.videoActionButton = (DrawableButton) this.videoContainer.findViewById(R.id.video_action_button);
            ViewUtils.updateLayoutMargin(this.videoContainer, 0, (int) ViewUtils.dip2Px(this.context, 10.0f), 0, -3);
            this.videoCover.setVisibility(View.VISIBLE);
            this.videoActionButton.setGravity(Gravity.CENTER, false);
            this.videoInfoContainer = (ViewGroup) this.videoContainer.findViewById(R.id.video_info_container);
            this.videoAdButton = (AdButtonLayout) this.videoContainer.findViewById(R.id.video_ad_button);
            applyVideoNightMode();
        }
    }

    /**
     * Points this holder at another holder's views. No view is created or cloned, so both holders
     * then drive the same tree. Several section-level fields, such as the ad, stat and progress
     * views and extraText, are not copied, nor are leftLayout, rightLayout, leftInfoLayout or the
     * typeface. The shared SectionViews objects let the section methods restore those section
     * fields on their next call. feedItem and the binding state stay as they were.
     */
    public void copyViewsFrom(ArticleCellHolder other) {
        this.rootLayout = other.rootLayout;
        this.cellRoot = other.cellRoot;
        this.dividerView = other.dividerView;
        this.moreImage = other.moreImage;
        this.mainTitle = other.mainTitle;
        this.infoLayout = other.infoLayout;
        this.largeInfoLayout = other.largeInfoLayout;
        this.smallInfoLayout = other.smallInfoLayout;
        this.infoStub = other.infoStub;
        this.newInfoLayout = other.newInfoLayout;
        this.largeImageContainer = other.largeImageContainer;
        this.titleLabel = other.titleLabel;
        this.bottomText = other.bottomText;
        this.largeImage = other.largeImage;
        this.actionButton = other.actionButton;
        this.videoInfoContainer = other.videoInfoContainer;
        this.leftContainer = other.leftContainer;
        this.rightContainer = other.rightContainer;
        this.textContainer = other.textContainer;
        this.primaryText = other.primaryText;
        this.secondaryText = other.secondaryText;
        this.bottomDivider = other.bottomDivider;
        this.videoContainer = other.videoContainer;
        this.videoCover = other.videoCover;
        this.videoPlayIcon = other.videoPlayIcon;
        this.videoGrayArea = other.videoGrayArea;
        this.videoActionButton = other.videoActionButton;
        this.videoAdButton = other.videoAdButton;
        this.imageGroup = other.imageGroup;
        this.imageLeft = other.imageLeft;
        this.imageMiddle = other.imageMiddle;
        this.imageRight = other.imageRight;
        this.imageViews = other.imageViews;
        this.topContainer = other.topContainer;
        this.cellContainer = other.cellContainer;
        this.cellTitle = other.cellTitle;
        this.avatarView = other.avatarView;
        this.avatarLayout = other.avatarLayout;
        this.cellSubtitle = other.cellSubtitle;
        this.contentContainer = other.contentContainer;
        this.headerContainer = other.headerContainer;
        this.spacingContainer = other.spacingContainer;
        this.imageGroupContainer = other.imageGroupContainer;
        this.sectionOne = other.sectionOne;
        this.sectionTwo = other.sectionTwo;
        this.sectionThree = other.sectionThree;
        this.thirdContainer = other.thirdContainer;
        this.actionDivider = other.actionDivider;
        this.progressBox = other.progressBox;
        this.thumbImage = other.thumbImage;
        this.playImage = other.playImage;
        this.bottomActionContainer = other.bottomActionContainer;
        this.bottomActionButton = other.bottomActionButton;
        this.bottomIcon = other.bottomIcon;
        this.bottomSubtitle = other.bottomSubtitle;
        this.bottomTitle = other.bottomTitle;
        this.bottomLeftDivider = other.bottomLeftDivider;
        this.bottomRightDivider = other.bottomRightDivider;
        this.bottomAdButton = other.bottomAdButton;
        this.actionHolder = other.actionHolder;
        this.gridImage = other.gridImage;
        this.groupContainer = other.groupContainer;
        this.groupTitle = other.groupTitle;
        this.diggLeft = other.diggLeft;
        this.diggRight = other.diggRight;
        this.diggText = other.diggText;
        this.diggIcon = other.diggIcon;
        this.diggBar = other.diggBar;
        this.tagBar = other.tagBar;
        this.tagButton = other.tagButton;
        this.tagLabel1 = other.tagLabel1;
        this.tagLabel2 = other.tagLabel2;
        this.tagLabel3 = other.tagLabel3;
        this.bottomBarContainer = other.bottomBarContainer;
        this.bottomBarInner = other.bottomBarInner;
        this.bottomBarIcon = other.bottomBarIcon;
        this.bottomBarTitle = other.bottomBarTitle;
        this.bottomBarDiggLeft = other.bottomBarDiggLeft;
        this.bottomBarDiggRight = other.bottomBarDiggRight;
        this.bottomBarCount = other.bottomBarCount;
        this.bottomBarLabel = other.bottomBarLabel;
        this.videoDivider = other.videoDivider;
        this.videoIcon = other.videoIcon;
        this.videoBar = other.videoBar;
        this.videoIconContainer = other.videoIconContainer;
        this.shareIcon = other.shareIcon;
        this.shareText = other.shareText;
        this.shareDiggLeft = other.shareDiggLeft;
        this.shareDiggRight = other.shareDiggRight;
        this.shareButtonLeft = other.shareButtonLeft;
        this.shareButtonRight = other.shareButtonRight;
        this.tagContainer = other.tagContainer;
        this.tagText1 = other.tagText1;
        this.tagText2 = other.tagText2;
        this.tagText3 = other.tagText3;
        this.extraLayout = other.extraLayout;
        this.coverImage = other.coverImage;
        this.boldText = other.boldText;
        this.subtitleView = other.subtitleView;
        this.footerContainer = other.footerContainer;
        this.footerText = other.footerText;
        this.footerDivider = other.footerDivider;
        this.footerAction = other.footerAction;
        this.footerIcon = other.footerIcon;
    }

    /**
     * True only when an item is bound, the cell style is 0 and cellFlag has bit 128 set. A
     * cellFlag of 129 gives 129 & 128 = 128, so the result is true; 127 gives 0, so false.
     */
    public boolean isCellBlocked() {
        return this.feedItem != null && this.cellStyle == 0 && (this.feedItem.cellFlag & 128) == 128;
    }

    /**
     * Colours the ad title and description last resolved by showSection. With irregular true it
     * also re-colours the progress views; refreshStyles passes true, and showSection passes its
     * applyStyle argument.
     */
    public void applySectionTextColors(boolean irregular) {
        if (PatchProxy.isSupport(new Object[]{new Byte(irregular ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9725, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(irregular ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9725, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.adContainer != null) {
            this.adTitleText.setTextColor(ThemeResources.getColor(this.context, R.color.primary_text, this.nightMode));
            this.adDescText.setTextColor(ThemeResources.getColor(this.context, R.color.ad_desc_text, this.nightMode));
            if (irregular) {
                applySectionProgressColors();
            }
        }
    }

    /**
     * Takes over another holder's night flag and views. Copying the flag matters: the views
     * already carry that holder's theme, so the next applyNightMode compares the setting with the
     * theme actually on screen.
     */
    public void copyStateFrom(ArticleCellHolder other) {
        if (PatchProxy.isSupport(new Object[]{other}, this, changeQuickRedirect, false, 9691, new Class[]{ArticleCellHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{other}, this, changeQuickRedirect, false, 9691, new Class[]{ArticleCellHolder.class}, Void.TYPE);
            return;
        }
        this.nightMode = other.nightMode;
        copyViewsFrom(other);
    }

    /**
     * Puts the source icon into the info with bit value 16 when the item has one. Otherwise it
     * falls back to fillInfoSource, so one call adds either the icon or a label, never both.
     */
    public void fillInfoCount(InfoLayout.FeedInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 9710, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 9710, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE);
        } else if (this.feedItem.sourceIcon != null) {
            info.flags |= 16;
            info.coverImage = this.feedItem.sourceIcon;
        } else {
            fillInfoSource(info);
        }
    }

    /**
     * Resolves and styles the extra text view of a section. Index 1 maps to contentContainer and
     * sectionOne, 2 to headerContainer and sectionTwo, and both 3 and 4 to thirdContainer and
     * sectionThree. The stub is found only on the first call per section; later calls read the
     * view back from the SectionViews cache. An unknown index, or a container not yet inflated,
     * leaves extraText as it was, and applySectionProgressStyle runs in every case.
     */
    public void showSectionText(int index) {
        ViewGroup container;
        View layoutView;
        SectionViews sectionView;
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9722, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9722, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (index) {
            case 1:
                container = this.contentContainer;
                layoutView = this.contentContainer;
                sectionView = this.sectionOne;
                break;
            case 2:
                container = this.headerContainer;
                layoutView = this.headerContainer;
                sectionView = this.sectionTwo;
                break;
            case 3:
                container = this.thirdContainer;
                layoutView = this.thirdContainer;
                sectionView = this.sectionThree;
                break;
            case 4:
                container = this.thirdContainer;
                layoutView = this.thirdContainer;
                sectionView = this.sectionThree;
                break;
            default:
                layoutView = null;
                container = null;
                sectionView = null;
                break;
        }
        if (!(container == null || sectionView == null)) {
            // ViewStub.inflate replaces the stub in its parent, so findViewById returns null
            // afterwards; that null is the signal to use the cached view.
            ViewStub stub = (ViewStub) container.findViewById(R.id.extra_text_stub);
            if (stub != null) {
                this.extraText = (TextView) stub.inflate();
                sectionView.extraText = this.extraText;
            } else {
                this.extraText = sectionView.extraText;
            }
            if (this.extraText != null) {
                // Index 2 gets no size or colour change here, and index 1 gets only the 15 sp
                // size.
                switch (index) {
                    case 1:
                        this.extraText.setTextSize(15.0f);
                        break;
                    case 3:
                        // The new params are LinearLayout ones, which assumes the container sits
                        // in a LinearLayout. The section margin dimensions are read again on each
                        // call.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.section_margin_left), this.context.getResources().getDimensionPixelOffset(R.dimen.section_margin_top), this.context.getResources().getDimensionPixelOffset(R.dimen.section_margin_right), this.context.getResources().getDimensionPixelOffset(R.dimen.section_margin_bottom));
                        layoutView.setLayoutParams(lp);
                        // falls through to the shared styling of case 4
                    case 4:
                        layoutView.setBackgroundColor(ThemeResources.getColor(this.context, R.color.section_background, this.nightMode));
                        this.extraText.setIncludeFontPadding(false);
                        this.extraText.setTextColor(ThemeResources.getColor(this.context, R.color.primary_text, this.nightMode));
                        this.extraText.setTextSize(17.0f);
                        break;
                }
            }
        }
        // Runs even when nothing was resolved, re-colouring whatever extra text and download
        // progress the holder currently points at.
        applySectionProgressStyle();
    }

    /**
     * Re-colours extraText and swaps the download progress drawable for the mode's variant. The
     * current drawable's bounds are read before the swap and set on the new drawable, which comes
     * from resources with empty bounds, so it keeps the same drawn area.
     */
    public void applySectionProgressStyle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9723, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9723, new Class[0], Void.TYPE);
            return;
        }
        if (this.extraText != null) {
            this.extraText.setTextColor(ThemeResources.getColor(this.context, R.color.primary_text, this.nightMode));
        }
        if (this.downloadProgress != null) {
            Drawable drawable = this.resources.getDrawable(ThemeResources.resolveColorId(R.drawable.download_progress, this.nightMode));
            Rect oldBounds = this.downloadProgress.getProgressDrawable().getBounds();
            this.downloadProgress.setProgressDrawable(drawable);
            this.downloadProgress.getProgressDrawable().setBounds(oldBounds);
        }
    }

    /**
     * Re-colours the section progress title and description and swaps the progress bar's drawable,
     * carrying the old bounds over in the same way. Its guard is progressContainer, which
     * inflateSectionProgress sets.
     */
    public void applySectionProgressColors() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9727, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9727, new Class[0], Void.TYPE);
        } else if (this.progressContainer != null) {
            int textColor = ThemeResources.getColor(this.context, R.color.primary_text, this.nightMode);
            this.progressTitle.setTextColor(textColor);
            this.progressDesc.setTextColor(textColor);
            Rect oldBounds = this.progressBar.getProgressDrawable().getBounds();
            this.progressBar.setProgressDrawable(this.resources.getDrawable(ThemeResources.resolveColorId(R.drawable.section_progress, this.nightMode)));
            this.progressBar.getProgressDrawable().setBounds(oldBounds);
        }
    }

    /**
     * True for cell types 1 and 3; fillInfoLabel relies on this test.
     */
    public boolean isCellTypeOneOrThree() {
        switch (this.cellType) {
            case 1:
            case 3:
                return true;
            default:
                return false;
        }
    }

    /**
     * Colours the four stat texts: three take the primary colour and statText2 a separate stat
     * secondary colour. Its guard is statContainer.
     */
    public void applyStatTextColors() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9729, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9729, new Class[0], Void.TYPE);
        } else if (this.statContainer != null) {
            int color = ThemeResources.getColor(this.context, R.color.primary_text, this.nightMode);
            this.statText1.setTextColor(color);
            this.statText3.setTextColor(color);
            this.statText4.setTextColor(color);
            this.statText2.setTextColor(ThemeResources.getColor(this.context, R.color.stat_secondary_text, this.nightMode));
        }
    }

    /**
     * Inflates the top part once, first making sure the video part exists. The top part's
     * section_container becomes headerContainer, which section index 2 uses, and sectionTwo starts
     * empty so that section's views are looked up again. Theming always runs.
     */
    public void inflateTopContainer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9732, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9732, new Class[0], Void.TYPE);
        } else if (this.topContainer == null) {
            inflateVideoContainer();
            this.topContainer = (ViewGroup) ((ViewStub) this.rootLayout.findViewById(R.id.top_container_stub)).inflate();
            this.headerContainer = (ViewGroup) this.topContainer.findViewById(R.id.section_container);
            this.sectionTwo = new SectionViews();
            applyTopNightMode();
        }
    }

    /**
     * Inflates the cell part from whichever of its two stubs is still in the tree, then wires the
     * avatar, title, subtitle and info layout and places the avatar and text according to the
     * gravity setting. If neither stub is found, stub is null and the inflate call throws a
     * NullPointerException.
     */
    public void inflateCellContainer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9733, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9733, new Class[0], Void.TYPE);
        } else if (this.cellContainer == null) {
            ViewStub stub = (ViewStub) this.rootLayout.findViewById(R.id.cell_container_stub);
            if (stub == null) {
                stub = (ViewStub) this.rootLayout.findViewById(R.id.cell_container_stub_alt);
            }
            this.cellContainer = (ViewGroup) stub.inflate();
            // When the spacing change is on, the part gets an 8 dp margin under the max setting
            // and 10 dp otherwise; when it is off, the layout's own margin stays.
            if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                    ViewUtils.updateLayoutMargin(this.cellContainer, -3, (int) ViewUtils.dip2Px(this.context, 8.0f), -3, -3);
                } else {
                    ViewUtils.updateLayoutMargin(this.cellContainer, -3, (int) ViewUtils.dip2Px(this.context, 10.0f), -3, -3);
                }
            }
            this.cellTitle = (TextView) this.cellContainer.findViewById(R.id.cell_title);
            FeedCellStyleConfig.setTextColorForTheme(this.cellTitle, null);
            this.leftLayout = (LinearLayout) this.cellContainer.findViewById(R.id.cell_left_layout);
            this.rightLayout = (LinearLayout) this.cellContainer.findViewById(R.id.cell_right_layout);
            this.avatarView = (AsyncImageView) this.cellContainer.findViewById(R.id.cell_avatar);
            this.avatarLayout = (RelativeLayout) this.cellContainer.findViewById(R.id.cell_avatar_layout);
            this.cellSubtitle = (TextView) this.cellContainer.findViewById(R.id.cell_subtitle);
            // contentContainer is this part's section_container, so section index 1 depends on
            // this method having run.
            this.contentContainer = (ViewGroup) this.cellContainer.findViewById(R.id.section_container);
            this.leftInfoLayout = (InfoLayout) this.cellContainer.findViewById(R.id.cell_info_layout);
            // A fresh cache, so section 1 views are looked up again in this new part.
            this.sectionOne = new SectionViews();
            RelativeLayout.LayoutParams avatarLayoutParams = (RelativeLayout.LayoutParams) this.leftLayout.getLayoutParams();
            LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) this.rightLayout.getLayoutParams();
            RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) this.avatarLayout.getLayoutParams();
            if (this.appSettings.getAppSettings().isSingleImageGravityChange()) {
                // This branch puts the avatar on the left and the text to its right.
                avatarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                avatarLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.cell_avatar_layout);
                avatarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                ViewUtils.updateLayoutMargin(this.leftInfoLayout, (int) ViewUtils.dip2Px(this.context, 10.0f), (int) ViewUtils.dip2Px(this.context, 14.0f), -3, -3);
            } else {
                avatarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                avatarLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.cell_avatar_layout);
                rightLayoutParams.setMargins(0, 0, (int) ViewUtils.dip2Px(this.context, 23.0f), 0);
                avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ViewUtils.updateLayoutMargin(this.leftInfoLayout, -3, (int) ViewUtils.dip2Px(this.context, 14.0f), (int) ViewUtils.dip2Px(this.context, 10.0f), -3);
            }
            // Themes the part at the end in either mode.
            applyAvatarNightMode();
        }
    }

    /**
     * Inflates the three-image row once, then the third container once. The two checks are
     * independent, so a holder whose row already exists still gets its third container. Night
     * theming runs only when the row was created in this call, and then in either mode. Two stub
     * ids are tried, as in inflateCellContainer.
     */
    public void inflateImageGroup() {
        boolean inflated = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9734, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9734, new Class[0], Void.TYPE);
            return;
        }
        // The guard here is imageGroupContainer. inflateImageGroupLight guards on imageGroup and
        // does not set imageGroupContainer, so after the light row this method still inflates a
        // row and replaces imageGroup.
        if (this.imageGroupContainer == null) {
            ViewStub stub = (ViewStub) this.rootLayout.findViewById(R.id.image_group_stub);
            if (stub == null) {
                stub = (ViewStub) this.rootLayout.findViewById(R.id.image_group_stub_alt);
            }
            this.imageGroup = stub.inflate();
            this.imageGroupContainer = (ViewGroup) this.imageGroup;
            this.imageLeft = (AsyncImageView) this.imageGroup.findViewById(R.id.image_left);
            this.imageMiddle = (AsyncImageView) this.imageGroup.findViewById(R.id.image_middle);
            this.imageRight = (AsyncImageView) this.imageGroup.findViewById(R.id.image_right);
            this.imageViews = new AsyncImageView[]{this.imageLeft, this.imageMiddle, this.imageRight};
            // The sizes are written into each image's existing params object right after
            // inflation.
            for (AsyncImageView imgView : this.imageViews) {
                ViewGroup.LayoutParams params = imgView.getLayoutParams();
                params.width = this.imageWidth;
                params.height = this.imageHeight;
            }
            inflated = true;
        }
        // Section indexes 3 and 4 use this container, and sectionThree starts empty for it.
        if (this.thirdContainer == null) {
            this.thirdContainer = (ViewGroup) ((ViewStub) this.rootLayout.findViewById(R.id.third_container_stub)).inflate();
            this.sectionThree = new SectionViews();
        }
        if (inflated) {
            applyImageGroupNightMode();
        }
    }

    /**
     * Inflates the spacing part, which has its own avatar, title, subtitle and info layout in the
     * same fields inflateCellContainer uses, then the third container. It tries
     * cell_container_stub first and the spacing stub only when that one is gone. The info layout
     * gets the icon sizes and the typeface from bindViews, and the avatar and text are placed
     * according to the gravity setting. No theming happens here; applyHeaderNightMode covers this
     * part.
     */
    public void inflateSpacingContainer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9735, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9735, new Class[0], Void.TYPE);
            return;
        }
        if (this.spacingContainer == null) {
            ViewStub stub = (ViewStub) this.rootLayout.findViewById(R.id.cell_container_stub);
            if (stub == null) {
                stub = (ViewStub) this.rootLayout.findViewById(R.id.spacing_container_stub);
            }
            this.spacingContainer = (ViewGroup) stub.inflate();
            this.leftLayout = (LinearLayout) this.spacingContainer.findViewById(R.id.cell_left_layout);
            this.rightLayout = (LinearLayout) this.spacingContainer.findViewById(R.id.cell_right_layout);
            this.cellTitle = (TextView) this.spacingContainer.findViewById(R.id.cell_title);
            this.avatarView = (AsyncImageView) this.spacingContainer.findViewById(R.id.cell_avatar);
            this.avatarLayout = (RelativeLayout) this.spacingContainer.findViewById(R.id.cell_avatar_layout);
            this.cellSubtitle = (TextView) this.spacingContainer.findViewById(R.id.cell_subtitle);
            this.smallInfoLayout = (InfoLayout) this.spacingContainer.findViewById(R.id.cell_info_layout);
            // When the spacing change is on, the info layout and the part get margins of 5 and 8
            // dp under the max setting, and 6 and 10 dp otherwise.
            if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                    ViewUtils.updateLayoutMargin(this.smallInfoLayout, -3, (int) ViewUtils.dip2Px(this.context, 5.0f), -3, -3);
                    ViewUtils.updateLayoutMargin(this.spacingContainer, -3, (int) ViewUtils.dip2Px(this.context, 8.0f), -3, -3);
                } else {
                    ViewUtils.updateLayoutMargin(this.spacingContainer, -3, (int) ViewUtils.dip2Px(this.context, 10.0f), -3, -3);
                    ViewUtils.updateLayoutMargin(this.smallInfoLayout, -3, (int) ViewUtils.dip2Px(this.context, 6.0f), -3, -3);
                }
            }
            this.smallInfoLayout.setSourceIconHeight(this.sourceIconHeight);
            this.smallInfoLayout.setSourceIconMaxWidth(this.sourceIconMaxWidth);
            this.smallInfoLayout.setCommonTxtPaintTypeFace(this.commonTypeface);
            // The dislike view gets the id R.id.info_dislike, the same id the large-image part
            // gives to its info layout's dislike view.
            this.smallInfoLayout.dislikeView.setId(R.id.info_dislike);
            RelativeLayout.LayoutParams avatarLayoutParams = (RelativeLayout.LayoutParams) this.leftLayout.getLayoutParams();
            LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) this.rightLayout.getLayoutParams();
            RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) this.avatarLayout.getLayoutParams();
            if (this.appSettings.getAppSettings().isSingleImageGravityChange()) {
                avatarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                avatarLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.cell_avatar_layout);
                rightLayoutParams.setMargins((int) ViewUtils.dip2Px(this.context, 10.0f), 0, 0, 0);
                this.rightLayout.setLayoutParams(rightLayoutParams);
                avatarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                avatarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                avatarLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.cell_avatar_layout);
                rightLayoutParams.setMargins(0, 0, (int) ViewUtils.dip2Px(this.context, 23.0f), 0);
                this.rightLayout.setLayoutParams(rightLayoutParams);
                avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ViewUtils.updateLayoutMargin(this.smallInfoLayout, -3, (int) ViewUtils.dip2Px(this.context, 14.0f), (int) ViewUtils.dip2Px(this.context, 10.0f), -3);
            }
        }
        // Same third-container setup as in inflateImageGroup; whichever method runs first creates
        // it, and the other then skips it.
        if (this.thirdContainer == null) {
            this.thirdContainer = (ViewGroup) ((ViewStub) this.rootLayout.findViewById(R.id.third_container_stub)).inflate();
            this.sectionThree = new SectionViews();
        }
    }

    /**
     * Inflates the image-group part once. The title margin follows the spacing flags, and the grid
     * is set up with no dividers and with the holder's image size. Theming runs only in night
     * mode.
     */
    public void inflateGroupContainer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9736, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9736, new Class[0], Void.TYPE);
        } else if (this.groupContainer == null) {
            this.groupContainer = (ViewGroup) ((ViewStub) this.rootLayout.findViewById(R.id.group_container_stub)).inflate();
            this.groupTitle = (TextView) this.groupContainer.findViewById(R.id.group_title);
            FeedCellStyleConfig.setTextColorForTheme(this.groupTitle, null);
            if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                    ViewUtils.updateLayoutMargin(this.groupTitle, -3, (int) ViewUtils.dip2Px(this.context, 10.0f), -3, -3);
                } else {
                    ViewUtils.updateLayoutMargin(this.groupTitle, -3, (int) ViewUtils.dip2Px(this.context, 12.0f), -3, -3);
                }
            }
            this.gridImage = (GridImageLayout) this.groupContainer.findViewById(R.id.grid_image);
            this.gridImage.setDrawDividers(false, false);
            this.gridImage.setImageSize(this.imageWidth, this.imageHeight);
            // The literal is on the left, so a null title makes the test false instead of
            // throwing; on a match the grid's count icon is hidden.
            if ("组图".equals(this.cellConfig.getTitle())) {
                this.gridImage.hideCountIcon();
            }
            if (this.nightMode) {
                applyGroupNightMode();
            }
        }
    }

    /**
     * Themes the group title colour and tells the grid to update its own mode. Its guard is
     * groupContainer.
     */
    public void applyGroupNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9737, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9737, new Class[0], Void.TYPE);
        } else if (this.groupContainer != null) {
            FeedCellStyleConfig.setTextColorForTheme(this.groupTitle, this.resources.getColorStateList(ThemeResources.resolveColorId(R.color.title_text, this.nightMode)));
            this.gridImage.updateNightMode();
        }
    }

    /**
     * Inflates the digg bar once, then themes it through applyTagBarNightMode in night mode.
     */
    public void inflateDiggBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9738, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9738, new Class[0], Void.TYPE);
        } else if (this.diggBar == null) {
            this.diggBar = ((ViewStub) this.rootLayout.findViewById(R.id.digg_bar_stub)).inflate();
            this.diggLeft = (DiggLayout) this.diggBar.findViewById(R.id.digg_left);
            this.diggRight = (DiggLayout) this.diggBar.findViewById(R.id.digg_right);
            // Both digg layouts get the same width from ViewUtils.getItemWidth, the same helper
            // ActionBarViews.bindViews uses for its digg layouts.
            int gap = ViewUtils.getItemWidth(this.rootLayout.getContext());
            this.diggLeft.getLayoutParams().width = gap;
            this.diggRight.getLayoutParams().width = gap;
            this.diggText = (TextView) this.diggBar.findViewById(R.id.digg_text);
            this.diggIcon = (ImageView) this.diggBar.findViewById(R.id.digg_icon);
            if (this.nightMode) {
                applyTagBarNightMode();
            }
        }
    }

    /**
     * Inflates the text part once, sets its margin by the spacing flags (6 dp under the max
     * setting, 7 dp otherwise), and registers secondaryText with rootLayout through
     * addDuplicatePressedView. Night styling runs only in night mode.
     */
    public void inflateStatContainer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9739, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9739, new Class[0], Void.TYPE);
        } else if (this.textContainer == null) {
            this.textContainer = (ViewGroup) ((ViewStub) this.rootLayout.findViewById(R.id.text_container_stub)).inflate();
            if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                    ViewUtils.updateLayoutMargin(this.textContainer, -3, -3, -3, (int) ViewUtils.dip2Px(this.context, 6.0f));
                } else {
                    ViewUtils.updateLayoutMargin(this.textContainer, -3, -3, -3, (int) ViewUtils.dip2Px(this.context, 7.0f));
                }
            }
            this.primaryText = (TextView) this.textContainer.findViewById(R.id.primary_text);
            this.secondaryText = (TextView) this.textContainer.findViewById(R.id.secondary_text);
            this.bottomDivider = this.textContainer.findViewById(R.id.bottom_divider);
            this.rootLayout.addDuplicatePressedView(this.secondaryText);
            if (this.nightMode) {
                applyStatNightMode();
            }
        }
    }

    /**
     * Inflates the footer once. footerDivider is found by the id bar_divider, the same id as the
     * bottom bar's divider, which works because each lookup is scoped to its own container.
     */
    public void inflateFooter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9740, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9740, new Class[0], Void.TYPE);
        } else if (this.footerContainer == null) {
            this.footerContainer = (ViewGroup) ((ViewStub) this.rootLayout.findViewById(R.id.footer_stub)).inflate();
            this.footerText = (TextView) this.footerContainer.findViewById(R.id.footer_text);
            this.footerDivider = this.footerContainer.findViewById(R.id.bar_divider);
            this.footerAction = (TextView) this.footerContainer.findViewById(R.id.footer_action);
            this.footerIcon = (ImageView) this.footerContainer.findViewById(R.id.footer_icon);
            if (this.nightMode) {
                applyFooterNightMode();
            }
        }
    }

    /**
     * Themes every footer view; its guard is footerContainer.
     */
    public void applyFooterNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9741, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9741, new Class[0], Void.TYPE);
        } else if (this.footerContainer != null) {
            this.footerContainer.setBackgroundResource(ThemeResources.resolveColorId(R.drawable.footer_background, this.nightMode));
            this.footerText.setTextColor(ThemeResources.getColorStateList(this.context, R.color.footer_text, this.nightMode));
            this.footerDivider.setBackgroundResource(ThemeResources.resolveColorId(R.color.footer_divider, this.nightMode));
            this.footerAction.setTextColor(ThemeResources.getColorStateList(this.context, R.color.hint_text, this.nightMode));
            this.footerAction.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.resolveColorId(R.drawable.footer_action_icon, this.nightMode), 0, 0, 0);
            this.footerIcon.setImageResource(ThemeResources.resolveColorId(R.drawable.footer_icon, this.nightMode));
        }
    }

    /**
     * Inflates the light three-image row once, removes its left and right margins, and sizes the
     * three images as inflateImageGroup does. Its params must be LinearLayout.LayoutParams, or the
     * cast throws. It sets neither imageGroupContainer nor the third container.
     */
    public void inflateImageGroupLight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9742, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9742, new Class[0], Void.TYPE);
        } else if (this.imageGroup == null) {
            this.imageGroup = ((ViewStub) this.rootLayout.findViewById(R.id.image_group_light_stub)).inflate();
            this.imageLeft = (AsyncImageView) this.imageGroup.findViewById(R.id.image_left);
            this.imageMiddle = (AsyncImageView) this.imageGroup.findViewById(R.id.image_middle);
            this.imageRight = (AsyncImageView) this.imageGroup.findViewById(R.id.image_right);
            LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) this.imageGroup.getLayoutParams();
            containerParams.leftMargin = 0;
            containerParams.rightMargin = 0;
            this.imageGroup.setLayoutParams(containerParams);
            this.imageViews = new AsyncImageView[]{this.imageLeft, this.imageMiddle, this.imageRight};
            for (AsyncImageView imgView : this.imageViews) {
                ViewGroup.LayoutParams params = imgView.getLayoutParams();
                params.width = this.imageWidth;
                params.height = this.imageHeight;
            }
            if (this.nightMode) {
                applyImageGroupNightMode();
            }
        }
    }

    /**
     * Inflates the video bar once and pads its four controls. The outermost sides of the first and
     * last controls get 15 dp, and every other left or right side gets the value from
     * ViewUtils.getPercentWidth with 0.0427. Night styling runs only in night mode.
     */
    public void inflateVideoBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9743, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9743, new Class[0], Void.TYPE);
        } else if (this.videoBar == null) {
            this.videoBar = (ViewGroup) ((ViewStub) this.rootLayout.findViewById(R.id.video_bar_stub)).inflate();
            this.videoIconContainer = (ViewGroup) this.videoBar.findViewById(R.id.video_icon_container);
            this.shareIcon = (ImageView) this.videoIconContainer.findViewById(R.id.share_icon);
            this.shareText = (TextView) this.videoIconContainer.findViewById(R.id.share_text);
            this.shareDiggLeft = (DiggLayout) this.videoBar.findViewById(R.id.share_digg_left);
            this.shareDiggRight = (DiggLayout) this.videoBar.findViewById(R.id.share_digg_right);
            this.shareButtonLeft = (DrawableButton) this.videoBar.findViewById(R.id.share_button_left);
            this.shareButtonRight = (DrawableButton) this.videoBar.findViewById(R.id.share_button_right);
            int pad = ViewUtils.getPercentWidth(this.context, 0.0427f);
            int padLeft = (int) ViewUtils.dip2Px(this.context, 15.0f);
            this.shareDiggLeft.setPadding(padLeft, 0, pad, 0);
            this.shareDiggRight.setPadding(pad, 0, pad, 0);
            this.shareButtonLeft.setPadding(pad, 0, pad, 0);
            this.shareButtonRight.setPadding(pad, 0, padLeft, 0);
            if (this.nightMode) {
                applyVideoBarNightMode();
            }
        }
    }

    /**
     * Inflates the share tag part once from a stub inside bottomActionContainer, so
     * inflateBottomAction, and before it inflateVideoContainer, must already have run.
     */
    public void inflateShareBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9744, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9744, new Class[0], Void.TYPE);
        } else if (this.tagContainer == null) {
            this.tagContainer = (ViewGroup) ((ViewStub) this.bottomActionContainer.findViewById(R.id.tag_container_stub)).inflate();
            this.tagText1 = (TextView) this.tagContainer.findViewById(R.id.tag_text_1);
            this.tagText2 = (TextView) this.tagContainer.findViewById(R.id.tag_text_2);
            this.tagText3 = (TextView) this.tagContainer.findViewById(R.id.tag_text_3);
            if (this.nightMode) {
                applyShareBarNightMode();
            }
        }
    }

    /**
     * Themes the share tag background and gives all three texts one primary colour.
     */
    public void applyShareBarNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9745, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9745, new Class[0], Void.TYPE);
        } else if (this.tagContainer != null) {
            this.tagContainer.setBackgroundResource(ThemeResources.resolveColorId(R.color.tag_container_background, this.nightMode));
            int textColor = ThemeResources.getColor(this.context, R.color.primary_text, this.nightMode);
            this.tagText1.setTextColor(textColor);
            this.tagText2.setTextColor(textColor);
            this.tagText3.setTextColor(textColor);
        }
    }

    /**
     * Themes the video bar: the background, the share icon filter, the share text, both digg
     * layouts, and the two buttons' left icons and text colour, which share one ColorStateList.
     */
    public void applyVideoBarNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9746, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9746, new Class[0], Void.TYPE);
        } else if (this.videoBar != null) {
            this.videoBar.setBackgroundResource(ThemeResources.resolveColorId(R.color.action_bar_background, this.nightMode));
            this.shareIcon.setColorFilter(this.nightColorFilter);
            this.shareText.setTextColor(ThemeResources.getColorStateList(this.context, R.color.share_text, this.nightMode));
            ColorStateList textColorList = ThemeResources.getColorStateList(this.context, R.color.primary_text, this.nightMode);
            this.shareDiggLeft.applyNightMode(this.nightMode);
            this.shareDiggRight.applyNightMode(this.nightMode);
            this.shareButtonLeft.setDrawableLeft(ThemeResources.getDrawable(this.context, R.drawable.action_text_icon, this.nightMode), true);
            this.shareButtonRight.setDrawableLeft(ThemeResources.getDrawable(this.context, R.drawable.action_button_icon, this.nightMode), true);
            this.shareButtonLeft.setTextColor(textColorList, true);
            this.shareButtonRight.setTextColor(textColorList, true);
        }
    }

    /**
     * Inflates the comment part once and sets its margin by the spacing flags (5 dp under the max
     * setting, 6 dp otherwise).
     */
    public void inflateCommentBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9748, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9748, new Class[0], Void.TYPE);
        } else if (this.extraLayout == null) {
            this.extraLayout = (LinearLayout) ((ViewStub) this.rootLayout.findViewById(R.id.comment_bar_stub)).inflate();
            if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                    ViewUtils.updateLayoutMargin(this.extraLayout, -3, (int) ViewUtils.dip2Px(this.context, 5.0f), -3, -3);
                } else {
                    ViewUtils.updateLayoutMargin(this.extraLayout, -3, (int) ViewUtils.dip2Px(this.context, 6.0f), -3, -3);
                }
            }
            this.coverImage = (ForeGroundImageView) this.extraLayout.findViewById(R.id.comment_cover);
            this.boldText = (TextView) this.extraLayout.findViewById(R.id.comment_bold_text);
            // Fake bold thickens the strokes through the paint, so the text looks bold even when
            // the font has no bold face.
            this.boldText.getPaint().setFakeBoldText(true);
            this.subtitleView = (TextView) this.extraLayout.findViewById(R.id.comment_subtitle);
            if (this.nightMode) {
                applyCommentBarNightMode();
            }
        }
    }

    /**
     * Themes the cover's background, foreground and filter, the badge text and its background, and
     * the subtitle.
     */
    public void applyCommentBarNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9749, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9749, new Class[0], Void.TYPE);
        } else if (this.extraLayout != null) {
            this.coverImage.setBackgroundResource(ThemeResources.resolveColorId(R.drawable.comment_cover_background, this.nightMode));
            this.coverImage.setForeGroundDrawable(ThemeResources.getDrawable(this.context, R.drawable.comment_cover_foreground, this.nightMode));
            this.coverImage.setColorFilter(this.nightColorFilter);
            this.boldText.setBackgroundResource(ThemeResources.resolveColorId(R.drawable.comment_badge_background, this.nightMode));
            this.boldText.setTextColor(ThemeResources.getColor(this.context, R.color.comment_badge_text, this.nightMode));
            this.subtitleView.setTextColor(ThemeResources.getColor(this.context, R.color.primary_text, this.nightMode));
        }
    }

    /**
     * Resolves the ad container of a section, using the same index mapping as showSectionText, and
     * sizes its texts. With applyStyle true it also resolves that section's progress views and,
     * through applySectionTextColors(true), re-colours them. Sizes are 15 and 12 sp for index 1
     * and 17 sp for both texts on 3 and 4; index 2 gets none.
     */
    public void showSection(boolean applyStyle, int index) {
        if (PatchProxy.isSupport(new Object[]{new Byte(applyStyle ? (byte) 1 : (byte) 0), new Integer(index)}, this, changeQuickRedirect, false, 9724, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(applyStyle ? (byte) 1 : (byte) 0), new Integer(index)}, this, changeQuickRedirect, false, 9724, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        ViewGroup layoutView;
        View container;
        SectionViews sectionView;
        switch (index) {
            case 1:
                layoutView = this.contentContainer;
                container = this.contentContainer;
                sectionView = this.sectionOne;
                break;
            case 2:
                layoutView = this.headerContainer;
                container = this.headerContainer;
                sectionView = this.sectionTwo;
                break;
            case 3:
                layoutView = this.thirdContainer;
                container = this.thirdContainer;
                sectionView = this.sectionThree;
                break;
            case 4:
                layoutView = this.thirdContainer;
                container = this.thirdContainer;
                sectionView = this.sectionThree;
                break;
            default:
                layoutView = null;
                container = null;
                sectionView = null;
                break;
        }
        if (!(layoutView == null || container == null || sectionView == null)) {
            // The first call per section inflates the stub and caches the views in SectionViews.
            // Later calls find no stub and read the cache. If the section's ad views were never
            // inflated, those cached fields are null and the styling below is skipped.
            ViewStub stub = (ViewStub) layoutView.findViewById(R.id.ad_container_stub);
            if (stub != null) {
                this.adContainer = (ViewGroup) stub.inflate();
                this.adTitleText = (TextView) this.adContainer.findViewById(R.id.ad_title);
                this.adDescText = (TextView) this.adContainer.findViewById(R.id.ad_desc);
                sectionView.adContainer = this.adContainer;
                sectionView.adTitle = this.adTitleText;
                sectionView.adDesc = this.adDescText;
            } else {
                this.adContainer = sectionView.adContainer;
                this.adTitleText = sectionView.adTitle;
                this.adDescText = sectionView.adDesc;
            }
            if (applyStyle) {
                inflateSectionProgress(index);
            }
            if (this.adContainer != null) {
                switch (index) {
                    case 1:
                        this.adTitleText.setTextSize(15.0f);
                        this.adDescText.setTextSize(12.0f);
                        break;
                    case 3:
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(this.context.getResources().getDimensionPixelOffset(R.dimen.section_margin_left), this.context.getResources().getDimensionPixelOffset(R.dimen.section_margin_top), this.context.getResources().getDimensionPixelOffset(R.dimen.section_margin_right), this.context.getResources().getDimensionPixelOffset(R.dimen.section_margin_bottom));
                        container.setLayoutParams(lp);
                        // falls through to the shared styling of case 4
                    case 4:
                        container.setBackgroundColor(ThemeResources.getColor(this.context, R.color.section_background, this.nightMode));
                        this.adTitleText.setTextColor(ThemeResources.getColor(this.context, R.color.primary_text, this.nightMode));
                        this.adTitleText.setTextSize(17.0f);
                        this.adDescText.setTextSize(17.0f);
                        break;
                }
            }
        }
        // Runs for any index, so an unknown index re-colours the ad views the holder already
        // pointed at.
        applySectionTextColors(applyStyle);
    }

    /**
     * Resolves the progress title, description and bar of a section with the usual index mapping,
     * inflating them on the first call and reading them from SectionViews after that. It styles
     * nothing; showSection follows it with applySectionTextColors. An unknown index or a missing
     * container leaves every field unchanged.
     */
    public void inflateSectionProgress(int index) {
        ViewGroup container;
        SectionViews sectionView;
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9726, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9726, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (index) {
            case 1:
                container = this.contentContainer;
                sectionView = this.sectionOne;
                break;
            case 2:
                container = this.headerContainer;
                sectionView = this.sectionTwo;
                break;
            case 3:
                container = this.thirdContainer;
                sectionView = this.sectionThree;
                break;
            case 4:
                container = this.thirdContainer;
                sectionView = this.sectionThree;
                break;
            default:
                container = null;
                sectionView = null;
                break;
        }
        if (container != null && sectionView != null) {
            ViewStub stub = (ViewStub) container.findViewById(R.id.progress_container_stub);
            if (stub != null) {
                this.progressContainer = (ViewGroup) stub.inflate();
                this.progressTitle = (TextView) this.progressContainer.findViewById(R.id.progress_title);
                this.progressDesc = (TextView) this.progressContainer.findViewById(R.id.progress_desc);
                this.progressBar = (ProgressBar) this.progressContainer.findViewById(R.id.progress_bar);
                sectionView.progressContainer = this.progressContainer;
                sectionView.progressTitle = this.progressTitle;
                sectionView.progressDesc = this.progressDesc;
                // The bar from this part is stored as downloadBar, apart from the progressBar
                // field that bindSectionViews fills.
                sectionView.downloadBar = this.progressBar;
                return;
            }
            this.progressContainer = sectionView.progressContainer;
            this.progressTitle = sectionView.progressTitle;
            this.progressDesc = sectionView.progressDesc;
            this.progressBar = sectionView.downloadBar;
        }
    }

    /**
     * Adds bit value 64 only for cell styles other than 1 to 3, and only when the cell type is 1
     * or 3. Style 0 with type 3 sets it; style 2 with any type leaves the info unchanged.
     */
    public void fillInfoLabel(InfoLayout.FeedInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 9712, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 9712, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE);
            return;
        }
        switch (this.cellStyle) {
            case 1:
            case 2:
            case 3:
                return;
            default:
                if (isCellTypeOneOrThree()) {
                    info.flags |= 64;
                    return;
                }
                return;
        }
    }

    /**
     * For items that are not video cards, picks one label in order of priority: the stick label
     * when stickStyle is above 0, then the ad label, then the plain label, skipping empty ones.
     * With stickStyle 0, stickLabel "a", an empty adLabel and label "b", the result is "b". When a
     * label is found, bit value 32, the title and the style code are set.
     */
    public void fillInfoSource(InfoLayout.FeedInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 9711, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 9711, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE);
        } else if (!this.feedItem.isVideoCard()) {
            String labelText = null;
            if (this.feedItem.stickStyle > 0 && !StringUtils.isEmpty(this.feedItem.stickLabel)) {
                labelText = this.feedItem.stickLabel;
            } else if (!StringUtils.isEmpty(this.feedItem.adLabel)) {
                labelText = this.feedItem.adLabel;
            } else if (!StringUtils.isEmpty(this.feedItem.label)) {
                labelText = this.feedItem.label;
            }
            if (!StringUtils.isEmpty(labelText)) {
                int styleCode = this.feedItem.labelStyle;
                info.flags |= 32;
                info.title = labelText;
                info.typeCode = styleCode;
            }
        }
    }

    /**
     * Only indices 1 and 2 have stat views. When the stub is already gone, the fields are read
     * back from that section's SectionViews.
     */
    public void inflateSectionStat(int index) {
        ViewGroup container;
        SectionViews sectionView;
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9728, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9728, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (index) {
            case 1:
                container = this.contentContainer;
                sectionView = this.sectionOne;
                break;
            case 2:
                container = this.headerContainer;
                sectionView = this.sectionTwo;
                break;
            default:
                container = null;
                sectionView = null;
                break;
        }
        if (!(container == null || sectionView == null)) {
            ViewStub stub = (ViewStub) container.findViewById(R.id.stat_container_stub);
            if (stub != null) {
                this.statContainer = (ViewGroup) stub.inflate();
                this.statText1 = (TextView) this.statContainer.findViewById(R.id.stat_text_1);
                this.statText3 = (TextView) this.statContainer.findViewById(R.id.stat_text_3);
                this.statText4 = (TextView) this.statContainer.findViewById(R.id.stat_text_4);
                this.statText2 = (TextView) this.statContainer.findViewById(R.id.stat_text_2);
                sectionView.statContainer = this.statContainer;
                sectionView.statText1 = this.statText1;
                sectionView.statText3 = this.statText3;
                sectionView.statText4 = this.statText4;
                sectionView.statText2 = this.statText2;
            } else {
                this.statContainer = sectionView.statContainer;
                this.statText1 = sectionView.statText1;
                this.statText3 = sectionView.statText3;
                this.statText4 = sectionView.statText4;
                this.statText2 = sectionView.statText2;
            }
        }
        // Runs even for index 3, 4 or any other, re-colouring whatever stat views the holder
        // already held.
        applyStatTextColors();
    }

    /**
     * Re-themes every part only when the app's night-mode setting differs from nightMode. A fresh
     * holder starts in day mode, so under a day setting nothing runs and the views keep the
     * styling they were inflated with. Each part's apply call is guarded by that part's own field,
     * so all of them are called in turn whatever was inflated. feedItem, moreImage and the info
     * layouts from bindViews must already be set.
     */
    private void applyNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9694, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9694, new Class[0], Void.TYPE);
        } else if (this.nightMode != this.appSettings.isNightMode()) {
            this.nightMode = this.appSettings.isNightMode();
            if (titleColorSpan == null) {
                titleColorSpan = new ForegroundColorSpan(ThemeResources.getColor(this.context, R.color.title_highlight, this.nightMode));
            }
            this.nightColorFilter = this.nightMode ? CommonUtils.getGrayFilter() : null;
            FeedCellStyleConfig.setTextColorForTheme(this.mainTitle, this.resources.getColorStateList(ThemeResources.resolveColorId(R.color.title_text, this.nightMode)));
            ThemeDrawables.applyThemedBackground(this.rootLayout, this.nightMode);
            this.moreImage.setBackgroundColor(ThemeResources.getColor(this.context, R.color.more_image_background, this.nightMode));
            // Four-image items use newInfoLayout, which may not exist. Other items use the main
            // infoLayout, which bindViews always sets.
            if (this.feedItem.isFourImageLayout()) {
                if (this.newInfoLayout != null) {
                    this.newInfoLayout.updateNightMode();
                }
            } else {
                this.infoLayout.resetViews();
            }
            // Several of these calls end in refreshStyles, so section colours are applied more
            // than once here; each pass sets the same values.
            applyStatNightMode();
            applyLargeNightMode();
            applyTagBarNightMode();
            applyTagGroupNightMode();
            applyImageGroupNightMode();
            applyVideoNightMode();
            applyBottomActionNightMode();
            applyTopNightMode();
            applyAvatarNightMode();
            applyHeaderNightMode();
            applyImageGroupTheme();
            applyActionHolderNightMode();
            applyBottomBarNightMode();
            applyGroupNightMode();
            applyFooterNightMode();
            applyVideoBarNightMode();
            applyShareBarNightMode();
            applyCommentBarNightMode();
        }
    }

    /**
     * Creates the action bar wrapper and binds it to the inflated stub once; theming runs only in
     * night mode.
     */
    public final void inflateActionHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9721, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9721, new Class[0], Void.TYPE);
            return;
        }
        if (this.actionHolder == null) {
            ViewStub actionStub = (ViewStub) this.rootLayout.findViewById(R.id.action_holder_stub);
            this.actionHolder = new ActionBarViews();
            this.actionHolder.bindViews(actionStub.inflate());
            if (this.nightMode) {
                applyActionHolderNightMode();
            }
        }
    }

    /**
     * Forwards the mode to the wrapper; does nothing before inflateActionHolder has run.
     */
    public final void applyActionHolderNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9703, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9703, new Class[0], Void.TYPE);
        } else if (this.actionHolder != null) {
            this.actionHolder.applyTheme(this.context, this.nightMode);
        }
    }

    /**
     * Themes the avatar and title of the spacing part, then calls refreshStyles. Its guard is
     * spacingContainer, while applyAvatarNightMode covers the cell part.
     */
    public final void applyHeaderNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9697, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9697, new Class[0], Void.TYPE);
        } else if (this.spacingContainer != null) {
            this.avatarView.setColorFilter(this.nightColorFilter);
            FeedCellStyleConfig.setTextColorForTheme(this.cellTitle, this.resources.getColorStateList(ThemeResources.resolveColorId(R.color.title_text, this.nightMode)));
            refreshStyles();
        }
    }

    /**
     * Reads the font size setting, sets the title and stat text sizes from three arrays indexed by
     * it, then applies the feed title style again. mainTitle and groupTitle are limited to two
     * lines, while titleLabel and cellTitle keep their current limit.
     */
    public void applyFontSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9707, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9707, new Class[0], Void.TYPE);
        } else {
            int fontSize = this.appSettings.getFontSize();
            // an unknown font size setting falls back to the first entry
            if (fontSize < 0 || fontSize > 3) {
                fontSize = 0;
            }
            // With setting 2 the titles take entry 2 of fontSizeNormal, and a setting of 7 has
            // already been replaced by 0 above. Each array therefore needs at least four entries.
            int titleSize = ApiUrls.fontSizeNormal[fontSize];
            FeedCellStyleConfig.setTextSizeIfPositive(this.mainTitle, titleSize);
            FeedCellStyleConfig.setTextSizeIfPositive(this.titleLabel, titleSize);
            FeedCellStyleConfig.setTextSizeIfPositive(this.cellTitle, titleSize);
            FeedCellStyleConfig.setTextSizeIfPositive(this.groupTitle, titleSize);
            // The stat texts exist only after inflateStatContainer, hence the null checks.
            if (this.primaryText != null) {
                this.primaryText.setTextSize((float) ApiUrls.spacingSmall[fontSize]);
            }
            if (this.secondaryText != null) {
                this.secondaryText.setTextSize((float) ApiUrls.paddingLarge[fontSize]);
            }
            applyTextStyleWithLines(this.mainTitle, 2);
            applyTextStyle(this.titleLabel);
            applyTextStyle(this.cellTitle);
            applyTextStyleWithLines(this.groupTitle, 2);
        }
    }

    /**
     * Applies the colours again to the section views the holder currently points at: extra text
     * and download progress, ad texts with their progress views, stat texts, and the progress
     * layout. Each step is guarded by its own field.
     */
    public void refreshStyles() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9699, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9699, new Class[0], Void.TYPE);
            return;
        }
        applySectionProgressStyle();
        applySectionTextColors(true);
        applyStatTextColors();
        applyProgressStyle();
    }

    /**
     * Finds the core views of the cell and must run before any other method that uses them.
     * mainTitle's typeface is saved here for the info layouts made later, the main info layout is
     * set up, margins follow the spacing flags, the more-image is shown, and any long-click
     * listener on the root is removed.
     */
    public void bindViews(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, 9690, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, 9690, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.rootLayout = (DuplicatePressedRelativeLayout) rootView.findViewById(R.id.root_layout);
        this.cellRoot = (ViewGroup) rootView.findViewById(R.id.cell_root);
        this.mainTitle = (TextView) rootView.findViewById(R.id.main_title);
        FeedCellStyleConfig.setTextColorForTheme(this.mainTitle, null);
        this.commonTypeface = this.mainTitle.getTypeface();
        this.dividerView = rootView.findViewById(R.id.divider_view);
        this.infoLayout = (InfoLayout) rootView.findViewById(R.id.info_layout);
        if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
            // Under the max spacing setting the title gets 10 dp and the info layout 5 and 6 dp;
            // the other branch uses 12, 6 and 7 dp.
            if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                ViewUtils.updateLayoutMargin(this.mainTitle, -3, (int) ViewUtils.dip2Px(this.context, 10.0f), -3, -3);
                ViewUtils.updateLayoutMargin(this.infoLayout, -3, (int) ViewUtils.dip2Px(this.context, 5.0f), -3, (int) ViewUtils.dip2Px(this.context, 6.0f));
            } else {
                ViewUtils.updateLayoutMargin(this.mainTitle, -3, (int) ViewUtils.dip2Px(this.context, 12.0f), -3, -3);
                ViewUtils.updateLayoutMargin(this.infoLayout, -3, (int) ViewUtils.dip2Px(this.context, 6.0f), -3, (int) ViewUtils.dip2Px(this.context, 7.0f));
            }
        }
        this.infoLayout.setSourceIconHeight(this.sourceIconHeight);
        this.infoLayout.setSourceIconMaxWidth(this.sourceIconMaxWidth);
        this.infoLayout.setCommonTxtPaintTypeFace(this.commonTypeface);
        this.moreImage = (ImageView) rootView.findViewById(R.id.more_image);
        // bindVisibility may hide the view again per item.
        this.moreImage.setVisibility(View.VISIBLE);
        this.rootLayout.setOnLongClickListener(null);
    }

    /**
     * Binds one item at a position; a null item is ignored and the previous binding stays. The
     * order matters: feedItem is stored before applyNightMode reads it, and applyNightMode runs
     * before bindVisibility, because bindVisibility copies the setting into nightMode and
     * applyNightMode would then see no change. Font sizes follow, and the pre-draw listener is
     * added last.
     */
    public void bindData(CellRef feedItem, int position) {
        if (PatchProxy.isSupport(new Object[]{feedItem, new Integer(position)}, this, changeQuickRedirect, false, 9693, new Class[]{CellRef.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem, new Integer(position)}, this, changeQuickRedirect, false, 9693, new Class[]{CellRef.class, Integer.TYPE}, Void.TYPE);
        } else if (feedItem != null) {
            // A second bind without onRefresh is logged and undone, so the listener, touch
            // delegate and newInfoLayout are reset before the new item is bound.
            if (this.bound) {
                Logger.e("status dirty ! This should not occur !");
                onRefresh();
            }
            this.bound = true;
            this.feedItem = feedItem;
            this.boundPosition = position;
            applyNightMode();
            bindVisibility();
            applyFontSize();
            // The listener is added to cellRoot's observer, so it is called before each draw of
            // this cell's tree while the item stays bound.
            this.cellRoot.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        }
    }

    /**
     * Gives the video cover, when present, the current gray filter, sets the top background, and
     * applies the section colours again. Its guard is topContainer.
     */
    public final void applyTopNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9696, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9696, new Class[0], Void.TYPE);
        } else if (this.topContainer != null) {
            if (this.videoCover != null) {
                this.videoCover.setColorFilter(this.nightColorFilter);
            }
            ViewUtils.setViewBackgroundWithPadding(this.topContainer, ThemeResources.resolveColorId(R.drawable.top_container_background, this.nightMode));
            refreshStyles();
        }
    }

    /**
     * Undoes a bind: clears the flag, removes the pre-draw listener and any touch delegate on
     * cellRoot, unbinds and hides newInfoLayout, and calls triggerDownload on the video gray area
     * when it exists. Needs cellRoot from bindViews.
     */
    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9714, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9714, new Class[0], Void.TYPE);
            return;
        }
        this.bound = false;
        // The same instance that bindData added is removed here; without this, each bind would add
        // another listener to the observer.
        this.cellRoot.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        this.cellRoot.setTouchDelegate(null);
        if (this.newInfoLayout != null) {
            this.newInfoLayout.unbind();
            this.newInfoLayout.setVisibility(View.GONE);
        }
        if (this.videoGrayArea != null) {
            this.videoGrayArea.triggerDownload();
        }
    }

    /**
     * Resolves the progress layout, label, thumbnail, play icon, progress box, download bar and
     * divider of a section with the usual index mapping. The cache test is sectionView.layout: on
     * the first call the views are found by id and stored, and later calls read them back.
     * applyProgressStyle then themes whatever is current.
     */
    public void bindSectionViews(int index) {
        ViewGroup container;
        SectionViews sectionView;
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9730, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9730, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (index) {
            case 1:
                container = this.contentContainer;
                sectionView = this.sectionOne;
                break;
            case 2:
                container = this.headerContainer;
                sectionView = this.sectionTwo;
                break;
            case 3:
                container = this.thirdContainer;
                sectionView = this.sectionThree;
                break;
            case 4:
                container = this.thirdContainer;
                sectionView = this.sectionThree;
                break;
            default:
                container = null;
                sectionView = null;
                break;
        }
        if (!(container == null || sectionView == null)) {
            // These are plain id lookups, not stubs, so a section layout may lack some of them.
            // Those fields stay null, and applyProgressStyle checks the optional ones.
            if (sectionView.layout == null) {
                this.progressLayout = (RelativeLayout) container.findViewById(R.id.progress_layout);
                this.progressBox = (LinearLayout) container.findViewById(R.id.progress_box);
                this.adLabel = (TextView) container.findViewById(R.id.ad_label);
                this.thumbImage = (ImageView) container.findViewById(R.id.thumb_image);
                this.playImage = (ImageView) container.findViewById(R.id.play_image);
                this.downloadProgress = (ProgressBar) container.findViewById(R.id.download_progress);
                this.actionDivider = container.findViewById(R.id.action_divider);
                sectionView.layout = this.progressLayout;
                sectionView.titleText = this.adLabel;
                sectionView.iconView = this.thumbImage;
                sectionView.playIcon = this.playImage;
                sectionView.container = this.progressBox;
                sectionView.progressBar = this.downloadProgress;
                sectionView.divider = this.actionDivider;
            } else {
                this.progressLayout = sectionView.layout;
                this.adLabel = sectionView.titleText;
                this.thumbImage = sectionView.iconView;
                this.playImage = sectionView.playIcon;
                this.progressBox = sectionView.container;
                this.downloadProgress = sectionView.progressBar;
                this.actionDivider = sectionView.divider;
            }
        }
        applyProgressStyle();
    }

    /**
     * Inflates the large-image part once. It wires the views, gives the info layout the icon
     * sizes, the typeface and the dislike id, and sets the margins and sides of the two containers
     * according to the gravity setting. Theming runs only in night mode.
     */
    public void inflateLargeImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9747, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9747, new Class[0], Void.TYPE);
        } else if (this.largeImageContainer == null) {
            this.largeImageContainer = (ViewGroup) ((ViewStub) this.rootLayout.findViewById(R.id.large_image_stub)).inflate();
            this.titleLabel = (TextView) this.largeImageContainer.findViewById(R.id.large_title);
            FeedCellStyleConfig.setTextColorForTheme(this.titleLabel, null);
            this.leftContainer = (ViewGroup) this.largeImageContainer.findViewById(R.id.large_left_container);
            this.rightContainer = (ViewGroup) this.largeImageContainer.findViewById(R.id.large_right_container);
            this.largeImage = (AsyncImageView) this.largeImageContainer.findViewById(R.id.large_image);
            this.actionButton = (DrawableButton) this.largeImageContainer.findViewById(R.id.large_action_button);
            this.bottomText = (TextView) this.largeImageContainer.findViewById(R.id.large_bottom_text);
            this.actionButton.setGravity(Gravity.CENTER, false);
            this.largeInfoLayout = (InfoLayout) this.largeImageContainer.findViewById(R.id.cell_info_layout);
            this.largeInfoLayout.setSourceIconHeight(this.sourceIconHeight);
            this.largeInfoLayout.setSourceIconMaxWidth(this.sourceIconMaxWidth);
            this.largeInfoLayout.setCommonTxtPaintTypeFace(this.commonTypeface);
            this.largeInfoLayout.dislikeView.setId(R.id.info_dislike);
            RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) this.rightContainer.getLayoutParams();
            RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) this.leftContainer.getLayoutParams();
            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) this.titleLabel.getLayoutParams();
            LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) this.bottomText.getLayoutParams();
            LinearLayout.LayoutParams infoLayoutParams = (LinearLayout.LayoutParams) this.largeInfoLayout.getLayoutParams();
            // The title margin and the vertical margin come from dimension resources; the vertical
            // one is placed above and below the right container.
            float offsetLeft = (float) this.context.getResources().getDimensionPixelSize(R.dimen.large_title_margin);
            float offsetTop = (float) this.context.getResources().getDimensionPixelSize(R.dimen.large_vertical_margin);
            rightParams.setMargins(0, (int) offsetTop, 0, (int) offsetTop);
            infoLayoutParams.setMargins(0, (int) ViewUtils.dip2Px(this.context, 5.0f), 0, 0);
            // With the gravity change the right container sits at the left edge and the left
            // container to its right, so the title and bottom text margins move to their left
            // side; the else branch is the mirror image.
            if (this.appSettings.getAppSettings().isSingleImageGravityChange()) {
                rightParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                leftParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                leftParams.addRule(RelativeLayout.RIGHT_OF, R.id.large_right_container);
                titleParams.setMargins((int) offsetLeft, 0, 0, 0);
                this.titleLabel.setLayoutParams(titleParams);
                textParams.setMargins((int) ViewUtils.dip2Px(this.context, 10.0f), (int) ViewUtils.dip2Px(this.context, 8.0f), 0, 0);
                this.bottomText.setLayoutParams(textParams);
                this.largeInfoLayout.setLayoutParams(infoLayoutParams);
            } else {
                rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                leftParams.addRule(RelativeLayout.LEFT_OF, R.id.large_right_container);
                titleParams.setMargins(0, 0, (int) offsetLeft, 0);
                this.titleLabel.setLayoutParams(titleParams);
                textParams.setMargins(0, (int) ViewUtils.dip2Px(this.context, 8.0f), (int) ViewUtils.dip2Px(this.context, 10.0f), 0);
                this.bottomText.setLayoutParams(textParams);
                this.largeInfoLayout.setLayoutParams(infoLayoutParams);
            }
            // When the spacing change is on, the container margins first depend on the max setting
            // (8 or 10 dp), and the call after the branch then applies its own 10 dp values.
            if (this.appSettings.getAppSettings().isFeedCellSpacingChange()) {
                if (this.appSettings.getAppSettings().isMaxCellSpacingChange()) {
                    ViewUtils.updateLayoutMargin(this.largeImageContainer, -3, (int) ViewUtils.dip2Px(this.context, 8.0f), -3, (int) ViewUtils.dip2Px(this.context, 8.0f));
                } else {
                    ViewUtils.updateLayoutMargin(this.largeImageContainer, -3, (int) ViewUtils.dip2Px(this.context, 10.0f), -3, (int) ViewUtils.dip2Px(this.context, 10.0f));
                }
                ViewUtils.updateLayoutMargin(this.largeImageContainer, -3, (int) ViewUtils.dip2Px(this.context, 10.0f), (int) ViewUtils.dip2Px(this.context, 10.0f), (int) ViewUtils.dip2Px(this.context, 10.0f));
            }
            if (this.nightMode) {
                applyLargeNightMode();
            }
        }
    }

    /**
     * Wraps one inflated action bar. bindViews finds its views, applyTheme colours them, and
     * clearListeners detaches click listeners, shows both dividers and returns the item texts in
     * listLayout to the shared pool.
     */
    public static class ActionBarViews {
        public static ChangeQuickRedirect changeQuickRedirect;
        // recycled item text views shared by all action bars
        private static final PollableList<TextView> textViewPool = new PollableList<>();
        public ViewGroup root;
        public TextView title;
        public ViewGroup contentLayout;
        public DiggLayout diggLeft;
        public DiggLayout diggRight;
        public ViewGroup sideContainer;
        public TextView countText;
        public ImageView iconView;
        public View dividerTop;
        public View dividerBottom;
        public LinearLayout listLayout;
        /**
         * Holds the item texts handed out for this bar; recycleTextViews empties it when
         * listLayout had children.
         */
        public ArrayList<TextView> textViews = new ArrayList<>(0);

        /**
         * Returns a pooled TextView when one is free, setting only its text colour again for the
         * current mode, or builds a new one: 12 sp, 5 dp extra line spacing, at most three lines
         * ending in an ellipsis, and wrap-content LinearLayout params. New views use the
         * application context because the pool is static and outlives any single screen.
         */
        public static TextView obtainTextView(Context context) {
            TextView view;
            if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 9756, new Class[]{Context.class}, TextView.class)) {
                view = (TextView) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 9756, new Class[]{Context.class}, TextView.class);
            } else {
                view = textViewPool.poll();
                if (view == null) {
                    view = new TextView(context.getApplicationContext());
                    view.setTextSize(12.0f);
                    view.setLineSpacing(ViewUtils.dip2Px(context, 5.0f), 1.0f);
                    view.setMaxLines(3);
                    view.setEllipsize(TextUtils.TruncateAt.END);
                    view.setTextColor(ThemeResources.getColorStateList(context, R.color.primary_text, AppData.getInstance4().isNightMode()));
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                } else {
                    // A pooled view may have been coloured under the other mode, so its colour is
                    // set again; its other settings carry over from its earlier use.
                    view.setTextColor(ThemeResources.getColorStateList(context, R.color.primary_text, AppData.getInstance4().isNightMode()));
                }
            }
            return view;
        }

        /**
         * Moves every child of listLayout into the pool, walking from the last index down so that
         * each removeViewAt leaves the indexes still to visit unchanged: with three children it
         * removes 2, then 1, then 0. Each child is cast to TextView, so the list must hold only
         * TextViews. textViews is cleared only when there were children.
         */
        public static void recycleTextViews(ActionBarViews views) {
            if (PatchProxy.isSupport(new Object[]{views}, null, changeQuickRedirect, true, 9757, new Class[]{ActionBarViews.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{views}, null, changeQuickRedirect, true, 9757, new Class[]{ActionBarViews.class}, Void.TYPE);
            } else {
                int childCount = views.listLayout.getChildCount();
                if (childCount > 0) {
                    childCount--;
                    for (; childCount >= 0; childCount--) {
                        TextView child = (TextView) views.listLayout.getChildAt(childCount);
                        views.listLayout.removeViewAt(childCount);
                        textViewPool.add(child);
                    }
                    views.textViews.clear();
                }
            }
        }

        /**
         * Resets the bar for reuse. bindViews must have run first, since every field used here is
         * dereferenced.
         */
        public void clearListeners() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9758, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9758, new Class[0], Void.TYPE);
                return;
            }
            this.diggLeft.setOnClickListener(null);
            this.sideContainer.setOnClickListener(null);
            this.iconView.setOnClickListener(null);
            this.diggRight.setOnClickListener(null);
            this.dividerBottom.setVisibility(View.VISIBLE);
            this.dividerTop.setVisibility(View.VISIBLE);
            recycleTextViews(this);
        }

        /**
         * Colours the bar background, title, both dividers, digg layouts, count text with its left
         * icon, and the icon view for the given mode.
         */
        public void applyTheme(Context context, boolean nightMode) {
            if (PatchProxy.isSupport(new Object[]{context, new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9760, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9760, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
            } else {
                this.root.setBackgroundColor(ThemeResources.getColor(context, R.color.action_bar_background, nightMode));
                FeedCellStyleConfig.setTextColorForTheme(this.title, context.getResources().getColorStateList(ThemeResources.resolveColorId(R.color.title_text, nightMode)));
                this.dividerTop.setBackgroundColor(ThemeResources.getColor(context, R.color.action_holder_divider_top, nightMode));
                this.dividerBottom.setBackgroundColor(ThemeResources.getColor(context, R.color.action_holder_divider_bottom, nightMode));
                this.diggLeft.applyNightMode(nightMode);
                this.diggRight.applyNightMode(nightMode);
                this.countText.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.resolveColorId(R.drawable.action_text_icon, nightMode), 0, 0, 0);
                this.countText.setTextColor(context.getResources().getColorStateList(ThemeResources.resolveColorId(R.color.action_text, nightMode)));
                this.iconView.setImageResource(ThemeResources.resolveColorId(R.drawable.action_holder_icon, nightMode));
            }
        }

        /**
         * Takes the inflated bar as root, finds its views, and sets both digg widths from
         * ViewUtils.getItemWidth, as the holder's digg bar does.
         */
        public void bindViews(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 9759, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 9759, new Class[]{View.class}, Void.TYPE);
            } else {
                this.root = (ViewGroup) view;
                this.title = (TextView) view.findViewById(R.id.action_holder_title);
                this.contentLayout = (ViewGroup) view.findViewById(R.id.action_holder_content);
                this.diggLeft = (DiggLayout) view.findViewById(R.id.action_holder_digg_left);
                this.diggRight = (DiggLayout) view.findViewById(R.id.action_holder_digg_right);
                int width = ViewUtils.getItemWidth(view.getContext());
                this.diggLeft.getLayoutParams().width = width;
                this.diggRight.getLayoutParams().width = width;
                this.sideContainer = (ViewGroup) view.findViewById(R.id.action_holder_side);
                this.countText = (TextView) view.findViewById(R.id.action_holder_count);
                this.iconView = (ImageView) view.findViewById(R.id.action_holder_icon);
                this.dividerTop = view.findViewById(R.id.action_holder_divider_top);
                this.dividerBottom = view.findViewById(R.id.action_holder_divider_bottom);
                this.listLayout = (LinearLayout) view.findViewById(R.id.action_holder_list);
            }
        }
    }

    /**
     * Per-section cache so that views found once in a section container are reused.
     * bindSectionViews fills layout through divider, showSectionText fills extraText, showSection
     * the ad fields, inflateSectionProgress the progress fields and downloadBar, and
     * inflateSectionStat the stat fields. progressBar is the download bar found by
     * bindSectionViews; downloadBar is the bar of the progress part.
     */
    public static class SectionViews {
        public RelativeLayout layout;
        public LinearLayout container;
        public ImageView iconView;
        public ImageView playIcon;
        public TextView titleText;
        public ProgressBar progressBar;
        public View divider;
        public TextView extraText;
        public ViewGroup adContainer;
        public TextView adTitle;
        public TextView adDesc;
        public ViewGroup progressContainer;
        public TextView progressTitle;
        public TextView progressDesc;
        public ProgressBar downloadBar;
        public ViewGroup statContainer;
        public TextView statText1;
        public TextView statText2;
        public TextView statText3;
        public TextView statText4;
    }
}
