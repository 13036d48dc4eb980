/*
 * Contract for the detail module: toggle it and get its DetailLauncher.
 */
package com.ss.android.article.common.module;

import com.ss.android.article.base.feature.detail2.DetailLauncher;

public interface DetailDepend {
    void setDetailEnabled(boolean enabled);

    DetailLauncher getDetailInfo();
}
