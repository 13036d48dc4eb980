/*
 * Forwards each tick of the presenter's countdown timer to the view as a tip id, and does nothing
 * while no view is attached.
 */
package com.ss.android.account.v2.mobilelogin;

import com.ss.android.account.share.CountdownTimer;

public class ProgressListener implements CountdownTimer.TickListener {
    final MobileLoginPresenter presenter;

    ProgressListener(MobileLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTick(int i) {
        if (presenter.isViewAttached()) {
            presenter.getView().showTipById(i);
        }
    }
}
