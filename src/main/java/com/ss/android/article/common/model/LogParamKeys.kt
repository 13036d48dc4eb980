/*
 * Holds the timing and identity fields of one logged item, plus the string keys used to report
 * them. Four instance setters (groupId, itemId, linkPosition, categoryName) and seven companion
 * key getters first ask PatchProxy whether a redirect takes the call. When it does, the redirect's
 * result is used and the local field is neither written nor read. The remaining fields and keys
 * are plain storage with no hook.
 */
package com.ss.android.article.common.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 日志参数的 key，以及停留时长等上报字段
 */
class LogParamKeys {

    /**
     * Plain timing and state fields with no hook. They start at zero or false, so an unset time
     * reads as 0 rather than null.
     */
    var enterTime: Long = 0L
    var stayTime: Long = 0L
    var hasStayed : Boolean = false
    var clickTime: Long = 0L
    /**
     * Starts empty rather than null, so readers get an empty string until a value is set.
     */
    var groupId: String = ""
        set(value) {
            // If the redirect takes this setter, the method returns before field = value, so
            // groupId keeps its old value. The same pattern guards itemId, linkPosition and
            // categoryName.
            if (PatchProxy.isSupport(arrayOf(value), this, patchRedirect, false, 13480, arrayOf(String::class.java), Void.TYPE)) {
                com.meituan.robust.PatchProxy.accessDispatch(arrayOf(value), this, patchRedirect, false, 13480, arrayOf(String::class.java), Void.TYPE)
                return
            }
            field = value
        }
    var itemId: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, patchRedirect, false, 13481, arrayOf(String::class.java), Void.TYPE)) {
                com.meituan.robust.PatchProxy.accessDispatch(arrayOf(value), this, patchRedirect, false, 13481, arrayOf(String::class.java), Void.TYPE)
                return
            }
            field = value
        }
    var linkPosition: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, patchRedirect, false, 13482, arrayOf(String::class.java), Void.TYPE)) {
                com.meituan.robust.PatchProxy.accessDispatch(arrayOf(value), this, patchRedirect, false, 13482, arrayOf(String::class.java), Void.TYPE)
                return
            }
            field = value
        }

    /**
     * Like the fields above, these setters have no PatchProxy check and assign directly.
     */
    var groupIdFirstTime: Long = 0L
    var linkListTime: Long = 0L
    var categoryName: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, patchRedirect, false, 13483, arrayOf(String::class.java), Void.TYPE)) {
                com.meituan.robust.PatchProxy.accessDispatch(arrayOf(value), this, patchRedirect, false, 13483, arrayOf(String::class.java), Void.TYPE)
                return
            }
            field = value
        }
    /**
     * Unlike groupId or categoryName, assigning these two never goes through a redirect.
     */
    var logPb: String = ""
    var enterFrom: String = ""

    companion object {
        /**
         * Redirect consulted by the four instance setters, which pass the LogParamKeys instance as
         * the target.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
        /**
         * Redirect consulted by the seven key getters below, which pass the companion object
         * itself as the target.
         */
        @JvmField
        var companionPatchRedirect: ChangeQuickRedirect? = null

        /**
         * When the redirect takes this getter, its result is cast to String and returned in place
         * of "log_pb". The next six getters work the same way.
         */
        val logPbKey: String = "log_pb"
            get() {
                if (PatchProxy.isSupport(emptyArray(), this, companionPatchRedirect, false, 13499, emptyArray<Class<*>>(), String::class.java)) {
                    return com.meituan.robust.PatchProxy.accessDispatch(emptyArray(), this, companionPatchRedirect, false, 13499, emptyArray<Class<*>>(), String::class.java) as String
                }
                return field
            }
        val enterFromAnswerIdKey: String = "enterfrom_answerid"
            get() {
                if (PatchProxy.isSupport(emptyArray(), this, companionPatchRedirect, false, 13485, emptyArray<Class<*>>(), String::class.java)) {
                    return com.meituan.robust.PatchProxy.accessDispatch(emptyArray(), this, companionPatchRedirect, false, 13485, emptyArray<Class<*>>(), String::class.java) as String
                }
                return field
            }
        val enterFromKey: String = "enter_from"
            get() {
                if (PatchProxy.isSupport(emptyArray(), this, companionPatchRedirect, false, 13486, emptyArray<Class<*>>(), String::class.java)) {
                    return com.meituan.robust.PatchProxy.accessDispatch(emptyArray(), this, companionPatchRedirect, false, 13486, emptyArray<Class<*>>(), String::class.java) as String
                }
                return field
            }
        val parentEnterFromKey: String = "parent_enterfrom"
            get() {
                if (PatchProxy.isSupport(emptyArray(), this, companionPatchRedirect, false, 13489, emptyArray<Class<*>>(), String::class.java)) {
                    return com.meituan.robust.PatchProxy.accessDispatch(emptyArray(), this, companionPatchRedirect, false, 13489, emptyArray<Class<*>>(), String::class.java) as String
                }
                return field
            }
        val ansIdKey: String = "ansid"
            get() {
                if (PatchProxy.isSupport(emptyArray(), this, companionPatchRedirect, false, 13490, emptyArray<Class<*>>(), String::class.java)) {
                    return com.meituan.robust.PatchProxy.accessDispatch(emptyArray(), this, companionPatchRedirect, false, 13490, emptyArray<Class<*>>(), String::class.java) as String
                }
                return field
            }
        val qidKey: String = "qid"
            get() {
                if (PatchProxy.isSupport(emptyArray(), this, companionPatchRedirect, false, 13491, emptyArray<Class<*>>(), String::class.java)) {
                    return com.meituan.robust.PatchProxy.accessDispatch(emptyArray(), this, companionPatchRedirect, false, 13491, emptyArray<Class<*>>(), String::class.java) as String
                }
                return field
            }
        val categoryNameKey: String = "category_name"
            get() {
                if (PatchProxy.isSupport(emptyArray(), this, companionPatchRedirect, false, 13492, emptyArray<Class<*>>(), String::class.java)) {
                    return com.meituan.robust.PatchProxy.accessDispatch(emptyArray(), this, companionPatchRedirect, false, 13492, emptyArray<Class<*>>(), String::class.java) as String
                }
                return field
            }

        /**
         * Keys with no patch hook; the private ones are read by nothing outside this companion.
         */
        val groupIdKey = "group_id"
        private val itemIdKey = "item_id"
        /**
         * Inside LogParamKeys members, the bare names stayTime and enterTime resolve to the
         * instance Long fields. To reach these strings there, the LogParamKeys qualifier is
         * needed.
         */
        val stayTime = "stay_time"
        val enterTime = "enter_time"
        private val linkPositionKey = "link_position"
        private val groupIdFirstKey = "group_id_first"
        private val stayTimeAllKey = "stay_time_all"
        private val linkCntKey = "link_cnt"
        private val linkListKey = "link_list"
    }
}
