/*
 * Reports, after a set delay, whether an ad deep link is counted as failed or successful.
 * postEvent wraps the timestamp and log extra into a message and posts it to a main-looper handler
 * 5000 ms later. handleMsg then checks the ad service state and logs either deeplink_failed or
 * deeplink_success under the embeded_ad tag. The single shared instance comes from the lazily
 * built companion property, and the same delay value is both the post delay and the failure
 * threshold.
 */
package com.ss.android.ad.manager

import android.os.Looper
import android.os.Message
import com.bytedance.common.utility.collection.WeakHandler
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.ad.AdServiceProxy
import com.ss.android.common.ad.AdEventLogger
import com.ss.android.common.app.BaseApplication

class DeepLinkEventManager private constructor() : WeakHandler.IHandler {
    /**
     * Bound to the main looper with this object as its callback, so each delayed message is
     * handled on the main thread by handleMsg.
     */
    private val handler: WeakHandler

    /**
     * Payload carried in Message.obj from postEvent to handleMsg; both values are passed unchanged
     * to the logger.
     */
    inner class AdEventModel constructor(val timestamp: Long, val logExtra: String)

    init {
        handler = WeakHandler(Looper.getMainLooper(), this)
    }

    /**
     * 延迟上报 deeplink 结果事件
     */
    fun postEvent(timestamp: Long, logExtra: String) {
        // When PatchProxy.isSupport reports a redirect for this method, accessDispatch runs
        // instead and the body below is skipped; the same guard opens handleMsg and the companion
        // getters.
        if (PatchProxy.isSupport(arrayOf<Any>(timestamp, logExtra), this, changeQuickRedirect, false, 5457, arrayOf<Class<*>?>(Long::class.javaPrimitiveType, String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(timestamp, logExtra), this, changeQuickRedirect, false, 5457, arrayOf<Class<*>?>(Long::class.javaPrimitiveType, String::class.java), Void.TYPE)
            return
        }
        val message = handler.obtainMessage()
        message.what = messageWhat
        message.obj = AdEventModel(timestamp, logExtra)
        // With the default values, an event posted at time T is evaluated at T + 5000 ms.
        handler.sendMessageDelayed(message, delayMillis)
    }

    override fun handleMsg(message: Message) {
        if (PatchProxy.isSupport(arrayOf<Any>(message), this, changeQuickRedirect, false, 5456, arrayOf<Class<*>>(Message::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(message), this, changeQuickRedirect, false, 5456, arrayOf<Class<*>>(Message::class.java), Void.TYPE)
            return
        }
        // Messages with any other what value are ignored; only postEvent's messages carry an
        // AdEventModel, so the cast below is made only inside this check.
        if (message.what == messageWhat) {
            val model = message.obj as AdEventModel
            // 广告已就绪且距上次记录的时间超过延迟时长，视为 deeplink 打开失败
            if (AdServiceProxy.getInstance().isAdReady && System.currentTimeMillis() - AdServiceProxy.getInstance().lastAdTime > delayMillis) {
                // For example, if the ad is ready and lastAdTime was 6000 ms before now, 6000 >
                // 5000 gives deeplink_failed; at 3000 ms, or when the ad is not ready,
                // deeplink_success is logged.
                AdEventLogger.logEventWithValue(BaseApplication.getInstance(), "embeded_ad", "deeplink_failed", model.timestamp, model.logExtra, 0)
            } else {
                AdEventLogger.logEventWithValue(BaseApplication.getInstance(), "embeded_ad", "deeplink_success", model.timestamp, model.logExtra, 0)
            }
        }
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Message code and delay are read through the getters below; nothing shown reassigns them.
         */
        private var eventWhat = 1
        private var eventDelayMillis: Long = 5000


        private val messageWhat: Int
            get() {
                if (PatchProxy.isSupport(emptyArray<Any>(), this, changeQuickRedirect, false, 5458, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType)) {
                    return PatchProxy.accessDispatch(emptyArray<Any>(), this, changeQuickRedirect, false, 5458, arrayOfNulls<Class<*>>(0), Int::class.javaPrimitiveType) as Int
                }
                return eventWhat
            }

        private val delayMillis: Long
            get() {
                if (PatchProxy.isSupport(emptyArray<Any>(), this, changeQuickRedirect, false, 5459, arrayOfNulls<Class<*>>(0), Long::class.javaPrimitiveType)) {
                    return PatchProxy.accessDispatch(emptyArray<Any>(), this, changeQuickRedirect, false, 5459, arrayOfNulls<Class<*>>(0), Long::class.javaPrimitiveType) as Long
                }
                return eventDelayMillis
            }

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to instance still build
         * one manager.
         */
        private val lazyInstance: Lazy<DeepLinkEventManager> = lazy { DeepLinkEventManager() }

        val instance: DeepLinkEventManager
            get() {
                if (PatchProxy.isSupport(emptyArray<Any>(), this, changeQuickRedirect, false, 5460, arrayOfNulls<Class<*>>(0), DeepLinkEventManager::class.java)) {
                    return PatchProxy.accessDispatch(emptyArray<Any>(), this, changeQuickRedirect, false, 5460, arrayOfNulls<Class<*>>(0), DeepLinkEventManager::class.java) as DeepLinkEventManager
                }
                return lazyInstance.value
            }
    }
}
