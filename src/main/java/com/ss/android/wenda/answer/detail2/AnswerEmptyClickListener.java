/*
 * Click handler that reads the host fragment's articleDetailInfo and its extraData, and returns at
 * once when either is null.
 */
package com.ss.android.wenda.answer.detail2;

import android.view.View;

public class AnswerEmptyClickListener implements View.OnClickListener {
    final AnswerDetailFragment host;

    AnswerEmptyClickListener(AnswerDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.articleDetailInfo == null ||
                host.articleDetailInfo.extraData == null) {
            return;
        }
    }
}
