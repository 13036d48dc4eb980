/*
 * Singleton JsonInstanceFactory that turns a JSONObject into an Article: it reads group_id,
 * item_id and aggr_type and builds an Article only when the requested class is Article and
 * group_id is positive, returning null in every other case.
 */
package com.ss.android.article.base.feature.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.util.json.JsonInstanceFactory;

import org.json.JSONObject;

public class CellRefJsonFactory implements JsonInstanceFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The only instance, created eagerly and returned by getInstance; the private constructor
     * keeps other code from making more.
     */
    private static JsonInstanceFactory sInstance = new CellRefJsonFactory();

    public static JsonInstanceFactory getInstance() {
        return sInstance;
    }

    private CellRefJsonFactory() {
    }

    @Override
    public Object newInstance(Class<?> clazz, JSONObject jsonObject) {
        // When PatchProxy reports a registered redirect for this method, the dispatched result is
        // returned and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{clazz, jsonObject}, this, changeQuickRedirect, false, 6443, new Class[]{Class.class, JSONObject.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{clazz, jsonObject}, this, changeQuickRedirect, false, 6443, new Class[]{Class.class, JSONObject.class}, Object.class);
        } else {
            Object instance = null;
            if (clazz != null && jsonObject != null) {
                if (clazz == Article.class) {
                    long groupId = jsonObject.optLong("group_id");
                    long itemId = jsonObject.optLong("item_id");
                    int aggrType = jsonObject.optInt("aggr_type");
                    // A missing or non-positive group_id gives null: for {"item_id":5}, optLong
                    // yields groupId 0, so nothing is built.
                    if (groupId > 0L) {
                        instance = new Article(groupId, itemId, aggrType);
                    }
                }

                return instance;
            } else {
                return instance;
            }
        }
    }

}
