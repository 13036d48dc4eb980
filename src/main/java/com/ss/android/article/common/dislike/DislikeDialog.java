/*
 * Shows a popup pinned to the top-right of the window that lists up to six reasons (filter words)
 * for disliking a feed cell, lets the user toggle them, and logs dislike and cancel events. The
 * constructor inflates the layout, finds the views, sizes the window, loads the cell's words into
 * a GridView through FilterAdapter, and logs whether the cell had reasons. setRefreshing picks
 * which arrow shows, setPosition and setOffset shift the top and bottom arrows, and setRange
 * places the panel, shows it and scales it in from the visible arrow. Tag clicks go through
 * FilterClickListener into toggleWordSelection and updateCountText. Selected ids live in a static
 * map that all instances share and that is reset whenever a different cell key is loaded. The
 * cancel button, an outside touch, back and the layout's callback all close the dialog through
 * dismissWithAnimation.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.FeedListController;
import com.ss.android.article.base.feature.feed.activity.DislikeRelativeLayout;
import com.ss.android.article.base.feature.feed.model.FilterWord;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.video.DialogShowHelper;
import com.ss.android.article.base.ui.SafeDialog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 不喜欢弹框
 */
public class DislikeDialog extends SafeDialog implements FeedListController {


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // When a patch is registered in changeQuickRedirect, PatchProxy runs it instead and the
        // body below is skipped. Every method here starts with this same guard.
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13214, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13214, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // Each focus change reports this dialog to the state listener, then applies the app's
        // current night mode; applyNightMode returns early when the mode is unchanged, so this
        // repeats cheaply.
        if (this.stateListener != null) {
            stateListener.onData(this);
        }
        applyNightMode(AppData.getInstance4().isNightMode());
    }

    /**
     * 判断不喜欢弹框是否可用(大小不为0表示可用)
     */
    @Override
    public boolean isLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13224, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13224, new Class[0], Boolean.TYPE);
        }
        // The measured size stays 0 until the content has been laid out, so this is false before
        // the first layout pass. playAnimation uses it to decide whether it can compute a pivot.
        return contentView.getMeasuredWidth() > 0 && contentView.getMeasuredHeight() > 0;
    }

    /**
     * 设置底部箭头的右边距
     */
    @Override
    public void setOffset(int offset) {
        if (PatchProxy.isSupport(new Object[]{offset}, this, changeQuickRedirect, false, 13218, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{offset}, this, changeQuickRedirect, false, 13218, new Class[]{int.class}, Void.TYPE);
            return;
        }
        // The cast requires the arrow's parent to use layout params that carry margins. A larger
        // offset moves the arrow further left from the right edge.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomArrow.getLayoutParams();
        params.rightMargin = offset;
        bottomArrow.setLayoutParams(params);
    }

    /**
     * 显示弹框并加入DialogShowHelper
     */
    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13223, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13223, new Class[0], Void.TYPE);
            return;
        }
        // Registration follows super.show(), and dismiss removes the dialog from the same helper
        // after super.dismiss().
        super.show();
        DialogShowHelper.getInst().addDialog(this);
    }

    /**
     * 弹框消失时移除DialogShowHelper的dialog
     */
    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13222, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13222, new Class[0], Void.TYPE);
            return;
        }
        super.dismiss();
        DialogShowHelper.getInst().removeDialog(this);
    }

    /**
     * 设置弹框的位置(设置window属性)
     */
    @Override
    public void setRange(int anchorX, int anchorY) {
        if (PatchProxy.isSupport(new Object[]{anchorX, anchorY}, this, changeQuickRedirect, false, 13221, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{anchorX, anchorY}, this, changeQuickRedirect, false, 13221, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // With TOP|RIGHT gravity, x is an offset leftwards from the right edge and y an offset
        // downwards from the top, so anchorX 0 puts the panel flush right.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        params.x = anchorX;
        params.y = anchorY;
        window.setAttributes(params);
        // The window is shown first. If the content has not been measured yet, playAnimation
        // returns false and the panel appears without the scale-in.
        show();
        playAnimation(true, null);
    }

    @Override
    public int getPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13219, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13219, new Class[0], Integer.TYPE)).intValue();
        }
        // Returns the measured content height, which is 0 until the content has been laid out.
        return contentView.getMeasuredHeight();
    }

    /**
     * 设置顶部箭头的右边距
     */
    @Override
    public void setPosition(int x) {
        if (PatchProxy.isSupport(new Object[]{x}, this, changeQuickRedirect, false, 13217, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{x}, this, changeQuickRedirect, false, 13217, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Uses the same margin rule as setOffset, applied to the top arrow. playAnimation reads
        // this margin back to place its scale pivot.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topArrow.getLayoutParams();
        params.rightMargin = x;
        topArrow.setLayoutParams(params);
    }

    /**
     * 显示顶部箭头或底部箭头
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (PatchProxy.isSupport(new Object[]{new Byte(refreshing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13215, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(refreshing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13215, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        // Exactly one arrow is visible afterwards: true shows the top one, false the bottom one.
        // playAnimation checks the top arrow first, so this also picks the edge the animation
        // grows from.
        ViewUtils.setViewVisibility(this.topArrow, refreshing ? View.VISIBLE : View.GONE);
        ViewUtils.setViewVisibility(this.bottomArrow, !refreshing ? View.VISIBLE : View.GONE);
        contentView.invalidate();
    }

    /**
     * The caller passes the Activity, the cell being disliked, a position kept in the position
     * field, and the category name attached to logged events. The cell's filterWords and cellKey
     * fill the tag grid.
     */
    public DislikeDialog(Activity context, CellRef cellRef, int dislikePosition, String categoryName) {
        super(context, AppResources.Style.dislikeDialog);
        // context, resources and the views must be set before setFilterWords below. It returns
        // early when context or tagGrid is null, and reload reads resources.
        this.context = context;
        this.position = dislikePosition;
        this.dislikeItem = cellRef;
        this.categoryName = categoryName;
        resources = context.getResources();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent; setContentView later places it in the dialog
        // window.
        contentView = (DislikeRelativeLayout) inflater.inflate(
                AppResources.Layout2.dislikeDialog, null);
        // initViews must run before the listener is attached, because cancelButton is only found
        // there. cancelClickListener is already non-null, since field initializers run before this
        // constructor body.
        initViews();
        cancelButton.setOnClickListener(cancelClickListener);
        setContentView(contentView);
        // An outside touch or a back press reaches cancel(), which this class overrides to animate
        // out and log a cancel event.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        params.x = 0;
        params.y = 0;
        // The window is full width and as tall as its content. reload then decides the tag
        // container's own width from the screen width.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.alpha = 1f;
        // No window animation is set, so playAnimation's scale and fade on the content view are
        // the only motion.
        params.windowAnimations = 0;
        params.dimAmount = 0.3f;
        window.setAttributes(params);
        // If cellKey is empty or filterWords is null, this returns early and the grid is left
        // without an adapter.
        setFilterWords(cellRef.filterWords, cellRef.cellKey);
        contentView.setCallback(new DislikeCallbackImpl(this));
        // The event is logged as menu_no_reason when the cell's filter words are null or empty,
        // and as menu_with_reason otherwise.
        if (cellRef.filterWords == null || cellRef.filterWords.isEmpty()) {
            reportEvent(context, "menu_no_reason");
        } else {
            reportEvent(context, "menu_with_reason");
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps each selected word id to its FilterWord. Because it is static, every dialog instance
     * shares it. Entries are removed on deselect, and the whole map is cleared only when
     * setFilterWords sees a different key.
     */
    static WeakHashMap<String, Object> selectedWords = new WeakHashMap<>();
    /**
     * Holds the cell key that selectedWords belongs to; setFilterWords compares against it to
     * decide whether to clear the map.
     */
    public static String currentKey = "";

    LinearLayout tagContainer;
    TextView titleText;
    TextView cancelButton;
    GridView tagGrid;

    /**
     * Both listeners are created during field initialization, so they exist before the constructor
     * body runs. Each keeps a reference back to this dialog.
     */
    View.OnClickListener cancelClickListener = new CancelClickListener(this);
    View.OnClickListener tagClickListener = new FilterClickListener(this);

    DislikeRelativeLayout contentView;
    boolean pending = false;
    /**
     * Holds the theme last applied by applyNightMode. It starts false, so a first call with false
     * changes nothing and the layout's default resources stay.
     */
    boolean nightMode = false;
    Context context;
    int position;
    Resources resources;
    LayoutInflater inflater;

    public ImageView topArrow;
    public ImageView bottomArrow;
    /**
     * Backing list for the tag grid. setFilterWords clears and refills it in place, and
     * FilterAdapter may hold a view of its first six entries.
     */
    public List<FilterWord> filterWords = new ArrayList<FilterWord>();


    /**
     * Called with onLoad by CancelClickListener after the cancel button starts the dismissal. It
     * may be null.
     */
    LoadCallback confirmListener;
    /**
     * Receives this dialog on every window focus change. It may be null.
     */
    DataCallback stateListener;


    private void reportEvent(Context context, String tag) {
        if (PatchProxy.isSupport(new Object[]{context, tag}, this, changeQuickRedirect, false, 13231, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, tag}, this, changeQuickRedirect, false, 13231, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        // putOpt skips the key when categoryName is null, so the extra object can be empty.
        JSONObject extObj = new JSONObject();
        try {
            extObj.putOpt("category_name", categoryName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The group id falls back to 0 when the cell has no article.
        EventLogger2.onEvent(context, "dislike", tag, dislikeItem.article != null ? dislikeItem.article.mGroupId : 0, 0, extObj);
    }

    void toggleWordSelection(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13212, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13212, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Views without a FilterWord tag are ignored.
        if (v == null) {
            return;
        }
        Object item = v.getTag();
        if (item instanceof FilterWord) {
            FilterWord word = (FilterWord) item;
            // The view's current selected state is read and then flipped on both the view and the
            // word.
            boolean selected = v.isSelected();
            v.setSelected(!selected);
            word.isSelected = !selected;
            // Words with an empty id still flip visually but are never counted, because only ids
            // go into selectedWords. For example, selecting two words with ids and one without
            // leaves size 2, so the title shows a count of 2.
            if (!StringUtils.isEmpty(word.id)) {
                if (selected)
                    selectedWords.remove(word.id);
                else
                    selectedWords.put(word.id, item);
            }
        }
    }


    /**
     * Returns false without animating when the content is unmeasured. Otherwise it starts a scale
     * from the visible arrow, plus a fade when hiding, and returns true.
     */
    private boolean playAnimation(boolean show, Animation.AnimationListener newListener) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), newListener}, this, changeQuickRedirect, false, 13225, new Class[]{boolean.class, Animation.AnimationListener.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), newListener}, this, changeQuickRedirect, false, 13225, new Class[]{boolean.class, Animation.AnimationListener.class}, Boolean.TYPE);
        }
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        if (!isLoading()) {
            return false;
        }
        float pivotX = 0f;
        float pivotY = 0f;
        int paddingTop = 0;
        int paddingBottom = 0;
        // The top arrow wins when both arrows are visible. With neither visible, the pivot stays
        // at the top-left corner and both paddings stay 0.
        if (topArrow.getVisibility() == View.VISIBLE && topArrow.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // The pivot is the arrow's point as a fraction of width from the left. Width 600,
            // rightMargin 30 and arrow width 30 give 1 - (30 + 10) / 600 ≈ 0.933. The getWidth() /
            // 3 term uses integer division.
            pivotX = 1f - (float) (((ViewGroup.MarginLayoutParams) topArrow.getLayoutParams()).rightMargin + topArrow.getWidth() / 3) / width;
            pivotY = 0f;
            // A quarter of the height becomes bottom padding, so a height of 400 gives 100. It is
            // applied only when showing.
            paddingBottom = height / 4;
        } else if (bottomArrow.getVisibility() == View.VISIBLE && bottomArrow.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // The bottom arrow mirrors the top-arrow case: the pivot sits on the bottom edge and
            // the quarter-height padding goes on top.
            pivotX = 1f - (float) (((ViewGroup.MarginLayoutParams) bottomArrow.getLayoutParams()).rightMargin + bottomArrow.getWidth() / 3) / width;
            pivotY = 1f;
            paddingTop = height / 4;
        }
        // Clamps the pivot into 0..1; for example, a margin wider than the content would otherwise
        // give a negative value.
        if (pivotX < 0f) {
            pivotX = 0f;
        } else if (pivotX > 1f) {
            pivotX = 1f;
        }
        // Passing false lets each child keep its own interpolator instead of sharing the set's.
        AnimationSet set = new AnimationSet(false);
        // Showing scales from 0 to 1 on both axes and hiding scales from 1 to 0. The overshoot
        // briefly carries the show past full size.
        ScaleAnimation scaleAnimation = new ScaleAnimation(show ? 0f : 1f, show ? 1f : 0f, show ? 0f : 1f, show ? 1f : 0f,
                Animation.RELATIVE_TO_SELF, pivotX,
                Animation.RELATIVE_TO_SELF, pivotY);
        scaleAnimation.setInterpolator(new OvershootInterpolator(1.5f));
        // The listener is attached only to the scale animation, which runs the same 300 ms as the
        // fade.
        scaleAnimation.setAnimationListener(newListener);
        scaleAnimation.setDuration(300);
        // Hiding adds a fade that drops quickly at first and then slows.
        if (!show) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setInterpolator(new DecelerateInterpolator(3f));
            alphaAnimation.setDuration(300);
            set.addAnimation(alphaAnimation);
        }
        set.addAnimation(scaleAnimation);
        // Any running animation is cleared first, so a hide started during the show replaces it.
        contentView.clearAnimation();
        contentView.startAnimation(set);
        // Padding is rewritten only on show: top and bottom get the values computed above and the
        // sides are kept.
        if (show) {
            contentView.setPadding(contentView.getPaddingLeft(), paddingTop, contentView.getPaddingRight(), paddingBottom);
        }
        return true;
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13216, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13216, new Class[0], Void.TYPE);
            return;
        }
        // Without a content view nothing is looked up, and every view field stays null.
        if (contentView == null) {
            return;
        }
        topArrow = (ImageView) contentView.findViewById(AppResources.Id.topArrow);
        tagContainer = (LinearLayout) contentView.findViewById(AppResources.Id.tagContainer);
        titleText = (TextView) contentView.findViewById(AppResources.Id.titleText);
        tagGrid = (GridView) contentView.findViewById(AppResources.Id.tagGrid);
        cancelButton = (TextView) contentView.findViewById(AppResources.Id.cancelButton);
        bottomArrow = (ImageView) contentView.findViewById(AppResources.Id.bottomArrow);
        contentView.setTargetView(tagContainer);
    }

    /**
     * This replaces any earlier listener; null turns the callback off in CancelClickListener.
     */
    public void setConfirmListener(LoadCallback callback) {
        this.confirmListener = callback;
    }

    /**
     * 设置刷新listener,在{@link #onWindowFocusChanged(boolean)}中回调
     */
    @Override
    public void setDataCallback(DataCallback listener) {
        this.stateListener = listener;
    }


    /**
     * 设置过滤原因
     */
    public void setFilterWords(List<FilterWord> words, String key) {
        if (PatchProxy.isSupport(new Object[]{words, key}, this, changeQuickRedirect, false, 13229, new Class[]{List.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{words, key}, this, changeQuickRedirect, false, 13229, new Class[]{List.class, String.class}, Void.TYPE);
            return;
        }
        // Returns early, leaving the current grid as it is, when context, words or the grid is
        // missing or the key is empty.
        if (context == null || words == null || tagGrid == null || StringUtils.isEmpty(key)) {
            return;
        }
        // A new cell key drops every selection made for the previous cell. The same key keeps
        // them, so a reopened dialog shows earlier picks.
        if (!key.equals(currentKey)) {
            selectedWords.clear();
            currentKey = key;
        }
        // filterWords is refilled in place, so the dialog keeps the same list object.
        if (filterWords != null) {
            filterWords.clear();
        } else {
            filterWords = new ArrayList<FilterWord>(words.size());
        }
        // reload reads only the selection count and layout dimensions, so running it before the
        // words are added gives the same result.
        reload();
        filterWords.addAll(words);
        // A new adapter is built on every call and given the dialog's current night flag, because
        // FilterAdapter starts with that flag off.
        FilterAdapter adapter = new FilterAdapter(mContext, filterWords, tagClickListener);
        adapter.isNightMode = nightMode;
        tagGrid.setAdapter(adapter);
    }

    void updateCountText(int count) {
        if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, 13213, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, 13213, new Class[]{int.class}, Void.TYPE);
            return;
        }
        // Does nothing until resources and both views exist.
        if (resources == null || titleText == null || cancelButton == null) {
            return;
        }
        String button;
        // Any positive count switches both the title and the button to their selected strings; 0
        // restores the defaults.
        if (count > 0) {
            button = resources.getString(AppResources.ArticleStrings.dislikeButtonSelected);
            // The count fills the selected-title format string. The colored span then covers the
            // character at index 2, so the formatted title must be at least 3 characters long or
            // setSpan throws.
            String title = String.format(context.getResources().getString(AppResources.ArticleStrings.dislikeTitleSelected), count);
            SpannableString spanableStr = new SpannableString(title);
            spanableStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(ThemeResources.resolveColorId(AppResources.Color2.selectedCountHighlight, nightMode))), 2, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            titleText.setText(spanableStr);
        } else {
            button = context.getResources().getString(AppResources.ArticleStrings.dislikeButtonDefault);
            String title = context.getResources().getString(AppResources.ArticleStrings.dislikeTitleDefault);
            titleText.setText(title);
        }
        cancelButton.setText(button);
    }

    @Override
    public void reload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13228, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13228, new Class[0], Void.TYPE);
            return;
        }
        // The title and button are refreshed from the shared selection count before the container
        // width is set.
        updateCountText(selectedWords.size());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tagContainer.getLayoutParams();
        int maxWidth = resources.getDimensionPixelSize(AppResources.Dimen.tagContainerWidth);
        int screen = ViewUtils.getScreenWidth(context);
        int offset = resources.getDimensionPixelSize(AppResources.Dimen.tagContainerMargin);
        // 屏幕足够宽时固定宽度靠右,否则铺满
        if (screen > offset * 2 + maxWidth) {
            // With maxWidth 300 px and margin 20 px, the screen must be wider than 340 px. At 360
            // the container is 300 px wide on the right; at 320 it stretches across.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.width = maxWidth;
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        tagContainer.setLayoutParams(params);
    }

    public void applyNightMode(boolean isNightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13230, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isNightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13230, new Class[]{boolean.class}, Void.TYPE);
            return;
        }
        if (nightMode == isNightMode) {
            return;
        }
        // The flag is stored before the views are restyled. Each drawable and color is picked
        // through resolveColorId with the new mode.
        nightMode = isNightMode;
        topArrow.setImageResource(ThemeResources.resolveColorId(AppResources.Drawable2.topArrow, isNightMode));
        ViewUtils.setViewBackground(tagContainer, ThemeResources.resolveColorId(AppResources.Drawable2.tagContainerBackground, isNightMode));
        titleText.setTextColor(resources.getColor(ThemeResources.resolveColorId(AppResources.Color2.titleText, isNightMode)));
        ViewUtils.setViewBackground((View) cancelButton, ThemeResources.resolveColorId(AppResources.Drawable2.cancelButtonBackground, isNightMode));
        cancelButton.setTextColor(resources.getColor(ThemeResources.resolveColorId(AppResources.Color2.cancelButtonText, isNightMode)));
        bottomArrow.setImageResource(ThemeResources.resolveColorId(AppResources.Drawable2.bottomArrow, isNightMode));
        // Only an installed FilterAdapter is updated. notifyDataSetChanged makes getView rebuild
        // the tags, and getView reads the flag each time.
        if (tagGrid.getAdapter() instanceof FilterAdapter) {
            ((FilterAdapter) tagGrid.getAdapter()).isNightMode = isNightMode;
            ((FilterAdapter) tagGrid.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13227, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13227, new Class[0], Void.TYPE);
            return;
        }
        // Back presses and outside touches arrive here through Dialog.cancel(), so the close is
        // animated before the cancel event is logged.
        dismissWithAnimation();
        JSONObject extObj = new JSONObject();
        try {
            extObj.putOpt("category_name", categoryName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The label mirrors the constructor's event: with_reason when the cell had filter words,
        // no_reason otherwise. The group id falls back to 0.
        if (dislikeItem.filterWords == null || dislikeItem.filterWords.isEmpty()) {
            EventLogger2.onEvent(context, "cancel_dislike", "cancel_dislike_no_reason",
                    dislikeItem.article != null ? dislikeItem.article.mGroupId : 0, 0, extObj);
        } else {
            EventLogger2.onEvent(context, "cancel_dislike", "cancel_dislike_with_reason",
                    dislikeItem.article != null ? dislikeItem.article.mGroupId : 0, 0, extObj);
        }
    }

    public void dismissWithAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13226, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13226, new Class[0], Void.TYPE);
            return;
        }
        // Returns at once when the dialog is not showing or isViewValid reports false.
        if (!isShowing() || !isViewValid()) {
            return;
        }
        // When the hide animation starts, closing is left to the DismissAnimationListener passed
        // with it. When the content is unmeasured, no animation runs and the dialog is dismissed
        // directly below.
        if (playAnimation(false, new DismissAnimationListener(this))) {
            return;
        }
        if (isShowing())
            dismiss();
    }

    /**
     * Sent as category_name with every logged dislike and cancel event.
     */
    public String categoryName;
    /**
     * The cell being disliked. Its filterWords choose the event labels and its article supplies
     * the group id.
     */
    private CellRef dislikeItem;

    /**
     * Feeds up to six FilterWord tags into the grid, one freshly inflated row per position. Each
     * tag's selection is read from the dialog's static map.
     */
    public static class FilterAdapter extends BaseAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;
        Resources resources;
        LayoutInflater inflater;
        List<FilterWord> words;
        View.OnClickListener clickListener;
        boolean isNightMode;

        public FilterAdapter(Context context, List<FilterWord> words, View.OnClickListener listener) {
            inflater = LayoutInflater.from(context);
            // The night-mode flag for the tags starts off and is set by the dialog from its
            // nightMode.
            isNightMode = false;
            resources = context.getResources();
            clickListener = listener;
            if (words.size() > 6) { // max count value | 最大显示数
                // subList returns a view backed by the given list, not a copy, so the adapter sees
                // the first six entries of the dialog's filterWords.
                this.words = words.subList(0, 6);
            } else {
                this.words = words;
            }
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13238, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13238, new Class[0], Integer.TYPE)).intValue();
            }
            return words.size();
        }

        @Override
        public Object getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 13239, new Class[]{Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 13239, new Class[]{Integer.TYPE}, Object.class);
            }
            return words.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 13236, new Class[]{int.class, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 13236, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            }
            FilterWord word = words.get(position);
            // convertView is not reused: a new row is inflated on each call, with parent passed
            // only for layout params.
            ViewGroup root = (ViewGroup) inflater.inflate(AppResources.Layout2.dislikeFilterWordItem,
                    parent, false);
            // The row's first child must be the TextView that shows the tag.
            TextView tagView = (TextView) root.getChildAt(0);
            tagView.setText(word.name);
            // Selection comes from the shared id map, so tags picked earlier for the same cell key
            // show as selected.
            tagView.setSelected(isWordSelected(word.id));
            tagView.setClickable(true);
            tagView.setOnClickListener(clickListener);
            // The word is stored as the tag so that toggleWordSelection can recover it from the
            // clicked view.
            tagView.setTag(word);
            tagView.setTextColor(resources.getColorStateList(ThemeResources.resolveColorId(AppResources.Color2.filterWordText, isNightMode)));
            ViewUtils.setViewBackground((View) tagView, ThemeResources.resolveColorId(AppResources.Drawable2.filterWordBackground, isNightMode));
            return root;
        }

        public boolean isWordSelected(String id) {
            if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 13237, new Class[]{String.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 13237, new Class[]{String.class}, Boolean.TYPE);
            }
            // An empty id is never selected, matching toggleWordSelection, which never stores one.
            if (TextUtils.isEmpty(id) || selectedWords == null) {
                return false;
            }
            return selectedWords.containsKey(id);
        }
    }
}
