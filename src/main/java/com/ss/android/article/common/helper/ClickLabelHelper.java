/*
 * Turns click labels of the form "click_<name>" into category names or into a small set of
 * normalized click labels for logging. Both methods treat empty input and the literal "unknown" as
 * "unknown" and never return an empty string.
 */
package com.ss.android.article.common.helper;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClickLabelHelper {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Returns "unknown" for empty input, for "unknown" and for any label of six characters or
     * fewer. "click_headline" maps to "__all__". Any other label loses its first six characters,
     * e.g. "click_video" becomes "video".
     */
    public static String normalizeCategoryName(String categoryName) {
        if (PatchProxy.isSupport(new Object[]{categoryName}, null, quickRedirect, true, 13395, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{categoryName}, null, quickRedirect, true, 13395, new Class[]{String.class}, String.class);
        }

        // The literal "unknown" is caught here because it is seven characters long and would
        // otherwise reach the substring below and come back as "n".
        if (StringUtils.isEmpty(categoryName) || categoryName.equals("unknown")) {
            return "unknown";
        } else if (StringUtils.equal(categoryName, "click_headline")) {
            return "__all__";
        } else {
            // 去掉前6个字符(如"click_"前缀)
            if (categoryName.length() > 6) {
                return categoryName.substring(6);
            }
            // Covers labels of at most six characters, e.g. "click_" alone, which would otherwise
            // give an empty category.
            return "unknown";
        }
    }

    /**
     * Related and search labels pass through unchanged, and apn and news_notify both become
     * "click_news_notify". Any other label depends on categoryTab: on a tab, everything except
     * "click_headline" becomes "click_category"; off a tab, only "click_ugc_story" is rewritten
     * and other labels pass through as given.
     */
    public static String normalizeClickLabel(String categoryName, boolean categoryTab) {
        if (PatchProxy.isSupport(new Object[]{categoryName, new Byte(categoryTab ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 13396, new Class[]{String.class, boolean.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{categoryName, new Byte(categoryTab ? (byte) 1 : (byte) 0)}, null, quickRedirect, true, 13396, new Class[]{String.class, boolean.class}, String.class);
        }
        if (StringUtils.isEmpty(categoryName) ||
                categoryName.equals("unknown")
                ) {
            categoryName = "unknown";
        } else if (StringUtils.equal(categoryName, "click_apn") ||
                StringUtils.equal(categoryName, "click_news_notify")) {
            // Both push-style labels are reported under the single label "click_news_notify".
            categoryName = "click_news_notify";
        } else if (StringUtils.equal(categoryName, "click_news_alert")) {
            // The value is unchanged, but this branch keeps "click_news_alert" out of the
            // categoryTab branch below, where a tab click would turn it into "click_category".
            categoryName = "click_news_alert";
        } else if (TextUtils.equals(categoryName, "click_related") || TextUtils.equals
                (categoryName, "click_search")) {
            // related和search的label保持不变
        } else {
            // Example: "click_video" with categoryTab true becomes "click_category"; with
            // categoryTab false it is returned as "click_video".
            if (categoryTab) {
                if (StringUtils.equal(categoryName, "click_headline")) {
                    categoryName = "click_headline";
                } else {
                    categoryName = "click_category";
                }
            } else {
                if (StringUtils.equal(categoryName, "click_ugc_story")) {
                    categoryName = "click_category";
                }
            }

        }
        return categoryName;
    }
}
