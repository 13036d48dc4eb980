/*
 * Event callback for a RangeParams event matching the fragment's category: it clears the
 * detail-open state, resets the adapter's scan index and clears the in-detail flag on
 * ShortVideoRedPacketSettings. When cellIndexFlag is positive it scrolls the recycler view back to
 * the stored cell, nudging the target down by one when needed so its parity matches the header
 * count. The fragment is marked active at the end.
 */
package com.ss.android.lite.huoshan.feed2;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.setting.ShortVideoRedPacketSettings;
import com.ss.android.common.callback.EventListener;
import com.ss.android.article.common.model.RangeParams;

public class ShortVideoExitCallback implements EventListener {
    public static ChangeQuickRedirect changeRedirect;
    final ArticleHuoshanFragment owner;

    ShortVideoExitCallback(ArticleHuoshanFragment articleHuoshanFragment) {
        this.owner = articleHuoshanFragment;
    }

    @Override
    public Object onCallback(Object... args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, changeRedirect, false, 17146, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{args}, this, changeRedirect, false, 17146, new Class[]{Object[].class}, Object.class);
        } else if (!RangeParams.class.isInstance(args[0])) {
            return null;
        } else {
            RangeParams event = (RangeParams) args[0];
            String categoryName = event.getCategoryName();
            String subCategoryName = event.getSubCategoryName();
            boolean strictMatch = event.isMixed();
            if (event.getDetailType() == 6) {
                return null;
            }
            if (!this.owner.isSameCategory(categoryName, subCategoryName, strictMatch)) {
                return null;
            }
            if (Logger.debug()) {
                String tag = "ArticleHuoshanFragment";
                StringBuilder stringBuilder = new StringBuilder("mShortVideoExit = ");
                stringBuilder.append(this.owner.cellIndexFlag);
                stringBuilder.append(" mCurPos = ");
                stringBuilder.append(this.owner.cellPosition);
                Logger.e(tag, stringBuilder.toString());
            }
            this.owner.isDetailOpened = false;
            this.owner.adapter.resetScanIndex();
            ShortVideoRedPacketSettings.getInstance().setInHotsoonDetail(false);
            // Without a positive cellIndexFlag or a recycler view, state is still reset but no
            // scroll happens.
            if (this.owner.cellIndexFlag > 0 && this.owner.recyclerView != null) {
                // Example: with 2 headers, cellPosition 7 and cellIndexFlag 2, target is 7; the
                // header count is even and 7 is odd, so position 6 is scrolled to. With 1 header
                // and a target of 4, position 3 is used.
                int target = (this.owner.cellPosition + this.owner.recyclerView.getHeaderViewsCount()) - this.owner.cellIndexFlag;
                // keep the target position's parity in line with the header count's parity
                if (this.owner.recyclerView.getHeaderViewsCount() % 2 == 0) {
                    if (target % 2 == 0) {
                        this.owner.recyclerView.scrollToPosition(target);
                    } else {
                        this.owner.recyclerView.scrollToPosition(target - 1);
                    }
                } else if (target % 2 == 0) {
                    this.owner.recyclerView.scrollToPosition(target - 1);
                } else {
                    this.owner.recyclerView.scrollToPosition(target);
                }
            }
            this.owner.isActive = true;
            return null;
        }
    }
}
