/*
 * Handles taps on the favorites back button by reporting a "back_button" tab event to the owning
 * FavoriteActivity and then asking it to go back.
 */
package com.ss.android.article.base.feature.favorite;

import android.view.View;

public class BackButtonListener implements View.OnClickListener {
    
    final FavoriteActivity activity;
    
    BackButtonListener(FavoriteActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.reportTab("back_button");
        activity.onBackBtnClick();
    }
}
