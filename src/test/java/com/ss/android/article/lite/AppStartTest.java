package com.ss.android.article.lite;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.ss.android.article.base.feature.feed.activity.ArticleRecentFragment;
import com.ss.android.article.base.feature.model.CellRef;

import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.article.lite.activity.MainActivity;
import com.ss.android.article.lite.activity.SplashActivity;
import com.ss.android.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1-4, the app's start: the launcher opens SplashActivity, which goes on to MainActivity; the main
 * screen then shows the stream tab with the category strip and a feed page that lists the items the
 * feed server (a local one, see FeedServer) answers.
 */
@RunWith(AppStartTest.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    /**
     * Robolectric adds an instance field to each class it instruments; PermissionManager reads every
     * public field of Manifest.permission as a static String, so that class is loaded as on a device.
     * Robolectric's stand-in for TabHost puts each tab's indicator into the host itself, not into its
     * TabWidget, and leaves the first tab unselected: TabHost and TabSpec run the platform's code.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass("android.Manifest$permission").build();
        }

        @Override
        protected Class<?>[] getExtraShadows(FrameworkMethod method) {
            return new Class<?>[]{PlatformTabHost.class, PlatformTabSpec.class};
        }
    }

    @Implements(TabHost.class)
    public static class PlatformTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class PlatformTabSpec {
    }

    @Test
    public void splashOpensMainWithFeed() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            MainActivity activity = startMain();
            TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
            assertEquals("tab_stream", tabHost.getCurrentTabTag());
            View strip = activity.findViewById(R.id.category_tab_strip);
            assertTrue(strip.isShown());
            ViewPager pager = (ViewPager) activity.findViewById(R.id.category_view_pager);
            assertTrue(pager.getAdapter().getCount() > 0);
            Fragment page = activity.getCurrentFragment();
            assertTrue(String.valueOf(page), page instanceof ArticleRecentFragment);
            assertTrue(page.isAdded());
            // the feed lists the server's first page in its order, the untitled item too
            ListView list = (ListView) page.getView().findViewById(android.R.id.list);
            LocalServer.idleUntil("the feed's items", () -> titles(list).size() >= 4);
            assertEquals(Arrays.asList("Story 1", "Story 2", "", "Story 4"), titles(list).subList(0, 4));
            assertTrue(list.isShown());
            // the bottom bar shows the five tabs' labels
            View bar = activity.findViewById(R.id.main_tab);
            for (String tab : Arrays.asList("Home", "Video", "Tasks", "Short videos", "Log in")) {
                View label = LocalServer.findText(bar, tab);
                assertTrue(tab, label != null && label.isShown() && label.getWidth() > 0);
            }
            // a pull on the feed asks the search host for a hint word, which the search bar then shows
            server.answers.put("/search/suggest/homepage_suggest/", "{\"message\":\"success\",\"data\":{\"homepage_search_suggest\":\"Moon landing\"}}");
            LocalServer.swipe(page.getView().findViewById(R.id.pull_refresh_list), 200, 100, 200, 900);
            LocalServer.idleUntil("the hint word", () -> LocalServer.findText(activity.findViewById(R.id.ll_stream_search), "Moon landing") != null);
        } finally {
            server.stop();
        }
    }

    /** Starts the app as a launcher does, accepts the first start's terms and opens the main screen. */
    public static MainActivity startMain() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // As a launcher starts the app.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent main = null;
        for (int i = 0; i < 20 && main == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // A first start asks to accept the welcome and privacy terms: the user agrees.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof NightModeDialog && dialog.isShowing()) {
                ((NightModeDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.agree_button) != null) {
                dialog.findViewById(R.id.agree_button).performClick();
            }
            main = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("splash started nothing", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("bundle_from_splash", false));
        assertTrue(splash.isFinishing());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The titles of the articles that a feed list shows, in its order. */
    public static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof CellRef && ((CellRef) item).article != null) {
                titles.add(((CellRef) item).article.title);
            }
        }
        return titles;
    }
}
