/*
 * Builds the category search URL from the app's search template, the encoded keyword, the common
 * params and a day-mode flag.
 */
package com.ss.android.article.base.feature.category.activity;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.subscribe.activity.PgcSearchFragment;
import com.ss.android.newmedia.util.AppUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CategorySearchFragment extends PgcSearchFragment {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public String buildSearchUrl() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6752, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6752, new Class[0], String.class);
        } else if (StringUtils.isEmpty(this.keyword)) {
            return null;
        } else {
            try {
                // The template is filled with two values in order: the channel "search_channel"
                // and the UTF-8 form-encoded keyword, so "a b" becomes "a+b".
                StringBuilder paramsBuilder = new StringBuilder(String.format(AppData.getInstance().getAppSettings().getSearchTemplate(), "search_channel", URLEncoder.encode(this.keyword, "UTF-8")));
                AppUtil.appendCommonParams(paramsBuilder);
                // If a '#' already sits past the first character, the flag joins it with '&'.
                // Otherwise '#' opens a fragment, so tt_daymode always lands after a '#'.
                paramsBuilder.append(paramsBuilder.indexOf("#") > 0 ? "&" : "#");
                // The day mode flag is the inverse of night mode: 0 at night, 1 otherwise.
                paramsBuilder.append("tt_daymode=").append(AppData.getInstance().isNightMode() ? '0' : '1');
                return paramsBuilder.toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
