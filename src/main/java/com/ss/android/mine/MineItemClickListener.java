/*
 * Handles a tap on a mine menu row. It reads the tapped view's tag as a MineMenuItem and passes it
 * to the owning layout's item listener. If the item's key maps to a tips id, it reports a red dot
 * click, and then it asks the layout to hide that key's red dot.
 */
package com.ss.android.mine;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.minemenu.MineMenuItem;
import com.ss.android.article.common.helper.RedDotEventHelper;

public class MineItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MineItemLayout layout;

    MineItemClickListener(MineItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // When the static patchRedirect supports this call, PatchProxy runs it instead and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 18141, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 18141, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The view's tag must hold a MineMenuItem: any other tag type throws ClassCastException,
        // and a null tag fails later at m.key.
        MineMenuItem m = (MineMenuItem) v.getTag();
        if (layout.onItemClickListener != null) {
            layout.onItemClickListener.onItemClick(m);
        }
        String tipsId = MineTabHelper.getTabRedDotId(m.key);
        if (!StringUtils.isEmpty(tipsId)) {
            RedDotEventHelper.reportTipsClick(layout.context, tipsId);
        }
        // Items keyed "mine_notification" keep their red dot after a click.
        if (!"mine_notification".equals(m.key)) {
            layout.hideRedDot(m.key);
        }
    }
}
