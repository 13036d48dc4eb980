/*
 * Specializes the shared ImpressionManager for feed lists. Each recorded impression group becomes
 * an ItemFilter row. An impression registered without an item id is rejected in debug builds and
 * only logged otherwise. The other public methods are thin aliases over base-class calls, under
 * the names the feed screens use: adding impressions, binding adapters, resume and pause
 * notifications, and polling results. Rows collected between those calls are taken with
 * packImpressions or flushImpressions, which return the polled list cast to ItemFilter.
 */
package com.ss.android.article.base.feature.impression;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Adapter;

import com.bytedance.article.common.impression.ImpressionCallback;
import com.bytedance.article.common.impression.ImpressionConfig;
import com.bytedance.article.common.impression.ImpressionContainer;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.article.common.impression.VisibilityCallback;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.model.ItemFilter;

import org.json.JSONArray;

import java.util.List;

public class FeedImpressionManager extends ImpressionManager {
    public static ChangeQuickRedirect patchRedirect;
    
    private static final String TAG = FeedImpressionManager.class.getSimpleName();

    /**
     * No explicit cap: Integer.MAX_VALUE is handed to the base class as its maxSize.
     */
    public FeedImpressionManager() {
        super(Integer.MAX_VALUE);
    }

    public FeedImpressionManager(int maxSize) {
        super(maxSize);
    }

    @Override
    public Object createGroupResult(ImpressionItem impressionItem, JSONArray views) {
        return buildImpression(impressionItem, views);
    }

    @Override
    public void addImpression(@NonNull ImpressionItem item, @NonNull ImpressionConfig config,
          @NonNull ImpressionContainer container, @Nullable ImpressionCallback callback,
          @Nullable VisibilityCallback visibilityCallback, boolean validForEnableUtil) {
        // When a Robust patch is installed for this method, it runs instead and the id check below
        // is skipped.
        if(PatchProxy.isSupport(new Object[]{item, config, container, callback, visibilityCallback, new Byte(validForEnableUtil ? (byte)1 : (byte)0)}, this, patchRedirect, false, 10154, new Class[]{ImpressionItem.class, ImpressionConfig.class, ImpressionContainer.class, ImpressionCallback.class, VisibilityCallback.class, Boolean.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{item, config, container, callback, visibilityCallback, new Byte(validForEnableUtil ? (byte)1 : (byte)0)}, this, patchRedirect, false, 10154, new Class[]{ImpressionItem.class, ImpressionConfig.class, ImpressionContainer.class, ImpressionCallback.class, VisibilityCallback.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A missing item id throws IllegalArgumentException in debug builds, so it surfaces early;
        // in release builds it only logs a warning and the impression is still added.
        if (config.getItemId() == null) {
            if (Logger.isDebug()) {
                throw new IllegalArgumentException("Impression id not set:" + config);
            } else {
                Log.w(TAG, "Impression id not set:" + config);
            }
        }
        super.addImpression(item, config, container, callback, visibilityCallback, validForEnableUtil);
    }

    /**
     * Maps an impression onto ItemFilter fields: position becomes count, key becomes word, the
     * extra's toString becomes source (null when there is no extra), and the views array becomes
     * words. For example, an item at position 4 with key "123" and no extra yields count 4, word
     * "123" and source null.
     */
    public ItemFilter buildImpression(ImpressionItem item, JSONArray views) {
        if(PatchProxy.isSupport(new Object[]{item, views}, this, patchRedirect, false, 10153, new Class[]{ImpressionItem.class, JSONArray.class}, ItemFilter.class)){
            return (ItemFilter) PatchProxy.accessDispatch(new Object[]{item, views}, this, patchRedirect, false, 10153, new Class[]{ImpressionItem.class, JSONArray.class}, ItemFilter.class);
        }
        ItemFilter filter = new ItemFilter();
        filter.count = item.getPosition();
        filter.word = item.getKey();
        filter.source = item.getExtra() != null ? item.getExtra().toString() : null;
        filter.words = views;
        return filter;
    }

    /*
     * The feed screens and adapters drive the manager through these names.
     */
    public void bindImpression(ImpressionItem item, ImpressionConfig config, ImpressionContainer container) {
        addImpression(item, config, container);
    }

    public void attach(Adapter adapter) {
        bindAdapter(adapter);
    }

    public void register(RecyclerView.Adapter adapter) {
        bindRecyclerView(adapter);
    }

    public void resumeImpression() {
        notifyResume();
    }

    /**
     * Identical to resumeImpression; both call notifyResume.
     */
    public void resumeImpressions() {
        notifyResume();
    }

    public void pauseImpression() {
        notifyPause();
    }

    /**
     * Takes the impressions collected so far, as ItemFilter rows, and resets them.
     */
    @SuppressWarnings("unchecked")
    public List<ItemFilter> packImpressions() {
        return (List<ItemFilter>) pollImpressions();
    }

    /**
     * Alias of packImpressions, so it also resets the collected impressions.
     */
    public List<ItemFilter> flushImpressions() {
        return packImpressions();
    }
}
