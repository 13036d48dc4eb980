/*
 * Starts TTReactActivity under Robolectric and checks what its content container holds. With a
 * bundle url, the container holds the React root view and then a back button, and a click on that
 * button finishes the activity. With no url, the activity finishes during setup. With the
 * hide-back extra, only the root view remains.
 */
package com.ss.android.reactnative.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.reactnative.ReactDependImpl;
import com.ss.android.reactnative.ResIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 40: the React Native page started by intent hosts the engine's root view (plain stand-in), filling the page, with its back button. */
@RunWith(AppStartTest.Runner.class)
public class TTReactActivityTest {

    /**
     * Each extra is added only when asked for: the url only when non-null, and the back-button
     * extra only when hideBack is true. A missing extra therefore exercises the activity's
     * default. setup() drives the activity through create, start, resume and visible before get()
     * returns it.
     */
    private TTReactActivity start(String url, boolean hideBack) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, TTReactActivity.class);
        if (url != null) {
            intent.putExtra(ReactDependImpl.EXTRA_REACT_NATIVE_BUNDLE_SOURCE_URL, url);
        }
        if (hideBack) {
            intent.putExtra(ReactDependImpl.EXTRA_REACT_NATIVE_BUNDLE_NEED_BACK_BUTTON, true);
        }
        return Robolectric.buildActivity(TTReactActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheBundleWithABackButtonThatCloses() {
        TTReactActivity activity = start("sslocal://react?module_name=Task&bundle_name=task", false);
        assertFalse(activity.isFinishing());
        assertEquals("sslocal://react?module_name=Task&bundle_name=task", activity.getUrl());
        ViewGroup container = (ViewGroup) activity.findViewById(ResIds.ViewIds.CONTENT_CONTAINER);
        // Two children in a fixed order: index 0 is the React root view and index 1 is the back
        // button. The lines below rely on that order.
        assertEquals(2, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof ReactRootView);
        // the React view fills the page under its hidden title bar
        shadowOf(Looper.getMainLooper()).idle();
        // The height is read only after the main looper has been idled, because layout runs from
        // queued work and could still report zero before that.
        assertTrue(container.getChildAt(0).getHeight() > 0);
        View back = container.getChildAt(1);
        // A click on the back button is expected to call finish, which shows up through
        // isFinishing.
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    /** Without a bundle url the page closes at once; the hide-back extra leaves only the React view. */
    @Test
    public void noUrlClosesAndHiddenBackButton() {
        // A null url leaves the extra out entirely, and the activity is expected to finish within
        // setup.
        TTReactActivity none = start(null, false);
        assertTrue(none.isFinishing());

        TTReactActivity bare = start("sslocal://react?module_name=Task", true);
        assertFalse(bare.isFinishing());
        ViewGroup container = (ViewGroup) bare.findViewById(ResIds.ViewIds.CONTENT_CONTAINER);
        // With the hide-back extra set to true, no back-button child is added, so the count drops
        // from two to one.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof ReactRootView);
    }
}
