/*
 * Base dialog that ties an Activity to a PlatformAdapter and to the account service that adapter
 * provides, and turns result messages into toasts. The constructor calls attachActivity, which
 * builds the adapter. onCreate then loads the platform list into platformItems and registers the
 * dialog with the account service, so platformItems stays null until onCreate has run. Messages
 * sent to handler pass through WeakHandler to dispatchMessage, which acts only while active is
 * true; onStop clears active once the owning activity is finishing. Subclasses supply the layout
 * and may override the toast and result hooks.
 */
package com.ss.android.comment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.PlatformAdapter;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.action.ResourceIds;
import com.ss.android.common.app.ViewState;

import java.lang.ref.WeakReference;

abstract public class BasePlatformDialog extends Dialog implements PlatformAdapter.PlatformCallback {
    public static ChangeQuickRedirect sPatchRedirect;

    protected Context context;

    protected PlatformItem[] platformItems;
    protected PlatformAdapter loginPresenter;
    protected SpipeData accountService;
    /**
     * Gate for dispatchMessage: result messages are ignored once this is false.
     */
    public boolean active = true;
    /**
     * Created during field initialization, so it exists before the constructor calls
     * attachActivity; the no-argument Handler binds to the looper of the constructing thread, so
     * messages are handled there.
     */
    protected Handler handler = new WeakHandler(this);
    /**
     * Set by onStop; nothing here resets it.
     */
    public boolean stopped;

    public BasePlatformDialog(Activity context, int theme) {
        super(context, theme);
        // Runs from the constructor, so an override in a subclass executes before that subclass's
        // own field initializers.
        attachActivity(context);
    }

    abstract public int getLayoutId();

    public void showErrorToast(int errorCode) {
        // When PatchProxy.isSupport reports a redirect for this method, accessDispatch runs
        // instead and the body is skipped; each method with this guard behaves the same way.
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode)}, this, sPatchRedirect, false, 5317, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode)}, this, sPatchRedirect, false, 5317, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        int resId;
        // Codes 12, 14 and 15 get their own strings, 105 also resets the platform login flags, and
        // any other code falls back to the generic error text.
        switch (errorCode) {
            case 12:
                resId = ResourceIds.Strings.errorCode12;
                break;
            case 14:
                resId = ResourceIds.Strings.errorCode14;
                break;
            case 15:
                resId = ResourceIds.Strings.errorCode15;
                break;
            case 105:
                clearLoginState();
                resId = ResourceIds.Strings.loginExpired;
                break;
            default:
                resId = ResourceIds.Strings.errorGeneric;
        }
        // Uses the owner activity set in attachActivity as the toast context.
        Toast.makeText(getOwnerActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    public void attachActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, sPatchRedirect, false, 5311, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, sPatchRedirect, false, 5311, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        this.context = activity;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        ViewState viewState = null;
        // The adapter receives the activity as a ViewState only when it implements that interface;
        // otherwise null is passed.
        if (this.context instanceof ViewState) {
            viewState = (ViewState) this.context;
        }
        this.loginPresenter = new PlatformAdapter(this.context, viewState, this, inflater);
        setOwnerActivity(activity);
    }

    void dispatchMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, sPatchRedirect, false, 5315, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, sPatchRedirect, false, 5315, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        // 1009 goes to showFailure, and 1010 goes to showErrorToast with arg1 as the code and then
        // to onResultMessage; other codes are dropped, as are all messages once active is false.
        switch (msg.what) {
            case 1009:
                if (this.active) {
                    showFailure(msg);
                    return;
                }
                return;
            case 1010:
                if (this.active) {
                    showErrorToast(msg.arg1);
                    onResultMessage(msg);
                    return;
                }
                return;
            default:
        }
    }

    void clearLoginState() {
        // Iterates platformItems, which onCreate fills, marking each platform as logged out.
        for (PlatformItem item : this.platformItems) {
            item.mLogin = false;
        }
    }

    public void showFailure(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, sPatchRedirect, false, 5316, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, sPatchRedirect, false, 5316, new Class[]{Message.class}, Void.TYPE);
        } else if (msg.obj != null) {
            Toast.makeText(getOwnerActivity(), ResourceIds.Strings.sendSuccess, Toast.LENGTH_SHORT).show();
        }
    }

    public void onResultMessage(Message msg) {
    }

    public void onAccountRefresh(boolean login, int ret) {
        if (!active) {
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, sPatchRedirect, false, 5312, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, sPatchRedirect, false, 5312, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
        requestWindowFeature(1);
        setContentView(getLayoutId());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.loginPresenter.setHideQzone(true);
        this.loginPresenter.loadPlatforms();
        // The account service is taken from the adapter only after loadPlatforms, its platform
        // list is cached in platformItems, and registering this dialog as a listener comes last.
        this.accountService = this.loginPresenter.getAccountManager();
        this.platformItems = this.accountService.getPlatforms(false);
        this.accountService.addAccountListener(this);
    }

    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, sPatchRedirect, false, 5313, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, sPatchRedirect, false, 5313, new Class[0], Void.TYPE);
            return;
        }
        this.stopped = true;
        // The context is always the Activity passed to attachActivity, so the cast holds; active
        // drops only when that activity is finishing, so a dialog stopped for other reasons still
        // handles results.
        if (((Activity) this.context).isFinishing()) {
            this.active = false;
        }
    }

    /**
     * Holds the dialog weakly so queued messages do not keep it alive; once the dialog has been
     * collected, its messages are dropped.
     */
    static class WeakHandler extends Handler {
        public static ChangeQuickRedirect sPatchRedirect;
        WeakReference<BasePlatformDialog> dialogRef;

        public WeakHandler(BasePlatformDialog cls) {
            this.dialogRef = new WeakReference<>(cls);
        }

        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, sPatchRedirect, false, 5318, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, sPatchRedirect, false, 5318, new Class[]{Message.class}, Void.TYPE);
                return;
            }
            BasePlatformDialog dialog = this.dialogRef.get();
            if (dialog != null) {
                dialog.dispatchMessage(msg);
            }
        }
    }
}
