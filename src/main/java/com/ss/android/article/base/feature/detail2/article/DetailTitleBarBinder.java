package com.ss.android.article.base.feature.detail2.article;

import com.bytedance.polaris.depend.TaskCallback;
import com.bytedance.polaris.model.FlowEntranceInfo;
import com.bytedance.polaris.model.TaskResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;

/**
 * Receives a task result and, when the fragment still has an activity and a valid view, sets it as
 * flow-entrance info on the detail activity's title bar. Errors leave the title bar unchanged.
 */
public class DetailTitleBarBinder implements TaskCallback<TaskResult> {
  public static ChangeQuickRedirect changeQuickRedirect;
    final NewArticleDetailFragment detailFragment;

    DetailTitleBarBinder(NewArticleDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onSuccess(TaskResult info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 7573, new Class[]{FlowEntranceInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 7573, new Class[]{FlowEntranceInfo.class}, Void.TYPE);
        } else if (detailFragment.getDetailActivity() != null && detailFragment.isViewValid()) {
            DetailTitleBar titleBar = detailFragment.getDetailActivity().getTitleBar();
            // A null result or a missing title bar also leaves the bar as it was.
            if (info != null && titleBar != null) {
                titleBar.setFlowEntranceInfo(info);
            }
        }

    }
}
