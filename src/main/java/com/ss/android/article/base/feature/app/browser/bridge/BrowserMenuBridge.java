/*
 * Serves JavaScript bridge calls for a browser page on top of ArticleJsBridge. addPublicMethods
 * and addProtectedMethods add extra function names to the parent's lists. handleMethod routes
 * those names to private helpers that drive the BrowserCallbacks given to setBrowserController,
 * and passes any other name to the parent. handleUri takes the "disable_overlay" host itself and
 * forwards other hosts. The helpers do nothing while no controller is set, so setBrowserController
 * must run before page calls can change the browser UI. Most methods first ask
 * PatchProxy.isSupport and, when it returns true, hand the call to PatchProxy.accessDispatch
 * instead of running their own body.
 */
package com.ss.android.article.base.feature.app.browser.bridge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.callback.ArticleJsBridge;
import com.ss.android.common.util.StatusBarHelper;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.activity.browser.BrowserCallbacks;
import com.ss.android.newmedia.alert.JsBridge;
import com.ss.android.newmedia.listener.SwipeConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrowserMenuBridge extends ArticleJsBridge {
    /**
     * Passed to every PatchProxy.isSupport call below; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setBrowserController is called, and every helper below returns without effect
     * while it is null.
     */
    private BrowserCallbacks browserController;

    public BrowserMenuBridge(AppData appData, Context context) {
        super(appData, context);
    }

    /**
     * Turns params such as {"data":[{"key":"share"},{"key":"refresh","visible":0}]} into the
     * button list [SHARE], because a missing "visible" counts as 1 and any other value drops the
     * entry. Unknown keys are skipped, array order is kept, and a key that repeats adds its button
     * twice.
     */
    private void onJsonResult(JSONObject jsonObj) {
        if (PatchProxy.isSupport(new Object[]{jsonObj}, this, changeQuickRedirect, false, 6528, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObj}, this, changeQuickRedirect, false, 6528, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Only the null check on reloadData's result matters here: a null result, null params or
        // no controller ends the call with no change.
        Activity activity = reloadData();
        if (jsonObj == null || activity == null || this.browserController == null) {
            return;
        }
        JSONArray dataArray = jsonObj.optJSONArray("data");
        // An absent or empty "data" array skips setOperationButtons, so the current buttons stay.
        // A non-empty array whose entries are all filtered out still sets an empty list.
        if (dataArray != null && dataArray.length() > 0) {
            List<BrowserActivity.OperationButton> operationButtons = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject buttonInfo = dataArray.optJSONObject(i);
                if (buttonInfo != null) {
                    String key = buttonInfo.optString("key");
                    int visible = buttonInfo.optInt("visible", 1);
                    if (!StringUtils.isEmpty(key) && visible == 1) {
                        switch (key) {
                            case "refresh":
                                operationButtons.add(BrowserActivity.OperationButton.REFRESH);
                                break;
                            case "copylink":
                                operationButtons.add(BrowserActivity.OperationButton.COPYLINK);
                                break;
                            case "openwithbrowser":
                                operationButtons.add(BrowserActivity.OperationButton.OPEN_WITH_BROWSER);
                                break;
                            case "share":
                                operationButtons.add(BrowserActivity.OperationButton.SHARE);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            this.browserController.setOperationButtons(operationButtons);
        }
    }

    /**
     * handleMethod passes false for "white" and true for "black". The flag goes only to the
     * controller's setProgressVisible.
     */
    private void setStatusBarTint(boolean dark) {
        if (PatchProxy.isSupport(new Object[]{new Byte(dark ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6531, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(dark ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6531, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.browserController != null) {
            this.browserController.setProgressVisible(dark);
        }
    }

    /**
     * Reached through the "backButton" call. A non-empty "icon" goes to setUrl, "color" to
     * setTitle and "position" to setShareUrl. optString returns an empty string for a missing key,
     * so an absent field leaves that value unchanged.
     */
    private void putClipboardText(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 6529, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 6529, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (data != null && this.browserController != null) {
            String url = data.optString("icon");
            String title = data.optString("color");
            String shareUrl = data.optString("position");
            if (!StringUtils.isEmpty(url)) {
                this.browserController.setUrl(url);
            }
            if (!StringUtils.isEmpty(title)) {
                this.browserController.setTitle(title);
            }
            if (!StringUtils.isEmpty(shareUrl)) {
                this.browserController.setShareUrl(shareUrl);
            }
        }
    }

    /**
     * Reached through the "disableHistory" call; it only ever shows the controller's toolbar and
     * never hides it.
     */
    private void openSettings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6530, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6530, new Class[0], Void.TYPE);
        } else if (this.browserController != null) {
            this.browserController.setToolbarVisible(true);
        }
    }

    @Override
    public void handleUri(Uri uri) {
        // Hosts are matched exactly. A null URI or an empty host does nothing, and any exception
        // thrown here or by the parent's handleUri is caught and dropped.
        if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, 6525, new Class[]{Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, 6525, new Class[]{Uri.class}, Void.TYPE);
        } else if (uri != null) {
            try {
                String host = uri.getHost();
                if (!StringUtils.isEmpty(host)) {
                    // "disable_overlay" is never forwarded to the parent. disableOverlay is called
                    // only when the context from contextRef implements SwipeConfig; otherwise the
                    // URI is ignored.
                    if ("disable_overlay".equals(host)) {
                        Context context;
                        if (this.contextRef != null) {
                            context = this.contextRef.get();
                        } else {
                            context = null;
                        }
                        if (context instanceof SwipeConfig) {
                            ((SwipeConfig) context).disableOverlay();
                            return;
                        }
                        return;
                    }
                    super.handleUri(uri);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Replaces the controller used by all helpers; passing null turns their calls back into
     * no-ops.
     */
    public void setBrowserController(BrowserCallbacks browserController) {
        this.browserController = browserController;
    }

    @Override
    public void addPublicMethods(List<String> methodList) {
        if (PatchProxy.isSupport(new Object[]{methodList}, this, changeQuickRedirect, false, 6526, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{methodList}, this, changeQuickRedirect, false, 6526, new Class[]{List.class}, Void.TYPE);
            return;
        }
        super.addPublicMethods(methodList);
        // These names are added after the parent's list. Each needs a matching case in
        // handleMethod, or the call falls through to the parent.
        methodList.add("setBrowserOpBtnVisible");
        methodList.add("disableHistory");
        methodList.add("statusBar");
        methodList.add("backButton");
    }

    @Override
    public boolean handleMethod(JsBridge.JsMessage message, JSONObject ret) throws Exception {
        if (PatchProxy.isSupport(new Object[]{message, ret}, this, changeQuickRedirect, false, 6524, new Class[]{JsBridge.JsMessage.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{message, ret}, this, changeQuickRedirect, false, 6524, new Class[]{JsBridge.JsMessage.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        // The return value is the result: "statusBar" always sets it, "getStatusBarInfo" only when
        // a context is present, and the default takes the parent's answer.
        // "setBrowserOpBtnVisible", "backButton" and "disableHistory" do their work but leave it
        // false.
        boolean handled = false;
        // A null or empty funcName becomes "", so the string switch never sees null; "" matches no
        // case and goes to the parent.
        String funcName = "";
        if (!TextUtils.isEmpty(message.funcName)) {
            funcName = message.funcName;
        }
        switch (funcName) {
            case "setBrowserOpBtnVisible":
                onJsonResult(message.params);
                break;
            case "backButton":
                putClipboardText(message.params);
                break;
            case "disableHistory":
                openSettings();
                break;
            case "statusBar": {
                // A color other than "white" or "black" changes nothing but still returns a code.
                String color = message.params.optString("color");
                if ("white".equals(color)) {
                    setStatusBarTint(false);
                } else if ("black".equals(color)) {
                    setStatusBarTint(true);
                }
                // 1 when the status bar color can actually be applied
                int code = 0;
                // Both conditions are needed: immersion enabled on API 22 gives 0, and immersion
                // disabled on API 23 or later also gives 0.
                if (StatusBarHelper.isImmersedEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    code = 1;
                }
                ret.put("code", code);
                handled = true;
                break;
            }
            // Answers under "code" with an object holding "isEnable" and the "height" from
            // getStatusBarHeight, called with false. Without a context nothing is put and the
            // parent is not asked, so false is returned.
            case "getStatusBarInfo":
                if (this.contextRef.get() != null) {
                    JSONObject data = new JSONObject();
                    data.put("isEnable", StatusBarHelper.isImmersedEnabled());
                    data.put("height", StatusBarHelper.getStatusBarHeight(this.contextRef.get(), false));
                    ret.put("code", data);
                    handled = true;
                }
                break;
            default:
                handled = super.handleMethod(message, ret);
                break;
        }
        return handled;
    }

    @Override
    public void addProtectedMethods(List<String> methodList) {
        if (PatchProxy.isSupport(new Object[]{methodList}, this, changeQuickRedirect, false, 6527, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{methodList}, this, changeQuickRedirect, false, 6527, new Class[]{List.class}, Void.TYPE);
            return;
        }
        super.addProtectedMethods(methodList);
        // getStatusBarInfo is listed only here, not in addPublicMethods, although handleMethod
        // serves it.
        methodList.add("getStatusBarInfo");
    }
}
