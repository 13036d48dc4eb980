/*
 * Models a feed ad whose creative is an app download, a phone action or a web form, layered on
 * FeedAd. extractFields runs the base parser first, then reads the creative type and the form size
 * and URL. It fills the app download fields and the button text only where the base left them
 * empty. isApp, isAction and isForm all test creativeType, and isValid and checkHide build on
 * them, so they give meaningful answers only after extractFields has run. modelType is fixed by
 * the constructor and is never read from JSON.
 */
package com.ss.android.article.base.feature.detail.model;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.AdServiceProxy;
import com.ss.android.article.base.feature.model.FeedAd;
import com.ss.android.common.ad.AdEventLogger;

import org.json.JSONObject;

public class FormAdModel extends FeedAd {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Null until parsed, and still null when the JSON has no creative_type. In that case isApp,
     * isAction, isForm and isInteractive are all false.
     */
    private String creativeType;
    public int formHeight;
    public String formUrl;
    public int formWidth;
    private int modelType;
    private String phoneNumber;
    public int uiType;
    /**
     * Defaults to true when the key is missing, unlike the other flags in this class.
     */
    public boolean useSizeValidation;
    public int displaySubtype;

    public FormAdModel(int modelType) {
        this.modelType = modelType;
    }

    public int getModelType() {
        return this.modelType;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public boolean isAction() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6886, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6886, new Class[0], Boolean.TYPE)).booleanValue() : "action".equals(this.creativeType);
    }

    @Override
    public boolean checkHide(Context context, String tag) {
        if (PatchProxy.isSupport(new Object[]{context, tag}, this, quickRedirect, false, 6892, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, tag}, this, quickRedirect, false, 6892, new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // Only type-1 or app creatives that have the hide-if-exists flag set are checked. Every
        // other ad returns false here.
        if ((isTypeOf(1) || isApp()) && this.mHideIfExists) {
            // Only hide an ad that was never clicked and whose app is already present
            boolean shouldHide = this.mClickTimeStamp <= 0 && AdServiceProxy.getInstance().isAdAvailable(context, this.mPackage, this.mOpenUrl);
            if (this.mHideIfExists && shouldHide) {
                // Logs a hide_app event with the ad id and log extra before reporting the ad as
                // hidden.
                AdEventLogger.onEvent(context, tag, "hide_app", this.mId, 0L, this.mLogExtra, 2);
                return true;
            }
        }
        return false;
    }

    public boolean isApp() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6887, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6887, new Class[0], Boolean.TYPE)).booleanValue() : "app".equals(this.creativeType);
    }

    public boolean isForm() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6888, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6888, new Class[0], Boolean.TYPE)).booleanValue() : "form".equals(this.creativeType);
    }

    @Override
    public void extractFields(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, quickRedirect, false, 6891, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, quickRedirect, false, 6891, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
            super.extractFields(json);
            this.creativeType = json.optString("creative_type", null);
            this.phoneNumber = json.optString("phone_number", null);
            this.useSizeValidation = json.optBoolean("use_size_validation", true);
            this.formHeight = json.optInt("form_height");
            this.formWidth = json.optInt("form_width");
            this.formUrl = json.optString("form_url");
            // The package and download URL from this JSON only fill gaps left by the base parser,
            // so base values win. hide_if_exists counts only when it equals exactly 1.
            if (isApp()) {
                if (TextUtils.isEmpty(this.mPackage)) {
                    this.mPackage = json.optString("package");
                }
                if (TextUtils.isEmpty(this.mDownloadUrl)) {
                    this.mDownloadUrl = json.optString("download_url");
                }
                this.mHideIfExists = json.optInt("hide_if_exists") == 1;
            }
            // The button text also keeps the base value whenever one is already set.
            if (TextUtils.isEmpty(this.mButton_text)) {
                this.mButton_text = json.optString("button_text");
            }
            this.uiType = json.optInt("ui_type");
            this.displaySubtype = json.optInt("display_subtype");
        }
    }

    public boolean isInteractive() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6889, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6889, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // True for exactly the three creative types that isValid accepts.
        return "app".equals(this.creativeType) || "action".equals(this.creativeType) || "form".equals(this.creativeType);
    }

    @Override
    public boolean isValid() {
        // An unknown or missing creative type fails before the base check runs, because &&
        // short-circuits.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6890, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6890, new Class[0], Boolean.TYPE)).booleanValue() : (isAction() || isApp() || isForm()) && super.isValid();
    }
}
