package com.ss.android.article.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The two hand-written R classes keep fixed ids (pinned by res/values/public.xml); each constant must
 * name the resource of the same type and name in the table aapt built.
 */
// a plain Application: this checks the resource table only, not the app's start
@RunWith(RobolectricTestRunner.class)
public class HandWrittenRTest {

    private static int check(Class<?> r) throws IllegalAccessException {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int n = 0;
        for (Class<?> type : r.getDeclaredClasses()) {
            for (Field f : type.getDeclaredFields()) {
                if (f.getType() != int.class) {
                    continue;
                }
                int id = f.getInt(null);
                assertEquals(r.getName() + " " + String.format("0x%08x", id),
                        "com.ss.android.article.lite:" + type.getSimpleName() + "/" + f.getName(),
                        res.getResourceName(id));
                n++;
            }
        }
        return n;
    }

    @Test
    public void liteRIdsNameTheirResources() throws Exception {
        assertEquals(148, check(com.ss.android.article.lite.R.class));
    }

    @Test
    public void pluginFaceRIdsNameTheirResources() throws Exception {
        assertEquals(148, check(com.bytedance.common.plugin.face.R.class));
    }

    @Test
    public void polarisIdsNameTheAppIconAndName() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("com.ss.android.article.lite:drawable/icon", res.getResourceName(2130838005));
        assertEquals("com.ss.android.article.lite:string/app_name", res.getResourceName(2131427328));
        assertTrue(res.getString(2131427328).length() > 0);
    }
}
