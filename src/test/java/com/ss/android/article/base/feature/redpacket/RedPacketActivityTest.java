package com.ss.android.article.base.feature.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ss.android.article.lite.AppStartState;
import com.ss.android.article.lite.AppStartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Job 36: the new-user red packet page asks a logged-out user to log in first, and leaves when the login is cancelled. */
@RunWith(AppStartTest.Runner.class)
@Config(application = Application.class)
public class RedPacketActivityTest {

    @Before
    public void setUp() throws Exception {
        AppStartState.apply();
    }

    @Test
    public void loggedOutUserIsSentToLoginAndCancelLeaves() {
        Application app = RuntimeEnvironment.getApplication();
        RedPacketActivity activity = Robolectric.buildActivity(RedPacketActivity.class,
                new Intent(app, RedPacketActivity.class)).setup().get();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(login);
        assertEquals(2001, login.requestCode);
        assertFalse(login.intent.getBooleanExtra("key_hide_redpacket", true));
        assertFalse(activity.isFinishing());

        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}
