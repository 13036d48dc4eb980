/*
 * Sends AntiFraudManager's handler a message for a failed upload and checks that the registered
 * fingerprint listener receives the fingerprint already stored in AntiFraudConfig.
 */
package com.bytedance.common.antifraud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A server error on the fingerprint upload reaches the app's listener with the stored fingerprint.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiFraudManagerTest {

    @Test
    public void failedUploadReportsTheStoredFingerprintToTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        AntiFraudManager manager = AntiFraudManager.getInstance(app);
        // This stored value is what the listener must receive on failure.
        AntiFraudConfig.getInstance(app).setDeviceFingerprint("fp-1");
        StringBuilder got = new StringBuilder();
        AntiFraudManager.setFingerprintListener((fromRequest, success, fingerprint) ->
                got.append(fromRequest).append(' ').append(success).append(' ').append(fingerprint));
        // The what and arg values are ones the handler treats as a failed upload from a request,
        // as the assertion below shows. Idling the main looper delivers the message.
        manager.handler.sendMessage(Message.obtain(manager.handler, 1, 0, 1, ""));
        shadowOf(Looper.getMainLooper()).idle();
        // The listener appends fromRequest, success and fingerprint, separated by spaces.
        assertEquals("true false fp-1", got.toString());
    }
}
