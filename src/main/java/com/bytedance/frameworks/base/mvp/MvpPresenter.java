package com.bytedance.frameworks.base.mvp;

import android.content.Intent;
import android.os.Bundle;

/**
 * Presenter interface, implemented by every class which needs to act as a
 * Mvp Presenter
 */
public interface MvpPresenter<V extends MvpView> {
    /**
     * A null view makes the presenter report it is detached.
     */
    void attachView(V view);
    void detachView();

    /**
     * The remaining methods mirror the host's lifecycle callbacks.
     */
    void onCreate(Bundle savedInstanceState);
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onRestoreState(Bundle oldState, Bundle currentState);

    /** Saves what the presenter needs back after its host is recreated; nothing by default. */
    default void onSaveInstanceState(Bundle outState) {
    }
}
