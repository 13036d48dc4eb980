package com.ss.android.account.v2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.android.account.R;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.FeedServer;
import com.ss.android.article.lite.LocalHttps;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.article.lite.MainTabsTest;
import com.ss.android.article.lite.activity.MainActivity;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.mine.BaseSettingActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Job 23: from the launcher start, the Mine tab's login header opens the login screen; a number that
 * is no mobile number is refused; after the code is sent, a wrong code is refused with the server's
 * message, the right one signs in and the Mine tab shows the name. Logging out from the settings
 * (/2/user/logout/ on the account service's https host) signs the user out. The account hosts are a
 * local server (SECURE_API_HOST, and through LocalHttps).
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox, as the account urls are built once from UrlConfig
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.ss.android.account.v2")
public class AccountLoginTest {
    private static final Map<String, String> ANSWERS = new HashMap<>();
    private static LocalServer server;
    private static LocalHttps https;

    /** Before the app is made: it builds its http client at its start, trusting the trust store that LocalHttps sets. */
    @BeforeClass
    public static void serve() throws Exception {
        server = new LocalServer(ANSWERS);
        https = new LocalHttps(server, "isub.service.example");
    }

    @AfterClass
    public static void stop() throws Exception {
        https.close();
        server.close();
    }

    @Test
    public void signsInByPhoneCodeFromTheMineTabAndLogsOutInTheSettings() throws Exception {
        ANSWERS.put("/user/mobile/send_code/v2/", "{\"message\":\"success\",\"data\":{\"retry_time\":30}}");
        ANSWERS.put("/user/mobile/login/v2/", "{\"message\":\"error\",\"data\":{\"error_code\":1202,\"description\":\"Wrong code\"}}");
        ANSWERS.put("/2/user/logout/", "{\"message\":\"success\"}");
        FeedServer feed = FeedServer.start();
        String secureHost = UrlConfig.SECURE_API_HOST;
        try {
            UrlConfig.SECURE_API_HOST = server.url();
            Fragment mine = MainTabsTest.openTab("tab_mine");
            MainActivity main = (MainActivity) mine.getActivity();
            View root = mine.getView();
            // the login header, inflated in the place of its stub
            View loggedOut = root.findViewById(com.ss.android.mine.R.id.mine_header);
            View loggedIn = root.findViewById(com.ss.android.mine.R.id.logged_in_layout);
            LocalServer.idleUntil("the login header laid out", () -> loggedOut.getHeight() > 0);
            assertTrue(loggedOut.isShown() && !loggedIn.isShown());
            loggedOut.performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class, intent).setup().get();
            View page = login.getSupportFragmentManager().findFragmentById(R.id.overlay_container).getView();
            TextView loginButton = (TextView) page.findViewById(R.id.login_button);
            assertEquals(login.getString(R.string.default_button_text), loginButton.getText().toString());

            // a number that is no mobile number is refused under the number field
            EditText mobile = (EditText) page.findViewById(R.id.mobile_input);
            EditText code = (EditText) page.findViewById(R.id.code_input);
            mobile.setText("12345");
            code.setText("1111");
            loginButton.performClick();
            TextView mobileError = (TextView) page.findViewById(R.id.mobile_error_text);
            assertTrue(mobileError.isShown());
            assertEquals(login.getString(R.string.invalid_mobile_tip), mobileError.getText().toString());

            mobile.setText("13800138000");
            page.findViewById(R.id.send_code_button).performClick();
            LocalServer.idleUntil("code sent", () -> server.received("POST /user/mobile/send_code/v2/", "mobile="));
            assertFalse(mobileError.isShown());

            loginButton.performClick();
            TextView codeError = (TextView) page.findViewById(R.id.code_error_text);
            LocalServer.idleUntil("wrong code refused", () -> codeError.isShown());
            assertEquals("Wrong code", codeError.getText().toString());
            assertFalse(SpipeData.getInstance().isLogin());

            ANSWERS.put("/user/mobile/login/v2/", "{\"message\":\"success\",\"data\":"
                    + "{\"user_id\":42,\"name\":\"Ann Lee\",\"screen_name\":\"Ann Lee\",\"session_key\":\"s1\"}}");
            code.setText("2222");
            loginButton.performClick();
            LocalServer.idleUntil("signed in", () -> SpipeData.getInstance().isLogin());
            assertTrue(server.received("POST /user/mobile/login/v2/", "code="));
            assertEquals("Ann Lee", SpipeData.getInstance().getUserName());
            // the platforms to bind: QQ and WeChat, none of them logged in with
            assertEquals(2, SpipeData.getInstance().getPlatforms(false).length);
            assertEquals(0, SpipeData.getInstance().getPlatforms(true).length);
            TextView name = (TextView) mine.getView().findViewById(com.ss.android.mine.R.id.user_name);
            LocalServer.idleUntil("name on the Mine tab", () -> name.isShown() && "Ann Lee".equals(name.getText().toString()));
            assertTrue(login.isFinishing());
            assertTrue(loggedIn.isShown() && !loggedOut.isShown());

            // logout: the Mine tab's settings item, the account item, the dialog's confirm
            ((View) LocalServer.findText(root, main.getString(com.ss.android.mine.R.string.mine_settings)).getParent()).performClick();
            Intent openSettings = shadowOf(main).getNextStartedActivity();
            assertEquals(BaseSettingActivity.class.getName(), openSettings.getComponent().getClassName());
            BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class, openSettings).setup().get();
            settings.findViewById(com.ss.android.mine.R.id.account_item).performClick();
            ((NightModeDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            LocalServer.idleUntil("signed out", () -> !SpipeData.getInstance().isLogin());
            assertTrue(server.received("GET /2/user/logout/"));
            assertTrue(loggedOut.isShown() && !name.isShown());
        } finally {
            UrlConfig.SECURE_API_HOST = secureHost;
            feed.stop();
        }
    }

    /** Settings whose login entries name no WeChat: the login page opens without the WeChat icon, and its more-ways button still works. */
    @Test
    public void opensTheLoginPageWhenTheLoginEntriesLackWeChat() throws Exception {
        FeedServer feed = FeedServer.start();
        try {
            Fragment mine = MainTabsTest.openTab("tab_mine");
            AppData.getInstance().getAppSettings().tryUpdateAppSetting(new JSONObject("{\"login_entry_list\":[\"qq\"]}"));
            View loggedOut = mine.getView().findViewById(com.ss.android.mine.R.id.mine_header);
            LocalServer.idleUntil("the login header laid out", () -> loggedOut.getHeight() > 0);
            loggedOut.performClick();
            Intent intent = shadowOf(mine.getActivity()).getNextStartedActivity();
            AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class, intent).setup().get();
            View page = login.getSupportFragmentManager().findFragmentById(R.id.overlay_container).getView();
            assertTrue(page.findViewById(R.id.login_button).isShown());
            View more = page.findViewById(R.id.clear_button);
            more.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(more.isShown());
        } finally {
            AppData.getInstance().getAppSettings().tryUpdateAppSetting(new JSONObject("{\"login_entry_list\":null}"));
            feed.stop();
        }
    }
}
