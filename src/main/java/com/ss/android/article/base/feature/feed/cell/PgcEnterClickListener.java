/*
 * Click handler for the card's author or subject entry. A card with a positive video subject id
 * and a non-empty schema URL logs feed_enter_pgc and opens that URL. Otherwise, when the media
 * account has a positive id, it may log feed_enter_pgc depending on the item type, then opens the
 * media account page and enables the detail event manager. A missing media account, or one with a
 * non-positive id, makes the second path do nothing.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.MediaAccount;
import com.ss.android.article.base.feature.pgc.PgcActivity;
import com.ss.android.article.base.detail.DetailEventManager;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.common.stats.EventLogger2;
import com.ss.android.newmedia.util.AppUtil;
import com.bytedance.common.utility.StringUtils;

import org.json.JSONObject;

/**
 * Listener for entering Pgc
 */
public class PgcEnterClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleCardHolder owner;
    PgcEnterClickListener(ArticleCardHolder owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9828, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9828, new Class[]{View.class}, Void.TYPE);
        } else if (owner.cellData.videoSubjectId > 0 && !StringUtils.isEmpty(owner.item.schemaUrl)) {
            // video subject: open the item's schema url
            JSONObject jsonParams = new JsonParamsBuilder().put("pgc", 0)
                .put("video_subject_id", owner.cellData.videoSubjectId).getJson();
            // The subject path reports pgc as 0 and passes 0 where the account path passes the
            // media id.
            EventLogger2.logEvent(owner.context, "video",
                "feed_enter_pgc", owner.cellData.mGroupId, 0, jsonParams);
            AppUtil.openUrl(owner.context, owner.item.schemaUrl);
        } else {
            // pgc enter
            MediaAccount mediaInfo = owner.cellData.mediaInfo;
            if (mediaInfo != null && mediaInfo.mediaId > 0) {
                // isPgc starts true only for item type 7.
                boolean isPgc = owner.item.itemType == 7;
                // Types 8, 9 and 12 clear isPgc and fall through to log with pgc 1; type 7 logs
                // with pgc 0; other types skip logging. For example, item type 9 logs pgc 1 with
                // the media id.
                switch (owner.item.itemType) {
                    case 8:
                    case 9:
                    case 12:
                        isPgc = false;
                    case 7:// fall through
                        JSONObject jsonParams = new JsonParamsBuilder().put("pgc", isPgc ? 0 : 1)
                            .put("video_subject_id", owner.cellData.videoSubjectId).getJson();
                        EventLogger2.logEvent(owner.context, "video",
                            "feed_enter_pgc", owner.cellData.mGroupId,
                            mediaInfo.mediaId, jsonParams);
                        break;
                    default:
                        break;
                }
                // The media page opens for any item type once the media id check passes, including
                // types that logged nothing.
                PgcActivity.start(owner.context, mediaInfo.mediaId, owner.cellData.mItemId,
                    "video_feed_author", 0);
                DetailEventManager.Companion.getInstance().enable();
            }
        }
    }
}
