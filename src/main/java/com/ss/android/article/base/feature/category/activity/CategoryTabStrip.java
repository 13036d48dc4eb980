/*
 * Horizontal scrolling tab bar that stays in step with a ViewPager. It builds one tab view per
 * adapter page inside a horizontal LinearLayout, draws a rounded gradient indicator behind the
 * tabs, and draws restyled copies of the selected tab's title and its neighbours on top.
 * setViewPager installs the internal page listener and calls notifyDataSetChanged to build the
 * tabs. As the pager scrolls, onPageScrolled stores currentPosition and positionOffset, and
 * scrollToTab recomputes clipRect and the scroll position. updateIndicatorGradient then recomputes
 * the indicator geometry, which onDraw and draw paint on the next frame. Many methods first ask
 * PatchProxy whether a patch is registered, and if so dispatch to it and skip their own body.
 */
package com.ss.android.article.base.feature.category.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.manager.CategoryManager;
import com.ss.android.article.base.feature.model.CategoryItem;
import com.ss.android.common.ui.view.TabTextDrawable;
import com.ss.android.perf.trace.TraceLog;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeResources;

import java.util.LinkedHashMap;

public class CategoryTabStrip extends HorizontalScrollView {
    /**
     * Chooses the night variant of resource ids through ThemeResources.getResId when tabs and
     * overlay text are styled; setNightMode changes it and restyles every tab.
     */
    private boolean nightMode;
    /**
     * 指示器的绘制范围
     */
    private float indicatorTop;
    /**
     * Lower edge of the indicator band, SPACING dp above the strip's bottom; set together with
     * indicatorTop in updateIndicatorGradient.
     */
    private float indicatorBottom;
    /**
     * Left edge of the indicator in container coordinates. Both it and indicatorWidth start at 0,
     * and onDraw treats a right edge at or below 0 as "not yet computed".
     */
    private int indicatorLeft;
    private int indicatorWidth;
    private Paint indicatorPaint;
    /**
     * Rebuilt on every updateIndicatorGradient call, because a LinearGradient's end points are
     * fixed when it is created and must follow the moving indicator.
     */
    private Shader indicatorShader;
    private RectF indicatorRect;
    /**
     * Pixel paddings converted from 3, 4 and 6 dp in the constructor; textPadding also insets the
     * indicator's left edge in onDraw.
     */
    private int tabPadding;
    private int mediumSpacing;
    private int textPadding;
    /**
     * 控制viewPager的外部监听方法
     */
    public ViewPager.OnPageChangeListener externalPageListener;
    /**
     * Installed on the pager by setViewPager; each callback does its own work and then forwards to
     * externalPageListener when one is set.
     */
    private final PageChangeListener internalPageListener = new PageChangeListener();
    private Paint paint;
    /**
     * The first tab gets layout params without the left margin, so tabSpacing appears only between
     * tabs and not before the first one.
     */
    private LinearLayout.LayoutParams firstTabParams;
    private LinearLayout.LayoutParams tabParams;
    private Style style = Style.Light;
    /**
     * The current scroll position
     */
    int currentPosition = 0;
    /**
     * Fraction from 0 to 1 of the way from currentPosition to the next page, as reported by
     * ViewPager; the indicator, the clip rect and the overlay all interpolate with it.
     */
    float positionOffset = 0.0f;
    private LayoutInflater inflater;
    /**
     * Whether the selected tab's text is drawn one size larger.
     */
    boolean scaleSelectedText;
    /**
     * Filled by getSelectedTabRect inside scrollToTab and read by draw as the clip for the overlay
     * text, so the overlay follows the most recent scrollToTab call.
     */
    private Rect clipRect = new Rect();
    /**
     * Reused on every draw pass to position each overlay drawable without allocating.
     */
    private Rect indicatorBounds = new Rect();
    /**
     * Starts as 10 and is converted from dp to pixels in the constructor; it is the minimum gap
     * scrollToTab keeps between the selected text and the viewport edge.
     */
    private int edgeMargin = 10;
    private int tabSpacing = 0;
    /**
     * Cleared when the pager becomes idle; while set, scrollToTab only acts for the pager's
     * current item.
     */
    boolean pageScrolling;
    /**
     * Adapter page count captured at the last notifyDataSetChanged; refreshAllTabs and scrollToTab
     * use it rather than the container's child count.
     */
    int tabCount;
    /**
     * Last x that scrollToTab passed to scrollTo; it is the default target, so no scroll is issued
     * while the selected text stays inside the margins.
     */
    private int scrollTarget = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * whether the indicator is shown
     */
    private boolean showBottomLine = true;
    /**
     * Static, so it is shared by every strip; the first draw of any instance sets it and no shown
     * code clears it.
     */
    private static boolean drawing = false;
    /**
     * tab文本 字号
     */
    float tabTextSize;
    private CategoryManager categoryManager;
    ViewPager viewPager;
    /**
     * Tab index most recently accepted by scrollToTab.
     */
    private int selectedIndex;
    /**
     * Snapshotted and cleared at the start of notifyDataSetChanged; a view found under a
     * category's id is handed to setupTab instead of inflating a new one.
     */
    private LinkedHashMap<String, View> tabViewCache = new LinkedHashMap<>();
    /**
     * One overlay drawable each for the previous, selected and next tab, indexed by position -
     * currentPosition + 1, so the three slots are 0, 1 and 2.
     */
    private TabTextDrawable[] indicatorDrawables = new TabTextDrawable[3];
    /**
     * A single click handler instance shared by every tab view set up in setupTab.
     */
    private View.OnClickListener tabClickHandler = new TabClickListener(this);
    /**
     * Touch bookkeeping from onTouchEvent; all three are reset to 0 or false when the finger
     * lifts.
     */
    private int touchDownX = 0;
    private int touchUpX;
    private boolean touchMoved;
    TabEventListener tabEventListener;

