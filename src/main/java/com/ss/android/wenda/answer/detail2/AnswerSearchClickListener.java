/*
 * Debounced search-button handler. While the host activity is not finishing, it opens the search
 * screen by class name with detail-origin extras and applies the enter and exit animations. It
 * then notifies the answer activity and logs a search event.
 */
package com.ss.android.wenda.answer.detail2;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.ugc.R;

/**
 * 搜索按钮点击监听器
 *
 */
public class AnswerSearchClickListener extends DebouncedClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final AnswerDetailFragment host;

    AnswerSearchClickListener(AnswerDetailFragment host) {
        this.host = host;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 23684, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 23684, new Class[]{View.class}, Void.TYPE);
        } else if (!host.isActivityFinishing()) {
            Intent intent = new Intent();
            // Targeted by class name string, so renaming that activity is not caught at compile
            // time.
            intent.setClassName(host.getAnswerActivity(), "com.ss.android.article.base.feature.search.SearchActivity");
            intent.putExtra("delay_override_activity_trans", true);
            intent.putExtra("from", "detail");
            host.startActivity(intent);
            host.getAnswerActivity().superOverridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
            host.getAnswerActivity().onStartSearch();
            // Logged last, so it runs only after the launch and animation steps above have
            // returned without throwing.
            EventLogger2.onEvent(host.context, "search", "detail_icon_wenda");
        }
    }
}
