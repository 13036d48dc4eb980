package com.ss.android.article.base.feature.user.account.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.ss.android.account.SpipeData;
import com.ss.android.article.lite.AppStartState;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.image.ImageLoader;
import com.ss.android.mine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * Job 25: a signed-in user opens "edit profile" (the intent of the Mine tab's account row); the screen
 * shows the account and takes the profile the server holds now (/user/profile/audit_info/ on the
 * API host named in the code, reached through the JVM's http proxy set to a local server); its name
 * row opens the name editor.
 */
@RunWith(AppStartTest.Runner.class)
// own sandbox, as the account is loaded once from the preferences written below
@Config(application = Application.class, instrumentedPackages = "com.ss.android.article.base.feature.user.account")
public class AccountEditTest {

    @Test
    public void profileFromTheServerIsShown() throws Exception {
        try (LocalServer server = new LocalServer(Collections.singletonMap("/user/profile/audit_info/",
                "{\"message\":\"success\",\"data\":{\"current_info\":"
                        + "{\"user_id\":42,\"name\":\"Ann Lee\",\"description\":\"Writes about cats\"}}}")).proxyAll()) {
            Application app = RuntimeEnvironment.getApplication();
            // signed in before: the account as the app keeps it
            app.getSharedPreferences("com.ss.spipe_setting", 0).edit().putBoolean("is_login", true)
                    .putLong("user_id", 42).putString("user_name", "Ann").putString("user_description", "New here").commit();
            AppStartState.apply();
            SpipeData.getInstance().loadFromPreferences(app);
            ImageLoader.init(app, false);

            AccountEditActivity activity = Robolectric.buildActivity(AccountEditActivity.class,
                    new Intent(app, AccountEditActivity.class)).setup().get();
            AccountEditFragment fragment = (AccountEditFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("account_edit_fragment");
            TextView name = (TextView) fragment.getView().findViewById(R.id.edit_info_name);
            TextView signature = (TextView) fragment.getView().findViewById(R.id.edit_info_signature);
            LocalServer.idleUntil("server's profile shown", () -> "Ann Lee".equals(name.getText().toString()));

            assertTrue(server.received("GET http://api.example/user/profile/audit_info/"));
            assertEquals("Writes about cats", signature.getText().toString());
            assertEquals("Ann Lee", SpipeData.getInstance().getUserName());

            // a tap on the name row opens the name editor with the name in it
            fragment.getView().findViewById(R.id.edit_info_name_container).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("Ann Lee", fragment.nameDialog.getInputText());
        }
    }
}
