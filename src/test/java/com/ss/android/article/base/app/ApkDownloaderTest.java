/*
 * Checks the dialog shown before an app download. A bare Robolectric activity asks the
 * ApkDownloader singleton for a checked download. The test then polls until a NightModeDialog is
 * showing and compares its text view and both buttons with string resources.
 */
package com.ss.android.article.base.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.common.dialog.NightModeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The short video app's download, asked for off Wi-Fi with no download of it yet: the dialog that
 * asks first carries the app's title, text and buttons.
 */
@RunWith(AppStartTest.Runner.class)
public class ApkDownloaderTest {

    @Test
    public void theDialogOffWifiCarriesItsTexts() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The argument 19 pairs with the resource download_title_group_19 checked below. The url
        // targets loopback port 1, where the test runs no server, so only the dialog is checked.
        ApkDownloader.getInstance().startDownloadChecked(activity, false, "http://127.0.0.1:1/aweme.apk",
                "com.ss.android.ugc.aweme", 19, true);
        // The latest dialog may be null or of another type, so the instanceof check also guards
        // the cast that follows.
        LocalServer.idleUntil("the download dialog", () -> ShadowDialog.getLatestDialog() instanceof NightModeDialog
                && ShadowDialog.getLatestDialog().isShowing());
        NightModeDialog dialog = (NightModeDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.download_title_group_19),
                ((TextView) dialog.findViewById(R.id.download_dialog_text)).getText().toString());
        assertEquals(activity.getString(R.string.download_dialog_positive),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.download_dialog_cancel),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }
}
