/*
 * Click listener whose handler has no effect. Setting it on a view takes the view's taps without
 * any action, and the stored host is never read.
 */
package com.ss.android.article.base.feature.user.detail;

import android.view.View;

/**
 * 空的点击事件
 */
public class EmptyClickListener implements View.OnClickListener {

    EmptyClickListener(ProfileFragment host) {
        this.host = host;
    }

    final ProfileFragment host;

    @Override
    public void onClick(View v) {
        // 什么事都不做
    }
}
