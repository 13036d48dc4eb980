/*
 * Builds a vertical menu from a list of item groups, inflating one row per item and inserting thin
 * separators and 10dp block dividers between groups. Rows are indexed by item key in two maps.
 * This lets setItems skip the rebuild when the comparator reports the same structure and just push
 * new subtitles and tags into the existing rows. Any other change clears every tracking list and
 * map, removes all child views and builds everything again from scratch.
 */
package com.ss.android.mine.interesting.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.article.base.util.ImageUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.image.ImageLoader;
import com.ss.android.mine.AppResources;
import com.ss.android.mine.util.ItemListComparator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineItemLayout extends LinearLayout {
    /**
     * Current groups, replaced on every setItems call; each inner list becomes one block of rows.
     */
    private List<List<MineMenuItem>> items;
    private Context context;
    private LayoutInflater inflater;
    private List<TextView> titleViews = new ArrayList<>();
    private List<ImageView> iconViews = new ArrayList<>();
    private List<View> separators = new ArrayList<>();
    private List<View> blockDividers = new ArrayList<>();
    /**
     * Maps key to row view; when a key is duplicated, only the last row inflated for it is kept.
     */
    private Map<String, View> itemViewMap = new HashMap<>();
    /**
     * Maps key to subtitle view, only for the rows whose subtitles refreshItemTexts may overwrite.
     */
    private Map<String, TextView> subtitleViewMap = new HashMap<>();
    OnItemClickListener onItemClickListener;
    private VisibilityCallback visibilityCallback;
    private AppData appSettings;
    /**
     * One listener is shared by all rows, and each row carries its item as the view tag.
     */
    private OnClickListener itemClickListener = new ItemViewClickListener(this);

    public MineItemLayout(Context context) {
        this(context, null);
    }

    public MineItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.appSettings = AppData.getInstance();
    }

    /**
     * Inflates a row without attaching it, fills it from the item, records its views, then appends
     * it as the last child. For both icons a remote URL wins over a resource id. With neither, the
     * left icon keeps the layout's image and the right icon keeps its layout visibility. The
     * subtitle is always made visible.
     */
    private View createItemView(MineMenuItem menuItem) {
        View itemView = inflater.inflate(AppResources.LayoutIds.menuItem, this, false);
        itemView.setTag(menuItem);
        itemView.setOnClickListener(itemClickListener);
        itemViewMap.put(menuItem.key, itemView);
        TextView titleView = (TextView) itemView.findViewById(AppResources.ViewIds.title);
        titleView.setText(menuItem.title);
        ImageView leftIcon = (ImageView) itemView.findViewById(AppResources.ViewIds.leftIcon);
        if (menuItem.iconUrl != null) {
            ImageLoader.bindImage(leftIcon, ImageUtils.buildImageInfo(menuItem.iconUrl, false), 0, true, null);
        } else if (menuItem.iconRes > 0) {
            leftIcon.setImageResource(menuItem.iconRes);
        }
        titleViews.add(titleView);
        ImageView iconView = (ImageView) itemView.findViewById(AppResources.ViewIds.iconView);
        iconViews.add(iconView);
        TextView subtitleView = (TextView) itemView.findViewById(AppResources.ViewIds.subtitle);
        subtitleView.setText(menuItem.subtitle);
        UIUtils.setViewVisibility(subtitleView, View.VISIBLE);
        ImageView rightIcon = (ImageView) itemView.findViewById(AppResources.ViewIds.rightIcon);
        if (menuItem.rightIconUrl != null) {
            ImageLoader.bindImage(rightIcon, ImageUtils.buildImageInfo(menuItem.rightIconUrl, false), 0, true, null);
            UIUtils.setViewVisibility(rightIcon, View.VISIBLE);
        } else if (menuItem.rightIconRes > 0) {
            rightIcon.setImageResource(menuItem.rightIconRes);
            UIUtils.setViewVisibility(rightIcon, View.VISIBLE);
        }
        // Rows keyed "msg_notification" or "private_letter" are left out of this map, so later
        // refreshes never replace their subtitle text.
        if(!"msg_notification".equals(menuItem.key) && !"private_letter".equals(menuItem.key)){
            subtitleViewMap.put(menuItem.key,subtitleView);
        }
        addView(itemView);
        return itemView;
    }

    /**
     * Builds the children in order. For groups [A, B] and [C] the result is A, B, separator, block
     * divider, separator, C, separator. There is no separator before the first group, a separator
     * after every group, and a block divider only between groups. An empty group still adds its
     * separators.
     */
    private void buildItems() {
        boolean first = true;
        int index = 0;
        while (index < this.items.size()) {
            int itemIndex;
            if (first) {
                first = false;
            } else {
                addSeparator(false);
            }
            List<MineMenuItem> itemGroup = this.items.get(index);
            for (itemIndex = 0; itemIndex < itemGroup.size(); itemIndex++) {
                View view = createItemView(itemGroup.get(itemIndex));
                // True only for the last row of a group, whose own divider is hidden because a
                // separator follows it.
                if (!(itemIndex != itemGroup.size() - 1 || view == null)) {
                    UIUtils.setViewVisibility(view.findViewById(AppResources.ViewIds.divider), View.GONE);
                }
            }
            addSeparator(false);
            if (index != this.items.size() - 1) {
                View blockDivider = new View(this.context);
                blockDivider.setBackgroundColor(getResources().getColor(AppResources.ColorIds.blockDivider));
                // The height is 10dp converted to pixels for the current screen density.
                addView(blockDivider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UIUtils.dipToPixel(this.context, 10.0f)));
                this.blockDividers.add(blockDivider);
            }
            index++;
        }
    }

    /**
     * Adds a 0.5dp full-width line, with a 15dp left inset when hasMargin is true; buildItems
     * always passes false.
     */
    private void addSeparator(boolean hasMargin) {
        View view = new View(this.context);
        this.separators.add(view);
        view.setBackgroundColor(getResources().getColor(AppResources.ColorIds.separator));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) UIUtils.dipToPixel(this.context, 0.5f));
        if (hasMargin) {
            lp.leftMargin = (int) UIUtils.dipToPixel(this.context, 15.0f);
        }
        addView(view, lp);
    }

    /**
     * Updates only rows already indexed by key, and skips keys that are not present. Rows whose
     * key is missing from the new list keep their old text and tag. Replacing the tag keeps each
     * row pointing at the newest item object.
     */
    public void refreshItemTexts(List<List<MineMenuItem>> items){
        for(List<MineMenuItem> itemGroup:items){
            for(MineMenuItem menuItem:itemGroup){
                if(subtitleViewMap.containsKey(menuItem.key)){
                    subtitleViewMap.get(menuItem.key).setText(menuItem.subtitle);
                }
                if(itemViewMap.containsKey(menuItem.key)){
                    itemViewMap.get(menuItem.key).setTag(menuItem);
                }
            }
        }
    }

    public void setItems(List<List<MineMenuItem>> items) {
        // On this cheap path the views stay, and only texts and tags change.
        if (ItemListComparator.isSameStructure(this.items, items)) {
            this.items = items;
            refreshItemTexts(this.items);
            return;
        }
        this.items = items;
        // Every tracking collection is cleared before the rebuild so that no stale row stays
        // reachable by key.
        this.titleViews.clear();
        this.iconViews.clear();
        this.separators.clear();
        this.blockDividers.clear();
        this.itemViewMap.clear();
        this.subtitleViewMap.clear();
        removeAllViews();
        buildItems();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setVisibilityCallback(VisibilityCallback visibilityCallback) {
        this.visibilityCallback = visibilityCallback;
    }

    public interface OnItemClickListener {
        void onItemClick(MineMenuItem mineMenuItem);
    }

    public interface VisibilityCallback {
    }
}
