/*
 * Feed impression manager that also keeps a referrer string per impression container in an
 * LruCache. A reason for entering the feed can then be tagged onto containers that are attached
 * and not yet shown. setEnterReason and setReferrer both write that value. The Context and size
 * given to the constructor are stored, and the size is also passed to the base manager.
 */
package com.ss.android.article.base.feature.impression;

import android.content.Context;
import android.util.LruCache;

import com.bytedance.article.common.impression.ImpressionContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class ImpressionCache extends FeedImpressionManager {
    public static ChangeQuickRedirect patchRedirect6;
    /**
     * Per-container record; referrer starts as an empty string, and once shown is true setReferrer
     * stops changing it.
     */
    private static class ImpressionEntry {
        boolean shown;
        String referrer = "";
    }

    private LruCache<ImpressionContainer, ImpressionEntry> cache;
    private int maxSize;
    private Context context;

    public ImpressionCache(Context ctx, int size) {
        super(size);
        this.context = ctx;
        this.maxSize = size;
    }

    public void setReferrer(String referrer) {
        if(PatchProxy.isSupport(new Object[]{referrer}, this, patchRedirect6, false, 10150, new Class[]{String.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{referrer}, this, patchRedirect6, false, 10150, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // While no cache is set, the call does nothing.
        if (cache != null) {
            // The loop walks a snapshot copy of the map, but its values are the cached entry
            // objects, so the assignments below change the cache's own entries.
            Map<ImpressionContainer, ImpressionEntry> snapshot = cache.snapshot();
            if (!snapshot.isEmpty()) {
                for (ImpressionContainer container: snapshot.keySet()) {
                    ImpressionEntry entry = snapshot.get(container);
                    // Only set the referrer flag when item is actives
                    if (container.isAttached() && !entry.shown) {
                        entry.referrer = referrer;
                    }
                }
            }
        }
    }

    /**
     * The reason the feed is entered again ("return", "change_channel"), kept as the referrer.
     */
    public void setEnterReason(String reason) {
        setReferrer(reason);
    }
}
