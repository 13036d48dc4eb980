package com.ss.android.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.lite.AppStartState;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.DeepLink;
import com.ss.android.common.dialog.NightModeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 28: the settings link (sslocal://more) opens the settings list; picking another font size in
 * its dialog shows the new size on the row and keeps it for the article pages.
 */
@RunWith(AppStartTest.Runner.class)
@Config(application = Application.class)
public class SettingsTest {

    @Test
    public void fontSizeIsPickedFromTheList() throws Exception {
        AppStartState.apply();
        // as the application's start (NewMediaApp.initPermissions)
        NightModeDialog.setNightModeConfig(new NightModeDialog.NightModeConfig() {
        });
        BaseSettingActivity activity = Robolectric.buildActivity(BaseSettingActivity.class,
                DeepLink.route("sslocal://more")).setup().get();
        assertEquals(activity.getString(R.string.settings_title),
                ((TextView) activity.findViewById(R.id.title)).getText().toString());
        String[] sizes = activity.getResources().getStringArray(R.array.font_size_names);
        TextView fontSize = (TextView) activity.findViewById(R.id.font_size_text);
        assertEquals(sizes[1], fontSize.getText().toString());

        activity.findViewById(R.id.font_size_item).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView choices = findList(dialog.getWindow().getDecorView());
        assertNotNull(choices);
        choices.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(sizes[2], fontSize.getText().toString());
        assertEquals(BaseSettingActivity.fontSizeValues[2], AppData.getInstance().getFontSize());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
