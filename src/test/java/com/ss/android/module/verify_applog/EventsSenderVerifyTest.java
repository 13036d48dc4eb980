package com.ss.android.module.verify_applog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.lite.LocalServer;
import com.ss.android.module.resources.R;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job 29: a chosen demand reaches EventsSender through the reflector; the key/value screen's rows can
 * be removed, and its send verifies through the reflector, which passes only the demand's events,
 * posts them to the verify url and shows the service's answer on the result screen, with the raw
 * event and one line per parameter.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsSenderVerifyTest {

    @Test
    public void demandEventsArePostedToTheVerifyUrl() throws Exception {
        try (LocalServer server = new LocalServer(Collections.emptyMap())
                .reply("/AssertAndroidParams", 200, null, "params ok".getBytes(StandardCharsets.UTF_8))) {
            Application app = RuntimeEnvironment.getApplication();
            VerifyManager.configure("13", server.url() + "/AssertAndroidParams", true);
            VerifyRequest request = new VerifyRequest();
            request.keyValues = Arrays.asList(new KeyValue("go_detail", "{}"), new KeyValue("demandFilterSwitch", "1"));
            request.names = Arrays.asList("click_headline");
            request.ready = true;
            VerifyManager.saveVerifiedDemand(app, new Requirement("7", "detail demand"), request, "tester");

            JSONObject other = new JSONObject().put("event", "stay_page").put("__demandId__", "66");
            assertFalse(EventsSenderReflector.verify("stay_page", other));
            // the key/value screen: each row shows its "Delete", whose tap drops the row; send verifies the rest
            JSONObject event = new JSONObject().put("event", "go_detail").put("position", 2).put("stale", "x");
            AppLogVerifyTestKeyValueActivity keyValues = Robolectric.buildActivity(AppLogVerifyTestKeyValueActivity.class,
                    new Intent().putExtra("applog_verify_intent_json", event.toString())).setup().get();
            // the tester name chooser shows a kept name once, in its field
            AppLogVerifyDialog chooser = new AppLogVerifyDialog(keyValues);
            chooser.setUserName("tester");
            chooser.show();
            assertEquals(View.GONE, chooser.findViewById(R.id.user_name_text).getVisibility());
            chooser.dismiss();
            LinearLayout rows = keyValues.findViewById(R.id.container);
            TextView remove = (TextView) rows.getChildAt(2).findViewById(R.id.param_remove);
            assertEquals("Delete", remove.getText().toString());
            remove.performClick();
            assertEquals(2, rows.getChildCount());
            keyValues.findViewById(R.id.send_button).performClick();

            LocalServer.idleUntil("the verify post", () -> server.received("POST /AssertAndroidParams"));
            JSONObject body = new JSONObject(server.requests.get(0).split(" ", 3)[2]);
            assertEquals("go_detail", body.getString("event"));
            assertEquals(2, body.getJSONObject("parameter").getInt("position"));
            assertFalse(body.getJSONObject("parameter").has("stale"));
            assertEquals("7", body.getString("demandID"));
            assertEquals("tester", body.getString("user"));
            assertEquals("13", body.getString("appID"));

            LocalServer.idleUntil("the answer shown", () -> shadowOf(app).peekNextStartedActivity() != null);
            Intent shown = shadowOf(app).getNextStartedActivity();
            assertEquals(ApplogEventVerifyShowActivity.class.getName(), shown.getComponent().getClassName());
            // the answer's screen shows the verdict, the raw event and one line per parameter
            ApplogEventVerifyShowActivity screen = Robolectric.buildActivity(ApplogEventVerifyShowActivity.class, shown).setup().get();
            assertEquals("params ok", ((TextView) screen.findViewById(R.id.toast_text)).getText().toString());
            assertTrue(((TextView) screen.findViewById(R.id.json_text)).getText().toString().contains("\"event\":\"go_detail\""));
            String parameters = ((TextView) screen.findViewById(R.id.parameters_text)).getText().toString();
            assertTrue(parameters, parameters.contains("   position  :  2\n\n"));
            assertEquals(1, server.requests.size());

            EventsSenderReflector.setVerifyEnable(false);
            assertFalse(EventsSenderReflector.verify("go_detail", event));
        } finally {
            EventsSenderReflector.setVerifyEnable(false);
        }
    }

    @Test
    public void aNameConfirmedInTheChooserCanBeReset() {
        // the develop screen's verify button opens the chooser; a name typed and confirmed shows with its reset
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerifyManager.showDialog(activity, null);
        Dialog chooser = ShadowDialog.getLatestDialog();
        ((EditText) chooser.findViewById(R.id.user_name_input)).setText("tester2");
        chooser.findViewById(R.id.confirm_button).performClick();
        assertEquals("tester2", ((TextView) chooser.findViewById(R.id.user_name_text)).getText().toString());
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.reset_button).getVisibility());
        chooser.dismiss();
    }
}
