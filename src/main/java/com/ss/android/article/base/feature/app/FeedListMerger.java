/*
 * Static helpers that merge and de-duplicate feed lists of CellRef. mergeCachedItems matches
 * freshly loaded items against two weak-value caches, so an item already in memory is reused and
 * refreshed rather than duplicated. mergeDistinct, mergeByKey and mergeByGroupId combine two lists
 * and drop entries of one list whose cellKey or article group id already appears in the other. The
 * useList1 flag picks which list's entries win and whether the result is returned or written back
 * into list1. Each method first defers to PatchProxy when a redirect is registered for it.
 */
package com.ss.android.article.base.feature.app;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakValueCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 各种列表合并功能汇总
 */
public class FeedListMerger {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a new list in input order and updates both caches as a side effect. Items that are
     * not main-feed types pass through unchanged. Main-feed items of cellType 0 are swapped for
     * cached instances where possible, and main-feed items of any other cellType are left out of
     * the result.
     */
    public static List<CellRef> mergeCachedItems(WeakValueCache<String, CellRef> cellRefCache,
                                                 WeakValueCache<String, Article> articleCache,
                                                 List<CellRef> dataList) {
        if (PatchProxy.isSupport(new Object[]{cellRefCache, articleCache, dataList}, null, changeQuickRedirect, true, 6437, new Class[]{WeakValueCache.class, WeakValueCache.class, List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{cellRefCache, articleCache, dataList}, null, changeQuickRedirect, true, 6437, new Class[]{WeakValueCache.class, WeakValueCache.class, List.class}, List.class);
        } else {
            List<CellRef> result = new ArrayList();
            // Null or empty input yields a new empty list, never null.
            if (dataList != null && !dataList.isEmpty()) {
                Iterator<CellRef> iterator = dataList.iterator();

                while (iterator.hasNext()) {
                    CellRef item = iterator.next();
                    if (!item.isMainFeedType()) {
                        result.add(item);
                        continue;
                    }

                    CellRef cache = cellRefCache.get(item.cellKey);
                    // A cached cell whose cellType differs from the incoming item counts as a
                    // miss, so a key reused for a different kind of cell is not returned.
                    if (cache != null && cache.cellType != item.cellType) {
                        cache = null;
                    }

                    if (item.cellType == 0) {
                        Article article = item.article;
                        // item.article is used without a null check, so callers must supply an
                        // article for every main-feed item of cellType 0.
                        String articleKey = article.getItemKey();
                        if (cache == null) {
                            Article articleCache1 = articleCache.get(articleKey);
                            // If a different Article instance with the same item key is cached, it
                            // absorbs the new data and is wrapped in a new CellRef with the item's
                            // list key and behot time, so holders of that Article see the update.
                            // Otherwise the incoming article becomes the cached one.
                            if (articleCache1 != null && articleCache1 != item.article) {
                                articleCache1.copyFrom(item.article);
                                cache = new CellRef(item.listKey, item.behotTime, articleCache1);
                                copyFeedItemState(cache, item);
                            } else {
                                articleCache.put(articleKey, item.article);
                                cache = item;
                            }

                            // Registering the chosen cell lets a later call with the same key take
                            // the cache-hit branch below.
                            cellRefCache.put(cache.cellKey, cache);
                            result.add(cache);
                        } else {
                            // Cache hit: the cached cell and its article are refreshed in place
                            // from the incoming item, and the cached instance, not the item, goes
                            // into the result.
                            copyFeedItemState(cache, item);
                            cache.article.copyFrom(item.article);
                            result.add(cache);
                        }
                    }
                }
            }
            return result;
        }
    }

    /**
     * 按cellKey去重合并，返回新列表
     */
    public static List<CellRef> mergeDistinct(List<CellRef> list1, List<CellRef> list2) {
        // Keys come from list1, so list1's cells win and the result holds only list2's cells with
        // new cellKeys; the empty-list cases follow mergeByKey.
        return PatchProxy.isSupport(new Object[]{list1, list2}, null, changeQuickRedirect, true, 6439, new Class[]{List.class, List.class}, List.class) ?
                (List) PatchProxy.accessDispatch(new Object[]{list1, list2}, null, changeQuickRedirect, true, 6439, new Class[]{List.class, List.class}, List.class)
                : mergeByKey(list1, list2, true);
    }

    /**
     * 按照GroupId 合并
     */
    public static List<CellRef> mergeByGroupId(List<CellRef> list1, List<CellRef> list2, boolean useList1) {
        // With useList1 true, returns list2's cells whose article group id is absent from list1
        // and leaves list1 untouched. With useList1 false, list1 is overwritten with its own cells
        // whose group id is absent from list2, and list2 itself is returned.
        List<CellRef> result;
        if (PatchProxy.isSupport(new Object[]{list1, list2, useList1 ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 6440, new Class[]{List.class, List.class, Boolean.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{list1, list2, useList1 ? (byte) 1 : (byte) 0}, (Object) null, changeQuickRedirect, true, 6440, new Class[]{List.class, List.class, Boolean.TYPE}, List.class);
        } else {
            result = new ArrayList();
            // Null or empty list2 returns an empty list; a null or empty list1 returns list2's
            // cells that have an article.
            if (list2 != null && !list2.isEmpty()) {
                if (list1 != null && !list1.isEmpty()) {
                    Map<Long, CellRef> mutableMap = new HashMap();

                    List<CellRef> candidateList;
                    List<CellRef> keyList;
                    if (!useList1) {
                        candidateList = list1;
                        keyList = list2;
                    } else {
                        candidateList = list2;
                        keyList = list1;
                    }

                    Iterator iterator = keyList.iterator();
                    CellRef cellRef;
                    while (iterator.hasNext()) {
                        cellRef = (CellRef) iterator.next();
                        // Cells without an article are skipped here and in the candidate loop, so
                        // they never reach the result.
                        if (cellRef.article != null) {
                            mutableMap.put(cellRef.article.getGroupId(), cellRef);
                        }
                    }

                    iterator = candidateList.iterator();
                    while (iterator.hasNext()) {
                        cellRef = (CellRef) iterator.next();
                        if (cellRef.cellType == 9) {
                        }

                        // Adding each accepted cell to the map also drops later repeats within the
                        // candidate list: candidates with group ids 7, 7, 8 against key ids {8}
                        // yield only the first 7.
                        if (cellRef.article != null && !mutableMap.containsKey(cellRef.article.mGroupId)) {
                            mutableMap.put(cellRef.article.mGroupId, cellRef);
                            result.add(cellRef);
                        }
                    }

                    if (!useList1) {
                        // result was fully built before list1 is cleared, so the filtered cells
                        // survive the clear.
                        list1.clear();
                        list1.addAll(result);
                        result = list2;
                    }
                    return result;
                } else {
                    Iterator iterator = list2.iterator();
                    while (iterator.hasNext()) {
                        CellRef cellRef = (CellRef) iterator.next();
                        if (cellRef.article != null) {
                            result.add(cellRef);
                        }
                    }
                    return result;
                }
            } else {
                return result;
            }
        }
    }

    /*
     * 拷贝CellRef的状态
     */
    private static void copyFeedItemState(CellRef src, CellRef dest) {
        if (PatchProxy.isSupport(new Object[]{src, dest}, null, changeQuickRedirect, true, 6438, new Class[]{CellRef.class, CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{src, dest}, null, changeQuickRedirect, true, 6438, new Class[]{CellRef.class, CellRef.class}, Void.TYPE);
        } else {
            CellRef.copyFrom(src, dest);
        }

    }


    /**
     * Tests the 64 bit of the flag word: 65 gives true, 63 gives false.
     */
    public static boolean isFlagSet(long flag) {
        return (flag & 64L) == 64L;
    }

    public static boolean isFeedCellValid(Article article) {
        // True only when the article exists, has the 64 bit set in groupFlags and hasDetailVideo
        // returns true; the null test comes first, so the other two are never reached with null.
        return PatchProxy.isSupport(new Object[]{article}, null, changeQuickRedirect, true, 6442, new Class[]{Article.class}, Boolean.TYPE) ?
                (Boolean) PatchProxy.accessDispatch(new Object[]{article}, null, changeQuickRedirect, true, 6442, new Class[]{Article.class}, Boolean.TYPE)
                : article != null && isFlagSet(article.groupFlags) && article.hasDetailVideo();
    }

    /**
     * 按照cellKey去重
     */
    public static List<CellRef> mergeByKey(List<CellRef> list1, List<CellRef> list2, boolean useList1) {
        // Same shape as mergeByGroupId but keyed by cellKey, and a candidate with an empty cellKey
        // is always kept rather than checked.
        List result;
        if (PatchProxy.isSupport(new Object[]{list1, list2, useList1 ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 6441, new Class[]{List.class, List.class, Boolean.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{list1, list2, useList1 ? (byte) 1 : (byte) 0}, (Object) null, changeQuickRedirect, true, 6441, new Class[]{List.class, List.class, Boolean.TYPE}, List.class);
        } else {
            result = new ArrayList();
            // Unlike mergeByGroupId, an empty list1 returns list2 itself unfiltered, and null or
            // empty list2 returns a new empty list.
            if (list2 != null && !list2.isEmpty()) {
                if (list1 == null || list1.isEmpty()) {
                    return list2;
                }
            } else {
                return result;
            }

            Map<String, CellRef> distinctMap = new HashMap();
            List<CellRef> candidateList;
            List<CellRef> keyList;
            if (!useList1) {
                candidateList = list1;
                keyList = list2;
            } else {
                candidateList = list2;
                keyList = list1;
            }
            Iterator iterator = keyList.iterator();
            while (iterator.hasNext()) {
                CellRef cellRef = (CellRef) iterator.next();
                String key = cellRef.cellKey;
                if (!StringUtils.isEmpty(key)) {
                    distinctMap.put(key, cellRef);
                }
            }

            iterator = candidateList.iterator();
            while (iterator.hasNext()) {
                CellRef cellRef = (CellRef) iterator.next();
                if (cellRef.cellType == 9) {
                }

                String key = cellRef.cellKey;
                if (StringUtils.isEmpty(key) || distinctMap == null) {
                    result.add(cellRef);
                } else if (!distinctMap.containsKey(key)) {
                    distinctMap.put(key, cellRef);
                    result.add(cellRef);
                }
            }

            if (useList1) {
                return result;
            } else {
                // With useList1 false, list1 is rewritten to its cells whose keys are absent from
                // list2, and list2 is returned unchanged.
                list1.clear();
                list1.addAll(result);
                return list2;
            }
        }
    }
}
