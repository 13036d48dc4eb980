package com.ss.android.article.base.feature.user.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.account.SpipeData;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.LocalHttps;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.article.base.feature.user.location.AreaSelectedActivity;
import com.ss.android.article.base.feature.user.location.ProvinceSelectedActivity;
import com.ss.android.article.lite.MainTabsTest;
import com.ss.android.mine.MineResourceIds;
import com.ss.android.mine.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * Job 25: a signed-in user opens "edit profile" (the Mine tab's account row); the screen
 * shows the account and takes the profile the server holds now (/user/profile/audit_info/ on the
 * API host named in the code, reached through the JVM's http proxy set to a local server); its name
 * row opens the name editor; its location row the province list, whose row opens that province's areas:
 * the area chosen comes back through the province screen and the screen sends both.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox: its http client is built with the trust store that LocalHttps sets
@Config(instrumentedPackages = "com.ss.android.article.base.feature.user.account")
public class AccountEditTest {
    private static LocalServer server;
    private static LocalHttps https;

    /** Before the app is made: it builds its http client at its start (the account host is https). */
    @BeforeClass
    public static void serve() throws Exception {
        server = new LocalServer(Collections.singletonMap("/user/profile/audit_info/", "{\"message\":\"success\",\"data\":"
                + "{\"current_info\":{\"user_id\":42,\"name\":\"Ann Lee\",\"description\":\"Writes about cats\"}}}"));
        https = new LocalHttps(server, "isub.service.example");
    }

    @AfterClass
    public static void stop() throws Exception {
        https.close();
        server.close();
    }

    @Test
    public void profileFromTheServerIsShown() throws Exception {
        server.proxyAll();
        LocalHttps.signIn(server, RuntimeEnvironment.getApplication());
        Fragment mine = MainTabsTest.openTab("tab_mine");
        mine.getView().findViewById(R.id.account_entry).performClick();
        AccountEditActivity activity = Robolectric.buildActivity(AccountEditActivity.class,
                shadowOf(mine.getActivity()).getNextStartedActivity()).setup().get();
        AccountEditFragment fragment = (AccountEditFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("account_edit_fragment");
        TextView name = (TextView) fragment.getView().findViewById(R.id.edit_info_name);
        TextView signature = (TextView) fragment.getView().findViewById(R.id.edit_info_signature);
        LocalServer.idleUntil("server's profile shown", () -> "Ann Lee".equals(name.getText().toString()));

        assertTrue(server.received("GET http://api.example/user/profile/audit_info/"));
        assertEquals("Writes about cats", signature.getText().toString());
        assertEquals("Not set", ((TextView) fragment.getView().findViewById(R.id.edit_info_birthday)).getText().toString());
        assertEquals("Ann Lee", SpipeData.getInstance().getUserName());

        // a tap on the name row opens the name editor with the name in it
        LocalServer.pause();
        fragment.getView().findViewById(R.id.edit_info_name_container).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Ann Lee", fragment.nameDialog.getInputText());

        // a tap on the pencil by the avatar offers a new picture (camera or gallery)
        LocalServer.pause();
        fragment.getView().findViewById(R.id.pencil_container).performClick();
        assertEquals("Take a photo",
                ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0));

        // the location row: a province, then one of its areas; the screen sends both
        LocalServer.pause();
        fragment.getView().findViewById(R.id.edit_info_location_container).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        ProvinceSelectedActivity provinces = Robolectric.buildActivity(ProvinceSelectedActivity.class, pick.intent).setup().get();
        ListView provinceList = (ListView) provinces.findViewById(MineResourceIds.id.location_list_view);
        assertEquals(34, provinceList.getAdapter().getCount());
        LocalServer.tap(provinceList.getChildAt(1));
        ShadowActivity.IntentForResult pickArea = shadowOf(provinces).getNextStartedActivityForResult();
        AreaSelectedActivity areas = Robolectric.buildActivity(AreaSelectedActivity.class, pickArea.intent).setup().get();
        ListView areaList = (ListView) areas.findViewById(MineResourceIds.id.location_list_view);
        LocalServer.tap(areaList.getChildAt(2));
        assertTrue(areas.isFinishing());
        shadowOf(provinces).receiveResult(pickArea.intent, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        assertTrue(provinces.isFinishing());
        shadowOf(activity).receiveResult(pick.intent, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
        LocalServer.idleUntil("the location sent", () -> server.received("POST http://api.example/user/profile/update_extra/",
                "province=" + Uri.encode("天津"), "city=" + Uri.encode("河西区")));
    }
}
