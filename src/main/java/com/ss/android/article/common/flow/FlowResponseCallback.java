/*
 * Applies the answer to the carrier flow request that MobileFlowManager enqueues. A non-null body
 * resets the retry count. An ordered plan is either merged into or swapped for the manager's
 * flowBean; any other plan replaces the bean and stops polling and accounting. A null body or a
 * transport failure schedules a backoff retry. The callback writes straight into the manager's
 * package-visible fields (flowBean, pendingFlow, retryCount, handler) and then saves the bean.
 */
package com.ss.android.article.common.flow;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FlowResponseCallback implements Callback<MobileFlowBean> {
    public static ChangeQuickRedirect patchRedirect;
    final MobileFlowManager owner;

    FlowResponseCallback(MobileFlowManager owner2) {
        this.owner = owner2;
    }

    @Override
    public void onResponse(Call<MobileFlowBean> call, Response<MobileFlowBean> response) {
        int refresh;
        // When PatchProxy reports an installed patch for this method, the patch runs instead and
        // the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{call, response}, this, patchRedirect, false, 13378, new Class[]{Call.class, Response.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, patchRedirect, false, 13378, new Class[]{Call.class, Response.class}, Void.TYPE);
            return;
        }
        MobileFlowBean bean = response.body();
        if (bean != null) {
            // A usable answer restarts the backoff, so a later failure waits only the base delay
            // in scheduleRetry.
            this.owner.retryCount = 0;
            if (bean.isOrderFlow()) {
                // Message 2 starts periodic local accounting, sent only when the plan turns from
                // not ordered to ordered.
                if (!this.owner.flowBean.isOrderFlow()) {
                    this.owner.handler.sendEmptyMessage(2);
                }
                // Taken before the bean is merged or replaced, so notifyFlowChange can tell
                // whether a limit was crossed.
                long oldFlow = this.owner.flowBean.getFlow();
                // refresh is 1 when the server's figure was updated less than one refresh interval
                // before its own current time.
                if (bean.getCurrentTime() - bean.getUpdateTime() < MobileFlowManager.CONFIG.refreshIntervalSeconds * 1000) {
                    refresh = 1;
                } else {
                    refresh = 0;
                }
                // The bean is merged only when the local bean is initialised, the server update is
                // within cacheTimeSeconds of the local one, and the server figure is not recent;
                // otherwise it is replaced.
                if (this.owner.flowBean.isInit() && bean.getUpdateTime() - this.owner.flowBean.getUpdateTime() < MobileFlowManager.CONFIG.cacheTimeSeconds * 1000 && refresh == 0) {
                    this.owner.flowBean.update(bean);
                } else {
                    this.owner.flowBean = bean;
                    // With refreshIntervalSeconds 600, retryIntervalSeconds 60, pendingFlow 1000
                    // and a server figure 300000 old, the deduction is 1000 * 10 * 300000 / 600000
                    // = 5000.
                    if (refresh != 0) {
                        // Estimate the traffic used since the server last updated its figure
                        this.owner.flowBean.decreaseFlow(this.owner.pendingFlow * (MobileFlowManager.CONFIG.refreshIntervalSeconds / MobileFlowManager.CONFIG.retryIntervalSeconds) * (bean.getCurrentTime() - bean.getUpdateTime()) / (MobileFlowManager.CONFIG.refreshIntervalSeconds * 1000));
                    }
                    // Cleared on every replacement so the same locally counted bytes are not
                    // deducted again.
                    this.owner.pendingFlow = 0L;
                }
                this.owner.flowBean.setInitFlag(true);
                this.owner.flowBean.setUpdateTime(bean.getCurrentTime() / 1000);
                this.owner.flowBean.setCurrentTime(bean.getCurrentTime() / 1000);
                // A new day reloads the per-month tip flags, because checkNewDay has just moved
                // monthSuffix.
                if (this.owner.checkNewDay(this.owner.flowBean.getCurrentTime())) {
                    this.owner.loadTipsState();
                }
                this.owner.notifyFlowChange(oldFlow);
            } else {
                // For a plan that is not ordered, pending server queries (1) and accounting (2)
                // are cancelled, so nothing runs until message 1 is sent again.
                this.owner.flowBean = bean;
                this.owner.flowBean.setInitFlag(true);
                this.owner.handler.removeMessages(1);
                this.owner.handler.removeMessages(2);
            }
            this.owner.saveFlowData();
            return;
        }
        // A null body is handled like a failed call.
        this.owner.scheduleRetry();
    }

    @Override
    public void onFailure(Call<MobileFlowBean> call, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{call, t}, this, patchRedirect, false, 13379, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, t}, this, patchRedirect, false, 13379, new Class[]{Call.class, Throwable.class}, Void.TYPE);
        } else {
            this.owner.scheduleRetry();
        }
    }
}
