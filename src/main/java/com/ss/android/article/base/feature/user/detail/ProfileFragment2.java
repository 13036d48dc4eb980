/*
 * Browser page used inside the profile screen. It turns off the loading progress indicator, and
 * refresh reloads the current page.
 */
package com.ss.android.article.base.feature.user.detail;

import android.os.Bundle;
import android.view.View;

import com.ss.android.article.base.feature.app.browser.BrowserCallbackImpl;

public class ProfileFragment2 extends BrowserCallbackImpl {
    /**
     * 读取当前 Activity 的类名
     */
    private void logActivityClassName() {
        // Any error while the activity's class is read is caught, so loadPage still runs.
        try {
            if (getActivity() != null && getActivity().getClass() != null) {
                getActivity().getClass().getSimpleName();
            }
        } catch (Throwable e) {

        }

    }

    @Override
    public void loadPage() {
        logActivityClassName();
        // The parent's loading runs after the class lookup.
        super.loadPage();
    }

    @Override
    public boolean shouldShowProgress() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void refresh() {
        reloadPage();
    }
}
