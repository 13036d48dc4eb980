package com.ss.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 42: a push broadcast that reaches the placeholder receiver before the push plugin is in is
 * kept, and sent on inside the app once the plugin is installed; later ones are sent on at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultReceiverTest {

    @Test
    public void queuesUntilThePluginIsInstalledThenForwards() {
        Application app = RuntimeEnvironment.getApplication();
        new DefaultReceiver().onReceive(app, new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("msg", "a"));
        new DefaultReceiver().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        DefaultReceiver.onPluginInstalled(app);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        assertEquals("com.xiaomi.mipush.RECEIVE_MESSAGE", sent.get(0).getAction());
        assertEquals("a", sent.get(0).getStringExtra("msg"));
        assertEquals(app.getPackageName(), sent.get(0).getPackage());
        assertEquals("android.net.conn.CONNECTIVITY_CHANGE", sent.get(1).getAction());

        // the queue is empty now; a new broadcast goes out after the current one, inside the app
        shadowOf(app).clearBroadcastIntents();
        DefaultReceiver.onPluginInstalled(app);
        Intent late = new Intent("com.huawei.android.push.intent.RECEIVE");
        new DefaultReceiver().onReceive(app, late);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("com.huawei.android.push.intent.RECEIVE", sent.get(0).getAction());
        assertEquals(app.getPackageName(), sent.get(0).getPackage());
        assertEquals(null, late.getPackage());
    }
}
