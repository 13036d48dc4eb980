package com.ss.android.f;

import com.ss.android.article.base.feature.detail2.DetailLauncher;
import com.ss.android.article.base.feature.detail2.DetailNavigator;
import com.ss.android.article.common.module.DetailDepend;

/**
 * The detail module's entry, which DetailDependManager loads by this class name: it hands out the
 * launcher that opens the article and video detail pages.
 */
public class a implements DetailDepend {
    private final DetailLauncher launcher = new DetailNavigator();
    private volatile boolean detailEnabled;

    @Override
    public void setDetailEnabled(boolean enabled) {
        detailEnabled = enabled;
    }

    @Override
    public DetailLauncher getDetailInfo() {
        return launcher;
    }
}
