/*
 * Posted to the search input from SearchFragment2.onActivityCreated, so it runs after the current
 * layout pass, once the arguments have been read. It plays the content entrance when the screen
 * was opened from a detail page. When neither a keyword nor an initial keyword is set, it settles
 * the starting state. If history exists, it re-sets the input text so the text watcher runs again.
 * Otherwise it may reveal the tips view, and on the detail path also slides the tips in.
 */
package com.ss.android.article.base.feature.search;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.app.AppData;

public class EnterAnimationRunnable implements Runnable {
    final SearchFragment2 searchFragment;

    EnterAnimationRunnable(SearchFragment2 searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void run() {
        if ("detail".equals(searchFragment.fromPage)) {
            // Content starts 50 dp to the right and fully transparent, then slides left and fades
            // in over 200 ms after a 100 ms delay.
            searchFragment.contentView.setTranslationX(ViewUtils.dip2Px(searchFragment.context, 50.0F));
            searchFragment.contentView.setAlpha(0f);
            searchFragment.contentView.animate()
                    .translationX(0)
                    .alpha(1f)
                    .setDuration(200l)
                    .setInterpolator(new DecelerateInterpolator())
                    .setStartDelay(100l)
                    .start();
        }
        if (StringUtils.isEmpty(searchFragment.keyword)
                && StringUtils.isEmpty(searchFragment.initialKeyword)) {
            // The history check reads the database, and a failed read counts as empty.
            boolean hasHistory = !searchFragment.isHistoryEmpty();
            if (searchFragment.searchInput != null && hasHistory) {
                String keyword = searchFragment.searchInput.getText().toString();
                int start = searchFragment.searchInput.getSelectionStart();
                // Clearing ignoreTextChange and setting the same text makes SearchTextWatcher
                // process it again. That watcher moves the cursor to the end, so the saved start
                // position is restored afterwards.
                searchFragment.ignoreTextChange = false;
                searchFragment.searchInput.setText(keyword);
                searchFragment.searchInput.setSelection(start);
            } else if (searchFragment.searchInput != null && !hasHistory && !searchFragment.tipsHidden) {
                // In web search mode the tips view stays hidden, because onActivityCreated has
                // already shown the web page.
                if (!AppData.getInstance().getAbSettings().isWebSearchEnable()) {
                    searchFragment.suggestionView.setVisibility(View.VISIBLE);
                }
                if ("detail".equals(searchFragment.fromPage)) {
                    // Same 50 dp, 200 ms and 100 ms entrance as the content, but vertical.
                    searchFragment.suggestionView.setTranslationY(ViewUtils.dip2Px(searchFragment.context, 50.0F));
                    searchFragment.suggestionView.setAlpha(0f);
                    searchFragment.suggestionView.animate()
                            .translationY(0)
                            .alpha(1f)
                            .setDuration(200l)
                            .setInterpolator(new DecelerateInterpolator())
                            .setStartDelay(100l)
                            .start();
                }
            }
        }
    }
}
