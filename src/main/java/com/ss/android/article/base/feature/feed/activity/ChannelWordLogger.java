/*
 * Builds a comma-separated list of the names of the words shown in the fragment's category bar and
 * logs it, together with their count, as a channel_word_show event. It is a Runnable, so the
 * caller can post it to run later.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.module.OpenLinkInfo;
import com.ss.android.common.event.EventLogger;

import java.util.List;

public class ChannelWordLogger implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleRecentFragment fragment;
    final List words;

    ChannelWordLogger(ArticleRecentFragment fragment,List words){
        this.fragment = fragment;
        this.words = words;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9376, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9376, new Class[0], Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        StringBuilder word_value = new StringBuilder();
        // Only the first displayCount entries of words are reported, so words must hold at least
        // that many OpenLinkInfo items. A count of zero logs an empty value and word_num 0.
        int displayCount = this.fragment.categoryBar.getDisplayNumbers();
        for (int j = 0; j < displayCount; j++) {
            OpenLinkInfo ad = (OpenLinkInfo) this.words.get(j);
            // A comma follows every name except the last, so the names a, b and c with a count of
            // 3 give "a,b,c".
            if (j != displayCount - 1) {
                word_value.append(ad.name).append(",");
            } else {
                word_value.append(ad.name);
            }
        }
        bundle.putInt("word_num", displayCount);
        bundle.putString("word_value", String.valueOf(word_value));
        EventLogger.logEvent("channel_word_show", bundle);
    }
}
