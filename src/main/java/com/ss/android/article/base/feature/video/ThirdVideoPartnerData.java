/*
 * Holds image URLs, open and download URLs and a package name for a third-party video partner,
 * read from JSON by extractFields; IVideoController.showThirdPartnerGuide takes an instance.
 */
package com.ss.android.article.base.feature.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 第三方视频合作方信息
 *
 */
public class ThirdVideoPartnerData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String inBannerDownloadImgUrl;
    public String inBannerOpenImgUrl;
    public String belowBannerOpenImgUrl;
    public String androidOpenUrl;
    public String packageName;
    public String belowBannerDownloadImgUrl;
    public String androidDownloadUrl;


    public void extractFields(JSONObject dataJson) {
        if (PatchProxy.isSupport(new Object[]{dataJson}, this, changeQuickRedirect, false, 11880, new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{dataJson}, this, changeQuickRedirect, false, 11880, new Class[]{JSONObject.class}, void.class);
            return;
        }
        // A null object leaves every field as it was; otherwise all seven are overwritten, with
        // optString turning a missing key into "" instead of null, so a repeated call keeps no
        // earlier values.
        if(dataJson != null){
            belowBannerOpenImgUrl = dataJson.optString("below_banner_open_img_url");
            androidOpenUrl = dataJson.optString("android_open_url");
            packageName = dataJson.optString("package_name");
            belowBannerDownloadImgUrl = dataJson.optString("below_banner_download_img_url");
            inBannerDownloadImgUrl = dataJson.optString("in_banner_download_img_url");
            inBannerOpenImgUrl = dataJson.optString("in_banner_open_img_url");
            androidDownloadUrl = dataJson.optString("android_download_url");
        }
    }
}
