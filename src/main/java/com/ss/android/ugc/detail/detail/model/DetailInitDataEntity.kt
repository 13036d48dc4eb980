/*
 * Serializable bundle of starting values (media id, detail type, tab flag and name, open URL,
 * comment type) plus string key names; the companion holds one more key.
 */
package com.ss.android.ugc.detail.detail.model

import java.io.Serializable

class DetailInitDataEntity : Serializable {

    /**
     * These keys are instance fields, not companion constants, so every serialized object carries
     * its own copy.
     */
    val MEDIA_ID: String = "media_id"
    val DETAIL_TYPE: String = "detail_type"
    val REQUEST_ID: String = "request_id"
    val COVER_INFO: String = "image_info"
    val CATEGORY_NAME: String = "category_name"
    val ENTER_FROM: String = "enter_from"
    val LIST_ENTRANCE: String = "list_entrance"
    val SOURCE_FROM: String = "source_from"
    val OPEN_URL: String = "open_url"

    var mediaId: Long = -1
    var detailType: Long = 3
    var isOnHotsoonTab: Boolean = true

    var hotsoonSubTabName: String = ""
    set(value) {
        field = value
    }

    var openUrl: String = ""
        set(value) {
            field = value
        }

    var showCommentType: Int = 0

    companion object {
        var DETAIL_INIT_DATA: String = "detail_init_data"
    }

}
