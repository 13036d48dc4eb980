/*
 * Drives InteractionMiddleActivity through onCreate alone, twice: once with an OPEN_URL_EXTRA link
 * and once with a bare intent. With the link, the next started activity must be an ACTION_VIEW of
 * that exact uri carrying FLAG_ACTIVITY_NEW_TASK, and the activity must be finishing. Without the
 * extra, it starts nothing yet still finishes.
 */
package com.ss.android.downloadlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.article.lite.AppStartTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 43: the download lib's trampoline opens the given link in its own task and closes. */
@RunWith(AppStartTest.Runner.class)
public class InteractionMiddleActivityTest {

    @Test
    public void opensTheLinkAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, InteractionMiddleActivity.class)
                .putExtra(InteractionMiddleActivity.OPEN_URL_EXTRA, "market://details?id=com.example.game");
        // Only create() is run, so the launch and the finish checked below both have to happen
        // inside onCreate.
        InteractionMiddleActivity activity = Robolectric.buildActivity(InteractionMiddleActivity.class, start).create().get();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.game"), opened.getData());
        // The flag is tested with a bit mask, so other flags set on the intent do not fail the
        // check.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(activity.isFinishing());

        // A second instance gets an intent with no extra, so the missing-link case is checked in
        // the same sandbox.
        InteractionMiddleActivity empty = Robolectric.buildActivity(InteractionMiddleActivity.class,
                new Intent(app, InteractionMiddleActivity.class)).create().get();
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertTrue(empty.isFinishing());
    }
}
