/*
 * Shows a bottom-anchored dialog with filter words in a grid, which the user toggles and then
 * confirms. The constructor builds a FilterAdapter with WordClickListener for word cells and the
 * caller's clear listener for the trailing cell; initViews then sets up the window, buttons and
 * grid. A word tap reaches toggleWord, which flips the cell's and the word's selected flag and
 * records selected ids in the static selectedWords map. Confirm fires the optional callbacks
 * through DismissClickListener before closing, and reset calls onBackPressed through
 * BackClickListener.
 */
package com.ss.android.article.common.dislike;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.FeedListController;
import com.ss.android.article.base.feature.feed.model.FilterWord;
import com.ss.android.article.base.ui.SafeDialog;

import java.util.List;
import java.util.WeakHashMap;

public class FilterDialog extends SafeDialog {
    public static ChangeQuickRedirect quickRedirect;
    private View.OnClickListener wordClickListener;
    private View.OnClickListener allClickListener;

    private TextView confirmButton;
    private TextView resetButton;
    private GridView wordGrid;
    private FilterAdapter adapter;
    /**
     * The list passed in; the adapter shows at most its first eight entries.
     */
    private List<FilterWord> words;
    Context context;

    /**
     * Set through the two setters and read by DismissClickListener at click time; either may stay
     * null.
     */
    FeedListController.LoadCallback confirmListener;
    FeedListController.RefreshCallback dismissListener;

    /**
     * Shared by every FilterDialog. It maps the id of each currently selected word to its
     * FilterWord, and initViews empties it for each new dialog. Keys of a WeakHashMap are held
     * weakly, so an entry can vanish once nothing else references its id string.
     */
    public static WeakHashMap<String, Object> selectedWords = new WeakHashMap<>();

    /**
     * Adapter over up to eight words plus one extra trailing cell that shows a tinted clear icon
     * and text and uses the header listener.
     */
    public static class FilterAdapter extends BaseAdapter {
        public static ChangeQuickRedirect quickRedirect;
        boolean nightMode;
        int itemLayoutId;
        LayoutInflater inflater;
        View.OnClickListener itemClickListener;
        View.OnClickListener headerClickListener;
        List<FilterWord> visibleWords;
        Resources resources;

