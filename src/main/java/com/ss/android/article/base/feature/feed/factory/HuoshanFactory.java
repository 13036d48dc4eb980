/*
 * Builds the huoshan video feed cell from a server JSON object. createFeedItem creates a
 * HuoshanVideoFeedItem with type getHuoshanType(), lets CellRef.extractHuoshanCard fill the card
 * and CellRef.extractCommonFields the shared fields, and returns null when card extraction fails.
 * PatchProxy may answer the call through patchRedirect before this body runs.
 */
package com.ss.android.article.base.feature.feed.factory;

import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanVideoFeedItem;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.model.CellRef;

import org.json.JSONObject;

/**
 * 【火山】factory
 *
 */

public class HuoshanFactory {
    
    public static ChangeQuickRedirect patchRedirect;
    
    public static int getHuoshanType() {
        return 48;
    }
    
    @Nullable
    public static <T extends CellRef> T createFeedItem(int cellType, JSONObject jsonObject,
            String entryFrom, long behotTime, ArticleQueryObj mQueryObj) {
        if (PatchProxy.isSupport(new Object[]{cellType, jsonObject, entryFrom, behotTime, mQueryObj},
                null, patchRedirect, true, 10102, new Class[]{int.class, JSONObject.class,
                        String.class, long.class, ArticleQueryObj.class}, CellRef.class)) {
            return (T) PatchProxy.accessDispatch(
                    new Object[]{cellType, jsonObject, entryFrom, behotTime, mQueryObj}, null,
                    patchRedirect, true, 10102, new Class[]{int.class, JSONObject.class,
                            String.class, long.class, ArticleQueryObj.class}, CellRef.class);
        }
        HuoshanVideoFeedItem entry = new HuoshanVideoFeedItem(getHuoshanType(), entryFrom, behotTime);
        // Card extraction must succeed before common fields are read; on failure the new entry is
        // dropped and null is returned.
        if (!CellRef.extractHuoshanCard(entry, jsonObject, false)) {
            return null;
        }
        CellRef.extractCommonFields(entry, jsonObject, true);
        
        return (T) entry;
    }
}
