/*
 * Holds and themes the views of one feed list cell. bindViews looks up the views every layout has,
 * then bindData attaches a CellRef: it marks the holder bound, records the position, re-themes
 * only if the app's night mode changed since the last bind, refreshes icon state and text sizes,
 * and registers a pre-draw listener that onRefresh removes again. Optional sections sit in
 * ViewStubs and are inflated on demand by the inflate methods; each is guarded by its container
 * field and themes itself at once in night mode, while the apply…NightMode methods skip sections
 * not yet inflated. Some inflates depend on earlier ones: the footer needs the image section, and
 * the info layer needs the footer. Static helpers build highlighted text and persist read
 * timestamps, and the nested ActionBarHolder keeps a shared pool of tag text views. Most methods
 * first offer the call to PatchProxy and skip their own body when it reports a redirect.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Typeface;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.ListenerList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.action.DiggBuryController;
import com.ss.android.impression.ImpressionRecord;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.feed.FeedAdActionCallback;
import com.ss.android.article.base.feature.feed.FeedUtils;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.ui.AdButtonLayout;
import com.ss.android.article.base.ui.DiggLayout;
import com.ss.android.article.base.ui.DrawableButton;
import com.ss.android.article.base.ui.DuplicatePressedRelativeLayout;
import com.ss.android.article.base.ui.ForeGroundImageView;
import com.ss.android.article.base.ui.VideoFeedDiggLayout;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.common.ui.view.AlphaImageView;
import com.ss.android.common.ui.view.UnPressableRelativeLayout;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.image.AsyncImageView;
import com.ss.android.newmedia.listener.TimeFormatter;
import com.ss.android.res.values.ColorRes;
import com.ss.android.res.values.DimenRes;
import com.ss.android.res.values.DrawableRes;
import com.ss.android.res.values.IdRes;
import com.ss.android.res.values.IntegerRes;
import com.ss.android.res.values.StringIds;
import com.ss.android.res.values.StyleRes;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;

/**
 * Instances are reused across list positions: bindData and onRefresh bracket each binding, and
 * view fields stay null until bindViews or the inflate method for their section assigns them, so
 * code touching an optional section must check for it or inflate it first.
 */
public class FeedCellHolder extends ImpressionRecord implements FeedAdActionCallback {
    /**
     * Handed to each PatchProxy.isSupport check below.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Static, so shared by every holder: it is built on the first theme change any holder sees,
     * using the keyword colour for the mode in effect then, and is not rebuilt afterward.
     */
    protected static ForegroundColorSpan nightModeSpan;
    /**
     * Adapter position of the bound item, set by bindData; -1 before the first bind.
     */
    public int cellPosition = -1;
    /**
     * Theme this holder's views were last painted for. applyNightMode compares it with AppData and
     * re-themes only on a mismatch, so a holder bound again in the same mode skips all the colour
     * work.
     */
    public boolean nightMode = false;
    public TextView titleText;
    public View dividerView;
    public ViewGroup cellRoot;
    public ViewGroup infoContainer;
    public DuplicatePressedRelativeLayout contentLayout;
    public InfoLayout infoLayout;
    public CellRef item;
    public ViewGroup titleContainer;
    public TextView titleLabel;
    public TextView titleAccent;
    public ViewGroup videoContainer;
    public ViewGroup videoInfoContainer;
    public ForeGroundImageView bottomImage;
    public TextView videoTitle;
    public View videoDivider;
    public View videoFooter;
    public VideoFeedDiggLayout videoDigg;
    public AdButtonLayout videoAdLayout;
    public ViewGroup secondaryContainer;
    public TextView secondaryText;
    public View secondaryDivider;
    public TextView secondaryAction;
    public ImageView secondaryIcon;
    public AdButtonLayout footerAdLayout;
    public TextView footerTitle;
    public TextView footerSubtitle;
    public ViewGroup bottomContainer;
    public AsyncImageView largeImage;
    public DrawableButton playButton;
    public ViewGroup adContainer;
    public DrawableButton adButtonLeft;
    public DrawableButton adButtonRight;
    public ViewGroup imageContainer;
    public DrawableButton footerButton;
    public ViewGroup imageOverlay;
    /**
     * True from bindData until onRefresh. If bindData finds it already true, the previous binding
     * was never released, and bindData calls onRefresh first so the pre-draw listener is not
     * registered twice.
     */
    protected boolean bound;
    public AlphaImageView alphaIcon1;
    public AlphaImageView alphaIcon2;
    public AlphaImageView alphaIcon3;
    public TextView rightText;
    public ImageView rightIcon;
    public TextView infoText1;
    public TextView infoText2;
    public TextView infoText3;
    public TextView footerText;
    public View footerDivider;
    public ImageView footerIcon;
    public View footerContainer;
    public TextView middleTitle;
    public TextView middleSubtitle;
    public ImageButton middleCommentIcon;
    public TextView middleCommentText;
    public View middleContainer;
    protected RelativeLayout touchLayout;
    public ImageView adImage;
    public ImageView videoIcon;
    public View footerDividerLeft;
    public View footerDividerRight;
    public ImageView playIcon;
    /**
     * Created by inflateActionBar; applyActionBarNightMode does nothing while it is null.
     */
    ActionBarHolder actionBarHolder;
    /**
     * Gray filter from CommonUtils.getGrayFilter while night mode is on, null in day mode; passing
     * null to setColorFilter clears a filter, so the same field serves both themes for every image
     * that receives it.
     */
    ColorFilter nightColorFilter;
    /**
     * 0 is the default mode: fillFlagInfo adds no flag in modes 1 and 2, and isLargeCell can only
     * hold in mode 0.
     */
    protected int displayMode = 0;
    public LinearLayout extraLayout;
    public DiggLayout adDiggLeft;
    public DiggLayout adDiggRight;
    public AdButtonLayout imageAdLayout;
    public DiggLayout footerDiggLeft;
    public DiggLayout footerDiggRight;
    protected ImageView sourceIcon;
    protected UnPressableRelativeLayout sourceLayout;
    protected ImageView sourceImage;
    protected TextView sourceTitle;
    protected TextView sourceSubtitle;
    protected TextView sourceLabel;
    protected IVideoControllerContext videoContext;
    protected final DiggBuryController settingsProvider;
    public TextView adText;
    public TextView subText;
    public ImageView iconView;
    public ViewGroup adInner;
    public TextView boldText;
    /**
     * Title typeface as inflated, captured in bindViews and handed to infoLayout so its text draws
     * with the same face.
     */
    private Typeface commonTypeface;
    protected Context context;
    protected final ItemCallback cellListProvider;
    /**
     * Feed cell type from the constructor: 1 makes all three isFeedStyle checks and
     * isCompactLayout true, while 3 makes only isCompactLayout true.
     */
    protected int cellType;
    protected final NetworkStateMonitor deviceUtil;
    protected SpipeData accountManager;
    protected AppData appData;
    protected final Resources resources;
    protected TimeFormatter timeFormatter;
    /**
     * Pixel sizes read once from dimension resources in the constructor and passed to infoLayout
     * in bindViews.
     */
    protected final int sourceIconHeight;
    protected final int sourceIconMaxWidth;
    protected final int topPadding;
    protected final int bottomPadding;
    /**
     * One instance per holder, so the removeOnPreDrawListener call in onRefresh finds the very
     * object that bindData added.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new TouchAreaPreDrawListener(this);
    protected final int leftPadding;
    protected final int rightPadding;

    /**
     * Layout that inflateVideoLayout puts into the video ViewStub; it has to be set before
     * inflate(), because the stub reads its layout resource at that moment.
     */
    private int getLayoutResId() {
        return IntegerRes.videoBottomLayout;
    }

