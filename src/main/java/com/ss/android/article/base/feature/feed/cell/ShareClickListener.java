/*
 * Shares a video card directly to one channel from the share icons shown in the list. It tags
 * itemListener with the list position and video share extras, then maps the tapped icon's id to a
 * shareByChannel code along with the card's cellData.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.resource.values.IdRes2;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ArticleCardHolder holder;

    ShareClickListener(ArticleCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 9822, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 9822, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // A missing view, itemListener or cellData ends the tap before any state is set on
        // itemListener.
        if (v == null || holder.itemListener == null || holder.cellData == null) {
            return;
        }
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("source_type", "video");
            extJson.put("section", "list_share");
            extJson.put("fullscreen", "notfullscreen"); // fullscreen, notfullscreen
            // icon_seat is exposed here, while the more-menu paths in CardActionClickListener send
            // inside.
            extJson.put("icon_seat", "exposed");
        } catch (JSONException e) {
            // ignored.
        }
        // Position and extras are set before shareByChannel, so the share is reported with them; ids not
        // listed below still leave them set on the helper.
        holder.itemListener.setPosition("list");
        holder.itemListener.setExtraJson(extJson);
        int id = v.getId();
        if (id == IdRes2.WECHAT_ICON) {
            // shareByChannel's codes: 1 WeChat moments, 2 WeChat session, 3 QQ, 4 QZone.
            holder.itemListener.shareByChannel(2, holder.cellData);

        } else if (id == IdRes2.MOMENT_ICON) {
            holder.itemListener.shareByChannel(1, holder.cellData);

        } else if (id == IdRes2.QZONE_ICON) {
            // No icon in this listener uses code 3.
            holder.itemListener.shareByChannel(4, holder.cellData);
        }
    }
}
