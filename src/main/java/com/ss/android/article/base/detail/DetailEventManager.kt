/*
 * Collects per-visit duration records, merging repeated records for the same enter time and
 * holding back records that arrive while paused. Records are ignored until enable() is called, and
 * setPaused decides whether new records are queued in pendingModels instead of durationModels.
 * While paused, a record with the same enter time as the last kept record ends the pause once the
 * pending queue reads the same by enter time from both ends. The queue is then discarded. One
 * shared instance is built on first access to the Holder object.
 */
package com.ss.android.article.base.detail

import com.bytedance.article.common.monitor.ExceptionReporter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.article.common.model.LogParamKeys
import java.util.LinkedList

class DetailEventManager private constructor() {
    /**
     * Accepted records in arrival order; the last entry is the one later records are merged into.
     */
    private val durationModels: LinkedList<LogParamKeys>
    /**
     * Records received while paused, waiting for the pause to resolve.
     */
    private val pendingModels: LinkedList<LogParamKeys>
    private var enabled: Boolean = false
    private var paused: Boolean = false

    init {
        durationModels = LinkedList()
        pendingModels = LinkedList()
        // Starts from empty lists with both flags false, so nothing is recorded before enable().
        reset(durationModels, pendingModels);
    }

    private fun reset(detailDurationModels: LinkedList<LogParamKeys>?, pendingModels: LinkedList<LogParamKeys>?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(detailDurationModels,pendingModels), this, changeQuickRedirect, false, 12148, arrayOf<Class<*>>(LinkedList::class.java,LinkedList::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(detailDurationModels,pendingModels), this, changeQuickRedirect, false, 12148, arrayOf<Class<*>>(LinkedList::class.java,LinkedList::class.java), Void.TYPE)
            return
        }
        if (detailDurationModels != null) {
            detailDurationModels.clear()
        }
        if (pendingModels != null) {
            pendingModels.clear()
        }
        enabled = false
        paused = false
    }

    /**
     * Returns true when the enter times form a palindrome, e.g. [5, 7, 5]: i=0 compares indexes 0
     * and 2, i=1 compares index 1 with itself, and at i=2 the index passes its mirror, so the loop
     * returns true. [5, 7] returns false at i=0, and an empty list returns false.
     */
    private fun isSymmetric(pendingModels: LinkedList<LogParamKeys>): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any>(pendingModels), this, changeQuickRedirect, false, 12146, arrayOf<Class<*>>(LinkedList::class.java), Boolean::class.javaPrimitiveType)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(pendingModels), this, changeQuickRedirect, false, 12146, arrayOf<Class<*>>(LinkedList::class.java), Boolean::class.javaPrimitiveType) as Boolean
        }
        if (!pendingModels.isEmpty()) {
            var i = 0
            val length = pendingModels.size
            while (i < length) {
                // Stops once the two indexes have crossed, since every pair has already been
                // compared.
                if (i > pendingModels.size - i - 1) {
                    return true
                }
                if (pendingModels[i].enterTime != pendingModels[pendingModels.size - i - 1].enterTime) {
                    return false
                }
                i++
            }
            return true
        }
        return false
    }

    fun enable() {
        enabled = true
    }

    fun addDuration(detailDurationModel: LogParamKeys) {
        if (PatchProxy.isSupport(arrayOf<Any>(detailDurationModel), this, changeQuickRedirect, false, 12145, arrayOf<Class<*>>(LogParamKeys::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(detailDurationModel), this, changeQuickRedirect, false, 12145, arrayOf<Class<*>>(LogParamKeys::class.java), Void.TYPE)
            return
        }
        if (durationModels == null || pendingModels == null) {
            ExceptionReporter.report("DetailEventManager : mDetailDurationModels == null")
            return
        }
        if (!enabled) {
            return
        }
        // Marks whether the record arrived during a pause; it is set back to false below if this
        // record ends the pause.
        detailDurationModel.hasStayed = paused
        if (durationModels.size > 0) {
            val lastDurationModel = durationModels.last
            // Only the last kept record is compared, so equal enter times separated by another
            // record are not merged.
            if (lastDurationModel.enterTime == detailDurationModel.enterTime) {
                if (paused) {
                    if (isSymmetric(pendingModels)) {
                        paused = false
                        detailDurationModel.hasStayed = paused
                        durationModels.add(detailDurationModel)
                        pendingModels.clear()
                    } else {
                        pendingModels.add(detailDurationModel)
                    }
                } else {
                    // Not paused: the record is folded into the last one, e.g. stay times 300 and
                    // 200 become 500, and the new object itself is not kept.
                    lastDurationModel.stayTime = lastDurationModel.stayTime + detailDurationModel.stayTime
                }
            } else if (paused) {
                // Paused with a different enter time: the record is queued, never merged.
                pendingModels.add(detailDurationModel)
            } else {
                durationModels.add(detailDurationModel)
            }
        } else if (!paused) {
            // With no accepted record yet, a record arriving while paused is dropped rather than
            // queued.
            durationModels.add(detailDurationModel)
        }

    }

    /**
     * Only flips the flag; queued records stay until a later addDuration ends the pause.
     */
    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    companion object {

        var changeQuickRedirect: ChangeQuickRedirect? = null
        private val TAG = DetailEventManager::class.java.getName()
        val instance: DetailEventManager
            get() {
                if (PatchProxy.isSupport(emptyArray<Any>(), this, changeQuickRedirect, false, 12152, arrayOfNulls<Class<*>>(0), DetailEventManager::class.java)) {
                    return PatchProxy.accessDispatch(emptyArray<Any>(), this, changeQuickRedirect, false, 12152, arrayOfNulls<Class<*>>(0), DetailEventManager::class.java) as DetailEventManager
                }
                // Holder's instance is created when Holder is first accessed, that is on the first
                // call to this getter that is not answered by the redirect above.
                return Holder.instance
            }
    }

    private object Holder {
        val instance = DetailEventManager()
    }
}
