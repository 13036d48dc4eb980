/*
 * Handles the result of a favorite toggle on the short-video item held by ShortVideoShareHelper.
 * The item's repin flag at the time the result arrives tells which direction was requested: 0
 * means a favorite was attempted, anything else an unfavorite. On success it flips the flag,
 * updates the share panel entry and its on-screen holder, mirrors the state into host.favored,
 * posts DetailEvent 52 and tells the feed presenter. On failure it only shows the matching toast.
 */
package com.ss.android.ugc.detail.detail;

import android.view.View;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.article.share.adapter.ShareAdapter;
import com.ss.android.article.share.entity.ShareEntity2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.detail.event.DetailEvent;
import com.ss.android.ugc.detail.detail.loader.LongCallback;

public class FavoriteCallback implements LongCallback {
    public static ChangeQuickRedirect patchRedirect;

    final ShortVideoShareHelper host ;
    final   ShareEntity2 shareInfo ;
    final View view ;

    FavoriteCallback(ShortVideoShareHelper host, ShareEntity2 shareInfo, View view) {
        this.host = host ;
        this.shareInfo = shareInfo ;
        this.view = view;
    }

    @Override
    public void onError(Exception e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, 20964, new Class[]{Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, 20964, new Class[]{Exception.class}, Void.TYPE);
            return;
        }
        // The flag has not been changed on failure, so 0 here means the favorite request failed
        // and nonzero means the unfavorite request failed.
        if (host.item.getUserRepin() == 0) { //favor fail
            host.showToast(Toast.LENGTH_SHORT,
                    R.DetailResourceIds.repin_failed);
        } else { //unfavor fail
            host.showToast(Toast.LENGTH_SHORT,
                    R.DetailResourceIds.unrepin_failed);
        }
    }

    @Override
    public void onLongLoaded(Long data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 20965, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, 20965, new Class[]{Long.class}, Void.TYPE);
            return;
        }
        // A result whose id differs from host.item's id is ignored entirely, including the event
        // post and the presenter update.
        if (host.item.getId() == data) {
            if (host.item.getUserRepin() == 0) { //favor success
                host.item.setUserRepin(1L);
                // The first-repin tip appears only while isNiceClicked reports false, and
                // markNiceClicked is called right after showing it.
                if (!ShortVideoRedPacketSettings.isNiceClicked()) {
                    ToastUtils.showMessage(host.activity, host.activity.getString(AppResources
                            .ArticleStrings
                            .first_repin_tip));
                    ShortVideoRedPacketSettings.markNiceClicked();
                }
                this.shareInfo.selected = true;
                this.shareInfo.title = BaseApplication.getInstance().getString(R.DetailResourceIds.repinned_label);
                // When the view's tag is a ShareAdapter.ItemHolder, its title and icon selection
                // are updated in place; otherwise only shareInfo changes.
                Object tag = this.view.getTag() ;
                if (tag instanceof ShareAdapter.ItemHolder) {
                    ((ShareAdapter.ItemHolder)tag).title.setText(this.shareInfo.title);
                    ((ShareAdapter.ItemHolder)tag).icon.setSelected(true);
                }
            } else { //unfavor success
                host.item.setUserRepin(0L);
                this.shareInfo.selected = false;
                this.shareInfo.title = BaseApplication.getInstance().getString(R.DetailResourceIds.repin_label);
                Object tag = this.view.getTag() ;
                if (tag instanceof ShareAdapter.ItemHolder) {
                    ((ShareAdapter.ItemHolder)tag).title.setText(this.shareInfo.title);
                    ((ShareAdapter.ItemHolder)tag).icon.setSelected(false);
                }
            }
            // favored is recomputed from the flag just written, so it is true after a favorite and
            // false after an unfavorite.
            host.favored = (host.item.getUserRepin() == 1);

            DetailEvent detailEvent = new DetailEvent(52);
            MessageBus.post(detailEvent);
            // feedPresenter may be null; when present, setRefreshing receives the new favored
            // state.
            if (host.feedPresenter != null) {
                host.feedPresenter.setRefreshing(host.favored);
            }
        }
    }
}
