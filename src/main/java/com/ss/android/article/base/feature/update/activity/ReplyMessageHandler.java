/*
 * Message callback for a WeakHandler tied to an UpdateDetailFragment; no message leads to any
 * action.
 */
package com.ss.android.article.base.feature.update.activity;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

public class ReplyMessageHandler implements WeakHandler.MessageCallback {

    final UpdateDetailFragment activity;

    ReplyMessageHandler(UpdateDetailFragment activity) {
        this.activity = activity;
    }

    /**
     * Messages other than 1009 also fall through the switch without effect.
     */
    @Override
    public void handleMsg(Message msg) {
        // message 1009 is recognised but needs no action here
        switch (msg.what) {
            case 1009:
                break;
        }
    }
}
