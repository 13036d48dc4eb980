package com.ss.android.account.v2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.android.account.R;
import com.ss.android.account.SpipeData;
import com.ss.android.article.common.view.SSTabHost;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.FeedServer;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.article.lite.activity.MainActivity;
import com.ss.android.common.util.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Job 23: from the launcher start, a tap on the Mine tab's login header opens the login screen; the
 * user enters a phone number and sends the code (/user/mobile/send_code/v2/), a wrong code is refused
 * with the server's message under the code field, the right one logs in (/user/mobile/login/v2/):
 * the account is signed in and the Mine tab shows the name. The account host (UrlConfig's
 * SECURE_API_HOST) is a local server.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox, as the account urls are built once from UrlConfig
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.ss.android.account.v2")
public class AccountLoginTest {

    @Test
    public void signsInByPhoneCodeFromTheMineTab() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("/user/mobile/send_code/v2/", "{\"message\":\"success\",\"data\":{\"retry_time\":30}}");
        answers.put("/user/mobile/login/v2/", "{\"message\":\"error\",\"data\":{\"error_code\":1202,\"description\":\"Wrong code\"}}");
        FeedServer feed = FeedServer.start();
        String secureHost = UrlConfig.SECURE_API_HOST;
        try (LocalServer server = new LocalServer(answers)) {
            UrlConfig.SECURE_API_HOST = server.url();
            MainActivity main = AppStartTest.startMain();
            SSTabHost tabHost = (SSTabHost) main.findViewById(android.R.id.tabhost);
            tabHost.findViewWithTag("tab_mine").performClick();
            Fragment mine = tabHost.getFragment(tabHost.getCurrentTab());
            FeedServer.await("the Mine tab", () -> mine.getView() != null && mine.getView().isShown());
            mine.getView().findViewById(com.ss.android.mine.R.id.mine_header).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class, intent).setup().get();
            View page = login.getSupportFragmentManager().findFragmentById(R.id.overlay_container).getView();

            ((EditText) page.findViewById(R.id.mobile_input)).setText("13800138000");
            page.findViewById(R.id.send_code_button).performClick();
            LocalServer.idleUntil("code sent", () -> server.received("POST /user/mobile/send_code/v2/", "mobile="));
            assertFalse(page.findViewById(R.id.mobile_error_text).isShown());

            EditText code = (EditText) page.findViewById(R.id.code_input);
            code.setText("1111");
            page.findViewById(R.id.login_button).performClick();
            TextView codeError = (TextView) page.findViewById(R.id.code_error_text);
            LocalServer.idleUntil("wrong code refused", () -> codeError.isShown());
            assertEquals("Wrong code", codeError.getText().toString());
            assertFalse(SpipeData.getInstance().isLogin());

            answers.put("/user/mobile/login/v2/", "{\"message\":\"success\",\"data\":"
                    + "{\"user_id\":42,\"name\":\"Ann Lee\",\"screen_name\":\"Ann Lee\",\"session_key\":\"s1\"}}");
            code.setText("2222");
            page.findViewById(R.id.login_button).performClick();
            LocalServer.idleUntil("signed in", () -> SpipeData.getInstance().isLogin());
            assertTrue(server.received("POST /user/mobile/login/v2/", "code="));
            assertEquals("Ann Lee", SpipeData.getInstance().getUserName());
            TextView name = (TextView) mine.getView().findViewById(com.ss.android.mine.R.id.user_name);
            LocalServer.idleUntil("name on the Mine tab", () -> name.isShown() && "Ann Lee".equals(name.getText().toString()));
            assertTrue(login.isFinishing());
        } finally {
            UrlConfig.SECURE_API_HOST = secureHost;
            feed.stop();
        }
    }
}
