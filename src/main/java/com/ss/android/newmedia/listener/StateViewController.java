package com.ss.android.newmedia.listener;

import android.view.View;

/**
 * A state page that tells its subclass through onHide() when it was hidden.
 */
public abstract class StateViewController extends StatePage {
    public StateViewController(View view) {
        super(view);
    }

    @Override
    public void hide() {
        super.hide();
        onHide();
    }

    protected void onHide() {
    }
}
