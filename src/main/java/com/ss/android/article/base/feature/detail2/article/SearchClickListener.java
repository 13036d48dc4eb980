/*
 * Click handler that, while the fragment is not destroyed, opens the search screen from the detail
 * page, closes the detail activity with a transition and logs a search event.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.res.R;

public class SearchClickListener extends DebouncedClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewArticleDetailFragment fragment;
    SearchClickListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 7547, new Class[]{View.class}, Void.TYPE)) {
            // This check keeps a late click from starting search after the fragment is torn down.
            if (!this.fragment.isDestroyed()) {
                Intent intent = new Intent();
                // The target activity is named by a string, so renaming or moving that class fails
                // at runtime, not at compile time.
                intent.setClassName(this.fragment.getDetailActivity(), "com.ss.android.article.base.feature.search.SearchActivity");
                intent.putExtra("from", "detail");
                intent.putExtra("delay_override_activity_trans", true);
                this.fragment.startActivity(intent);
                // overridePendingTransition is called right after startActivity so the enter and
                // exit animations apply to this launch.
                this.fragment.getDetailActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
                this.fragment.getDetailActivity().finishWithTransition();
                EventLogger2.onEvent(this.fragment.context, "search", "detail_icon_article");
            }

        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 7547, new Class[]{View.class}, Void.TYPE);
        }
    }
}
