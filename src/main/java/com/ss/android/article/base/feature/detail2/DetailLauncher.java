/*
 * Declares how detail screens open: the create methods return intents built from a bundle for the
 * caller to start, while start2 and startWithAd open an article's detail themselves.
 */
package com.ss.android.article.base.feature.detail2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ss.android.article.base.feature.model.Article;

public interface DetailLauncher {
    public Intent createDetailIntent(Context context, Bundle args);

    public Intent createVideoDetailIntent(Context context, Bundle args);

    public void start2(Context context, Article article);

    public void startWithAd(Context context, Article article, long adId, String method);
}
