/*
 * Click handler for the header of AnswerDetailFragment. It first logs a header_clicked event when
 * the context supplies a StringProvider label. It then reads enter_from from the fragment's log
 * extras: an answer-click origin finishes the activity; otherwise the fragment's link URL is
 * opened when a question id is present.
 */
package com.ss.android.wenda.answer.detail2;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.article.base.feature.detail2.StringProvider;
import com.ss.android.common.event.EventLogger2;

import org.json.JSONObject;

public class HeaderClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final AnswerDetailFragment host;

    HeaderClickListener(AnswerDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 23690, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 23690, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The event is logged only when the context implements StringProvider, whose getText
        // supplies the event label.
        if (host.getContext() instanceof StringProvider) {
            EventLogger2.logEvent(host.getContext(), ((StringProvider) host.getContext()).getText(), "header_clicked");
        }
        JSONObject jsonObj = host.buildLogExtras();
        // If enter_from is missing, neither answer check below matches and control moves on to the
        // link branch.
        String entreFrom = jsonObj.optString("enter_from");
        // Came from an answer click: just close this page
        if ("click_answer".equals(entreFrom) || "click_answer_fold".equals(entreFrom)) {
            host.getActivity().finish();
        } else if (host.articleDetailInfo != null && !StringUtils.isEmpty(host.articleDetailInfo.qid)) {
            AppUtil.startAdsAppActivity(host.getActivity(), host.getLinkUrl());
        }
    }
}
