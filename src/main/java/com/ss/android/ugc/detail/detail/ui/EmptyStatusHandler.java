/*
 * Routes the loading, error, empty and no-network states of a list screen to one of two views: the
 * full-area EmptyDataStatusIndicatorLayout or a StatePage list footer. Each state method first
 * hides the indicator container. It then asks the DataChecker: when it reports data, the state
 * goes to the indicator layout, and otherwise to the footer. The constructor registers the
 * instance as the layout's click listener, and a subclass handles those taps in onIndicatorClick.
 * Every method first lets PatchProxy forward the call through redirectTarget, and skips its own
 * body when that happens.
 */
package com.ss.android.ugc.detail.detail.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.listener.StatePage;
import com.ss.android.ugc.detail.DetailView;
import com.ss.android.ugc.detail.R.DetailResourceIds;

/**
 * 处理空白状态的控制类
 */
public abstract class EmptyStatusHandler implements DetailView, EmptyDataStatusIndicatorLayout.IndicatorClickListener {

    /**
     * Static, so it is shared by every instance; when PatchProxy reports a redirect through it,
     * the method bodies below are bypassed.
     */
    public static ChangeQuickRedirect redirectTarget;
    private EmptyDataStatusIndicatorLayout indicatorLayout;
    private StatePage listFooter;
    private DataChecker dataChecker;

    public EmptyStatusHandler(EmptyDataStatusIndicatorLayout indicatorLayout, StatePage listFooter, DataChecker dataChecker) {
        this.listFooter = listFooter;
        this.indicatorLayout = indicatorLayout;
        this.dataChecker = dataChecker;
        // Registering here means taps on the indicator reach this handler from construction on, so
        // indicatorLayout must not be null.
        indicatorLayout.setIndicatorClickListener(this);
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 21291, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 21291, new Class[0], Void.TYPE);
            return;
        }
        indicatorLayout.hideContainer();
        if (dataChecker.hasData()) {
            indicatorLayout.showProgress();
        } else {
            listFooter.showLoading();
        }
    }

    @Override
    public void showLoadError() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 21292, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 21292, new Class[0], Void.TYPE);
            return;
        }
        indicatorLayout.hideContainer();
        if (dataChecker.hasData()) {
            indicatorLayout.showLoadFailed();
        } else {
            listFooter.showError(DetailResourceIds.loadErrorHint);
            listFooter.showIdle();
        }
    }

    @Override
    public void showEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 21293, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 21293, new Class[0], Void.TYPE);
            return;
        }
        indicatorLayout.hideContainer();
        if (dataChecker.hasData()) {
            indicatorLayout.showEmptyState();
        } else {
            listFooter.showEmpty(DetailResourceIds.emptyHint);
        }
    }

    @Override
    public void showNoNetwork() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 21289, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 21289, new Class[0], Void.TYPE);
            return;
        }
        indicatorLayout.hideContainer();
        if (dataChecker.hasData()) {
            indicatorLayout.showActionButton();
        } else {
            listFooter.showError(DetailResourceIds.noNetworkHint);
            listFooter.showIdle();
        }
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 21290, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 21290, new Class[0], Void.TYPE);
            return;
        }
        // Unlike the other state methods, this one does not consult the DataChecker: it clears the
        // indicator container and returns the footer to idle.
        indicatorLayout.hideContainer();
        listFooter.showIdle();
    }


    /**
     * Decides which of the two views a state goes to; CommentPanel passes its CommentAdapter here.
     */
    public interface DataChecker {
        boolean hasData();
    }

}
