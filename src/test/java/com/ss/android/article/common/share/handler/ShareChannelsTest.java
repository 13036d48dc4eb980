package com.ss.android.article.common.share.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.pgc.PgcActivity;
import com.ss.android.article.common.share.info.ShareUrlProvider;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.lite.LocalServer;
import com.ss.android.common.util.UrlConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/**
 * Job 34: the share panel and its channels. The panel as a media page (PgcActivity) opens it when its
 * web page asks for the share panel; the channels as the share handlers call them.
 */
@RunWith(AppStartTest.Runner.class)
public class ShareChannelsTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The copy-link channel puts the item's share url on the clipboard and says so; an item without one is refused. */
    @Test
    public void copyLinkPutsTheShareUrlOnTheClipboard() {
        ShareUrlProvider item = () -> "http://127.0.0.1:8/a/6500?tt_from=copy_link";
        assertTrue(new CopyLinkHandler(activity).share(item));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1:8/a/6500?tt_from=copy_link",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.link_copied), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        assertFalse(new CopyLinkHandler(activity).share(() -> ""));
        assertEquals("http://127.0.0.1:8/a/6500?tt_from=copy_link",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * A media page's share panel (PgcActivity.showShareDialog, which the page's sharePanel call
     * runs once the media's profile is loaded from the API host, a local server here): the panel
     * shows its channels; WeChat, absent here, says so; "add to desktop" asks the launcher for a
     * shortcut of the media.
     */
    @Test
    @Config(instrumentedPackages = "com.ss.android.article.base.feature.pgc")
    public void mediaSharePanelRunsItsChannels() throws Exception {
        try (LocalServer server = new LocalServer(Collections.singletonMap("/entry/profile/v1/",
                "{\"message\":\"success\",\"data\":{\"id\":77,\"name\":\"Media77\"}}"))) {
            UrlConfig.API_HOST = server.url();
            PgcActivity.start(activity, 77L, "feed");
            Intent started = shadowOf(activity).getNextStartedActivity();
            PgcActivity page = Robolectric.buildActivity(PgcActivity.class, started).setup().get();
            TextView title = (TextView) page.findViewById(R.id.title);
            LocalServer.idleUntil("the media's name", () -> "Media77".contentEquals(title.getText()));

            assertEquals(page.getString(R.string.weixin_not_installed), tapChannel(page, page.getString(R.string.share_wx_text)));
            assertNull(shadowOf(page).getNextStartedActivity());
            assertEquals(page.getString(R.string.add_shortcut_hint), tapChannel(page, page.getString(R.string.action_add_pgc_to_desktop)));
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            Intent shortcut = sent.get(sent.size() - 1);
            assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
            assertEquals("Media77", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        }
    }

    /** Opens the media's share panel, taps the channel with that label; the toast it gave. */
    private static String tapChannel(PgcActivity page, String label) {
        ShadowToast.reset();
        page.showShareDialog(77L);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        View channel = LocalServer.findText(panel.getWindow().getDecorView(), label);
        assertTrue(label, channel != null && channel.isShown());
        ((View) channel.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }
}
