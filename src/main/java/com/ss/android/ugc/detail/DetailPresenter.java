/*
 * Base presenter that runs load cycles for one item and reports each outcome to a DetailView held
 * only through a WeakReference, so the presenter never keeps the view alive. loadData checks in
 * order the view, network availability, the loadable flag and whether a load is already running,
 * then sets loading and calls the subclass's doLoad. handleMsg, called for messages on the
 * WeakHandler built with this presenter, clears loading, treats an Exception payload as failure
 * and passes any other message to onLoadedData.
 */
package com.ss.android.ugc.detail;

import android.os.Message;
import android.support.annotation.NonNull;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.common.util.NetworkUtils2;

import java.lang.ref.WeakReference;

public abstract class DetailPresenter implements WeakHandler.MessageHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    protected WeakReference<DetailView> viewRef;

    protected WeakHandler messageHandler;
    public long itemId;
    protected boolean loading = false;
    protected boolean finished = false;
    protected boolean loadable = true;
    protected int retryCount = 0;
    protected boolean lastSuccess = true;

    public abstract void onLoadedData(Message message);

    public abstract void doLoad(boolean more);

    public DetailPresenter(DetailView viewIn, long itemId) {
        this.viewRef = new WeakReference<>(viewIn);
        this.itemId = itemId;
        this.messageHandler = new WeakHandler(this);
    }

    // Returns whether a load is currently in progress.
    public boolean showNoNetwork() {
        return loading;
    }

    public void showLoading() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,20807,new Class[0],Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,20807,new Class[0],Void.TYPE);
            return;
        }
        // Swaps in an empty reference, so later loadData and handleMsg calls find no view and
        // return at once.
        viewRef = new WeakReference<>(null);
    }

    public void loadData(boolean firstLoad) {
        if(PatchProxy.isSupport(new Object[]{new Byte(firstLoad ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,20808,new Class[]{Boolean.TYPE},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{new Byte(firstLoad ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,20808,new Class[]{Boolean.TYPE},Void.TYPE);
            return;
        }

        DetailView view = viewRef.get();
        if (view == null) {
            return;
        }

        if (!NetworkUtils2.isNetworkAvailable(BaseApplication.getInstance())) {
            view.showNoNetwork();
            return;
        }

        // When loadable is false, the empty state is shown and doLoad is not called.
        if (!showLoadError()) {
            view.showEmpty();
            return;
        }

        // A load already running only shows the loading state again; no second doLoad starts.
        if (showNoNetwork()) {
            view.showLoading();
            return;
        }
        // loading is set before doLoad, so a re-entrant loadData during doLoad sees the load in
        // progress.
        loading = true;
        view.showLoading();
        doLoad(firstLoad);
    }

    public boolean showLoadError() {
        return loadable;
    }

    public boolean showEmpty() {
        return lastSuccess;
    }

    @Override
    public void handleMsg(Message msg) {
        if(PatchProxy.isSupport(new Object[]{msg},this,changeQuickRedirect,false,20809,new Class[]{Message.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{msg},this,changeQuickRedirect,false,20809,new Class[]{Message.class},Void.TYPE);
            return;
        }

        // With the view gone the message is dropped and loading stays as it was.
        DetailView view = viewRef.get();
        if (view == null) {
            return;
        }
        loading = false;
        // Success is judged by the payload type alone: any Exception object counts as failure,
        // while null or any other object counts as loaded data.
        if (msg.obj instanceof Exception) {
            lastSuccess = false;
            view.showLoadError();
        } else {
            lastSuccess = true;
            onLoadedData(msg);
        }
    }
}