    /**
     * Only child of this scroll view; child index i is the tab for page i because setupTab inserts
     * at the page position.
     */
    LinearLayout tabContainer;
    /**
     * Inset in dp of the indicator from the strip's top and bottom; doubled to 14 dp for the
     * corner radius in onDraw.
     */
    private static final int SPACING = 7;

    /**
     * Color scheme of the strip.
     */
    public enum Style {
        /**
         * Light style.
         */
        Light(0),
        /**
         * Dark style.
         */
        Dark(1),
        /**
         * Search style.
         */
        Search(2),
        SearchDark(3);

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Integer code per style, 0 to 3 in declaration order.
         */
        public final int value;

        Style(int value) {
            this.value = value;
        }
    }

    public CategoryTabStrip(Context context) {
        this(context, null);
    }

    public CategoryTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        categoryManager = CategoryManager.getInstance(context);
        inflater = LayoutInflater.from(context);
        // A ViewGroup skips onDraw by default; without this line the indicator would never be
        // painted.
        setWillNotDraw(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Wrap-content width lets the container grow wider than the viewport so the strip can
        // scroll; match-parent height lets tabs fill the strip.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.tabContainer.setLayoutParams(lp);
        this.addView(tabContainer);
        tabPadding = (int) ViewUtils.dip2Px(getContext(), 3);
        mediumSpacing = (int) ViewUtils.dip2Px(getContext(), 4);
        textPadding = (int) ViewUtils.dip2Px(getContext(), 6);
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // dp to px conversion. For example, at density 3 the 10 dp edge margin becomes 30 px,
        // while tabSpacing stays 0 whatever the density.
        edgeMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, edgeMargin, dm);
        tabSpacing = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabSpacing, dm);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        firstTabParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        tabParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        tabParams.leftMargin = tabSpacing;

        // The three overlay drawables are created once here so draw never allocates.
        for (int i = 0; i < indicatorDrawables.length; i++) {
            indicatorDrawables[i] = new TabTextDrawable(getContext());
        }
        indicatorRect = new RectF();
    }

    /**
     * Configures the tab view for one page and inserts it at that page's index. When no reusable
     * view is given, it inflates one and stores a TabHolder as its tag, which getTabTextView and
     * updateTabStyle later read back. Must be called in increasing position order on an emptied
     * container, as notifyDataSetChanged does.
     */
    private void setupTab(final int position, CharSequence pageTitle, CategoryItem info, View cached) {
        View tabView = cached;
        TabHolder holder;
        if (PatchProxy.isSupport(new Object[]{position, pageTitle, info, cached}, this, changeQuickRedirect, false, 6775, new Class[]{int.class, CharSequence.class, CategoryItem.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{position, pageTitle, info, cached}, this, changeQuickRedirect, false, 6775, new Class[]{int.class, CharSequence.class, CategoryItem.class, View.class}, void.class);
            return;
        }
        if (tabView == null) {
            tabView = inflater.inflate(AppResources.Layout2.tab_item, this, false);
            holder = new TabHolder();
            holder.titleView = (TextView) tabView.findViewById(AppResources.Id.tab_title);
            holder.iconView = (ImageView) tabView.findViewById(AppResources.Id.tab_icon);
            // tabItem is only assigned for a freshly inflated view, so a reused view keeps the
            // CategoryItem it was first built with.
            holder.tabItem = info;
            tabView.setTag(holder);
            holder.titleView.setGravity(Gravity.CENTER);
            holder.titleView.setSingleLine();
            tabView.setFocusable(true);
        } else {
            holder = (TabHolder) tabView.getTag();
        }
        // When no size was set, the first tab fixes tabTextSize by converting the inflated size
        // from px to sp. For example, 48 px at scaledDensity 3.0 gives 16 sp, and later tabs and
        // the selected-tab scaling use that value.
        if (tabTextSize > 0) {
            holder.titleView.setTextSize(tabTextSize);
        } else {
            tabTextSize = holder.titleView.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        }
        holder.position = position;
        // Extra horizontal padding is applied only in this mode check or in the search styles;
        // otherwise the layout's own padding is kept.
        if (AppData.getInstance4().isModeOne() && AppData.getInstance4().resolveState(false) == 1) {
            tabView.setPadding(tabPadding, 0, tabPadding, 0);
            holder.titleView.setPadding(textPadding, 0, textPadding, 0);
        } else if (style == Style.Search || style == Style.SearchDark) {
            tabView.setPadding(tabPadding, 0, tabPadding, 0);
            holder.titleView.setPadding(textPadding, 0, textPadding, 0);
        }
        if (scaleSelectedText) {
            // With scaling on, the current page's title is one sp larger, for example 17 sp
            // against 16 sp.
            final float actualSize = currentPosition == position ? tabTextSize + 1 : tabTextSize;
            holder.titleView.setTextSize(actualSize);
        }
        holder.titleView.setText(pageTitle);
        // A neutral default colour; refreshAllTabs, which notifyDataSetChanged calls after adding
        // every tab, replaces it per style.
        holder.titleView.setTextColor(getResources()
                .getColor(AppResources.Color2.tab_text_default));
        tabView.setOnClickListener(tabClickHandler);
        // The first tab uses the params without a left margin.
        if (position == 0) {
            tabContainer.addView(tabView, position, firstTabParams);
        } else {
            tabContainer.addView(tabView, position, tabParams);
        }
    }

    /**
     * Writes into result the bounds of the current tab's title in scroll-content coordinates,
     * sliding toward the next title by positionOffset. For example, a current title spanning 100
     * to 160 and a next one spanning 200 to 280 at offset 0.25 give 125 to 190. If a title view is
     * missing, result is left unchanged.
     */
    private void getSelectedTabRect(Rect result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 6772, new Class[]{Rect.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, 6772, new Class[]{Rect.class}, void.class);
            return;
        }
        View selectedCell = tabContainer
                .getChildAt(currentPosition);
        TextView content = getTabTextView(selectedCell);
        if (content == null) {
            return;
        }
        float left = (selectedCell.getLeft() + content.getLeft());
        float right = left + content.getWidth();
        // Interpolation happens only while moving past the current page and a next tab exists; on
        // the last tab the rect stays on that tab.
        if (positionOffset > 0 && currentPosition < tabCount - 1) {
            View nextCell = tabContainer.getChildAt(currentPosition + 1);
            TextView nextContent = getTabTextView(nextCell);
            if (nextContent == null) {
                return;
            }
            float nextLeft = (nextCell.getLeft() + nextContent.getLeft());
            final float nextRight = nextLeft + nextContent.getWidth();
            left = left * (1f - positionOffset) + nextLeft * positionOffset;
            right = right * (1f - positionOffset) + nextRight * positionOffset;
        }
        // Adds the strip's padding; the vertical extent always comes from the current title, even
        // mid-slide.
        result.set((int) left + getPaddingLeft(), getPaddingTop() + selectedCell.getTop() + content.getTop(),
                (int) right + getPaddingLeft(), getPaddingTop() + selectedCell.getTop() + content.getTop()
                        + content.getHeight());
    }

    /**
     * Copies size, typeface and text from the real title so the overlay lines up exactly over it,
     * then picks the colour for the current style. Only Light asks for bold text.
     */
    private void applyIndicatorStyle(TabTextDrawable indicator, TextView tabView) {
        if (PatchProxy.isSupport(new Object[]{indicator, tabView}, this, changeQuickRedirect, false, 6768, new Class[]{TabTextDrawable.class, TextView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{indicator, tabView}, this, changeQuickRedirect, false, 6768, new Class[]{TabTextDrawable.class, TextView.class}, void.class);
            return;
        }
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabView.getTextSize());
        indicator.setTypeface(tabView.getTypeface());
        indicator.setText(tabView.getText());
        if (style == Style.Light) {
            indicator.setTextColor(getResources().getColor(ThemeResources.getResId(AppResources.Color2.tab_indicator_text_light, nightMode)));
            indicator.setBoldText(true);
        } else if (style == Style.Dark) {
            indicator.setTextColor(getResources()
                    .getColor(ThemeResources.getResId(AppResources.Color2.tab_text_dark, nightMode)));
        } else if (style == Style.SearchDark) {
            indicator.setTextColor(getResources().getColor(
                    ThemeResources.getResId(AppResources.Color2.tab_text_dark, nightMode)));
        } else if (style == Style.Search) {
            indicator.setTextColor(getResources().getColor(AppResources.Color2.tab_indicator_text_search));
        }
    }

    /**
     * Horizontal midpoint of the tab in container coordinates, for example 140 for a tab spanning
     * 100 to 180. Returns 0 past the last child.
     */
    private int getTabCenter(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 6764, new Class[]{int.class}, int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 6764, new Class[]{int.class}, int.class);
        }
        if (position < tabContainer.getChildCount()) {
            return (tabContainer.getChildAt(position).getLeft()
                    + tabContainer.getChildAt(position).getRight()) / 2;
        }
        return 0;
    }

    /**
     * Restyles one tab from its holder; views without a holder or item are left alone. The icon is
     * shown when the item is selected or editable, and otherwise is INVISIBLE rather than GONE, so
     * tab widths do not change.
     */
    private void updateTabStyle(View tabView) {
        if (PatchProxy.isSupport(new Object[]{tabView}, this, changeQuickRedirect, false, 6770, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tabView}, this, changeQuickRedirect, false, 6770, new Class[]{View.class}, void.class);
            return;
        }
        TabHolder holder = (TabHolder) tabView.getTag();
        if (holder == null || holder.tabItem == null) {
            return;
        }
        holder.iconView.setVisibility(holder.tabItem.selected || holder.tabItem.editable ? View.VISIBLE : View.INVISIBLE);
        // Light and Search apply the theme background, while the dark styles clear the background.
        // Dark also drops the title's alpha to 178 of 255, about 70 percent.
        if (style == Style.Light) {
            holder.titleView.setTextColor(getResources().getColor(ThemeResources.getResId(AppResources.Color2.tab_text_light, nightMode)));
            if (holder.iconView.getVisibility() == VISIBLE) {
                holder.iconView.setImageResource(ThemeResources.getResId(AppResources.Drawable2.tab_icon_light, nightMode));
            }
            ThemeDrawables.applyBackground(tabView);
        } else if (style == Style.Dark) {
            holder.titleView.setTextColor(ViewUtils.setColorAlpha(getResources().getColor(ThemeResources.getResId(AppResources.Color2.tab_text_dark, nightMode)), 178));
            if (holder.iconView.getVisibility() == VISIBLE) {
                holder.iconView.setImageResource(ThemeResources.getResId(AppResources.Drawable2.tab_icon_dark, nightMode));
            }
            tabView.setBackgroundDrawable(null);
        } else if (style == Style.SearchDark) {
            holder.titleView.setTextColor(getResources().getColor(ThemeResources.getResId(AppResources.Color2.tab_text_dark, nightMode)));
            if (holder.iconView.getVisibility() == VISIBLE) {
                holder.iconView.setImageResource(ThemeResources.getResId(AppResources.Drawable2.tab_icon_dark, nightMode));
            }
            tabView.setBackgroundDrawable(null);
        } else if (style == Style.Search) {
            holder.titleView.setTextColor(getResources().getColor(AppResources.Color2.tab_text_search));
            if (holder.iconView.getVisibility() == VISIBLE) {
                holder.iconView.setImageResource(ThemeResources.getResId(AppResources.Drawable2.tab_icon_light, nightMode));
            }
            ThemeDrawables.applyBackground(tabView);
        }
    }

    /**
     * True once the strip has drawn; the main screen reports a category bar that never drew.
     */
    public static boolean isCategoryDrawn() {
        return isDrawing();
    }

    /**
     * Restyles the tab at this position as the selected one.
     */
    public void selectTab(int position) {
        getTabItem(position);
    }

    /**
     * Public entry that restyles every tab without invalidating; refreshStyle also invalidates.
     */
    public void refreshTabs() {
        refreshAllTabs();
    }

    public static boolean isDrawing() {
        return drawing;
    }

    /**
     * Recomputes the indicator band, width, left edge and gradient from currentPosition and
     * positionOffset. The width blends the widths of the tabs at floor and ceil of position +
     * offset. For example, position 2 at offset 0.4 with widths 100 and 140 gives 116. The left
     * edge is the current centre minus half that width, moved by offset times the distance to the
     * next centre. With centres 250 and 370 this gives 250 - 58 + 48 = 240.
     */
    private void updateIndicatorGradient() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 6766, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 6766, new Class[]{}, void.class);
            return;
        }
        indicatorTop = ViewUtils.dip2Px(getContext(), SPACING);
        indicatorBottom = this.getHeight() - ViewUtils.dip2Px(getContext(), SPACING);
        View selectedCell = tabContainer.getChildAt(currentPosition);
        int currentWidth = (int) Math.floor(currentPosition + positionOffset);
        int floorWidth = (int) Math.ceil(currentPosition + positionOffset);
        int fixedWidth = tabContainer.getChildAt(currentWidth).getWidth();
        int formatWidth = tabContainer.getChildAt(floorWidth).getWidth();
        indicatorWidth = Math.round(fixedWidth * (1 - positionOffset) + formatWidth * positionOffset);
        int left =
                selectedCell.getLeft();
        indicatorLeft = (selectedCell.getRight() + left) / 2 - indicatorWidth / 2;
        indicatorLeft = (int) (indicatorLeft + positionOffset * (getTabCenter(currentPosition + 1) - getTabCenter(currentPosition)));
        // The gradient runs from the bottom-left to the top-right corner of the indicator, between
        // the two indicator colours.
        indicatorShader = new LinearGradient(indicatorLeft, indicatorBottom, indicatorLeft + indicatorWidth, indicatorTop, getResources().getColor(AppResources.Color2.indicator_start), getResources().getColor(AppResources.Color2.indicator_end), Shader.TileMode.CLAMP);
    }

    /**
     * Restyles all tabs and invalidates so the overlay is redrawn with the new colours; used after
     * night mode or style changes.
     */
    private void refreshStyle() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 6769, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 6769, new Class[]{}, void.class);
            return;
        }
        refreshAllTabs();
        invalidate();
    }

    /**
     * Returns the title view from a tab's TabHolder tag, or null for a null view or a view without
     * a holder; callers skip tabs for which this is null.
     */
    TextView getTabTextView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 6767, new Class[]{View.class}, TextView.class)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 6767, new Class[]{View.class}, TextView.class);
        }
        if (view == null) {
            return null;
        }
        TabHolder holder = (view.getTag() instanceof TabHolder) ? (TabHolder) view.getTag() : null;
        return holder == null ? null : holder.titleView;
    }

    /**
     * Rebuilds every tab from the pager's adapter. setViewPager must have run first, and the
     * adapter must implement TabItemProvider, or the casts below throw ClassCastException.
     */
    public void notifyDataSetChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6761, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6761, new Class[0], void.class);
            return;
        }
        TraceLog.mark("CategoryTabStrip#notifyDataSetChanged#Begin");
        // Children are removed first because setupTab inserts each tab at its page index.
        tabContainer.removeAllViews();
        LinkedHashMap<String, View> oldViews = new LinkedHashMap<>(tabViewCache);
        tabViewCache.clear();
        tabCount = viewPager.getAdapter().getCount();
        final PagerAdapter adapter = viewPager.getAdapter();
        View oldViewHolder;
        for (int i = 0; i < tabCount; i++) {
            // Removing from the snapshot means each old view can be reused for at most one page.
            oldViewHolder = oldViews.remove(((TabItemProvider) adapter).getItem(i).categoryId);
            setupTab(i, adapter.getPageTitle(i), ((TabItemProvider) adapter).getItem(i), oldViewHolder);
        }
        // Styling runs after all tabs are added, overriding the default colour set in setupTab.
        refreshAllTabs();
        // Registers a new global layout listener built on this strip; one is added on every call.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener(this));
        TraceLog.mark("CategoryTabStrip#notifyDataSetChanged#End");
    }

    /**
     * Returns nothing; it restyles the tab at the given index through updateTabStyle and ignores
     * indices outside the container.
     */
    public void getTabItem(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 6759, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 6759, new Class[]{int.class}, void.class);
            return;
        }
        if (position >= 0 && position < tabContainer.getChildCount()) {
            updateTabStyle(tabContainer.getChildAt(position));
        }
    }

    /**
     * Scrolls so the selected title stays at least edgeMargin inside the viewport. It also
     * refreshes clipRect as a side effect, which draw relies on.
     */
    void scrollToTab(int tabIndex, int positionOffset) {
        if (PatchProxy.isSupport(new Object[]{tabIndex, positionOffset}, this, changeQuickRedirect, false, 6776, new Class[]{int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tabIndex, positionOffset}, this, changeQuickRedirect, false, 6776, new Class[]{int.class, int.class}, void.class);
            return;
        }
        final int tabStripChildCount = tabCount;
        if (tabStripChildCount == 0) {
            return;
        }
        // While the pager is mid-drag, only a call for the pager's current item is handled; when
        // idle every call is.
        if (!pageScrolling || tabIndex == viewPager.getCurrentItem()) {
            getSelectedTabRect(clipRect);
            int x = scrollTarget;
            // Example: scrollX 300 and margin 30 with the title's left at 310, which is below 330,
            // gives x = 280. Width 1080 and a title right of 1400, which exceeds 1350, gives x =
            // 1400 - 1080 + 30 = 350.
            if (clipRect.left < getScrollX() + edgeMargin) {
                x = clipRect.left - edgeMargin;
            } else if (clipRect.right > getScrollX() + (getWidth() - (tabContainer.getPaddingRight()))
                    - edgeMargin) {
                x = clipRect.right - (getWidth() - (tabContainer.getPaddingRight())) + edgeMargin;
            }
            // scrollTo is issued only when the target changed, which keeps per-frame page-scroll
            // callbacks cheap.
            if (x != scrollTarget) {
                scrollTo(x, 0);
                scrollTarget = x;
            }
            selectedIndex = tabIndex;
        }
    }

    /**
     * Restyles tabs 0 to tabCount - 1, so it should follow a notifyDataSetChanged that kept
     * tabCount equal to the child count.
     */
    public void refreshAllTabs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6771, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6771, new Class[0], void.class);
            return;
        }
        for (int k = 0; k < tabCount; k++) {
            updateTabStyle(tabContainer.getChildAt(k));
        }
    }

    /**
     * Draws the titles of the selected tab and its neighbours, clipped to the selected tab's area.
     */
    @Override
    public void draw(final Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 6763, new Class[]{Canvas.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 6763, new Class[]{Canvas.class}, void.class);
            return;
        }
        // super.draw paints the background, onDraw's indicator and the tab views; the overlay
        // below is painted on top of all of them.
        super.draw(canvas);
        drawing = true;
        for (int position = 0; position < tabContainer.getChildCount(); position++) {
            // Only the current tab and its immediate neighbours get an overlay, which keeps the
            // drawable index between 0 and 2.
            if (position < currentPosition - 1 || position > currentPosition + 1) {
                continue;
            }
            final View cell = tabContainer.getChildAt(position);
            final TextView tab = getTabTextView(cell);
            if (tab == null) {
                continue;
            }
            final TabTextDrawable indicator = indicatorDrawables[position - currentPosition + 1];
            final int clipChkp = canvas.save();
            // Clipping to the selected title's rect means only the part of each overlay inside
            // that rect shows. As the rect slides, part of a neighbour's overlay becomes visible.
            canvas.clipRect(clipRect);
            applyIndicatorStyle(indicator, tab);
            // Centres the overlay horizontally on the title and aligns its top with the title's
            // top padding.
            int left = cell.getLeft() + tab.getLeft() + (tab.getWidth() - indicator.getIntrinsicWidth()) / 2 + getPaddingLeft();
            int top = cell.getTop() + tab.getTop() + +tab.getPaddingTop() + getPaddingTop();
            indicatorBounds.set(left
                    , top
                    , left + indicator.getIntrinsicWidth()
                    , top + indicator.getIntrinsicHeight());

            indicator.setBounds(indicatorBounds);
            indicator.draw(canvas);
            canvas.restoreToCount(clipChkp);
        }
        final int saved = canvas.save();
        canvas.translate(getScrollX(), 0);
        canvas.restoreToCount(saved);
    }

    /**
     * Index of the last tab whose right edge fits within the width minus left padding, measured
     * from the container's start and ignoring scroll. With width 1080 and tab rights of 200, 400
     * and so on up to 1200, it returns 4. It is never below 1, even for an empty strip or an
     * oversized first tab.
     */
    public int getLastFullVisibleChildPosition() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 6758, new Class[]{}, int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 6758, new Class[]{}, int.class);
        }
        int lastPosition = tabContainer.getChildCount() - 1;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View v = tabContainer.getChildAt(i);
            if (v.getRight() > this.getWidth() - this.getPaddingLeft()) {
                lastPosition = i - 1;
                break;
            }
        }
        return Math.max(1, lastPosition);
    }

    /**
     * Largest useful scrollX: container width minus the visible width, for example 2000 - 1080 =
     * 920, or 0 when the tabs fit.
     */
    int getScrollRange() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 6773, new Class[]{}, int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 6773, new Class[]{}, int.class);
        }
        int scrollRange = 0;
        if (getChildCount() > 0) {
            final int childWidth = getChildAt(0).getWidth();
            final int draw = getWidth() - getPaddingLeft() - getPaddingRight() - (tabContainer.getPaddingRight());
            scrollRange = Math.max(0, childWidth - draw);
        }
        return scrollRange;
    }

    /**
     * Runs before the children are drawn, so the indicator sits behind the tab text.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 6765, new Class[]{Canvas.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 6765, new Class[]{Canvas.class}, void.class);
            return;
        }
        if (showBottomLine) {
            try {
                // Computes the geometry lazily when no scroll callback has run yet, for example on
                // first layout. The catch absorbs failures such as an empty container.
                if (indicatorLeft + indicatorWidth <= 0) {
                    updateIndicatorGradient();
                }
                indicatorPaint.setShader(indicatorShader);
                // Only the left edge is inset by textPadding, so the rounded rect is narrower than
                // the computed width.
                indicatorRect.set(indicatorLeft + textPadding, indicatorTop, indicatorLeft + indicatorWidth, indicatorBottom);
                // Corner radius is 14 dp on both axes.
                canvas.drawRoundRect(indicatorRect, ViewUtils.dip2Px(getContext(), SPACING * 2F), ViewUtils.dip2Px(getContext(), SPACING * 2F), indicatorPaint);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Apart from patch dispatch, layout and measure are the framework defaults.
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), l, t, r, b}, this, changeQuickRedirect, false, 6781, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), l, t, r, b}, this, changeQuickRedirect, false, 6781, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class);
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 6779, new Class[]{int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 6779, new Class[]{int.class, int.class}, void.class);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Restores only currentPosition; the cast requires the state produced by onSaveInstanceState.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, 6777, new Class[]{Parcelable.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, 6777, new Class[]{Parcelable.class}, void.class);
            return;
        }
        final SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 6778, new Class[]{}, Parcelable.class)) {
            return (Parcelable) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 6778, new Class[]{}, Parcelable.class);
        }
        // Saves the framework scroll state plus currentPosition.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPosition = currentPosition;
        return savedState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 6780, new Class[]{MotionEvent.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 6780, new Class[]{MotionEvent.class}, boolean.class);
        }
        //记录按下鼠标的位置
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = (int) event.getX();
        }
        //当捕获到鼠标在移动时
        if (MotionEvent.ACTION_MOVE == event.getAction()) {
            // A move without a recorded down takes the first move's x; a down exactly at x 0 is
            // treated the same way.
            if (touchDownX == 0) {
                touchDownX = (int) event.getX();
            }
            touchMoved = true;
        }
        //当鼠标放开时
        if (MotionEvent.ACTION_UP == event.getAction()) {
            touchUpX = (int) event.getX();
            touchUpX = 0;
            touchDownX = 0;
            touchMoved = false;
        }
        // Always defers to HorizontalScrollView so dragging still scrolls the strip.
        return super.onTouchEvent(event);
    }

    /**
     * Only invalidates. Title sizes are applied in setupTab and onPageSelected, so existing tabs
     * change size at the next page selection or rebuild.
     */
    public void setIsScaleSelectedTabText(boolean scaleSelectedText) {
        if (PatchProxy.isSupport(new Object[]{new Byte(scaleSelectedText ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6757, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(scaleSelectedText ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6757, new Class[]{boolean.class}, void.class);
            return;
        }
        this.scaleSelectedText = scaleSelectedText;
        invalidate();
    }

    public void setNightMode(boolean mode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(mode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6754, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(mode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6754, new Class[]{boolean.class}, void.class);
            return;
        }
        nightMode = mode;
        refreshStyle();
    }

    /**
     * This listener receives every pager callback after the strip's own handling; pass null to
     * stop forwarding.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        externalPageListener = listener;
    }

    public void setOnTabClickListener(TabEventListener tabEventListeners) {
        this.tabEventListener = tabEventListeners;
    }

    /**
     * onDraw paints the indicator only while this is enabled.
     */
    public void setShowBottomLine(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6755, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6755, new Class[]{boolean.class}, void.class);
            return;
        }
        showBottomLine = enable;
        invalidate();
    }

    /**
     * Recolours the tabs at once, but the style-dependent paddings from setupTab are applied only
     * on the next notifyDataSetChanged.
     */
    public void setStyle(Style newStyle) {
        if (PatchProxy.isSupport(new Object[]{newStyle}, this, changeQuickRedirect, false, 6753, new Class[]{Style.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{newStyle}, this, changeQuickRedirect, false, 6753, new Class[]{Style.class}, void.class);
            return;
        }
        style = newStyle;
        refreshStyle();
    }

    /**
     * Value is in sp. Only invalidates; it is applied by setupTab and onPageSelected.
     */
    public void setTabTextSize(float tabTextSize) {
        if (PatchProxy.isSupport(new Object[]{new Float(tabTextSize)}, this, changeQuickRedirect, false, 6756, new Class[]{float.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Float(tabTextSize)}, this, changeQuickRedirect, false, 6756, new Class[]{float.class}, void.class);
            return;
        }
        this.tabTextSize = tabTextSize;
        invalidate();
    }

    /**
     * Binds the strip to a pager that already has an adapter, then builds the tabs.
     */
    public void setViewPager(ViewPager pager) {
        if (PatchProxy.isSupport(new Object[]{pager}, this, changeQuickRedirect, false, 6760, new Class[]{ViewPager.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{pager}, this, changeQuickRedirect, false, 6760, new Class[]{ViewPager.class}, void.class);
            return;
        }
        this.viewPager = pager;
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // This replaces any listener set directly on the pager; other code should register through
        // setOnPageChangeListener on this strip.
        pager.setOnPageChangeListener(internalPageListener);
        notifyDataSetChanged();
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPageScrollStateChanged(int state) {
            if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, 6786, new Class[]{int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, 6786, new Class[]{int.class}, void.class);
                return;
            }
            // When the pager settles, the strip snaps: the first page scrolls to 0 and the last
            // page to getScrollRange, while any other page is kept in view through scrollToTab.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                pageScrolling = false;
                if (viewPager.getCurrentItem() == 0) {
                    scrollTo(0, 0);
                } else if (viewPager.getCurrentItem() == tabCount - 1) {
                    scrollTo(getScrollRange(), 0);
                } else {
                    scrollToTab(viewPager.getCurrentItem(), 0);
                }
            }
            if (externalPageListener != null) {
                externalPageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchProxy.isSupport(new Object[]{position, positionOffset, positionOffsetPixels}, this, changeQuickRedirect, false, 6785, new Class[]{int.class, float.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{position, positionOffset, positionOffsetPixels}, this, changeQuickRedirect, false, 6785, new Class[]{int.class, float.class, int.class}, void.class);
                return;
            }
            // Position and offset are stored before the bounds check, so they are kept even when
            // the tabs are not built yet.
            currentPosition = position;
            CategoryTabStrip.this.positionOffset = positionOffset;
            if (tabContainer == null || tabContainer.getChildCount() <= position) {
                return;
            }
            // The second argument is the pixel offset, for example 100 for a 200 px tab at offset
            // 0.5. The indicator is recomputed after invalidate, and the redraw happens later on
            // the UI thread, so it uses the new values.
            scrollToTab(position, (int) (tabContainer.getChildAt(position).getWidth() * positionOffset));
            invalidate();
            if (externalPageListener != null) {
                externalPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
            updateIndicatorGradient();
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 6787, new Class[]{int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 6787, new Class[]{int.class}, void.class);
                return;
            }
            if (tabContainer != null) {
                // With scaling on, every title is resized so only the newly selected page is one
                // sp larger.
                for (int i = 0; i < tabContainer.getChildCount(); i++) {
                    if (i < 0) {
                        continue;
                    }
                    TextView textView = getTabTextView(tabContainer.getChildAt(i));
                    if (textView != null && scaleSelectedText) {
                        final float actualSize = i == position ? tabTextSize + 1 : tabTextSize;
                        textView.setTextSize(actualSize);
                    }
                }
            }
            if (externalPageListener != null) {
                externalPageListener.onPageSelected(position);
            }
        }

    }


    /**
     * Receiver registered through setOnTabClickListener.
     */
    public interface TabEventListener {

        void onTabClick(int position);

        void onTabChange(int position);
    }


    /**
     * Stored as each tab view's tag. position is refreshed on every setupTab call, but tabItem is
     * not.
     */
    static class TabHolder {

        TextView titleView;

        ImageView iconView;

        CategoryItem tabItem;

        int position;

    }

    /**
     * Must be implemented by the pager's adapter; notifyDataSetChanged reads each page's
     * CategoryItem and its categoryId through it.
     */
    public interface TabItemProvider {

        CategoryItem getItem(int position);

    }

    /**
     * Saved-state wrapper that carries currentPosition across recreation.
     */
    static class SavedState extends BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        int currentPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // Reads in the same order writeToParcel writes: the super state first, then the
            // position.
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6788, new Class[]{Parcel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6788, new Class[]{Parcel.class, int.class}, void.class);
                return;
            }
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }
    }

}
