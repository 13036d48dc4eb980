/*
 * Handles a click on one concern tag by turning the tag's schema into its local form and passing
 * it, with the tag layout's context, to AppUtil.isSchemeSupported; the boolean that call returns
 * is not used.
 */
package com.ss.android.wenda.binder;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.widget.tagview.TagLayout;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.wenda.model.ConcernTag;

public class ConcernTagClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final QuestionHeaderBinder host;

    final ConcernTag tag;

    final TagLayout layout;

    ConcernTagClickListener(QuestionHeaderBinder host, ConcernTag tag, TagLayout layout) {
        this.host = host;
        this.tag = tag;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // When a Robust patch is installed for this method, the call is forwarded to the patch and
        // the original body is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 23920, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 23920, new Class[]{View.class}, void.class);
            return;
        }
        String schema = LocalSchemeHelper.convertSchema(tag.mSchema);
        AppUtil.isSchemeSupported(layout.getContext(), schema);
    }

}
