package com.ss.android.module.verify_applog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.ss.android.module.resources.R;

import com.ss.android.article.lite.AppStartTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 29: the verify result screen shows the verdict, the raw event and one line per parameter. */
@RunWith(AppStartTest.Runner.class)
public class ApplogEventVerifyShowActivityTest {

    private static String text(ApplogEventVerifyShowActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheVerdictAndTheParameters() {
        Application app = RuntimeEnvironment.getApplication();
        String json = "{\"event\":\"go_detail\",\"parameter\":{\"position\":2,\"category\":\"news\"}}";
        ApplogEventVerifyShowActivity activity = Robolectric.buildActivity(ApplogEventVerifyShowActivity.class,
                new Intent(app, ApplogEventVerifyShowActivity.class).putExtra("toast", "ok").putExtra("json", json))
                .setup().get();
        assertEquals("ok", text(activity, R.id.toast_text));
        assertEquals(json, text(activity, R.id.json_text));
        String parameters = text(activity, R.id.parameters_text);
        assertEquals(parameters, 4, parameters.split("\n", -1).length - 1);
        assertTrue(parameters, parameters.contains("   position  :  2\n\n") && parameters.contains("   category  :  news\n\n"));

        // without a parameter object the raw event still shows
        ApplogEventVerifyShowActivity bare = Robolectric.buildActivity(ApplogEventVerifyShowActivity.class,
                new Intent(app, ApplogEventVerifyShowActivity.class).putExtra("json", "{\"event\":\"x\"}")).setup().get();
        assertEquals("{\"event\":\"x\"}", text(bare, R.id.json_text));
        assertEquals("", text(bare, R.id.parameters_text));
    }
}
