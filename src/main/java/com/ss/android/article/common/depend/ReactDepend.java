package com.ss.android.article.common.depend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

/**
 * What the app asks of the React Native part for a link: the page as a fragment (class and
 * arguments), as an activity intent, or the web page to show instead. Each answers null when no
 * bundle handles the link.
 */
public interface ReactDepend {
    Pair<Class<?>, Bundle> getFragmentInfo(Context context, Uri uri);

    Intent getIntent(Context context, Uri uri);

    String getWebUrl(Uri uri);
}
