/*
 * Checks that once an upload run for a type has cleared its uploading flag, a trigger after the
 * throttle window starts a new run. A new run shows as lastUploadTime moving forward.
 */
package com.bytedance.article.common.fileupload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A file upload for a type, once its run is over, lets the next trigger after the throttle start another.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {

    @Test
    public void finishedUploadLetsTheNextTriggerStart() throws Exception {
        FileUploader uploader = new FileUploader(RuntimeEnvironment.getApplication());
        JSONObject header = new JSONObject().put("should_upload_file", 1).put("type", "crash_file").put("wifi_only", false);
        uploader.triggerUpload(header);
        FileUploader.FileUploadState state = uploader.getState("crash_file");
        assertTrue(state.lastUploadTime > 0);
        // Polls every 20 ms for up to 5 s, because the run clears uploading off the test thread.
        for (long end = System.currentTimeMillis() + 5000; state.uploading && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertFalse("the run never cleared uploading", state.uploading);

        // Moves the last start 600000 ms (10 minutes) into the past, so the next trigger falls
        // after the throttle without waiting in real time.
        state.lastUploadTime -= 600000L;
        long before = state.lastUploadTime;
        uploader.triggerUpload(header);
        assertTrue(state.lastUploadTime > before);
    }
}
