/*
 * A WeakHandler.MessageHandler whose handleMsg does nothing, so every message delivered to it is
 * dropped.
 */
package com.ss.android.newmedia.message;

import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

public final class NoopMessageHandler implements WeakHandler.MessageHandler {
   NoopMessageHandler() {
   }

   @Override
   public void handleMsg(Message message) {
   }
}
