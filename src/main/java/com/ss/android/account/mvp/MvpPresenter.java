/*
 * Contract for a presenter driven by its view's host: attach, initialize from arguments or saved
 * state, receive resume, pause, save and activity results, then destroy and detach.
 */
package com.ss.android.account.mvp;

import android.content.Intent;
import android.os.Bundle;

public interface MvpPresenter<V extends BaseAccountView> {

    /**
     * initialize presenter with view arguments or savedInstanceState
     */
    void initialize(Bundle arguments, Bundle savedInstanceState);

    void attachView(V view);

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void onPause();

    void onSaveState(Bundle outState);

    void onDestroy();

    void detachView();
}
