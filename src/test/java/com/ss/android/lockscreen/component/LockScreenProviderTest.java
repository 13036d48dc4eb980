/*
 * Tests the lock-screen switch as sibling apps reach it. setUp registers LockScreenProvider under
 * the package's ".lockscreen" authority. settingState reads setting_state from the query's first
 * row. An update with a known path and a value returns 1 row. An unknown path or empty values
 * return -1, and a query on an unknown path returns null. TmpActivity writes its "setting_sync"
 * extra into the same switch and finishes with RESULT_OK.
 */
package com.ss.android.lockscreen.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.ss.android.article.lite.AppStartTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 41: sibling apps set and read this app's lock-screen switch through its provider
 * (content://&lt;package&gt;.lockscreen/lockscreen, column setting_state; other paths are refused)
 * or set it by starting TmpActivity, which answers with this app's package.
 */
@RunWith(AppStartTest.Runner.class)
public class LockScreenProviderTest {
    private Application app;
    private Uri uri;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The resolver reaches the provider only after this registration. Its authority must match
        // the URI's host.
        Robolectric.setupContentProvider(LockScreenProvider.class, app.getPackageName() + ".lockscreen");
        uri = Uri.parse("content://" + app.getPackageName() + ".lockscreen/lockscreen");
    }

    /**
     * Asserts that the cursor exists and has a row. The try-with-resources closes the cursor on
     * every path.
     */
    private int settingState() {
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertNotNull(cursor);
            assertTrue(cursor.moveToFirst());
            return cursor.getInt(cursor.getColumnIndexOrThrow("setting_state"));
        }
    }

    @Test
    public void siblingAppSetsAndReadsTheSwitch() {
        ContentResolver resolver = app.getContentResolver();
        ContentValues off = new ContentValues();
        off.put("setting_state", 0);
        // Turning the switch off first shows that the write took effect, whatever state it started
        // in.
        assertEquals(1, resolver.update(uri, off, null, null));
        assertEquals(0, settingState());
        ContentValues on = new ContentValues();
        on.put("setting_state", 1);
        assertEquals(1, resolver.update(uri, on, null, null));
        assertEquals(1, settingState());

        Uri other = Uri.parse("content://" + app.getPackageName() + ".lockscreen/other");
        assertEquals(-1, resolver.update(other, on, null, null));
        // Empty values are refused like an unknown path.
        assertEquals(-1, resolver.update(uri, new ContentValues(), null, null));
        assertNull(resolver.query(other, null, null, null, null));
    }

    @Test
    public void siblingAppSyncsTheSwitchThroughTheActivity() {
        // Each state is written in turn, so the check cannot pass on a value left by the other
        // pass.
        for (int state : new int[]{0, 1}) {
            Intent intent = new Intent(app, TmpActivity.class).putExtra("setting_sync", state);
            // Only create() runs. The activity writes the switch, sets its result and finishes
            // inside it.
            TmpActivity activity = Robolectric.buildActivity(TmpActivity.class, intent).create().get();
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(app.getPackageName(), shadowOf(activity).getResultIntent().getStringExtra("result"));
            assertEquals(state, settingState());
        }
    }
}
