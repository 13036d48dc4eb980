/*
 * Base RecyclerView holder for feed cells. The constructor stores the context and callback, then
 * calls the overridable bindView and initSettings. Each holder owns two debounced listeners. The
 * item listener, set on the cell view by bindView, routes cellType 49 clicks to onItemClick. The
 * card listener routes clicks to dispatchClick, which reports position and cell type to the
 * ItemCallback. Subclasses fill feedItem and position in bind, and layoutCover stores a computed
 * cover size in imageWidth and imageHeight.
 */
package com.ss.android.lite.huoshan.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.utils.UgcVideoUtils;
import com.ss.android.image.AsyncImageView;
import com.ss.android.lite.huoshan.HuoshanEventParams;

/**
 * common ui and events of a cellHolder
 */
public abstract class BaseCellHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect redirectSlot;
    private static final String TAG = BaseCellHolder.class.getSimpleName();
    protected static boolean sHasShown = false;

    protected AppData settings;
    public CellRef feedItem;
    protected HuoshanEventParams eventParams;
    /**
     * Set by subclasses in bind and reported to the ItemCallback when a click is dispatched.
     */
    protected int position;
    protected Context context;
    protected ItemCallback itemCallback;
    public AsyncImageView coverImage;
    public UGCVideoEntity.ImageUrl thumbImage;
    protected long userId;
    protected String userName;
    protected String eventCategory;
    protected String eventTag;
    public String avatarUrl;
    public View cellView;
    /**
     * Stays -1 until layoutCover runs. VideoCellHolder treats -1 as a signal to load the cover at
     * its original size.
     */
    protected int imageWidth = -1;
    protected int imageHeight = -1;

    /**
     * global listeners
     */
    protected View.OnClickListener avatarClickListener = new CardClickListener(this);
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * bindView sets it on the view.
     */
    protected View.OnClickListener itemClickListener = new ActionClickListener(this);

    public BaseCellHolder(View cellView, Context context, ItemCallback itemCallback) {
        super(cellView);

        this.context = context;
        this.itemCallback = itemCallback;

        // Overrides of these two methods run from here, before any subclass field initializers and
        // before bind has supplied data.
        bindView(cellView);
        initSettings();
    }

    /**
     * builds the transition info string for the given cover image
     */
    String loadCoverImage(ImageView imageView, UGCVideoEntity.ImageUrl imageUrl, String avatarId, int borderSize) {
        if (PatchProxy.isSupport(new Object[]{imageView, imageUrl, avatarId, new Integer(borderSize)}, this, redirectSlot, false, 17303, new Class[]{ImageView.class, UGCVideoEntity.ImageUrl.class, String.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{imageView, imageUrl, avatarId, new Integer(borderSize)}, this, redirectSlot, false, 17303, new Class[]{ImageView.class, UGCVideoEntity.ImageUrl.class, String.class, Integer.TYPE}, String.class);
        }
        // Reads cellView's bottom edge and the factory's defaultViewType, so bindView must have
        // stored cellView first.
        return UgcVideoUtils.buildTransitionJson(imageView, imageUrl, avatarId, cellView.getBottom(), CellHolderFactory.defaultViewType, borderSize);
    }

    /**
     * initialize configuration
     */
    public void initSettings() {
        if (PatchProxy.isSupport(new Object[0], this, redirectSlot, false, 17300, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectSlot, false, 17300, new Class[0], Void.TYPE);
            return;
        }
        settings = AppData.getInstance();
    }

    /**
     * handles a click on the cell
     */
    public abstract void onItemClick(View view);

    /**
     * adjust cover image size according to the cellType and ratio
     */
    public void layoutCover(View coverView, float ratio) {
        if (PatchProxy.isSupport(new Object[]{coverView, new Float(ratio)}, this, redirectSlot, false, 17301, new Class[]{View.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{coverView, new Float(ratio)}, this, redirectSlot, false, 17301, new Class[]{View.class, Float.TYPE}, Void.TYPE);
            return;
        }
        // feedItem must be bound before this call, or this dereference fails.
        if (feedItem.cellType == 49) {
            // Half the screen width minus 1dp, rounded up by 1.5. For example, on a 1080px screen
            // at density 3: (1080 - 3) / 2 + 1.5 = 540.
            imageWidth = (int) (((ViewUtils.getScreenWidth(context) - ViewUtils.dip2Px(context, 1.0f))) / 2.0f + 1.5f);
            if (ratio <= 0) {
                // A ratio of zero or less falls back to 1.47. For example, a width of 540 gives
                // 1.47 * 540 + 0.5 = 794.3, which truncates to 794.
                imageHeight = (int) (1.47 * imageWidth + 0.5);
                ViewUtils.updateLayout(coverView, imageWidth, imageHeight);
            } else {
                imageHeight = (int) (ratio * imageWidth + 0.5f);
                ViewUtils.updateLayout(coverView, imageWidth, imageHeight);
            }
        } else {
            imageWidth = (int) (((ViewUtils.getScreenWidth(context) - ViewUtils.dip2Px(context, 2.0f))) / 2.0f + 1.5f);
            // Other cell types use a 2dp gap and a 16:9 height in integer math. For example, (1080
            // - 6) / 2 + 1.5 gives a width of 538, and 1 + 538 * 16 / 9 gives a height of 957.
            imageHeight = 1 + imageWidth * 16 / 9;
            ViewUtils.updateLayout(coverView, imageWidth, imageHeight);
        }
    }

    /*****
     * public methods
     *****/
    public abstract void bind(CellRef card, int position);

    public void setEventParams(HuoshanEventParams params) {
        this.eventParams = params;
    }

    public View getCellView() {
        return cellView;
    }

    /**
     * save the cellView, and setup clickListener
     */
    public void bindView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirectSlot, false, 17299, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirectSlot, false, 17299, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.cellView = view;
        // Clicks anywhere on the cell go through the debounced item listener.
        this.cellView.setOnClickListener(itemClickListener);
    }

    /**
     * forwards a click to the item callback with the position and cell type
     */
    public void dispatchClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectSlot, false, 17298, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectSlot, false, 17298, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Without a callback the click is dropped. With a callback, feedItem must already be
        // bound.
        if (this.itemCallback != null) {
            this.itemCallback.bindViewWithPosition(position, v, feedItem.cellType);
        }
    }
}
