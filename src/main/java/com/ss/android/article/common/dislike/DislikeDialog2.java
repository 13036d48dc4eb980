/*
 * Shows a popup of dislike actions for one feed cell, anchored to the top-right of the window,
 * with an arrow above or below the list and an optional side panel of filter words. The
 * constructor inflates the layout, wires the views and drops actions that do not apply to the
 * cell. It then copies the remaining actions into the list that the adapter already holds. Callers
 * choose the arrow side with setScrollEnabled, place the arrow with setMargins, then call
 * scrollTo, which positions the window, shows it and scales it in. Selected filter words go into a
 * static map shared by every instance and scoped to one cell key; cancel and dismissWithAnimation
 * scale the popup out.
 */
package com.ss.android.article.common.dislike;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.feature.app.api.DimenConfig;
import com.ss.android.article.base.feature.feed.FeedScrollController;
import com.ss.android.article.base.feature.feed.activity.DislikeRelativeLayout;
import com.ss.android.article.base.feature.feed.DataCallback;
import com.ss.android.article.base.feature.feed.model.ActionDesc;
import com.ss.android.article.base.feature.feed.model.FilterWord;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.ui.SafeDialog;
import com.ss.android.common.event.EventListener;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

/**
 * The FeedScrollController overrides are used here for popup layout rather than scrolling.
 * setScrollEnabled picks the arrow side, isScrolling reports whether the root has been measured,
 * getFirstVisible and getScrollY return heights, stopScroll sizes the content container, and
 * scrollTo positions and shows the dialog.
 */
public class DislikeDialog2 extends SafeDialog implements FeedScrollController {
    public static ChangeQuickRedirect changeQuickRedirect;

    public View listOverlay;

    public ImageView topArrow;

    View filterView;

    public ImageView bottomArrow;

    // Filter words selected for the cell identified by currentKey, keyed by word id.
    public static WeakHashMap<String, Object> selectedWords = new WeakHashMap<>();
    /**
     * Set only by setScrollEnabled. True means the top arrow is shown, the list overlay is aligned
     * to the list's top and the filter panel goes into the right container. False means the bottom
     * arrow, bottom alignment and the left container.
     */
    private boolean leftSide;
    /**
     * Static, so it is shared by every dialog. showFilterWords clears selectedWords only when it
     * is called with a key different from this one, so reopening the same cell keeps earlier
     * selections.
     */
    public static String currentKey = "";
    private RelativeLayout leftContainer;
    private RelativeLayout rightContainer;
    ListView listView;
    DislikeAdapter dislikeAdapter;
    /**
     * The adapter is built in initViews with this very list object, and the constructor fills it
     * later with clear and addAll. Field initializers run before the constructor body, so the list
     * already exists when initViews runs.
     */
    public List<ActionDesc> actionDescList = new ArrayList();
    /**
     * Stays 0 when the cell has no usable actions. bindItem compares the row position with
     * itemCount - 1 to hide the divider on the last row.
     */
    int itemCount = 0;
    CellRef feedEntity;
    /**
     * Passed to ThemeResources.getColorRes to pick the highlight colour for the selected-count
     * title.
     */
    boolean useDarkTheme = false;

    public List<FilterWord> filterWords = new ArrayList();
    TextView titleView;
    TextView actionView;
    LinearLayout filterContainer;
    GridView filterGrid;
    EventListener tracker;

    DataCallback dataCallback;

    ActionDesc currentAction;
    /**
     * The listeners are created once per dialog and shared by every row and every filter word.
     * Each receives this dialog so it can call back into it.
     */
    View.OnClickListener itemClickListener = new DislikeItemClickListener(this);
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ExpandPreDrawListener(this);
    View.OnClickListener filterClickListener = new DislikeButtonClickListener(this);
    Context context;
    Resources resources;
    LayoutInflater inflater;
    DislikeRelativeLayout rootLayout;
    RelativeLayout contentContainer;

    /**
     * Binds each ActionDesc to a freshly inflated row. The row's background reflects its place in
     * the list, and the ActionDesc is stored as the row's tag so the shared itemClickListener can
     * tell rows apart.
     */
    class DislikeAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        List<ActionDesc> items;

