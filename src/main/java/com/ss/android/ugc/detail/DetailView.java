/*
 * Screen-side callbacks a presenter uses for loading, error, empty, data and offline states.
 */
package com.ss.android.ugc.detail;

import java.util.List;

public interface DetailView {

    public void showLoading();

    public void hideLoading();

    public void showLoadError();

    public void showEmpty();

    public void showData(List data);

    public void showNoNetwork();

}
