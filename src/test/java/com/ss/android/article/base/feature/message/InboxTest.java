package com.ss.android.article.base.feature.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.R;
import com.ss.android.article.lite.AppStartState;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.LocalApi;
import com.ss.android.image.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 21: the message link (sslocal://msg) opens the signed-in user's inbox on its comments tab (of
 * comments, diggs and notifications), which loads the messages (/dongtai/msg/list/v2/) from the API
 * host and lists them.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox, so that the API urls are built from the local host
@Config(application = Application.class, instrumentedPackages = "com.ss.android.article.base.feature.message")
public class InboxTest {
    private LocalApi api;

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void commentsTabListsTheMessages() throws Exception {
        api = new LocalApi();
        api.answers.put("/dongtai/msg/list/v2/", "{\"message\":\"success\",\"data\":{\"has_more\":false,\"data\":["
                + "{\"id\":501,\"cursor\":100,\"content\":\"Great post!\",\"user\":{\"user_id\":7,\"screen_name\":\"Cat\"}}]}}");
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.ss.spipe_setting", 0).edit().putBoolean("is_login", true).putLong("user_id", 42).commit();
        AppStartState.apply();
        SpipeData.getInstance().loadFromPreferences(app);
        ImageLoader.init(app, false);

        Intent open = LocalApi.route("sslocal://msg");
        MessageTabActvity activity = Robolectric.buildActivity(MessageTabActvity.class, open).setup().get();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.tab_notify_title), activity.indicators[2].titleView.getText().toString());
        ListView list = ((PullToRefreshListView) activity.fragments[0].getView().findViewById(R.id.message_list)).getRefreshableView();
        LocalApi.idleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        assertTrue(api.requests.toString(), api.requests.stream().anyMatch(r -> r.startsWith("/dongtai/msg/list/v2/?")));
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(showsText(row, "Great post!"));
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
