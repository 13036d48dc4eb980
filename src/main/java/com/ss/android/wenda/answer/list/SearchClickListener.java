/*
 * Opens the app's search screen from the fold answer list's title bar. setupSearchButton installs
 * this listener only when DetailSwitchConfig is enabled. As a DebouncedClickListener, it handles
 * clicks in doClick.
 */
package com.ss.android.wenda.answer.list;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.ugc.R;

public class SearchClickListener extends DebouncedClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final FoldAnswerListFragment fragment;

    SearchClickListener(FoldAnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 23794, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 23794, new Class[]{View.class}, void.class);
            return;
        }
        // Clicks that arrive while the activity is finishing are dropped.
        if (!fragment.activity.isFinishing()) {
            Intent intent = new Intent();
            // The search screen is named by a class string, so the compiler won't catch it if that
            // class is renamed or moved.
            intent.setClassName(fragment.activity, "com.ss.android.article.base.feature.search.SearchActivity");
            intent.putExtra("delay_override_activity_trans", true);
            intent.putExtra("from", "detail");
            // Right after the start, FoldAnswerListActivity applies the search transition and
            // resets its title bar. The casts require the host to be that activity.
            fragment.startActivity(intent);
            ((FoldAnswerListActivity) fragment.activity).superOverridePendingTransition(R.anim.search_enter, R.anim.search_exit);
            ((FoldAnswerListActivity) fragment.activity).resetTitleBar();
            // Logged only after the search screen has been started.
            EventLogger2.onEvent(fragment.activity, "search", "detail_icon_wenda");
        }
    }
}
