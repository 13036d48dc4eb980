/*
 * Click handler for the detail bottom bar's forum entry. It builds a scheme string from the item's
 * party data and event parameters, then passes it to AppUtil.isSchemeSupported with the fragment's
 * context.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.ugc.detail.analytics.DetailEventReporter;
import com.ss.android.ugc.detail.detail.ui.DetailState;

import org.json.JSONObject;

public class ForumOpenClickListener implements android.view.View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;

    final ShortVideoDetailFragment owner;

    final DetailState detailParams;

    ForumOpenClickListener(ShortVideoDetailFragment fragment, DetailState params) {
        this.owner = fragment;
        this.detailParams = params;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 21664, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 21664, new Class[]{View.class}, Void.TYPE);
        } else if (detailParams.getDetailData() != null && 
        		detailParams.getDetailData().getParty() != null &&
        		!TextUtils.isEmpty(detailParams.getDetailData().getParty().openUrl)) {
            // Reached only when detail data, its party and a non-empty openUrl all exist;
            // otherwise a click does nothing.
            String openUrl = detailParams.getDetailData().getParty().openUrl;
            // Example: with openUrl U, forumId 7 and concernId 9, the string becomes
            // U&forum_id=7&concern_id=9&from_page=shortvideo_detail_bottom_bar. Values are
            // appended as they are, with no URL encoding.
            String scheme = openUrl + "&forum_id=" + detailParams.getDetailData().getParty().forumId;
            scheme = scheme + "&concern_id=" + detailParams.getDetailData().getParty().concernId;
            scheme = scheme + "&from_page=shortvideo_detail_bottom_bar";
            JSONObject extra = DetailEventReporter.buildEventParams2(detailParams.getDetailData(),detailParams);
            // list_entrance, enter_from and category_name are each appended in that order, and
            // only when the event params hold a non-empty value. A null params object adds none of
            // them.
            if (extra != null) {
                String listEntrance = extra.optString("list_entrance", "");
                if (!TextUtils.isEmpty(listEntrance)) {
                    scheme = scheme + "&list_entrance=" + listEntrance;
                }

                String enterFrom = extra.optString("enter_from", "");
                if (!TextUtils.isEmpty(enterFrom)) {
                    scheme = scheme + "&enter_from=" + enterFrom;
                }

                String categoryName = extra.optString("category_name", "");
                if (!TextUtils.isEmpty(categoryName)) {
                    scheme = scheme + "&category_name=" + categoryName;
                }
            }
            AppUtil.isSchemeSupported(this.owner.getContext(), scheme);
        }
    }
}
