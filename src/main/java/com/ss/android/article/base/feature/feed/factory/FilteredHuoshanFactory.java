/*
 * Builds the filtered huoshan-card feed cell from a server JSON object. createFilteredItem makes a
 * HuoshanCardFeedItem with type getFilteredType() and lets CellRef fill in its UGC video and
 * common fields. When the video's raw data carries an app download flag above zero, it then drops
 * every filter word whose id prefix parses to 0 or 5. parseFilterId turns a FilterWord id into
 * that integer prefix. Each public method except getFilteredType first lets PatchProxy answer
 * through patchRedirect, and runs its own body only when PatchProxy does not support the call.
 */
package com.ss.android.article.base.feature.feed.factory;

import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.FilterWord;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanCardFeedItem;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.model.CellRef;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 【无图化-火山样式】factory
 *
 */

public class FilteredHuoshanFactory {
    public static ChangeQuickRedirect patchRedirect;
    
    public static int getFilteredType() {
        return 49;
    }
    
    /**
     * Takes the text before the first colon as an integer: "5:x" gives 5 and "12" gives 12. A null
     * id gives -1, and so does a prefix that does not parse, such as "x:1" or "".
     */
    public static int parseFilterId(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, null, patchRedirect, true, 10104,
                new Class[]{String.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{id}, null, patchRedirect, true, 10104,
                    new Class[]{String.class}, int.class);
        }
        int id_num = -1;
        if (id != null) {
            try {
                String[] words = id.split(":");
                // A lone ":" splits to an empty array, so the length check keeps words[0] from
                // throwing and the result stays -1.
                if (words != null && words.length > 0) {
                    id_num = Integer.parseInt(words[0]);
                }
            } catch (Exception e) {
                id_num = -1;
            }
        }
        return id_num;
    }
    
    @Nullable
    public static <T extends CellRef> T createFilteredItem(int cellType,
            JSONObject jsonObject, String entryFrom, long behotTime,
            ArticleQueryObj mQueryObj) {
        if (PatchProxy.isSupport(new Object[]{cellType, jsonObject, entryFrom, behotTime, mQueryObj},
                null, patchRedirect, true, 10103, new Class[]{int.class, JSONObject.class,
                        String.class, long.class, ArticleQueryObj.class}, CellRef.class)) {
            return (T) PatchProxy.accessDispatch(
                    new Object[]{cellType, jsonObject, entryFrom, behotTime, mQueryObj}, null,
                    patchRedirect, true, 10103, new Class[]{int.class, JSONObject.class,
                            String.class, long.class, ArticleQueryObj.class}, CellRef.class);
        }
        HuoshanCardFeedItem entry = new HuoshanCardFeedItem(getFilteredType(), entryFrom, behotTime);
        // If extractUgcVideo reports failure, the new entry is discarded and the caller gets null,
        // so common fields are never read for it.
        if (!CellRef.extractUgcVideo(entry, jsonObject, false)) {
            return null;
        }
    
        CellRef.extractCommonFields(entry, jsonObject, true);

        // Pruning happens only when every link in the chain is non-null and the flag is above
        // zero. Removal goes through the iterator so the list can shrink while it is being walked.
        if (entry.ugcVideo != null && entry.ugcVideo.raw_data != null
                && entry.ugcVideo.raw_data.app_download != null && entry.ugcVideo.raw_data.app_download.flag > 0) {
            Iterator<FilterWord> iterator = entry.filterWords.iterator();
            while (iterator.hasNext()) {
                int id = parseFilterId(iterator.next().id);
                if (id == 0 || id == 5) {
                    iterator.remove();
                }
            }
        }
        return (T) entry;
    }
}
