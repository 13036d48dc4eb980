/*
 * Describes one feed category: the constructors fill its key, label, type, id, name and extras,
 * isValidCategory decides from the type and id whether it is usable, getDisplayName picks the name
 * to show, and equality rests on categoryId alone. The boolean state flags start false and are set
 * by callers.
 */
package com.ss.android.article.base.feature.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.base.app.AppData;

/**
 * 分类标签基础数据
 */
public class CategoryItem {

    /**
     * Static hook consulted by PatchProxy at the top of the three methods below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int type;
    public String key;
    public String label;
    public String categoryId;
    public String displayName;
    public String iconUrl;

    public String extra;
    public String extraUrl;
    public String extraValue;
    public int sortOrder;


    public boolean selected = false;
    /**
     * the category item should be visible or not
     */
    public boolean visible = false;
    public boolean editable = false;
    public boolean pinned = false;
    public boolean hidden = false;
    public boolean refreshable = false;

    /**
     * Full constructor; the shorter ones below all funnel into it.
     */
    public CategoryItem(String key, String label, int type, String categoryId, String name, String extra, String extraUrl, String extraValue) {
        this.key = key;
        this.label = label;
        this.type = type;
        this.categoryId = categoryId;
        this.displayName = name;
        this.extra = extra;
        this.extraUrl = extraUrl;
        this.extraValue = extraValue;
    }

    public CategoryItem(int type, String categoryId, String name, String extra) {
        // Here the last argument becomes the label, the key is empty and extra, extraUrl and
        // extraValue are null; e.g. CategoryItem(1, "a", "A", "x") gets label "x" and extra null.
        this("", extra, type, categoryId, name, null, null, null);
    }

    public CategoryItem(String categoryId, String name) {
        // Uses type 4 with an empty label.
        this(4, categoryId, name, "");
    }

    public CategoryItem(String categoryId, String name, String extra) {
        this(4, categoryId, name, extra);
    }

    public boolean isValidCategory() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10569, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10569, new Class[0], Boolean.TYPE)).booleanValue();
        }

        // A null or empty categoryId fails before the type is looked at.
        if (StringUtils.isEmpty(categoryId)) {
            return false;
        }
        // Types 1, 3, 4 and 6 pass outright, type 5 needs a non-empty extraValue, and any other
        // type fails; because the shorter constructors leave extraValue null, a type-5 item passes
        // only if built with the full constructor or given extraValue later.
        switch (type) {
            case 1:
            case 3:
            case 4:
            case 6:
                return true;
            case 5:
                return !StringUtils.isEmpty(extraValue);
            default:
                return false;
        }
    }

    /**
     * UI 层显示使用 名称
     *
     * @return 分类名称
     */
    public String getDisplayName() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10570, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10570, new Class[0], String.class);
        }

        // Only the __all__ category can take its name from the app settings, and only when that
        // name is non-empty; otherwise displayName is returned as is, possibly null.
        if (TextUtils.equals("__all__", categoryId)) {
            String recommendName = AppData.getInstance4().getAppSettings().getRecommendCategoryName();
            if (!TextUtils.isEmpty(recommendName)) {
                return recommendName;
            }
        }
        return displayName;
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 10572, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, 10572, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }

        if (o instanceof CategoryItem) {
            // A null categoryId equals only another null categoryId.
            return TextUtils.equals(((CategoryItem)o).categoryId, this.categoryId);
        } else {
            return false;
        }
    }
}