        public DislikeAdapter(List<ActionDesc> actionItems) {
            this.items = actionItems;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Whenever PatchProxy.isSupport reports a redirect for a method in this file, the call
            // goes through PatchProxy.accessDispatch and the rest of the method body is skipped.
            // The same guard opens most methods below.
            if (PatchProxy.isSupport(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 13281, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), view, viewGroup}, this, changeQuickRedirect, false, 13281, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            }
            // A new row is inflated on every call, so state set by bindItem, such as a hidden
            // divider, never carries over to another position.
            View itemView = DislikeDialog2.this.inflater.inflate(AppResources.Layout2.dislikeActionItem, viewGroup, false);
            if (this.items == null || this.items.size() == 0) {
                return itemView;
            }
            // Picks the rounded background by position. A single item gets the single background.
            // With three items, position 0 gets the top background, 1 the middle and 2 the bottom,
            // because 2 equals size - 1.
            itemView.setBackgroundResource(this.items.size() == 1 ? AppResources.Drawable2.itemBgSingle : position == 0 ? AppResources.Drawable2.itemBgTop : position == this.items.size() + (-1) ? AppResources.Drawable2.itemBgBottom : AppResources.Drawable2.itemBgMiddle);
            ActionDesc actionDesc = this.items.get(position);
            itemView.setTag(actionDesc);
            bindItem(itemView, actionDesc, position);
            return itemView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13279, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13279, new Class[0], Integer.TYPE)).intValue() : this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13280, new Class[]{Integer.TYPE}, Object.class) ? PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13280, new Class[]{Integer.TYPE}, Object.class) : this.items.get(position);
        }

        /**
         * Chooses a label and an icon from actionType, then sets up the shared click listener,
         * single-line ellipsized text, the divider and the indicator.
         */
        private void bindItem(View view, ActionDesc actionDesc, int position) {
            String label;
            int iconRes;
            if (PatchProxy.isSupport(new Object[]{view, actionDesc, new Integer(position)}, this, changeQuickRedirect, false, 13278, new Class[]{View.class, ActionDesc.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, actionDesc, new Integer(position)}, this, changeQuickRedirect, false, 13278, new Class[]{View.class, ActionDesc.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            ImageView imageView = (ImageView) view.findViewById(AppResources.Id.actionIcon);
            TextView textView = (TextView) view.findViewById(AppResources.Id.actionText);
            int actionType = actionDesc.actionType;
            String description = actionDesc.description;
            switch (actionType) {
                case 1:
                    // Types 1 and 2 fall back to the default description string when the action
                    // has no description of its own.
                    label = StringUtils.isEmpty(description) ? DislikeDialog2.this.context.getResources().getString(AppResources.ArticleStrings.actionDefaultDescription) : description;
                    iconRes = AppResources.Drawable2.icActionPrimary;
                    break;
                case 2:
                    iconRes = AppResources.Drawable2.icActionSecondary;
                    label = StringUtils.isEmpty(description) ? DislikeDialog2.this.context.getResources().getString(AppResources.ArticleStrings.actionDefaultDescription) : description;
                    break;
                case 4:
                case 8:
                    // Types 4 and 8 show the raw description with icon 0, so setImageResource(0)
                    // leaves the icon empty.
                    label = description;
                    iconRes = 0;
                    break;
                case 6:
                    // feedEntity.article is dereferenced without a check. removeInvalidItems keeps
                    // type 6 only when the article exists with an entity style and a non-empty
                    // entityWord.
                    boolean active = DislikeDialog2.this.feedEntity.article.entityFollowed > 0;
                    // The label is the active or inactive prefix followed by the entity word.
                    // Whether it counts as active depends on entityFollowed being positive, which
                    // also picks the icon.
                    label = (active ? DislikeDialog2.this.context.getResources().getString(AppResources.ArticleStrings.actionActivePrefix) : DislikeDialog2.this.context.getResources().getString(AppResources.ArticleStrings.actionInactivePrefix)) + DislikeDialog2.this.feedEntity.article.entityWord;
                    iconRes = active ? AppResources.Drawable2.icActionActive : AppResources.Drawable2.icActionInactive;
                    break;
                case 7:
                    label = DislikeDialog2.this.context.getResources().getString(AppResources.ArticleStrings.actionArticleLabel);
                    iconRes = AppResources.Drawable2.icActionArticle;
                    break;
                case 9:
                    label = DislikeDialog2.this.context.getResources().getString(AppResources.ArticleStrings.actionCellLabel);
                    iconRes = AppResources.Drawable2.icActionCell;
                    break;
                case 10:
                    label = DislikeDialog2.this.context.getResources().getString(AppResources.ArticleStrings.actionExtraLabel);
                    iconRes = AppResources.Drawable2.icActionExtra;
                    break;
                default:
                    // Unknown types still produce a clickable row, with an empty label and no
                    // icon.
                    label = "";
                    iconRes = 0;
                    break;
            }
            view.setOnClickListener(DislikeDialog2.this.itemClickListener);
            imageView.setImageResource(iconRes);
            textView.setSingleLine(true);
            textView.setText(label);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // Hides only the divider of the last row, at position itemCount - 1. The background
            // drawables already close off the bottom of the list.
            if (position == DislikeDialog2.this.itemCount - 1) {
                ViewUtils.setViewVisibility(view.findViewById(AppResources.Id.actionDivider), View.INVISIBLE);
            }
            // Only type 1 rows show the indicator, and only when the cell has filter words to
            // offer.
            if (actionType == 1 && DislikeDialog2.this.isFilterEnabled()) {
                ViewUtils.setViewVisibility(view.findViewById(AppResources.Id.actionIndicator), View.VISIBLE);
            }
        }
    }

    public DislikeDialog2(Activity activity, CellRef cellRef, EventListener eventListener) {
        // The dialog style is applied here. The layout is inflated with a null parent, so its size
        // is decided by the window attributes set below.
        super(activity, AppResources.Style.dislikeDialog);
        this.context = activity;
        this.resources = activity.getResources();
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootLayout = (DislikeRelativeLayout) this.inflater.inflate(AppResources.Layout2.dislikeDialog, null);
        this.tracker = eventListener;
        this.feedEntity = cellRef;
        // initViews must run before setContentView so that every view field, the adapter and the
        // container width are ready when the root is attached.
        initViews();
        setContentView(this.rootLayout);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Gravity is TOP|RIGHT, so x and y set in scrollTo() are offsets from the top-right
        // corner.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        attributes.x = 0;
        attributes.y = 0;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.alpha = 1.0f;
        // No window animation, because animatePopup scales the root layout itself. A window
        // animation would play on top of that scale.
        attributes.windowAnimations = 0;
        attributes.dimAmount = 0.3f;
        window.setAttributes(attributes);
        this.rootLayout.setCallback(new DislikeLayoutListener(this));
        // Writes an empty list back onto the cell when it has none, so the cell's actionList is
        // never null after this dialog is built.
        if (this.feedEntity.actionList == null) {
            this.feedEntity.actionList = new ArrayList();
        }
        List<ActionDesc> list = this.feedEntity.actionList;
        // Filters the cell's own list in place, so removed actions are gone from the cell as well.
        // Only the survivors are copied into actionDescList. If none survive, actionDescList stays
        // empty and itemCount stays 0.
        removeInvalidItems(list);
        if (list != null && list.size() > 0) {
            this.actionDescList.clear();
            this.actionDescList.addAll(list);
            this.itemCount = this.actionDescList.size();
        }
    }

    // Drops actions that do not apply to the current cell.
    private void removeInvalidItems(List<ActionDesc> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 13252, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 13252, new Class[]{List.class}, Void.TYPE);
        } else if (list != null && list.size() != 0) {
            Iterator<ActionDesc> it = list.iterator();
            while (it.hasNext()) {
                switch (it.next().actionType) {
                    case 4:
                        // Type 4 is kept only for cells whose cellType is 32.
                        if (this.feedEntity.cellType != 32) {
                            it.remove();
                            break;
                        } else {
                            break;
                        }
                    case 6:
                        // Type 6 needs an article with an entity style and a non-empty entity word,
                        // because bindItem reads the article for its label.
                        if (this.feedEntity.article != null && this.feedEntity.article.entityStyle > 0 && !StringUtils.isEmpty(this.feedEntity.article.entityWord)) {
                            break;
                        } else {
                            it.remove();
                            break;
                        }
                    case 7:
                        // Type 7 needs an article, because its row would otherwise describe a
                        // missing article.
                        if (this.feedEntity.article != null) {
                            break;
                        } else {
                            it.remove();
                            break;
                        }
                    case 9:
                        // Type 9 is kept for cellType 32, or for cellType 0 when an article
                        // exists. For example, cellType 0 without an article is removed, and
                        // cellType 5 is removed whatever the article.
                        if (this.feedEntity.cellType == 0 && this.feedEntity.article == null) {
                            it.remove();
                            break;
                        } else if (this.feedEntity.cellType != 0 && this.feedEntity.cellType != 32) {
                            it.remove();
                            break;
                        } else {
                            break;
                        }
                }
            }
        }
    }

    /**
     * Scales the popup in or out around the visible arrow's tip and returns whether an animation
     * started. It returns false before the root has a measured size, and callers then show or
     * dismiss without animating.
     */
    private boolean animatePopup(boolean expand, Animation.AnimationListener animationListener) {
        if (PatchProxy.isSupport(new Object[]{new Byte(expand ? (byte) 1 : (byte) 0), animationListener}, this, changeQuickRedirect, false, 13258, new Class[]{Boolean.TYPE, Animation.AnimationListener.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(expand ? (byte) 1 : (byte) 0), animationListener}, this, changeQuickRedirect, false, 13258, new Class[]{Boolean.TYPE, Animation.AnimationListener.class}, Boolean.TYPE)).booleanValue();
        }
        int measuredWidth = this.rootLayout.getMeasuredWidth();
        int measuredHeight = this.rootLayout.getMeasuredHeight();
        if (!isScrolling()) {
            return false;
        }
        float pivotX = 0.0f;
        float pivotY = 0.0f;
        int topPadding;
        int bottomPadding;
        if (this.topArrow.getVisibility() == View.VISIBLE && (this.topArrow.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.topArrow.getLayoutParams();
            // The pivot is the arrow tip as a fraction of the root width, counted from the right
            // edge. With a width of 600, a rightMargin of 30 and an arrow 30 wide, the result is 1
            // - (30 + 10) / 600 ≈ 0.933.
            pivotX = 1.0f - ((float) (marginLayoutParams.rightMargin + this.topArrow.getWidth() / 3)) / measuredWidth;
            pivotY = 0.0f;
            // With the top arrow, the list is padded at the bottom by the half-screen height from
            // getFirstVisible minus the popup height. With the bottom arrow, the same amount goes
            // on top, so rows stay next to the arrow.
            bottomPadding = getFirstVisible() - measuredHeight;
            topPadding = 0;
        } else if (this.bottomArrow.getVisibility() == View.VISIBLE && (this.bottomArrow.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) this.bottomArrow.getLayoutParams();
            pivotX = 1.0f - ((float) (marginLayoutParams2.rightMargin + this.bottomArrow.getWidth() / 3)) / measuredWidth;
            pivotY = 1.0f;
            topPadding = getFirstVisible() - measuredHeight;
            bottomPadding = 0;
        } else {
            // With neither arrow visible, the pivot stays at the top-left and no padding is added.
            bottomPadding = 0;
            topPadding = 0;
        }
        // A large rightMargin, or a measured width smaller than the margin plus a third of the
        // arrow, can push the fraction outside 0..1, so it is clamped to stay on the view.
        if (pivotX < 0.0f) {
            pivotX = 0.0f;
        } else if (pivotX > 1.0f) {
            pivotX = 1.0f;
        }
        // With shareInterpolator false, each child animation keeps its own interpolator: overshoot
        // for the scale and decelerate for the fade.
        AnimationSet animationSet = new AnimationSet(false);
        ScaleAnimation scaleAnimation = new ScaleAnimation(expand ? 0.0f : 1.0f, expand ? 1.0f : 0.0f, expand ? 0.0f : 1.0f, expand ? 1.0f : 0.0f, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        scaleAnimation.setInterpolator(new OvershootInterpolator(1.5f));
        // The listener is attached to the scale animation only, so its end callback fires when the
        // scale finishes. The fade has the same 300 ms duration.
        scaleAnimation.setAnimationListener(animationListener);
        scaleAnimation.setDuration(300L);
        if (!expand) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setInterpolator(new DecelerateInterpolator(3.0f));
            alphaAnimation.setDuration(300L);
            animationSet.addAnimation(alphaAnimation);
        }
        animationSet.addAnimation(scaleAnimation);
        // Clearing first stops any running scale, so a collapse started during an expand starts
        // again from the full matrix.
        this.rootLayout.clearAnimation();
        this.rootLayout.startAnimation(animationSet);
        if (expand) {
            // Padding is changed only on expand. It is applied after the animation starts, while
            // collapse leaves the current padding as it is.
            this.listView.setPadding(this.listView.getPaddingLeft(), topPadding, this.listView.getPaddingRight(), bottomPadding);
        }
        return true;
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13253, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13253, new Class[0], Void.TYPE);
        } else if (this.rootLayout != null) {
            this.contentContainer = (RelativeLayout) this.rootLayout.findViewById(AppResources.Id.container);
            this.topArrow = (ImageView) this.rootLayout.findViewById(AppResources.Id.topArrow);
            this.leftContainer = (RelativeLayout) this.rootLayout.findViewById(AppResources.Id.leftContainer);
            this.rightContainer = (RelativeLayout) this.rootLayout.findViewById(AppResources.Id.rightContainer);
            this.bottomArrow = (ImageView) this.rootLayout.findViewById(AppResources.Id.bottomArrow);
            this.listOverlay = this.rootLayout.findViewById(AppResources.Id.listOverlay);
            this.listView = (ListView) this.rootLayout.findViewById(AppResources.Id.actionList);
            // Rows supply their own divider views and rounded backgrounds, so the ListView's own
            // divider is removed.
            this.listView.setDivider(null);
            this.dislikeAdapter = new DislikeAdapter(this.actionDescList);
            this.listView.setAdapter(this.dislikeAdapter);
            this.rootLayout.setTargetView(this.listOverlay);
            this.rootLayout.requestLayout();
            // Sizes the content container for the current screen width once the views are found.
            stopScroll();
        }
    }

    /**
     * Reads the panel's views from filterView, so it must follow addFilterView's inflation. Until
     * then, titleView and actionView stay null and updateSelectedCount does nothing.
     */
    private void initFilterViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13263, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13263, new Class[0], Void.TYPE);
        } else if (this.filterView != null) {
            this.filterContainer = (LinearLayout) this.filterView.findViewById(AppResources.Id.container);
            this.titleView = (TextView) this.filterView.findViewById(AppResources.Id.filterTitle);
            this.filterGrid = (GridView) this.filterView.findViewById(AppResources.Id.filterGrid);
            this.actionView = (TextView) this.filterView.findViewById(AppResources.Id.filterConfirm);
            this.actionView.setOnClickListener(new DislikeConfirmClickListener(this));
        }
    }

    /**
     * Updates the panel title and the confirm button for the number of selected words. A positive
     * count uses the confirm text and the formatted count title; zero or a negative count falls
     * back to the default texts.
     */
    void updateSelectedCount(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 13267, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 13267, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.resources != null && this.titleView != null && this.actionView != null) {
            String buttonText;
            if (count > 0) {
                buttonText = this.resources.getString(AppResources.ArticleStrings.dislikeConfirm);
                String title = String.format(this.context.getResources().getString(AppResources.ArticleStrings.dislikeSelectedCount), Integer.valueOf(count));
                SpannableString spannableTitle = new SpannableString(title);
                // The span covers only the character at index 2 of the formatted title, so exactly
                // one character is highlighted whatever the length of the count.
                spannableTitle.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(ThemeResources.getColorRes(AppResources.Color.dislikeHighlight, this.useDarkTheme))), 2, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                this.titleView.setText(spannableTitle);
            } else {
                buttonText = this.context.getResources().getString(AppResources.ArticleStrings.dislikeConfirmDefault);
                String title = this.context.getResources().getString(AppResources.ArticleStrings.dislikeTitleDefault);
                this.titleView.setText(title);
            }
            this.actionView.setText(buttonText);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 13255, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 13255, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        attributes.x = x;
        attributes.y = y;
        window.setAttributes(attributes);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.listOverlay.getLayoutParams();
        // The overlay's height is the list's height without its padding, meaning only the rows. A
        // list 500 tall with 120 of bottom padding gives 380. The padding read here is whatever an
        // earlier animatePopup left, because the call below sets the padding only after this step.
        layoutParams.height = (this.listView.getHeight() - this.listView.getPaddingBottom()) - this.listView.getPaddingTop();
        if (this.leftSide) {
            // Setting a rule to 0 clears it. Only one alignment stays active, and it matches the
            // side where animatePopup leaves the rows: the top when the top arrow is shown.
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, AppResources.Id.actionList);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, AppResources.Id.actionList);
        }
        this.listOverlay.setLayoutParams(layoutParams);
        // The dialog is shown before the expand animation. If the root has not been measured yet,
        // animatePopup returns false and the popup appears without the scale-in.
        show();
        animatePopup(true, null);
    }

    /**
     * Gives both arrows the same margins, because only the one chosen by setScrollEnabled is
     * visible. Its rightMargin also sets the horizontal pivot in animatePopup.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 13268, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 13268, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.topArrow != null && (this.topArrow.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ((ViewGroup.MarginLayoutParams) this.topArrow.getLayoutParams()).setMargins(left, top, right, bottom);
        }
        if (this.bottomArrow != null && (this.bottomArrow.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ((ViewGroup.MarginLayoutParams) this.bottomArrow.getLayoutParams()).setMargins(left, top, right, bottom);
        }
    }

    void toggleWordSelection(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 13266, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 13266, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Views without a FilterWord tag, and null views, are ignored.
        if (view != null) {
            Object tag = view.getTag();
            if (tag instanceof FilterWord) {
                FilterWord filterWord = (FilterWord) tag;
                boolean isSelected = view.isSelected();
                view.setSelected(!isSelected);
                filterWord.isSelected = !isSelected;
                // The view and the word always flip state. The shared map changes only for words
                // with a non-empty id, so a word without an id looks selected but is never
                // counted. Words sharing an id share one entry, and deselecting either one removes
                // it.
                if (!StringUtils.isEmpty(filterWord.id)) {
                    if (isSelected) {
                        selectedWords.remove(filterWord.id);
                    } else {
                        selectedWords.put(filterWord.id, tag);
                    }
                }
            }
        }
    }

    @Override
    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    public void showFilterWords(List<FilterWord> list, String key) {
        if (PatchProxy.isSupport(new Object[]{list, key}, this, changeQuickRedirect, false, 13265, new Class[]{List.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, key}, this, changeQuickRedirect, false, 13265, new Class[]{List.class, String.class}, Void.TYPE);
            return;
        }
        // Nothing happens until the filter grid exists and a non-empty key is given, so this must
        // follow initFilterViews.
        if (this.context != null && list != null && this.filterGrid != null && !StringUtils.isEmpty(key)) {
            // A new key starts a fresh selection. Opening cell A, then cell B, empties the map,
            // while opening A twice in a row keeps A's choices.
            if (!key.equals(currentKey)) {
                selectedWords.clear();
                currentKey = key;
            }
            // The list is cleared and refilled rather than replaced, so the adapter built next
            // gets this dialog's own copy instead of the caller's list.
            if (this.filterWords != null) {
                this.filterWords.clear();
            } else {
                this.filterWords = new ArrayList(list.size());
            }
            this.filterWords.addAll(list);
            this.filterGrid.setAdapter(new DislikeDialog.FilterAdapter(this.context, this.filterWords, this.filterClickListener));
        }
    }

    @Override
    public void setScrollEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13251, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13251, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.leftSide = enabled;
        ViewUtils.setViewVisibility(this.topArrow, enabled ? View.VISIBLE : View.GONE);
        ViewUtils.setViewVisibility(this.bottomArrow, enabled ? View.GONE : View.VISIBLE);
        this.rootLayout.invalidate();
    }

    @Override
    public boolean isScrolling() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13256, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13256, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // True once the root has been measured with a non-zero size. animatePopup depends on this
        // because the pivot is divided by the measured width.
        return this.rootLayout.getMeasuredWidth() > 0 && this.rootLayout.getMeasuredHeight() > 0;
    }

    @Override
    public int getFirstVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13257, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13257, new Class[0], Integer.TYPE)).intValue();
        }
        // The amount is half of the screen height below the status bar, minus the toolbar height
        // and 10 dp. For a 1920 screen with a 60 status bar, a 144 toolbar and a density of 3,
        // that is 930 - 144 - 30 = 756.
        return ((ViewUtils.getScreenHeight(this.context) - ViewUtils.getStatusBarHeight(this.context)) / 2) + (-DimenConfig.toolbarHeight) + (-((int) ViewUtils.dip2Px(this.context, 10.0f)));
    }

    public void dismissWithAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13259, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13259, new Class[0], Void.TYPE);
        } else if (isShowing() && isViewValid() && !animatePopup(false, new DismissAnimationListener(this)) && isShowing()) {
            dismiss();
        }
    }

    void addFilterView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13262, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13262, new Class[0], Void.TYPE);
            return;
        }
        // The root is passed as the parent only so the panel gets proper layout params; the panel
        // is not attached to it. It is added to one side container below.
        this.filterView = this.inflater.inflate(AppResources.Layout2.dislikeFilterPanel, this.rootLayout, false);
        // The panel goes on the side away from the arrow's layout: the right container for a top
        // arrow, the left container otherwise. The chosen container is made visible first.
        if (this.leftSide) {
            this.rightContainer.setVisibility(View.VISIBLE);
            this.rightContainer.addView(this.filterView);
        } else {
            this.leftContainer.setVisibility(View.VISIBLE);
            this.leftContainer.addView(this.filterView);
        }
        // The pre-draw listener is registered before the panel is bound, so it runs before the
        // panel's first frame is drawn.
        this.filterView.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        initFilterViews();
        // The panel is filled from the cell's own filter words, with the cell key scoping the
        // shared selection.
        showFilterWords(this.feedEntity.filterWords, this.feedEntity.cellKey);
    }

    boolean isFilterEnabled() {
        // Returns false when there is no cell. Otherwise it reports whether the cell has filter
        // words, which decides whether type 1 rows show their indicator.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13264, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13264, new Class[0], Boolean.TYPE)).booleanValue() : this.feedEntity != null && this.feedEntity.hasFilterWords();
    }

    @Override
    public int getScrollY() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13254, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13254, new Class[0], Integer.TYPE)).intValue();
        }
        // The popup's measured height, which is 0 before the first measure.
        return this.rootLayout.getMeasuredHeight();
    }

    @Override
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13260, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13260, new Class[0], Void.TYPE);
        } else {
            // Back presses and, since setCanceledOnTouchOutside is true, outside touches both call
            // cancel. Routing it here makes them scale the popup out instead of closing it at
            // once.
            dismissWithAnimation();
        }
    }

    @Override
    public void stopScroll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13261, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13261, new Class[0], Void.TYPE);
            return;
        }
        // Uses the fixed dialog width, anchored right, when the screen is wider than that width
        // plus a margin on each side. Otherwise it stretches between both parent edges. With a
        // width of 300 and a margin of 20, the screen must be wider than 340.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.contentContainer.getLayoutParams();
        int dimensionPixelSize = this.resources.getDimensionPixelSize(AppResources.Dimen.dislikeDialogWidth);
        if (ViewUtils.getScreenWidth(this.context) > (this.resources.getDimensionPixelSize(AppResources.Dimen.dislikeDialogMargin) * 2) + dimensionPixelSize) {
            // Rules are only ever added here, and this runs once from initViews, so the two
            // branches never conflict on one set of params.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.width = dimensionPixelSize;
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        this.contentContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13250, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13250, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.dataCallback != null) {
            this.dataCallback.onData(this);
        }
    }
}
