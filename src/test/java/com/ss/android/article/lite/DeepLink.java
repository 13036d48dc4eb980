package com.ss.android.article.lite;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.ss.android.article.base.feature.app.schema.AdsAppActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support: the intent that the app's router (AdsAppActivity) starts for a deep link opened from outside. */
public final class DeepLink {
    private DeepLink() {
    }

    public static Intent route(String link) {
        return route(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /** The same for the intent that starts the router (a tap's, a notification's), which then closes. */
    public static Intent route(Intent start) {
        start.setClass(RuntimeEnvironment.getApplication(), AdsAppActivity.class);
        AdsAppActivity router = Robolectric.buildActivity(AdsAppActivity.class, start).create().get();
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertNotNull(start.getDataString(), opened);
        assertTrue(router.isFinishing());
        return opened;
    }
}