    /**
     * True only for cellType 1, the same test as isFeedStyleB and isFeedStyleC; cellType 3, for
     * example, gives false here although isCompactLayout accepts it.
     */
    public boolean isFeedStyleA() {
        boolean styleMatches;
        switch (this.cellType) {
            case 1:
                styleMatches = true;
                break;
            default:
                styleMatches = false;
                break;
        }
        return styleMatches;
    }

    /**
     * Same check as isFeedStyleA: only cellType 1 passes.
     */
    public boolean isFeedStyleB() {
        boolean styleMatches;
        switch (this.cellType) {
            case 1:
                styleMatches = true;
                break;
            default:
                styleMatches = false;
                break;
        }
        return styleMatches;
    }

    /**
     * Same check again: only cellType 1 passes.
     */
    public boolean isFeedStyleC() {
        boolean styleMatches;
        switch (this.cellType) {
            case 1:
                styleMatches = true;
                break;
            default:
                styleMatches = false;
                break;
        }
        return styleMatches;
    }

    @Override
    public void onRefresh() {
        // When PatchProxy.isSupport reports a redirect for this call, PatchProxy.accessDispatch
        // runs instead and the method returns without touching its own state; most methods here
        // open with this guard, and the comments on their bodies describe the path taken when it
        // reports none.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9658, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9658, new Class[0], Void.TYPE);
            return;
        }
        // Undoes the bindData registration: it clears the bound flag, removes the listener
        // instance that bindData added and drops any TouchDelegate on cellRoot, so the next bind
        // starts without one left from the previous item.
        this.bound = false;
        this.cellRoot.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        this.cellRoot.setTouchDelegate(null);
    }

    /**
     * View references for the action bar section, filled by bindViews from the view that
     * inflateActionBar inflates. Tag text views in tagContainer come from a static pool, and reset
     * hands them back to it.
     */
    public static class ActionBarHolder {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Static pool shared by all action bars: recycleTags adds the tag views it removes, and
         * obtainTextView takes them out again.
         */
        private static final ListenerList<TextView> recycledTextViews = new ListenerList<>();
        public View dividerBottom;
        public ViewGroup contentContainer;
        public View dividerTop;
        public LinearLayout tagContainer;
        public DiggLayout upDigg;
        public DiggLayout downDigg;
        public ImageView actionIcon;
        public ViewGroup rightContainer;
        public TextView actionText;
        public ArrayList<TextView> tagViews = new ArrayList<>(0);
        public TextView titleText;
        public ViewGroup rootView;

        public void applyNightMode(Context context, boolean nightMode) {
            if (PatchProxy.isSupport(new Object[]{context, Byte.valueOf(nightMode ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9689, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, Byte.valueOf(nightMode ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 9689, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            // Repaints the bar for the given mode. The holder calls this from
            // applyActionBarNightMode after a theme change, and also right after inflating while
            // night mode is on.
            this.rootView.setBackgroundColor(ThemeResources.getColor(context, ColorRes.cellBackground, nightMode));
            this.titleText.setTextColor(ThemeResources.getColorStateList(context, ColorRes.titleText, nightMode));
            this.dividerTop.setBackgroundColor(ThemeResources.getColor(context, ColorRes.actionBarDividerTop, nightMode));
            this.dividerBottom.setBackgroundColor(ThemeResources.getColor(context, ColorRes.actionBarDividerBottom, nightMode));
            this.upDigg.applyNightMode(nightMode);
            this.downDigg.applyNightMode(nightMode);
            this.actionText.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.resolveColorId(DrawableRes.commentIcon, nightMode), 0, 0, 0);
            this.actionText.setTextColor(context.getResources().getColorStateList(ThemeResources.resolveColorId(ColorRes.actionText, nightMode)));
            this.actionIcon.setImageResource(ThemeResources.resolveColorId(DrawableRes.actionBarIcon, nightMode));
        }

        public static void recycleTags(ActionBarHolder holder) {
            if (PatchProxy.isSupport(new Object[]{holder}, null, patchRedirect, true, 9686, new Class[]{ActionBarHolder.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder}, null, patchRedirect, true, 9686, new Class[]{ActionBarHolder.class}, Void.TYPE);
                return;
            }
            // Nothing happens on an empty container, and that includes tagViews, which is only
            // cleared when there were children.
            int childCount = holder.tagContainer.getChildCount();
            if (childCount > 0) {
                // Walks from the last child down so that each removeViewAt leaves the lower
                // indices still to be visited unchanged; each child is cast to TextView, so the
                // container must hold only text views.
                for (int i = childCount - 1; i >= 0; i--) {
                    TextView child = (TextView) holder.tagContainer.getChildAt(i);
                    holder.tagContainer.removeViewAt(i);
                    recycledTextViews.add(child);
                }
                holder.tagViews.clear();
            }
        }

        /**
         * Takes a tag text view back from the recycled list, or creates one on the application
         * context so that a pooled view holds no Activity.
         */
        public static TextView obtainTextView(Context context) {
            TextView view = null;
            // Takes the first pooled view, if there is one, and removes it from the pool so that
            // it is handed out once.
            for (TextView recycled : recycledTextViews) {
                view = recycled;
                break;
            }
            if (view != null) {
                recycledTextViews.remove(view);
            } else {
                view = new TextView(context.getApplicationContext());
                // These defaults apply to newly created views only: setTextSize(float) reads 12 as
                // scaled pixels, the text is limited to three lines and ends with an ellipsis, and
                // the view wraps its content in a LinearLayout parent.
                view.setTextSize(12.0f);
                view.setMaxLines(3);
                view.setEllipsize(TextUtils.TruncateAt.END);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // Colour is reset on every call, for recycled and new views alike, so a view pooled
            // under one theme takes the current AppData night mode.
            view.setTextColor(ThemeResources.getColorStateList(context, ColorRes.titleText, AppData.getInstance().isNightMode()));
            return view;
        }

        /**
         * Must run before applyNightMode or reset, which use the fields found here without null
         * checks.
         */
        public void bindViews(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 9688, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 9688, new Class[]{View.class}, Void.TYPE);
                return;
            }
            this.rootView = (ViewGroup) view;
            this.titleText = (TextView) view.findViewById(IdRes.actionBarTitle);
            this.contentContainer = (ViewGroup) view.findViewById(IdRes.actionBarContent);
            this.upDigg = (DiggLayout) view.findViewById(IdRes.actionBarUpDigg);
            this.downDigg = (DiggLayout) view.findViewById(IdRes.actionBarDownDigg);
            // Both digg layouts get the same width from ViewUtils.getItemWidth, written straight
            // into their layout params.
            int w = ViewUtils.getItemWidth(view.getContext());
            this.upDigg.getLayoutParams().width = w;
            this.downDigg.getLayoutParams().width = w;
            this.rightContainer = (ViewGroup) view.findViewById(IdRes.actionBarRight);
            this.actionText = (TextView) view.findViewById(IdRes.actionBarText);
            this.actionIcon = (ImageView) view.findViewById(IdRes.actionBarIcon);
            this.dividerTop = view.findViewById(IdRes.actionBarDividerTop);
            this.dividerBottom = view.findViewById(IdRes.actionBarDividerBottom);
            this.tagContainer = (LinearLayout) view.findViewById(IdRes.actionBarTags);
        }

        /**
         * Returns the bar to its unbound state: click listeners are removed, both dividers are
         * visible again and the tag views go back to the pool.
         */
        public void reset() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9687, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9687, new Class[0], Void.TYPE);
                return;
            }
            this.upDigg.setOnClickListener(null);
            this.rightContainer.setOnClickListener(null);
            this.actionIcon.setOnClickListener(null);
            this.downDigg.setOnClickListener(null);
            this.dividerBottom.setVisibility(View.VISIBLE);
            this.dividerTop.setVisibility(View.VISIBLE);
            recycleTags(this);
        }
    }

    /**
     * Only stores collaborators and reads resources; no view is looked up here, so bindViews has
     * to run before bindData.
     */
    public FeedCellHolder(Context context, NetworkStateMonitor deviceUtil, ItemCallback cellListProvider, DiggBuryController settingsProvider, int cellType, TimeFormatter formatter, int leftPadding, int rightPadding, int topPadding, int bottomPadding, int displayMode) {
        this.context = context;
        this.cellListProvider = cellListProvider;
        this.cellType = cellType;
        this.deviceUtil = deviceUtil;
        this.accountManager = SpipeData.getLayoutId();
        this.appData = AppData.getInstance();
        this.resources = this.context.getResources();
        this.settingsProvider = settingsProvider;
        this.timeFormatter = formatter;
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
        this.topPadding = topPadding;
        // Dimension resources are resolved to whole pixels once here rather than on each bind.
        this.sourceIconHeight = context.getResources().getDimensionPixelSize(DimenRes.sourceIconHeight);
        this.sourceIconMaxWidth = context.getResources().getDimensionPixelSize(DimenRes.sourceIconMaxWidth);
        this.bottomPadding = bottomPadding;
        this.displayMode = displayMode;
        // videoContext stays null when the context does not implement IVideoControllerContext.
        if (this.context instanceof IVideoControllerContext) {
            this.videoContext = (IVideoControllerContext) this.context;
        }
    }

    /**
     * Brings every inflated section in line with the AppData theme. It does nothing when the
     * cached nightMode already matches, so calling it on each bind costs little; sections inflated
     * later theme themselves in their inflate methods instead.
     */
    private void applyNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9647, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9647, new Class[0], Void.TYPE);
        } else if (this.nightMode != this.appData.isNightMode()) {
            this.nightMode = this.appData.isNightMode();
            if (nightModeSpan == null) {
                nightModeSpan = new ForegroundColorSpan(ThemeResources.getColor(this.context, ColorRes.keywordSpan, this.nightMode));
            }
            // The filter is updated before any section method runs, because applyAdNightMode,
            // applyExtraNightMode and the source image code read it.
            this.nightColorFilter = this.nightMode ? CommonUtils.getGrayFilter() : null;
            this.titleText.setTextColor(this.resources.getColorStateList(ThemeResources.resolveColorId(ColorRes.titleText, this.nightMode)));
            ThemeDrawables.applyThemedBackground(this.contentLayout, this.nightMode);
            this.iconView.setBackgroundColor(ThemeResources.getColor(this.context, ColorRes.iconBackground, this.nightMode));
            this.infoLayout.resetViews();
            // Each section method returns at once when its container is null, so these calls work
            // at any stage of inflation; the action bar step checks actionBarHolder instead.
            applyTitleNightMode();
            applyFooterNightMode();
            applyMiddleNightMode();
            applyImageNightMode();
            applyBottomNightMode();
            applyActionBarNightMode();
            applyVideoNightMode();
            applySecondaryNightMode();
            applyAdNightMode();
            applyInfoNightMode();
            applyExtraNightMode();
        }
    }

    /**
     * Needs inflateImageAdLayout to have run. largeImage is cast to NightModeAsyncImageView, so
     * the image in that layout has to be of that type.
     */
    private void applyImageNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9648, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9648, new Class[0], Void.TYPE);
        } else if (this.imageContainer != null) {
            ((NightModeAsyncImageView) this.largeImage).applyNightMode(this.nightMode);
            this.playIcon.setImageResource(ThemeResources.resolveColorId(DrawableRes.playIcon, this.nightMode));
            ViewUtils.setBackgroundKeepPadding(this.playButton, ThemeResources.resolveColorId(DrawableRes.buttonBackground, this.nightMode));
            this.playButton.setTextColorList(ThemeResources.getColorStateList(this.context, ColorRes.buttonText, this.nightMode), false);
            this.playButton.setIconDrawable(ThemeResources.getDrawable(this.context, DrawableRes.buttonIcon, this.nightMode), false);
            this.playButton.setBackgroundResource(ThemeResources.resolveColorId(DrawableRes.buttonBackground, this.nightMode));
            this.imageAdLayout.setHighlighted(this.nightMode);
        }
    }

    /**
     * Guarded by footerContainer, which only inflateDiggLayout sets.
     */
    private void applyFooterNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9649, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9649, new Class[0], Void.TYPE);
        } else if (this.footerContainer != null) {
            this.footerContainer.setBackgroundColor(ThemeResources.getColor(this.context, ColorRes.cellBackground, this.nightMode));
            this.footerDiggLeft.applyNightMode(this.nightMode);
            this.footerDiggRight.applyNightMode(this.nightMode);
            this.footerText.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.resolveColorId(DrawableRes.commentIcon, this.nightMode), 0, 0, 0);
            this.footerText.setTextColor(this.context.getResources().getColorStateList(ThemeResources.resolveColorId(ColorRes.actionText, this.nightMode)));
            this.footerIcon.setImageResource(ThemeResources.resolveColorId(DrawableRes.moreIcon, this.nightMode));
        }
    }

    private void applyMiddleNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9651, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9651, new Class[0], Void.TYPE);
        } else if (this.middleContainer != null) {
            Resources resources = this.context.getResources();
            this.middleContainer.setBackgroundColor(ThemeResources.getColor(this.context, ColorRes.cellBackground, this.nightMode));
            this.middleCommentText.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.resolveColorId(DrawableRes.commentIcon, this.nightMode), 0, 0, 0);
            this.middleCommentIcon.setImageResource(ThemeResources.resolveColorId(DrawableRes.moreIcon, this.nightMode));
            // One resolved colour resource id serves the title, subtitle and comment text, so all
            // three switch together.
            int color = ThemeResources.resolveColorId(ColorRes.actionText, this.nightMode);
            this.middleTitle.setTextColor(resources.getColorStateList(color));
            this.middleSubtitle.setTextColor(resources.getColorStateList(color));
            this.middleCommentText.setTextColor(resources.getColorStateList(color));
        }
    }

    private void applyTitleNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9652, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9652, new Class[0], Void.TYPE);
        } else if (this.titleContainer != null) {
            this.titleLabel.setTextColor(ThemeResources.getColor(this.context, ColorRes.secondaryText, this.nightMode));
            this.titleAccent.setTextColor(ThemeResources.getColor(this.context, ColorRes.accentText, this.nightMode));
            this.titleAccent.setBackgroundResource(ThemeResources.resolveColorId(DrawableRes.accentBackground, this.nightMode));
        }
    }

    /**
     * Guarded by bottomContainer from inflateFooterLayout; the title and subtitle share the
     * overlay text colour.
     */
    private void applyBottomNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9664, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9664, new Class[0], Void.TYPE);
        } else if (this.bottomContainer != null) {
            this.footerTitle.setTextColor(ThemeResources.getColor(this.context, ColorRes.overlayText, this.nightMode));
            this.footerSubtitle.setTextColor(ThemeResources.getColor(this.context, ColorRes.overlayText, this.nightMode));
            this.footerButton.setTextColorList(ThemeResources.getColorStateList(this.context, ColorRes.buttonText, this.nightMode), false);
            this.footerButton.setBackgroundResource(ThemeResources.resolveColorId(DrawableRes.buttonBackground, this.nightMode));
            // footerDivider is the same view as footerButton, so this call only has an effect if
            // that button is an ImageView.
            setImageResourceIfView(this.footerDivider, ThemeResources.resolveColorId(DrawableRes.playIcon, this.nightMode));
            this.footerDividerLeft.setBackgroundResource(ThemeResources.resolveColorId(DrawableRes.overlayTopShadow, this.nightMode));
            this.footerDividerRight.setBackgroundResource(ThemeResources.resolveColorId(DrawableRes.overlayBottomShadow, this.nightMode));
            this.bottomContainer.setBackgroundColor(ThemeResources.getColor(this.context, ColorRes.overlayBackground, this.nightMode));
            this.footerAdLayout.setHighlighted(this.nightMode);
        }
    }

    /**
     * Sets the image only when the view is an ImageView; any other view, and null, is left
     * untouched.
     */
    public static void setImageResourceIfView(View view, int resId) {
        if (PatchProxy.isSupport(new Object[]{view, Integer.valueOf(resId)}, null, patchRedirect, true, 9665, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, Integer.valueOf(resId)}, null, patchRedirect, true, 9665, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
    }

    /**
     * Shortcut for buildHighlightText with the keyword highlight colour; all range checks and
     * fallbacks are those of buildHighlightText.
     */
    public static CharSequence buildHighlightTextDefault(Context context, String plainText, int[] highlightRanges, boolean nightMode) {
        return PatchProxy.isSupport(new Object[]{context, plainText, highlightRanges, Byte.valueOf(nightMode ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 9680, new Class[]{Context.class, String.class, int[].class, Boolean.TYPE}, CharSequence.class) ? (CharSequence) PatchProxy.accessDispatch(new Object[]{context, plainText, highlightRanges, Byte.valueOf(nightMode ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 9680, new Class[]{Context.class, String.class, int[].class, Boolean.TYPE}, CharSequence.class) : buildHighlightText(context, plainText, highlightRanges, ColorRes.keywordHighlight, nightMode);
    }

    /**
     * Stamps the cell as read with the current time and stores it. A null context, null data or a
     * null database helper makes it a no-op.
     */
    public static void markCellRead(Context context, CellRef data) {
        if (PatchProxy.isSupport(new Object[]{context, data}, null, patchRedirect, true, 9678, new Class[]{Context.class, CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, data}, null, patchRedirect, true, 9678, new Class[]{Context.class, CellRef.class}, Void.TYPE);
        } else if (context != null && data != null) {
            ArticleDBHelper db = ArticleDBHelper.getInstance(context);
            if (db != null) {
                // One timestamp is taken and reused, so the cell and its article record the same
                // instant.
                long currentTimeMillis = System.currentTimeMillis();
                data.setReadTimeStamp(currentTimeMillis);
                // Cell type 0 is persisted through its article row, and with a null article the
                // in-memory timestamp is set but nothing is saved. Any other type saves the whole
                // CellRef.
                if (data.cellType == 0) {
                    Article article = data.article;
                    if (article != null) {
                        article.mReadTimestamp = currentTimeMillis;
                        db.saveArticle(article);
                    }
                } else {
                    db.saveCellRef(data);
                }
            }
        }
    }

    // highlightRanges holds start/end pairs in ascending order; at most ten spans are applied
    public static CharSequence buildHighlightText(Context context, String plainText, int[] highlightRanges, int colorRes, boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{context, plainText, highlightRanges, Integer.valueOf(colorRes), Byte.valueOf(nightMode ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 9681, new Class[]{Context.class, String.class, int[].class, Integer.TYPE, Boolean.TYPE}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{context, plainText, highlightRanges, Integer.valueOf(colorRes), Byte.valueOf(nightMode ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 9681, new Class[]{Context.class, String.class, int[].class, Integer.TYPE, Boolean.TYPE}, CharSequence.class);
        } else if (plainText == null || plainText.length() <= 0 || highlightRanges == null || highlightRanges.length <= 0 || highlightRanges.length % 2 != 0) {
            return plainText;
        } else {
            int textLen = plainText.length();
            int rangeCount = highlightRanges.length;
            // Caps the entries read at 20, that is ten pairs; with 24 entries the last two pairs
            // are ignored rather than rejected.
            if (rangeCount > 20) {
                rangeCount = 20;
            }
            SpannableString sb = new SpannableString(plainText);
            int lastStart = 0;
            // endIndex points at the end of each pair in turn (1, 3, 5 and so on), while lastStart
            // holds the previous pair's end.
            int endIndex = 1;
            while (endIndex < rangeCount) {
                int spanStart = highlightRanges[endIndex - 1];
                int spanEnd = highlightRanges[endIndex];
                // Any bad pair discards all spans built so far and returns the plain text. Pairs
                // may touch but not overlap: on an 11-character text, {0,5,5,11} passes, {0,5,3,8}
                // fails because 3 comes before 5, and {2,2} fails because an empty range is
                // refused.
                if (spanStart < lastStart || spanStart >= textLen || spanEnd <= spanStart || spanEnd > textLen) {
                    return plainText;
                }
                // Flag Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does
                // not take the colour. Each span gets its own ForegroundColorSpan instance,
                // because one span object cannot be attached at two ranges.
                sb.setSpan(new ForegroundColorSpan(ThemeResources.getColor(context, colorRes, nightMode)), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                endIndex += 2;
                lastStart = spanEnd;
            }
            // The SpannableString is returned only when every pair passed.
            return sb;
        }
    }

    /**
     * Requires a bound item, since it reads the label fields and source of the current CellRef.
     * inflateVideoLayout calls it only when the source layout exists and follows it with
     * applySourceNightMode, which repaints the title, subtitle and image filter for the current
     * theme.
     */
    public void bindAdSource() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9662, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9662, new Class[0], Void.TYPE);
            return;
        }
        String label = this.resources.getString(StringIds.adLabel);
        // The label view may be absent from the source layout; the rest of the method still runs
        // then.
        if (this.sourceLabel != null) {
            ViewUtils.setViewVisibility(this.sourceLabel, View.VISIBLE);
            FeedUtils.bindLabel(this.context, this.sourceLabel, this.item.labelStyle, 3, label, DrawableRes.adLabelIcon);
        }
        // Only an item whose label equals this fixed literal gets its source text filled in below.
        if (!TextUtils.isEmpty(this.item.label) && this.item.label.equals("\u5e7f\u544a")) {
            // The first character of source goes into sourceTitle and the full source into
            // sourceSubtitle; source must be non-null and non-empty here, since substring(0, 1)
            // throws otherwise.
            ViewUtils.setText(this.sourceTitle, this.item.source.substring(0, 1));
            FeedUtils.applyLabelColor(this.sourceTitle, this.item.sourceIconStyle);
            ViewUtils.setText(this.sourceSubtitle, this.item.source);
            // These colours are set only at night; in day mode the views keep what the layout and
            // applySourceNightMode give them.
            if (this.nightMode) {
                this.sourceImage.setColorFilter(this.nightColorFilter);
                this.sourceTitle.setTextColor(ThemeResources.getColor(this.context, ColorRes.letterText, this.nightMode));
                this.sourceTitle.setBackgroundResource(ThemeResources.resolveColorId(DrawableRes.letterBackground, this.nightMode));
                this.sourceSubtitle.setTextColor(ThemeResources.getColorStateList(this.context, ColorRes.adSourceText, this.nightMode));
            }
        }
    }

    /**
     * Guarded by videoContainer, which inflateVideoLayout sets.
     */
    public void applyVideoNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9663, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9663, new Class[0], Void.TYPE);
        } else if (this.videoContainer != null) {
            this.videoDigg.applyNightMode(this.nightMode);
            this.videoTitle.setTextColor(ThemeResources.getColorStateList(this.context, ColorRes.actionText, this.nightMode));
            this.videoDivider.setBackgroundResource(ThemeResources.resolveColorId(ColorRes.videoDivider, this.nightMode));
        }
    }

    /**
     * Guarded by secondaryContainer, which inflateSecondaryLayout sets.
     */
    public void applySecondaryNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9671, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9671, new Class[0], Void.TYPE);
        } else if (this.secondaryContainer != null) {
            this.secondaryContainer.setBackgroundResource(ThemeResources.resolveColorId(DrawableRes.promptBackground, this.nightMode));
            this.secondaryText.setTextColor(ThemeResources.getColorStateList(this.context, ColorRes.promptText, this.nightMode));
            this.secondaryDivider.setBackgroundResource(ThemeResources.resolveColorId(ColorRes.promptDivider, this.nightMode));
            this.secondaryAction.setTextColor(ThemeResources.getColorStateList(this.context, ColorRes.promptActionText, this.nightMode));
            this.secondaryAction.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.resolveColorId(DrawableRes.promptActionIcon, this.nightMode), 0, 0, 0);
            this.secondaryIcon.setImageResource(ThemeResources.resolveColorId(DrawableRes.promptIcon, this.nightMode));
        }
    }

    /**
     * Inflates the ad row once. A ViewStub can be inflated only one time, as inflate() removes it
     * from its parent, so the null check on adContainer is what makes repeat calls harmless.
     */
    public void inflateImageLayer() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9672, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9672, new Class[0], Void.TYPE);
        } else if (this.adContainer == null) {
            this.adContainer = (ViewGroup) ((ViewStub) this.contentLayout.findViewById(IdRes.adContainerStub)).inflate();
            this.adInner = (ViewGroup) this.adContainer.findViewById(IdRes.adInner);
            this.adImage = (ImageView) this.adInner.findViewById(IdRes.adImage);
            this.adText = (TextView) this.adInner.findViewById(IdRes.adText);
            this.adDiggLeft = (DiggLayout) this.adContainer.findViewById(IdRes.adDiggLeft);
            this.adDiggRight = (DiggLayout) this.adContainer.findViewById(IdRes.adDiggRight);
            this.adButtonLeft = (DrawableButton) this.adContainer.findViewById(IdRes.adButtonLeft);
            this.adButtonRight = (DrawableButton) this.adContainer.findViewById(IdRes.adButtonRight);
            // The two outer edges get a fixed 15 dip and every inner edge gets the width-based
            // padding, so the four controls spread evenly across the row: left digg [15, mid],
            // right digg and left button [mid, mid], right button [mid, 15].
            int paddingMid = ViewUtils.fractionOfScreenWidth(this.context, 0.0427f);
            int paddingSide = (int) ViewUtils.dipToPx(this.context, 15.0f);
            this.adDiggLeft.setPadding(paddingSide, 0, paddingMid, 0);
            this.adDiggRight.setPadding(paddingMid, 0, paddingMid, 0);
            this.adButtonLeft.setPadding(paddingMid, 0, paddingMid, 0);
            this.adButtonRight.setPadding(paddingMid, 0, paddingSide, 0);
            // A section inflated after the last theme switch would otherwise keep its layout
            // colours, because applyNightMode only acts when the mode changes; the other inflate
            // methods close with the same step.
            if (this.nightMode) {
                applyAdNightMode();
            }
        }
    }

    /**
     * Looks up its stub inside bottomContainer, so inflateFooterLayout must have run first or this
     * throws a NullPointerException.
     */
    public void inflateInfoLayer() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9673, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9673, new Class[0], Void.TYPE);
        } else if (this.infoContainer == null) {
            this.infoContainer = (ViewGroup) ((ViewStub) this.bottomContainer.findViewById(IdRes.infoContainerStub)).inflate();
            this.infoText1 = (TextView) this.infoContainer.findViewById(IdRes.infoPrimaryText);
            this.infoText2 = (TextView) this.infoContainer.findViewById(IdRes.infoSecondaryText);
            this.infoText3 = (TextView) this.infoContainer.findViewById(IdRes.infoTertiaryText);
            if (this.nightMode) {
                applyInfoNightMode();
            }
        }
    }

    public void applyInfoNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9674, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9674, new Class[0], Void.TYPE);
        } else if (this.infoContainer != null) {
            this.infoContainer.setBackgroundResource(ThemeResources.resolveColorId(ColorRes.infoBackground, this.nightMode));
            // The three info texts share one colour, resolved once.
            int infoColor = ThemeResources.getColor(this.context, ColorRes.secondaryText, this.nightMode);
            this.infoText1.setTextColor(infoColor);
            this.infoText2.setTextColor(infoColor);
            this.infoText3.setTextColor(infoColor);
        }
    }

    /**
     * Guarded by adContainer. It reads nightColorFilter, so applyNightMode or applyCellState must
     * already have set it for the current mode.
     */
    public void applyAdNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9675, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9675, new Class[0], Void.TYPE);
        } else if (this.adContainer != null) {
            this.adContainer.setBackgroundResource(ThemeResources.resolveColorId(ColorRes.cellBackground, this.nightMode));
            this.adImage.setColorFilter(this.nightColorFilter);
            this.adText.setTextColor(ThemeResources.getColorStateList(this.context, ColorRes.sourceText, this.nightMode));
            // One ColorStateList serves the text of both buttons.
            ColorStateList textColor = ThemeResources.getColorStateList(this.context, ColorRes.secondaryText, this.nightMode);
            this.adDiggLeft.applyNightMode(this.nightMode);
            this.adDiggRight.applyNightMode(this.nightMode);
            this.adButtonLeft.setDrawable(ThemeResources.getDrawable(this.context, DrawableRes.commentIcon, this.nightMode), true);
            this.adButtonRight.setDrawable(ThemeResources.getDrawable(this.context, DrawableRes.moreIcon, this.nightMode), true);
            this.adButtonLeft.setTextColorList(textColor, true);
            this.adButtonRight.setTextColorList(textColor, true);
        }
    }

    /**
     * Inflates the extra block once from its stub in contentLayout.
     */
    public void inflateExtraLayer() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9676, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9676, new Class[0], Void.TYPE);
        } else if (this.extraLayout == null) {
            this.extraLayout = (LinearLayout) ((ViewStub) this.contentLayout.findViewById(IdRes.extraLayoutStub)).inflate();
            // With the video cell change setting on, the block gets a 10 dip top margin, the same
            // value bindViews gives the title.
            if (this.appData.getAppSettings().isVideoCellChange()) {
                ViewUtils.updateLayoutMargin(this.extraLayout, -3, (int) ViewUtils.dipToPx(this.context, 10.0f), -3, -3);
            }
            this.bottomImage = (ForeGroundImageView) this.extraLayout.findViewById(IdRes.extraImage);
            this.boldText = (TextView) this.extraLayout.findViewById(IdRes.extraBoldText);
            // Fake bold makes the Paint draw a heavier stroke without needing a bold typeface.
            this.boldText.getPaint().setFakeBoldText(true);
            this.subText = (TextView) this.extraLayout.findViewById(IdRes.extraSubText);
            if (this.nightMode) {
                applyExtraNightMode();
            }
        }
    }

    /**
     * Guarded by extraLayout; like the ad section it applies nightColorFilter, which is null by
     * day.
     */
    public void applyExtraNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9677, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9677, new Class[0], Void.TYPE);
        } else if (this.extraLayout != null) {
            this.bottomImage.setBackgroundResource(ThemeResources.resolveColorId(DrawableRes.thumbBackground, this.nightMode));
            this.bottomImage.setForeGroundDrawable(ThemeResources.getDrawable(this.context, DrawableRes.thumbForeground, this.nightMode));
            this.bottomImage.setColorFilter(this.nightColorFilter);
            this.boldText.setBackgroundResource(ThemeResources.resolveColorId(DrawableRes.letterBackground, this.nightMode));
            this.boldText.setTextColor(ThemeResources.getColor(this.context, ColorRes.letterText, this.nightMode));
            this.subText.setTextColor(ThemeResources.getColor(this.context, ColorRes.secondaryText, this.nightMode));
        }
    }

    public boolean isLargeCell() {
        // Needs a bound item, display mode 0 and bit 128 set in cellFlag. For example, cellFlag
        // 129 passes, cellFlag 1 does not, and any flag fails in display mode 1.
        return this.item != null && this.displayMode == 0 && (this.item.cellFlag & 128) == 128;
    }

    /**
     * Looks up the views every layout has. It must run once before bindData, whose theming and
     * listener steps use cellRoot, titleText, contentLayout, iconView and infoLayout without null
     * checks.
     */
    public void bindViews(View cellView) {
        if (PatchProxy.isSupport(new Object[]{cellView}, this, patchRedirect, false, 9643, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cellView}, this, patchRedirect, false, 9643, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.contentLayout = (DuplicatePressedRelativeLayout) cellView.findViewById(IdRes.contentLayout);
        this.cellRoot = (ViewGroup) cellView.findViewById(IdRes.cellRoot);
        this.iconView = (ImageView) cellView.findViewById(IdRes.divider);
        // The icon starts hidden until applyCellState runs.
        this.iconView.setVisibility(View.GONE);
        this.titleText = (TextView) cellView.findViewById(IdRes.title);
        this.commonTypeface = this.titleText.getTypeface();
        this.dividerView = cellView.findViewById(IdRes.bottomDivider);
        this.infoLayout = (InfoLayout) cellView.findViewById(IdRes.infoLayout);
        // Under the video cell change setting the title gets a 10 dip top margin.
        if (this.appData.getAppSettings().isVideoCellChange()) {
            ViewUtils.updateLayoutMargin(this.titleText, -3, (int) ViewUtils.dipToPx(this.context, 10.0f), -3, -3);
        }
        this.infoLayout.setSourceIconHeight(this.sourceIconHeight);
        this.infoLayout.setSourceIconMaxWidth(this.sourceIconMaxWidth);
        this.infoLayout.setCommonTxtPaintTypeFace(this.commonTypeface);
        // Clears any long-click listener left on the reused content layout.
        this.contentLayout.setOnLongClickListener(null);
    }

    /**
     * A source icon takes precedence: bit 16 is set and the icon is passed through. Only when
     * there is none does fillSourceText look for a text label.
     */
    public void fillSourceInfo(InfoLayout.FeedInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 9654, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, 9654, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE);
        } else if (this.item.sourceIcon != null) {
            info.flags |= 16;
            info.coverImage = this.item.sourceIcon;
        } else {
            fillSourceText(info);
        }
    }

    /**
     * Attaches data at the given position. Null data is ignored and leaves any previous binding in
     * place.
     */
    public void bindData(CellRef data, int position) {
        if (PatchProxy.isSupport(new Object[]{data, Integer.valueOf(position)}, this, patchRedirect, false, 9645, new Class[]{CellRef.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, Integer.valueOf(position)}, this, patchRedirect, false, 9645, new Class[]{CellRef.class, Integer.TYPE}, Void.TYPE);
        } else if (data != null) {
            // A holder bound twice without onRefresh logs an error and is released first, so the
            // listener below never ends up registered twice.
            if (this.bound) {
                Logger.e("status dirty ! This should not occur !");
                onRefresh();
            }
            this.bound = true;
            // item is set before the state steps because applyCellState reads item.iconHidden.
            this.item = data;
            this.cellPosition = position;
            // Order matters: applyNightMode compares the cached mode with AppData before
            // applyCellState overwrites nightMode, so a changed theme is still detected.
            applyNightMode();
            applyCellState();
            applyTextSizes();
            // Registered on each bind and removed again in onRefresh.
            this.cellRoot.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
            // Runs on every bind, not only on theme changes, and is skipped when no source layout
            // was found.
            applySourceNightMode();
        }
    }

    /**
     * Video cards get no label. Otherwise the first non-empty of these wins: the stick label when
     * stickStyle is above 0, then adLabel, then label.
     */
    public void fillSourceText(InfoLayout.FeedInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 9655, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, 9655, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE);
        } else if (!this.item.isVideoCard()) {
            String title = null;
            // For example, stickStyle 0 with adLabel empty and label set picks label, and
            // stickStyle 2 with an empty stickLabel falls through to adLabel.
            if (this.item.stickStyle > 0 && !StringUtils.isEmpty(this.item.stickLabel)) {
                title = this.item.stickLabel;
            } else if (!StringUtils.isEmpty(this.item.adLabel)) {
                title = this.item.adLabel;
            } else if (!StringUtils.isEmpty(this.item.label)) {
                title = this.item.label;
            }
            // When a label was found, bit 32 is set and the label style goes along as the type
            // code; with none, info is left untouched.
            if (!StringUtils.isEmpty(title)) {
                int typeCode = this.item.labelStyle;
                info.flags |= 32;
                info.title = title;
                info.typeCode = typeCode;
            }
        }
    }

    public void fillFlagInfo(InfoLayout.FeedInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 9656, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, 9656, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE);
            return;
        }
        // Display modes 1 and 2 never add the flag; any other mode adds bit 64 when
        // isCompactLayout holds, that is for cellType 1 or 3.
        switch (this.displayMode) {
            case 1:
            case 2:
                return;
            default:
                if (isCompactLayout()) {
                    info.flags |= 64;
                    return;
                }
                return;
        }
    }

    public void fillTimeInfo(InfoLayout.FeedInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 9657, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, 9657, new Class[]{InfoLayout.FeedInfo.class}, Void.TYPE);
        } else if (this.item.shouldShowTime()) {
            info.flags |= 8;
            // behotTime is in seconds and is scaled to milliseconds for the formatter, so 1234
            // becomes 1234000; the long literal keeps the product in long arithmetic.
            info.extraInfo = this.timeFormatter.formatTime(this.item.behotTime * 1000L);
        }
    }

    /**
     * Uses views that only inflateVideoLayout assigns: rightIcon is shown and the second and third
     * alpha icons are hidden.
     */
    public void hideAdViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9642, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9642, new Class[0], Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(this.rightIcon, View.VISIBLE);
        ViewUtils.setViewVisibility(this.alphaIcon2, View.GONE);
        ViewUtils.setViewVisibility(this.alphaIcon3, View.GONE);
    }

    /**
     * Runs after applyNightMode in bindData and re-reads the theme itself, so nightMode and
     * nightColorFilter match AppData once it returns.
     */
    public void applyCellState() {
        boolean iconVisible = true;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9644, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9644, new Class[0], Void.TYPE);
            return;
        }
        if (this.item.iconHidden) {
            iconVisible = false;
        }
        this.iconView.setVisibility(iconVisible ? View.VISIBLE : View.GONE);
        this.iconView.setVisibility(View.GONE);
        this.nightMode = this.appData.isNightMode();
        this.nightColorFilter = this.nightMode ? CommonUtils.getGrayFilter() : null;
    }

    /**
     * Guarded by sourceLayout, which inflateVideoLayout looks up and may leave null. It paints in
     * day mode too, unlike the night-only step at the end of each inflate method.
     */
    public void applySourceNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9646, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9646, new Class[0], Void.TYPE);
        } else if (this.sourceLayout != null) {
            this.sourceImage.setColorFilter(this.nightColorFilter);
            this.sourceTitle.setTextColor(ThemeResources.getColor(this.context, ColorRes.sourceText, this.nightMode));
            this.sourceTitle.setBackgroundResource(ThemeResources.resolveColorId(DrawableRes.letterBackground, this.nightMode));
            this.sourceSubtitle.setTextColor(ThemeResources.getColorStateList(this.context, ColorRes.sourceSubtitleText, this.nightMode));
        }
    }

    /**
     * Forwards the holder's mode to the action bar; it does nothing before inflateActionBar.
     */
    public final void applyActionBarNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9650, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9650, new Class[0], Void.TYPE);
        } else if (this.actionBarHolder != null) {
            this.actionBarHolder.applyNightMode(this.context, this.nightMode);
        }
    }

    /**
     * Maps the app font size setting to an index into the ApiUrls size arrays. The title always
     * gets a size; the label and accent get one only once inflateTitleLayout has run.
     */
    public void applyTextSizes() {
        int size = 0;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9653, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9653, new Class[0], Void.TYPE);
            return;
        }
        int fontSize = this.appData.getFontSize();
        // Anything outside 0 to 3 falls back to index 0: a setting of 5 or -1 uses the first
        // entry, while 2 uses the third, so each array needs at least four entries.
        if (fontSize < 0 || fontSize > 3) {
            size = 0;
        } else {
            size = fontSize;
        }
        this.titleText.setTextSize(ApiUrls.fontSizeSmall[size]);
        if (this.titleLabel != null) {
            this.titleLabel.setTextSize(ApiUrls.spacingSmall[size]);
        }
        if (this.titleAccent != null) {
            this.titleAccent.setTextSize(ApiUrls.paddingSmall[size]);
        }
        // footerTitle exists only after inflateFooterLayout.
        if (this.footerTitle != null) {
            this.footerTitle.setTextAppearance(this.context, StyleRes.overlayTitle);
            // Opaque white. It overrides the colour that the text appearance just set.
            this.footerTitle.setTextColor(Color.WHITE);
        }
    }

    /**
     * True for cellType 1 or 3; fillFlagInfo uses this to decide on bit 64.
     */
    public boolean isCompactLayout() {
        boolean compact;
        switch (this.cellType) {
            case 1:
            case 3:
                compact = true;
                break;
            default:
                compact = false;
                break;
        }
        return compact;
    }

    /**
     * Inflates the middle block once from its stub in contentLayout.
     */
    public void inflateMiddleLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9659, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9659, new Class[0], Void.TYPE);
        } else if (this.middleContainer == null) {
            this.middleContainer = ((ViewStub) this.contentLayout.findViewById(IdRes.middleStub)).inflate();
            this.middleTitle = (TextView) this.middleContainer.findViewById(IdRes.middleTitle);
            this.middleSubtitle = (TextView) this.middleContainer.findViewById(IdRes.middleSubtitle);
            this.middleCommentIcon = (ImageButton) this.middleContainer.findViewById(IdRes.middleCommentIcon);
            this.middleCommentText = (TextView) this.middleContainer.findViewById(IdRes.middleCommentText);
            if (this.nightMode) {
                applyMiddleNightMode();
            }
        }
    }

    /**
     * Requires inflateImageAdLayout first, because the bottom stub lives inside imageContainer.
     */
    public void inflateFooterLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9660, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9660, new Class[0], Void.TYPE);
        } else if (this.bottomContainer == null) {
            this.bottomContainer = (ViewGroup) ((ViewStub) this.imageContainer.findViewById(IdRes.bottomStub)).inflate();
            // The footer button is kept under two fields, footerDivider and footerButton, which
            // refer to one view.
            this.footerDivider = this.bottomContainer.findViewById(IdRes.footerButton);
            this.footerButton = (DrawableButton) this.footerDivider;
            ViewUtils.setViewVisibility(this.bottomContainer.findViewById(IdRes.bottomHiddenView), View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.footerDivider.getLayoutParams();
            // Moves the button one dip down: its margins are read in pixels and turned into dips,
            // then one dip is added at the top and removed at the bottom before converting back.
            int topMargin = (int) ViewUtils.dipToPx(this.context, (float) (ViewUtils.pxToDip(this.context, lp.topMargin) + 1));
            int bottomMargin = (int) ViewUtils.dipToPx(this.context, (float) (ViewUtils.pxToDip(this.context, lp.bottomMargin) - 1));
            ViewUtils.updateLayoutMargin(this.footerDivider, -3, topMargin, -3, bottomMargin);
            // 17 matches Gravity.CENTER.
            this.footerButton.setDrawableGravity(17, false);
            this.footerSubtitle = (TextView) this.bottomContainer.findViewById(IdRes.footerSubtitle);
            this.footerTitle = (TextView) this.bottomContainer.findViewById(IdRes.footerTitle);
            // Adds 5 dip of extra space between footer title lines, with the multiplier left at 1.
            this.footerTitle.setLineSpacing((float) ViewUtils.dipToPxInt(this.context, 5.0f), 1.0f);
            if (this.appData.getAppSettings().isVideoCellChange()) {
                // Under the video cell change setting the footer title gets a 12 dip top margin.
                ViewUtils.updateLayoutMargin(this.footerTitle, -3, (int) ViewUtils.dipToPx(this.context, 12.0f), -3, -3);
            }
            this.footerDividerLeft = this.bottomContainer.findViewById(IdRes.footerDividerLeft);
            this.footerDividerRight = this.bottomContainer.findViewById(IdRes.footerDividerRight);
            this.footerAdLayout = (AdButtonLayout) this.bottomContainer.findViewById(IdRes.footerAdLayout);
            if (this.nightMode) {
                applyBottomNightMode();
            }
        }
    }

    /**
     * Inflates the video section once, using getLayoutResId for the stub, and wires its icons,
     * touch handling and source row. It needs bindViews for contentLayout and cellRoot, and a
     * bound item when the source layout is present, because bindAdSource reads it.
     */
    public void inflateVideoLayout() {
        // The redirect check is turned around here: the body runs when PatchProxy reports no
        // redirect, and the dispatch at the end runs otherwise.
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9661, new Class[0], Void.TYPE)) {
            if (this.videoContainer == null) {
                ViewStub viewStub = (ViewStub) this.contentLayout.findViewById(IdRes.videoStub);
                viewStub.setLayoutResource(getLayoutResId());
                this.videoContainer = (ViewGroup) viewStub.inflate();
                this.touchLayout = (RelativeLayout) this.videoContainer.findViewById(IdRes.touchLayout);
                // The touch listener receives the holder itself.
                this.touchLayout.setOnTouchListener(new TouchHighlightListener(this));
                this.videoDigg = (VideoFeedDiggLayout) this.videoContainer.findViewById(IdRes.videoDigg);
                this.videoDigg.setTextColor(ColorRes.videoDiggText);
                this.videoTitle = (TextView) this.videoContainer.findViewById(IdRes.videoTitle);
                this.videoDivider = this.videoContainer.findViewById(IdRes.divider);
                this.videoFooter = this.videoContainer.findViewById(IdRes.videoFooter);
                this.videoIcon = (ImageView) this.videoContainer.findViewById(IdRes.videoIcon);
                this.rightText = (TextView) this.videoContainer.findViewById(IdRes.rightText);
                this.alphaIcon2 = (AlphaImageView) this.videoContainer.findViewById(IdRes.alphaIcon2);
                this.alphaIcon3 = (AlphaImageView) this.videoContainer.findViewById(IdRes.alphaIcon3);
                this.alphaIcon1 = (AlphaImageView) this.videoContainer.findViewById(IdRes.alphaIcon1);
                this.sourceIcon = (ImageView) this.videoContainer.findViewById(IdRes.sourceIcon);
                // Four icons are set from vector resources through VectorDrawableCompat.
                this.sourceIcon.setImageDrawable(VectorDrawableCompat.create(this.context.getResources(), DrawableRes.videoSourceIcon, null));
                this.rightIcon = (ImageView) this.videoContainer.findViewById(IdRes.rightIcon);
                this.rightIcon.setImageDrawable(VectorDrawableCompat.create(this.context.getResources(), DrawableRes.videoRightIcon, null));
                this.videoIcon.setImageDrawable(VectorDrawableCompat.create(this.context.getResources(), DrawableRes.videoIcon, null));
                this.alphaIcon2.setImageDrawable(VectorDrawableCompat.create(this.context.getResources(), DrawableRes.videoAlphaIcon, null));
                this.rightIcon.setClickable(true);
                this.rightText.setClickable(true);
                // The right margin of the digg layout is set to 0 dip.
                ViewUtils.updateLayoutMargin(this.videoDigg, -3, -3, (int) ViewUtils.dipToPx(this.context, 0.0f), -3);
                // The touch row height is fixed at 44 dip, written into its existing layout
                // params.
                this.touchLayout.getLayoutParams().height = (int) ViewUtils.dipToPx(this.context, 44.0f);
                if (this.nightMode) {
                    applyVideoNightMode();
                }
                // The source row is searched in the whole cell, not only in the new video section,
                // and may be missing; its fields then stay null and applySourceNightMode skips
                // them.
                this.sourceLayout = (UnPressableRelativeLayout) this.cellRoot.findViewById(IdRes.sourceLayout);
                if (this.sourceLayout != null) {
                    this.sourceImage = (ImageView) this.sourceLayout.findViewById(IdRes.sourceImage);
                    this.sourceTitle = (TextView) this.sourceLayout.findViewById(IdRes.sourceTitle);
                    this.sourceSubtitle = (TextView) this.sourceLayout.findViewById(IdRes.sourceSubtitle);
                    this.sourceSubtitle.setMaxWidth((int) ViewUtils.dipToPx(this.context, 150.0f));
                    this.sourceLabel = (TextView) this.sourceLayout.findViewById(IdRes.sourceLabel);
                    bindAdSource();
                }
                this.videoAdLayout = (AdButtonLayout) this.videoContainer.findViewById(IdRes.videoAdLayout);
                // Runs in both themes and after bindAdSource, so the source views end up with the
                // colours this call sets.
                applySourceNightMode();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9661, new Class[0], Void.TYPE);
    }

    /**
     * Creates the action bar holder and inflates its stub once; ActionBarHolder.bindViews fills
     * the fields before any theming reaches them.
     */
    public final void inflateActionBar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9667, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9667, new Class[0], Void.TYPE);
        } else if (this.actionBarHolder == null) {
            ViewStub tempView = (ViewStub) this.contentLayout.findViewById(IdRes.actionBarStub);
            this.actionBarHolder = new ActionBarHolder();
            this.actionBarHolder.bindViews(tempView.inflate());
            if (this.nightMode) {
                applyActionBarNightMode();
            }
        }
    }

    public void inflateDiggLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9668, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9668, new Class[0], Void.TYPE);
        } else if (this.footerContainer == null) {
            this.footerContainer = ((ViewStub) this.contentLayout.findViewById(IdRes.footerStub)).inflate();
            this.footerDiggLeft = (DiggLayout) this.footerContainer.findViewById(IdRes.footerDiggLeft);
            this.footerDiggRight = (DiggLayout) this.footerContainer.findViewById(IdRes.footerDiggRight);
            // Both footer diggs get the same ViewUtils.getItemWidth width as the action bar diggs.
            int w = ViewUtils.getItemWidth(this.contentLayout.getContext());
            this.footerDiggLeft.getLayoutParams().width = w;
            this.footerDiggRight.getLayoutParams().width = w;
            this.footerText = (TextView) this.footerContainer.findViewById(IdRes.footerText);
            this.footerIcon = (ImageView) this.footerContainer.findViewById(IdRes.footerIcon);
            if (this.nightMode) {
                applyFooterNightMode();
            }
        }
    }

    /**
     * Inflates the title row once; applyTextSizes sizes its label and accent only after this has
     * run.
     */
    public void inflateTitleLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9669, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9669, new Class[0], Void.TYPE);
        } else if (this.titleContainer == null) {
            this.titleContainer = (ViewGroup) ((ViewStub) this.contentLayout.findViewById(IdRes.titleStub)).inflate();
            this.titleLabel = (TextView) this.titleContainer.findViewById(IdRes.titleLabel);
            this.titleAccent = (TextView) this.titleContainer.findViewById(IdRes.titleAccent);
            this.contentLayout.addDuplicatePressedView(this.titleAccent);
            if (this.nightMode) {
                applyTitleNightMode();
            }
        }
    }

    /**
     * Inflates the secondary row once from its stub in contentLayout.
     */
    public void inflateSecondaryLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9670, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9670, new Class[0], Void.TYPE);
        } else if (this.secondaryContainer == null) {
            this.secondaryContainer = (ViewGroup) ((ViewStub) this.contentLayout.findViewById(IdRes.secondaryStub)).inflate();
            this.secondaryText = (TextView) this.secondaryContainer.findViewById(IdRes.secondaryText);
            this.secondaryDivider = this.secondaryContainer.findViewById(IdRes.divider);
            this.secondaryAction = (TextView) this.secondaryContainer.findViewById(IdRes.secondaryAction);
            this.secondaryIcon = (ImageView) this.secondaryContainer.findViewById(IdRes.secondaryIcon);
            if (this.nightMode) {
                applySecondaryNightMode();
            }
        }
    }

    /**
     * Inflates the large image block once; inflateFooterLayout depends on it, since the bottom
     * stub lies inside imageContainer.
     */
    public void inflateImageAdLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9666, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9666, new Class[0], Void.TYPE);
        } else if (this.imageContainer == null) {
            this.imageContainer = (ViewGroup) ((ViewStub) this.contentLayout.findViewById(IdRes.imageStub)).inflate();
            this.largeImage = (AsyncImageView) this.imageContainer.findViewById(IdRes.largeImage);
            this.playIcon = (ImageView) this.imageContainer.findViewById(IdRes.playIcon);
            this.playButton = (DrawableButton) this.imageContainer.findViewById(IdRes.playButton);
            // The play button drawable is centred with the same gravity value as the footer
            // button.
            this.playButton.setDrawableGravity(17, false);
            this.imageOverlay = (ViewGroup) this.imageContainer.findViewById(IdRes.imageOverlay);
            this.imageAdLayout = (AdButtonLayout) this.imageContainer.findViewById(IdRes.imageAdLayout);
            if (this.nightMode) {
                applyImageNightMode();
            }
        }
    }
}
