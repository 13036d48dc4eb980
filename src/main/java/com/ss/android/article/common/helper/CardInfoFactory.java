package com.ss.android.article.common.helper;

import android.content.Context;

import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.common.model.ArticleData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds what the two-line author header (U11TopTwoLineLayout) of a short-video cell shows from the
 * cell's video: the author's avatar, name, auth info and profile schema, the ids its clicks report,
 * the category and the log values.
 */
public class CardInfoFactory {
    private static CardInfoFactory instance;

    private CardInfoFactory() {
    }

    public static synchronized CardInfoFactory getInstance() {
        if (instance == null) {
            instance = new CardInfoFactory();
        }
        return instance;
    }

    /** Returns null when the cell has no video author to show. */
    public ArticleData build(CellRef cellRef, Context context) {
        if (cellRef == null || cellRef.ugcVideo == null || cellRef.ugcVideo.raw_data == null
                || cellRef.ugcVideo.raw_data.user == null || cellRef.ugcVideo.raw_data.user.info == null) {
            return null;
        }
        UGCVideoEntity.UGCVideo video = cellRef.ugcVideo.raw_data;
        UGCVideoEntity.UserInfo user = video.user.info;
        ArticleData data = new ArticleData();
        data.avatarUrl = user.avatar_url;
        data.authInfo = user.user_auth_info;
        data.name = user.name;
        data.nickName = user.name;
        data.nameClickable = true;
        data.isShortVideo = true;
        data.openUrl = user.schema;
        data.userId = user.user_id;
        data.groupId = video.group_id;
        data.itemId = video.item_id;
        data.itemGroupId = video.group_id;
        data.extraItemId = video.item_id;
        data.groupSource = video.group_source;
        data.categoryName = cellRef.listKey;
        data.logPb = cellRef.logPb != null ? cellRef.logPb.toString() : null;
        if (cellRef.logExtra != null) {
            try {
                data.logExtra = new JSONObject(cellRef.logExtra);
            } catch (JSONException ignored) {
                data.logExtra = null;
            }
        }
        return data;
    }
}
