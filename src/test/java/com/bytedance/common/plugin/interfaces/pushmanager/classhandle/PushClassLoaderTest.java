package com.bytedance.common.plugin.interfaces.pushmanager.classhandle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 42: the main-thread crash guard (MessageHandlerFix) swallows only the framework's failure to
 * create a push-channel component whose plugin class is missing, worded for the component's kind.
 */
@RunWith(RobolectricTestRunner.class)
public class PushClassLoaderTest {

    @Test
    public void matchesOnlyMissingPushComponents() {
        assertTrue(PushClassLoader.isMatchPushClassNotFound(new RuntimeException(
                "Unable to instantiate receiver com.xiaomi.push.service.receivers.PingReceiver: java.lang.ClassNotFoundException")));
        assertTrue(PushClassLoader.isMatchPushClassNotFound(new RuntimeException(
                " Unable to instantiate service com.xiaomi.push.service.XMPushService: x")));
        assertTrue(PushClassLoader.isMatchPushClassNotFound(new RuntimeException(
                "Unable to instantiate activity ComponentInfo{p/com.huawei.android.pushagent.permission.PermissionsMgrActivity}")));
        // the receiver of the Aliyun channel was first listed as itself, then as DefaultReceiver
        assertTrue(PushClassLoader.isMatchPushClassNotFound(new RuntimeException(
                "Unable to instantiate receiver com.alibaba.sdk.android.push.SystemEventReceiver")));

        // a receiver in service wording, an unlisted class, a subclass, no message
        assertFalse(PushClassLoader.isMatchPushClassNotFound(new RuntimeException(
                "Unable to instantiate service com.xiaomi.push.service.receivers.PingReceiver")));
        assertFalse(PushClassLoader.isMatchPushClassNotFound(new RuntimeException(
                "Unable to instantiate receiver com.ss.android.article.lite.SomeReceiver")));
        assertFalse(PushClassLoader.isMatchPushClassNotFound(new IllegalStateException(
                "Unable to instantiate service com.xiaomi.push.service.XMPushService")));
        assertFalse(PushClassLoader.isMatchPushClassNotFound(new RuntimeException()));
    }
}