        public FilterAdapter(Context context, int layoutId,
                             List<FilterWord> words, View.OnClickListener itemClickListener,
                             View.OnClickListener headerClickListener
                             ) {
            inflater = LayoutInflater.from(context);
            nightMode = AppData.getInstance4().isNightMode();
            resources = context.getResources();
            this.itemLayoutId = layoutId;
            this.itemClickListener = itemClickListener;
            this.headerClickListener = headerClickListener;
            // For example, 11 words show 8 word cells plus the clear cell. subList returns a view
            // backed by the original list, not a copy.
            if (words.size() > 8) {
                visibleWords = words.subList(0, 8);
            } else {
                visibleWords = words;
            }
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13209, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13209, new Class[0], Integer.TYPE)).intValue();
            } else {
                // One more than the visible words, for the trailing clear cell: 5 words give a
                // count of 6, and an empty list gives 1.
                return this.visibleWords.size() + 1;
            }
        }

        @Override
        public Object getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, quickRedirect, false, 13210, new Class[]{Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{position}, this, quickRedirect, false, 13210, new Class[]{Integer.TYPE}, Object.class);
            } else {
                return this.visibleWords.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        // Word cells are type 1; the extra trailing cell is type 0
        @Override
        public int getItemViewType(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, quickRedirect, false, 13211, new Class[]{Integer.TYPE}, Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[]{position}, this, quickRedirect, false, 13211, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
            } else if (visibleWords == null || visibleWords.isEmpty() || position >= visibleWords.size()) {
                // With a null or empty list every position is the clear cell. A position equal to
                // the word count, such as 3 with 3 words, is also the clear cell.
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Matches the two values 0 and 1 returned by getItemViewType, so the grid keeps a
            // separate recycling pool for each kind of cell.
            return 2;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position), view, viewGroup}, this, quickRedirect, false, 13208, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), view, viewGroup}, this, quickRedirect, false, 13208, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            } else {
                if (view == null) {
                    view = inflater.inflate(this.itemLayoutId, viewGroup, false);
                } else {
                    view = (ViewGroup) view;
                }
                view = inflater.inflate(this.itemLayoutId, viewGroup, false);
                ViewGroup vg = (ViewGroup) view;
                // The layout's first child is the clickable cell. Its selected state and tag carry
                // the word, and toggleWord later reads that tag.
                View container = vg.getChildAt(0);
                container.setClickable(true);
                TextView tv = (TextView) vg.findViewById(AppResources.Id.wordText);
                AppCompatImageView iv = (AppCompatImageView) vg.findViewById(AppResources.Id.wordIcon);
                if (this.getItemViewType(position) == 0) {
                    // Clear cell: it gets the caller's clear listener if one was given, and a
                    // visible icon.
                    if (headerClickListener != null) {
                        container.setOnClickListener(headerClickListener);
                    }
                    iv.setVisibility(View.VISIBLE);
                    ColorStateList csl = iv.getResources().getColorStateList(AppResources.Color2.filterIconTint);
                    Drawable clearIcon = iv.getResources().getDrawable(AppResources.Drawable2.filterClearIcon);
                    // wrap then mutate gives a drawable whose tint can change without altering the
                    // state shared with other drawables from the same resource.
                    clearIcon = DrawableCompat.wrap(clearIcon);
                    clearIcon = clearIcon.mutate();
                    DrawableCompat.setTintList(clearIcon, csl);
                    iv.setImageDrawable(clearIcon);
                    tv.setText(this.resources.getString(AppResources.ArticleStrings.filterClearText));
                } else {
                    // Word cell: the selection is restored from FilterWord.isSelected and the word
                    // is stored as the tag for toggleWord. The icon is hidden.
                    FilterWord word = visibleWords.get(position);
                    container.setSelected(word.isSelected);
                    container.setTag(word);
                    container.setOnClickListener(this.itemClickListener);
                    iv.setVisibility(View.GONE);
                    tv.setText(word.name);
                }
                return view;
            }
        }
    }

    /**
     * words must be non-null because the adapter reads its size. The adapter is created before
     * initViews because initViews attaches it to the grid.
     */
    public FilterDialog(Activity context, List<FilterWord> words, View.OnClickListener clear) {
        super(context, AppResources.Style.filterDialogTheme);
        this.wordClickListener = new WordClickListener(this);
        this.words = words;
        this.allClickListener = clear;
        this.adapter = new FilterAdapter(context, AppResources.Layout2.filterWordItem, this.words,
                this.wordClickListener, this.allClickListener);
        this.context = context;
        initViews();
    }

    /**
     * Makes the window full-width and content-high, pins it to the bottom with its own animation,
     * and wires the confirm, reset and grid views.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13203, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13203, new Class[0], Void.TYPE);
            return;
        }
        setContentView(AppResources.Layout2.filterDialog);
        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(AppResources.Style.filterDialogAnimation);
        confirmButton = (TextView) findViewById(AppResources.Id.confirmButton);
        confirmButton.setSelected(true);
        confirmButton.setOnClickListener(new DismissClickListener(this));
        wordGrid = (GridView) findViewById(AppResources.Id.wordGrid);
        wordGrid.setAdapter(adapter);
        resetButton = (TextView) findViewById(AppResources.Id.resetButton);
        resetButton.setOnClickListener(new BackClickListener(this));
        // A selection recorded by an earlier dialog is discarded here. The isSelected flags on the
        // FilterWord objects themselves are not reset, so reused words still render as selected.
        selectedWords.clear();
    }

    /**
     * Called by WordClickListener with the clicked cell; a null view or one without a FilterWord
     * tag is ignored. The view flag and word flag flip together, so a later getView redraws the
     * same state.
     */
    void toggleWord(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 13204, new Class[]{View.class}, Void.TYPE)) {
            if (view != null) {
                Object tag = view.getTag();
                if (tag instanceof FilterWord) {
                    FilterWord word = (FilterWord) tag;
                    boolean sel = view.isSelected();
                    view.setSelected(!sel);
                    word.isSelected = !sel;
                    // For example, an unselected word with id 42 becomes selected and is stored
                    // under 42, and a second click removes it. A word whose id StringUtils.isEmpty
                    // rejects still toggles visually but is never recorded.
                    if (!StringUtils.isEmpty(word.id)) {
                        if (sel) {
                            selectedWords.remove(word.id);
                        } else {
                            selectedWords.put(word.id, tag);
                        }
                    }
                }
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 13204, new Class[]{View.class}, Void.TYPE);
    }

    /**
     * Read only when confirm is tapped, so setting it after the dialog is built still takes
     * effect; its onLoad runs first.
     */
    public void setConfirmListener(FeedListController.LoadCallback listener) {
        this.confirmListener = listener;
    }

    /**
     * Its onRefresh runs on confirm, after the confirm listener and before the dialog closes.
     */
    public void setDismissListener(FeedListController.RefreshCallback callback) {
        this.dismissListener = callback;
    }
}
