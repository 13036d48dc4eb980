/*
 * Renders a grouped menu as a vertical list of inflated rows. setItems either refreshes existing
 * rows in place, or, when MineTabHelper reports a different tag list, removes every child view and
 * rebuilds all rows. Rows are indexed by item key in itemViews, tagViews, tagContainers and
 * titleTextViews. Later calls to updateItems, hideRedDot and reportVisibleRedDots reach a row only
 * through those maps. Each row's tag holds its current MineMenuItem, which lets the shared click
 * and long-click listeners find the item behind a tapped view.
 */
package com.ss.android.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.minemenu.MineMenuItem;
import com.ss.android.article.base.ui.MineTagView;
import com.ss.android.article.common.helper.RedDotEventHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MineItemLayout extends LinearLayout {


    public static ChangeQuickRedirect quickRedirect;
    private LayoutInflater inflater;
    private List<TextView> titleViews = new ArrayList();
    private List<ImageView> iconViews = new ArrayList();
    private List<View> dividers = new ArrayList();
    private List<View> sectionDividers = new ArrayList();

    /**
     * Keyed by MineMenuItem.key. If two items share a key, every map keeps only the later row,
     * though both rows stay on screen.
     */
    private Map<String, View> itemViews = new HashMap();
    private Map<String, MineTagView> tagViews = new HashMap();
    private Map<String, View> tagContainers = new HashMap();
    /**
     * Holds each row's mine_right_title view, not the mine_title view. The mine_notification key
     * never gets an entry.
     */
    private Map<String, TextView> titleTextViews = new HashMap();
    /**
     * Scratch rectangle passed to every getGlobalVisibleRect call. Only the call's boolean result
     * is used.
     */
    private Rect visibleRect = new Rect();
    private View.OnClickListener clickListener = new MineItemClickListener(this);

    private View.OnLongClickListener longClickListener = new MineItemLongClickListener(this);
    private Runnable refreshRunnable = new RefreshRunnable(this);

    OnItemClickListener onItemClickListener;
    /**
     * Null until the first setItems. The outer list holds sections, and each inner list holds the
     * items of one section in display order.
     */
    private List<List<MineMenuItem>> items;
    private AppData appConfig;
    Context context;

    public MineItemLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public MineItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        appConfig = AppData.getInstance4();
    }

    /**
     * Inflates with attachToRoot false, so the row takes this layout's LayoutParams. The row is
     * added as a child only by the addView at the end, after every index has its entry.
     */
    private void addItemView(MineMenuItem mineMenuItem) {
        if (PatchProxy.isSupport(new Object[]{mineMenuItem}, this, quickRedirect, false, 18138, new Class[]{MineMenuItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mineMenuItem}, this, quickRedirect, false, 18138, new Class[]{MineMenuItem.class}, Void.TYPE);
        } else {
            View itemView = this.inflater.inflate(R.layout.mine_item, this, false);
            itemView.setTag(mineMenuItem);
            itemView.setOnClickListener(this.clickListener);
            itemView.setOnLongClickListener(this.longClickListener);
            this.itemViews.put(mineMenuItem.key, itemView);
            TextView titleView = (TextView) itemView.findViewById(R.id.mine_title);
            titleView.setText(mineMenuItem.name);
            this.titleViews.add(titleView);
            ImageView iconView = (ImageView) itemView.findViewById(R.id.mine_icon);
            this.iconViews.add(iconView);
            TextView rightTextView = (TextView) itemView.findViewById(R.id.mine_right_title);
            rightTextView.setText(mineMenuItem.rightText);
            if (!TextUtils.isEmpty(mineMenuItem.rightColor)) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                // Only null or empty values are skipped here.
                rightTextView.setTextColor(Color.parseColor(mineMenuItem.rightColor));
            }

            // This row's right text is set only here. updateItems changes right text only for keys
            // found in titleTextViews, and this key is never added.
            if (!"mine_notification".equals(mineMenuItem.key)) {
                this.titleTextViews.put(mineMenuItem.key, rightTextView);
            }

            MineTagView tagView = (MineTagView) itemView.findViewById(R.id.mine_notify_tag);
            View container = itemView.findViewById(R.id.mine_tag_container);
            this.tagViews.put(mineMenuItem.key, tagView);
            this.tagContainers.put(mineMenuItem.key, container);
            // Shows the initial badge from tipCount. updateItems calls the same helper again with
            // newer items.
            MineTabHelper.updateTagView(mineMenuItem, tagView, container, mineMenuItem.tipCount);


            this.addView(itemView);
        }
    }

    /**
     * Builds rows section by section. A thin divider goes between rows of a section, a 10dp band
     * between sections, and one more thin divider after the last row. For sections of sizes 2 and
     * 1, the children are: row, divider, row, band, row, divider. An empty items list still
     * produces the single trailing divider.
     */
    private void addItems() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18136, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18136, new Class[0], Void.TYPE);
        } else {
            for (int i = 0; i < this.items.size(); ++i) {
                List subItems = (List) this.items.get(i);

                for (int j = 0; j < subItems.size(); ++j) {
                    this.addItemView((MineMenuItem) subItems.get(j));
                    if (j != subItems.size() - 1) {
                        this.addDivider();
                    }
                }

                if (i != this.items.size() - 1) {
                    View sectionDivider = new View(this.context);
                    sectionDivider.setBackgroundColor(this.getResources().getColor(R.color.ssxinmian4));
                    // 10dp converted to pixels and truncated to int. The band fills the width, and
                    // unlike the thin dividers it has no side margins.
                    int lp = (int) ViewUtils.dipToPx(this.context, 10.0F);
                    this.addView(sectionDivider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lp));
                    this.sectionDividers.add(sectionDivider);
                }
            }

            this.addDivider();
        }
    }

    private void addDivider() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18137, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18137, new Class[0], Void.TYPE);
        } else {
            // Thin divider: 0.5dp high with 15dp margins on both sides. Each size is converted by
            // ViewUtils.dipToPx and truncated to int.
            View divider = new View(this.context);
            this.dividers.add(divider);
            divider.setBackgroundColor(this.getResources().getColor(R.color.divider));
            android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ViewUtils.dipToPx(this.context, 0.5F));
            lp.leftMargin = (int) ViewUtils.dipToPx(this.context, 15.0F);
            lp.rightMargin = (int) ViewUtils.dipToPx(this.context, 15.0F);
            this.addView(divider, lp);
        }
    }

    /**
     * Reports a tip display for each row whose key maps to a non-empty red-dot id. A row is
     * reported only if getGlobalVisibleRect says part of it is currently on screen. Every
     * qualifying row is reported again on each call, in HashMap order, not row order.
     */
    public void reportVisibleRedDots() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 18139, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 18139, new Class[0], Void.TYPE);
        } else {
            Iterator keys = this.itemViews.keySet().iterator();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                View itemView = this.itemViews.get(key);
                String tabId = MineTabHelper.getTabRedDotId(key);
                if (!StringUtils.isEmpty(tabId) && itemView.getGlobalVisibleRect(this.visibleRect)) {
                    RedDotEventHelper.showTips(this.context, tabId);
                }
            }

        }
    }

    /**
     * Takes an item key. It first resets the count of the mapped red-dot id, if there is one, to
     * 0. It then hides the row's tag view and tag container, but only when both maps have the key.
     * An unknown key leaves all views untouched.
     */
    public void hideRedDot(String tabId) {
        if (PatchProxy.isSupport(new Object[]{tabId}, this, quickRedirect, false, 18140, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabId}, this, quickRedirect, false, 18140, new Class[]{String.class}, Void.TYPE);
        } else {
            if (!StringUtils.isEmpty(MineTabHelper.getTabRedDotId(tabId))) {
                RedDotEventHelper.updateCount(MineTabHelper.getTabRedDotId(tabId), 0);
            }

            if (this.tagContainers.containsKey(tabId) && this.tagViews.containsKey(tabId)) {
                this.tagContainers.get(tabId).setVisibility(GONE);
                this.tagViews.get(tabId).setVisibility(GONE);
            }

        }
    }

    /**
     * Refreshes rows by key without adding or removing views. Items whose key has no row are
     * ignored, and rows with no matching item keep their previous state.
     */
    public void updateItems(List<List<MineMenuItem>> newItems) {
        if (PatchProxy.isSupport(new Object[]{newItems}, this, quickRedirect, false, 18135, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newItems}, this, quickRedirect, false, 18135, new Class[]{List.class}, Void.TYPE);
        } else {
            Iterator groups = newItems.iterator();

            while (groups.hasNext()) {
                List subItems = (List) groups.next();
                Iterator itemIterator = subItems.iterator();

                while (itemIterator.hasNext()) {
                    MineMenuItem message = (MineMenuItem) itemIterator.next();
                    if (this.titleTextViews.containsKey(message.key)) {
                        // The settings row always gets empty right text, whatever rightText the
                        // item carries.
                        if (StringUtils.equal(message.key, "mine_settings")) {
                            this.titleTextViews.get(message.key).setText("");
                        } else {
                            this.titleTextViews.get(message.key).setText(message.rightText);
                            // An empty rightColor keeps the color from earlier. It is not reset to
                            // the layout's default.
                            if (!TextUtils.isEmpty(message.rightColor)) {
                                this.titleTextViews.get(message.key).setTextColor(Color.parseColor(message.rightColor));
                            }
                        }
                    }

                    if (this.tagViews.containsKey(message.key) && this.tagContainers.containsKey(message.key)) {
                        MineTabHelper.updateTagView(message, this.tagViews.get(message.key),
                                this.tagContainers.get(message.key), message.tipCount);
                    }

                    if (this.itemViews.containsKey(message.key)) {
                        // Replacing the tag means the click listeners see the newest item for this
                        // row.
                        this.itemViews.get(message.key).setTag(message);
                    }
                }
            }
        }
    }

    public void setItems(List<List<MineMenuItem>> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, 18134, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, 18134, new Class[]{List.class}, Void.TYPE);
        } else {
            // isSameTagList compares the previous items (null before the first call) with the new
            // ones. On a match only the contents change, so rows are updated in place.
            if (MineTabHelper.isSameTagList(this.items, items)) {
                this.items = items;
                this.updateItems(this.items);
            } else {
                this.items = items;
                this.titleViews.clear();
                this.iconViews.clear();
                this.dividers.clear();
                this.sectionDividers.clear();
                this.itemViews.clear();
                this.tagViews.clear();
                this.titleTextViews.clear();
                // Every child view is removed before addItems rebuilds rows and dividers from the
                // new this.items, so no old row stays in the layout.
                this.removeAllViews();
                this.addItems();
            }

            // View.post queues refreshRunnable on the UI thread, so it runs after this method
            // returns. Both the in-place and the rebuild branches reach this line.
            this.post(this.refreshRunnable);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the MineMenuItem behind a tapped row, with separate callbacks for short and long
     * presses.
     */
    public interface OnItemClickListener {
        void onItemClick(MineMenuItem item);

        void onItemLongClick(MineMenuItem item);
    }

}
