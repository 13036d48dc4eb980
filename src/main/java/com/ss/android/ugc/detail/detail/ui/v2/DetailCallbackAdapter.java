/*
 * A ConfigMarker that holds its owning DetailListPresenter and adds no behavior.
 */
package com.ss.android.ugc.detail.detail.ui.v2;

import com.ss.android.article.common.config.ConfigMarker;

public class DetailCallbackAdapter implements ConfigMarker {
    final DetailListPresenter host;

    DetailCallbackAdapter(DetailListPresenter host) {
        this.host = host;
    }
}
