package com.ss.android.article.common.share.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.ss.android.article.common.share.info.ShareUrlProvider;
import com.ss.android.article.lite.AppStartState;
import com.ss.android.article.lite.AppStartTest;
import com.ss.android.article.share.channel.ShareBuilder;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.share.entity.ShareImageBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 34: the share panel's channels, as the share handlers call them. */
@RunWith(AppStartTest.Runner.class)
@Config(application = android.app.Application.class)
public class ShareChannelsTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AppStartState.apply();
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
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        assertFalse(new CopyLinkHandler(activity).share(() -> ""));
        assertEquals("http://127.0.0.1:8/a/6500?tt_from=copy_link",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * WeChat through the served WeChat SDK: with no WeChat app on the device the SDK refuses to
     * register, so the share is refused with the "unavailable" toast and nothing is started.
     */
    @Test
    public void weChatShareWithoutWeChatIsRefused() {
        boolean shared = new ShareBuilder(activity, false).setAction(ShareAction.wx)
                .setTargetUrl("http://127.0.0.1:8/a/6500").setTitle("Title").setText("Summary")
                .setImage(new ShareImageBean("http://127.0.0.1:8/img.png")).execute();
        assertFalse(shared);
        assertEquals("WeChat unavailable", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
