package com.ss.android.account.mvp;

/**
 * A view driven by an account presenter (MvpPresenter/BasePresenter); the sub-interfaces name what
 * each presenter shows.
 */
public interface BaseAccountView {
}
