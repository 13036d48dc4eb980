/*
 * Shows a full-screen splash ad and closes itself when there is nothing to show or the user is
 * done with it. onCreate closes at once if the launch timestamp is not positive or the activity
 * has no intent. Otherwise showSplashAd asks the splash ad controller for a view, puts it in
 * adContainer, and finishes when no view is returned. openBrowser starts BrowserActivity for the
 * ad's URL with request code 103. When that result returns, onActivityResult posts message 103 to
 * handler, and handleMsg turns it into onBackPressed, which finishes.
 */
package com.ss.android.article.base.feature.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.ttstat.LaunchTimingManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.splash.SplashAdInfo;
import com.ss.android.ad.splash.SplashAdNative;
import com.ss.android.article.base.AppResources;
import com.ss.android.common.ad.IsSplash;
import com.ss.android.common.util.StatusBarHelper.StatusBarBuilder;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.activity.BaseActivity;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.splash.SplashAdManager;

@IsSplash
public class SplashAdActivity extends BaseActivity implements WeakHandler.IHandler {
    public static ChangeQuickRedirect patchRedirect;
    private RelativeLayout adContainer;
    /**
     * Messages sent here arrive in handleMsg, which lets the close after the browser result run as
     * a separate message.
     */
    WeakHandler handler = new WeakHandler(this);
    /**
     * Despite its name, this holds the launch timestamp from BaseAppData; only its sign is
     * checked, in onCreate.
     */
    private long splashTimeout = -1;

    /**
     * Request code 103 ties this launch to onActivityResult, so coming back from the browser
     * closes the splash.
     */
    final void openBrowser(@NonNull SplashAdInfo switchContext) {
        if (PatchProxy.isSupport(new Object[]{switchContext}, this, patchRedirect, false, 11066, new Class[]{SplashAdInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{switchContext}, this, patchRedirect, false, 11066, new Class[]{SplashAdInfo.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(getBaseContext(), BrowserActivity.class);
        try {
            intent.setData(Uri.parse(switchContext.getOpenUrl()));
        } catch (Exception e) {
            // an unparsable url leaves the intent without data
        }
        // An empty title adds no title extra at all.
        if (!StringUtils.isEmpty(switchContext.getTitle())) {
            intent.putExtra("title", switchContext.getTitle());
        }
        intent.putExtra("orientation", switchContext.getOrientation());
        intent.putExtra("ad_id", switchContext.getAdId());
        intent.putExtra("bundle_download_app_log_extra", switchContext.getLogExtra());
        startActivityForResult(intent, 103);
    }

    public void showSplashAd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11065, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11065, new Class[0], Void.TYPE);
            return;
        }
        SplashAdNative adController = SplashAdManager.getSplashAdController(getApplicationContext()).getSplashAdNative();
        adController.setActionListener(new SplashAdClickListener(this));
        ViewGroup adView = adController.getSplashAdView(getBaseContext());
        // A null view means there is no ad to show, so the activity finishes instead of leaving an
        // empty container.
        if (adView != null) {
            this.adContainer.addView(adView);
        } else {
            finish();
        }
    }

    @Override
    public StatusBarBuilder getImmersedStatusBarConfig() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11068, new Class[0], StatusBarBuilder.class)) {
            return (StatusBarBuilder) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11068, new Class[0], StatusBarBuilder.class);
        }
        // Colours the bar with the splash resource, leaves the light-status-bar flag off and
        // immersed mode disabled, and lets content extend under the bar.
        return new StatusBarBuilder().setStatusBarColorRes(AppResources.Color2.splash_status_bar).setLightStatusBarFlag(false).setImmersedEnabled(false).setImmersiveContent(true);
    }

    @Override
    public void handleMsg(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, 11061, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, 11061, new Class[]{Message.class}, Void.TYPE);
        } else if (!isViewValid()) {
        } else {
            // Messages that arrive after the view is no longer valid are dropped above. Only 103,
            // posted from onActivityResult, closes the activity; other codes are ignored.
            switch (message.what) {
                case 103:
                    onBackPressed();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, patchRedirect, false, 11062, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, patchRedirect, false, 11062, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else if (requestCode != 103) {
            // Results for other request codes go to the base activity unchanged.
            super.onActivityResult(requestCode, resultCode, intent);
        } else {
            // Closing is deferred to a handler message, and handleMsg drops that message if the
            // view is gone by then.
            this.handler.sendEmptyMessage(103);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11063, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11063, new Class[0], Void.TYPE);
        } else if (!isFinishing()) {
            // The isFinishing check means repeated calls finish only once. These calls can come
            // from the back key, from the result message or from the early exits in onCreate.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, 11060, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, 11060, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // Timing is reported before super.onCreate and is paired with onActivityPaused in onStop.
        LaunchTimingManager.onActivityResumed(this);
        super.onCreate(bundle);
        this.splashTimeout = BaseAppData.getInstance3().getLaunchTimestamp();
        // A timestamp of zero or below closes the splash before any layout is set, so adContainer
        // stays null and showSplashAd is never reached.
        if (this.splashTimeout <= 0) {
            onBackPressed();
            return;
        }
        setContentView(AppResources.Layout2.activity_splash_ad);
        this.adContainer = (RelativeLayout) findViewById(AppResources.Id.splash_ad_container);
        // Without a launching intent the activity closes without asking for an ad.
        if (getIntent() == null) {
            onBackPressed();
        } else {
            showSplashAd();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11064, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11064, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11067, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11067, new Class[0], Void.TYPE);
            return;
        }
        LaunchTimingManager.onActivityPaused(this);
        super.onStop();
    }
}
