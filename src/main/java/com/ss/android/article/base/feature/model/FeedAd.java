/*
 * Base model for feed ads parsed from JSON. extractFields lets BaseAd read the shared fields, then
 * reads text, the main image, the image list, web URL and title, auto-open and download mode; the
 * displayType passed to the constructor must already be set because it steers how the main image
 * is parsed. getDownloadModel turns the parsed fields into a cached DownloadRequest, and the
 * static openAdTarget opens an ad's web URL in BrowserActivity with the download and deep-link
 * values as intent extras. isValid accepts only ads of type 1; VideoAd inherits that rule, while
 * CallActionAd overrides it.
 */
package com.ss.android.article.base.feature.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.article.common.monitor.ExceptionReporter;
import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.ttstat.JsonUtils;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.event.DownloadEventModel;
import com.ss.android.download.api.model.DownloadUrlModel;
import com.ss.android.downloadad.api.config.DownloadRequest;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedAd extends BaseAd {

    public String source; //广告署名
    // 广告标签
    public String label;

    public String description;
    public String title;
    public int autoOpen;
    public int downloadMode;

    // 支持的样式种类
    public static boolean isKnownType(int adType) {
        // True for exactly the four types 1 to 4.
        return adType == 2 || adType == 1 || adType == 4 || adType == 3;
    }

    /**
     * Built lazily by getDownloadModel and then reused; transient, so it is left out when the ad
     * is serialized.
     */
    private transient DownloadRequest downloadModel;
    /**
     * Stays 0 when the no-argument constructor is used.
     */
    public int displayType = 0;

    /*---------------------------- 广告背后的图片数据 ----------------------------*/
    public List<ImageInfo> imageList;
    public ImageInfo image;

    public FeedAd() {
    }

    public FeedAd(int displayType) {
        this.displayType = displayType;
    }

    @Override
    public void extractFields(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10526, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10526, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }

        super.extractFields(jsonObject);

        if (jsonObject != null) {
            source = jsonObject.optString("source");
            label = jsonObject.optString("label");
            description = jsonObject.optString("description");
            title = jsonObject.optString("title");
            // The second argument is true only for display type 2, so the result depends on the
            // displayType given to the constructor.
            image = ImageInfo.fromJson(jsonObject.optJSONObject("image"), (displayType == 2));
            parseImageList(jsonObject.optJSONArray("image_list"));
            // These BaseAd fields are overwritten here and later feed the DownloadUrlModel built
            // in getDownloadModel.
            mWebUrl = jsonObject.optString("web_url");
            mWebTitle = jsonObject.optString("web_title");
            autoOpen = jsonObject.optInt("auto_open");
            downloadMode = jsonObject.optInt("download_mode");
        }
    }

    /*---------------------------- start method for image  数据解析 ----------------------------*/
    private void parseImageList(JSONArray imageArray) {
        if (PatchProxy.isSupport(new Object[]{imageArray}, this, changeQuickRedirect, false, 10527, new Class[]{JSONArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageArray}, this, changeQuickRedirect, false, 10527, new Class[]{JSONArray.class}, Void.TYPE);
            return;
        }
        // Reset so that a missing or empty image_list yields null instead of the previous list.
        imageList = null;
        List<ImageInfo> list = ImageInfo.optImageList(imageArray, false);
        if (list != null && !list.isEmpty()) {
            imageList = list;
        }
    }

    public boolean hasThreeImages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10528, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10528, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean hasThreeImages = false;
        // Needs exactly three entries, all non-null; a list of four returns false.
        if (imageList != null && imageList.size() == 3) {
            for (int i = 0; i < 3; i++) {
                if (imageList.get(i) == null) {
                    return hasThreeImages;
                }
            }
            hasThreeImages = true;
        }
        return hasThreeImages;
    }

    public DownloadRequest getDownloadModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10530, new Class[0], DownloadRequest.class)) {
            return (DownloadRequest) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10530, new Class[0], DownloadRequest.class);
        }
        // Built on the first call only, so fields changed after that call are not reflected in the
        // cached request.
        if (downloadModel == null) {
            // The app name falls back to source when mAppName is empty, and the open URL, web URL
            // and web title are grouped into one DownloadUrlModel.
            downloadModel =  new DownloadRequest.Builder().setAdId(mId)
                    .setLogExtra(mLogExtra)
                    .setPackageName(mPackage)
                    .setAppName(!TextUtils.isEmpty(mAppName) ? mAppName : source)
                    .setDownloadUrl(mDownloadUrl)
                    .setDownloadUrlModel(new DownloadUrlModel(mOpenUrl, mWebUrl, mWebTitle))
                    .setClickTrackUrl(mClickTrackUrl)
                    .build();

        }
        return downloadModel;
    }
    public static void openAdTarget(Context context, String eventTag, @NonNull DownloadEventModel adModel, @Nullable DownloadEventExtra adExtra) {
        if (PatchProxy.isSupport(new Object[]{context, eventTag, adModel, adExtra}, null, changeQuickRedirect, true, 10531, new Class[]{Context.class, String.class, DownloadEventModel.class, DownloadEventExtra.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, eventTag, adModel, adExtra}, null, changeQuickRedirect, true, 10531, new Class[]{Context.class, String.class, DownloadEventModel.class, DownloadEventExtra.class}, Void.TYPE);
            return;
        }

        DownloadUrlModel downloadUrlModel = adModel.getUrlModel();

        // Nothing happens without a context or a URL model.
        if (context == null || downloadUrlModel == null) {
            return;
        }
        // A web URL that CommonUtils.isHttpUrl rejects is reported as a JSON string holding the ad
        // id, log extra and URL, and no page is opened.
        if (!CommonUtils.isHttpUrl(downloadUrlModel.getWebUrl())) {
            Map<String, Object> config = new HashMap<>();
            config.put("adId", adModel.getId());
            config.put("logExtra", adModel.getLogExtra());
            config.put("url", downloadUrlModel.getWebUrl());
            ExceptionReporter.report(JsonUtils.toJsonString(config));

            return;
        }
        // The intent carries the page URL as data, plus the ad's id, download, package and
        // deep-link values as extras.
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setData(Uri.parse(downloadUrlModel.getWebUrl()));
        // The title extra is set only when the title is non-empty.
        if (!StringUtils.isEmpty(downloadUrlModel.getWebTitle())) {
            intent.putExtra("title", downloadUrlModel.getWebTitle());
        }
        intent.putExtra("bundle_is_from_app_ad", true);
        intent.putExtra("bundle_app_ad_event", eventTag);
        intent.putExtra("bundle_download_url", adModel.getDownloadUrl());
        intent.putExtra("bundle_download_app_name", adModel.getAppName());
        intent.putExtra("bundle_app_package_name", adModel.getPackageName());
        // The ad id is passed twice: converted to a string here and unconverted under ad_id below.
        intent.putExtra("bundle_download_app_extra", String.valueOf(adModel.getId()));
        intent.putExtra("bundle_download_app_log_extra", adModel.getLogExtra());
        intent.putExtra("ad_id", adModel.getId());
        intent.putExtra("bundle_deeplink_open_url", downloadUrlModel.getOpenUrl());
        intent.putExtra("bundle_deeplink_web_url", downloadUrlModel.getWebUrl());
        intent.putExtra("bundle_deeplink_web_title", downloadUrlModel.getWebTitle());
        // Link mode, download mode and the multiple-download flag are added only when an extra
        // object is supplied.
        if (adExtra != null) {
            intent.putExtra("bundle_link_mode", adExtra.getLinkMode());
            intent.putExtra("bundle_download_mode", adExtra.getDownloadMode());
            intent.putExtra("bundle_support_multiple_download", adExtra.isSupportMultipleDownload());
        }
        intent.putExtra("use_swipe", true);
        context.startActivity(intent);
    }

    @Override
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10529, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10529, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Only type 1 reaches BaseAd's own check; every other type is invalid.
        if (mType == 1) {
            return super.isValid();
        }

        return false;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
