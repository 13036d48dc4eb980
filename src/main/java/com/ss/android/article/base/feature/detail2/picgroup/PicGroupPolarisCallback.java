/*
 * Task callback that shows the TaskModel from a successful request in the detail activity's title
 * bar as its flow-entrance info. It returns quietly when the activity is gone, the fragment's view
 * is not valid, or the model or title bar is null. onError ignores failures.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.bytedance.polaris.depend.TaskCallback;
import com.bytedance.polaris.model.TaskModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;

public class PicGroupPolarisCallback implements TaskCallback<TaskModel> {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment picGroup;

    PicGroupPolarisCallback(PicGroupDetailFragment picGroup) {
        this.picGroup = picGroup;
    }

    @Override
    public void onError(int errorCode, String message) {
    }

    @Override
    public void onSuccess(TaskModel taskModel) {
        // Robust hot-patch hook; a claiming patch runs instead of the body.
        if (PatchProxy.isSupport(new Object[]{taskModel}, this, patchRedirect, false, 8036, new Class[]{TaskModel.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{taskModel}, this, patchRedirect, false, 8036, new Class[]{TaskModel.class}, void.class);
            return;
        }
        // The activity is checked first because the title bar is fetched from it below.
        if (this.picGroup.getDetailActivity() == null) {
            return;
        }
        // A result that arrives after the fragment reports its view invalid is dropped, so the
        // title bar is left alone.
        if (!this.picGroup.isViewValid()) {
            return;
        }
        DetailTitleBar titleBar = this.picGroup.getDetailActivity().getTitleBar();
        // A null model is checked only here, after the title bar lookup, so a null result never
        // reaches setFlowEntranceInfo.
        if (taskModel == null || titleBar == null) {
            return;
        }
        titleBar.setFlowEntranceInfo(taskModel);
    }
}
