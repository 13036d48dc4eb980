/*
 * Shop or merchandise ad parsed from JSON: extractFields lets BaseAd read the shared fields and
 * then reads the price, shop, location, appointment, link, label and image values, and isValid
 * checks that the required ones are present.
 */
package com.ss.android.article.base.feature.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

public class ShopAd extends BaseAd {
    public ImageInfo image;

    public String description;

    public String distance;
    public String source;
    public String value;//org: { ￥1695.00 }
    public String price;
    public String sales;
    public String shop;

    public String appointment;

    /**
     * Defaults to 1 and is not read by extractFields.
     */
    public int displayType = 1;

    public String merchantArea;

    public String adLabel;

    public String openUrl;

    @Override
    public boolean isValid() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10643, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10643, new Class[0], Boolean.TYPE)).booleanValue();
        }

        // Fails when shop, description, value or price is empty, or when the image is missing or
        // reports itself invalid; distance, sales and the other strings are optional.
        if (StringUtils.isEmpty(shop) || StringUtils.isEmpty(description) || StringUtils.isEmpty(value) || StringUtils.isEmpty(price) || (this.image == null || !this.image.isValid())) {
            return false;
        }
        return true;
    }

    @Override
    public void extractFields(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10642, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10642, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }

        // Precondition: jsonObject must be non-null, since the reads below call it directly.
        super.extractFields(jsonObject);
        this.distance = jsonObject.optString("distance");
        this.value = jsonObject.optString("value");
        this.price = jsonObject.optString("price");
        this.sales = jsonObject.optString("sales");
        this.shop = jsonObject.optString("shop");
        this.merchantArea = jsonObject.optString("merchant_area");
        this.appointment = jsonObject.optString("appointment");
        this.openUrl = jsonObject.optString("open_url");
        this.description = jsonObject.optString("description");
        this.source = jsonObject.optString("source");
        this.adLabel = jsonObject.optString("ad_label");
        // Missing keys leave empty strings in the fields above, which isValid then rejects for the
        // required ones.
        this.image = ImageInfo.fromJson(jsonObject.optJSONObject("image"), false);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
