/*
 * Builds an AdTrackInfo from a BaseAd, taking either the show track URLs or the click track URLs,
 * and returns null for a null ad or one whose mId is not positive. Each method first defers to an
 * installed redirect.
 */
package com.ss.android.ad.track;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseAd;

/**
 * 广告跟踪信息工厂
 */
public class AdTrackFactory {
    public static ChangeQuickRedirect redirect;

    public static AdTrackInfo createShowTrack(BaseAd ad) {
        // The mId > 0 test matches AdTrackInfo.isValid, so any non-null result passes validity
        // checks.
        return PatchProxy.isSupport(new Object[]{ad}, null, redirect, true, 5452, new Class[]{BaseAd.class}, AdTrackInfo.class) ? (AdTrackInfo) PatchProxy.accessDispatch(new Object[]{ad}, null, redirect, true, 5452, new Class[]{BaseAd.class}, AdTrackInfo.class) : ad != null && ad.mId > 0 ? new AdTrackInfo(ad.mId, ad.mLogExtra, ad.mTrackUrl) : null;
    }

    public static AdTrackInfo createClickTrack(BaseAd ad) {
        return PatchProxy.isSupport(new Object[]{ad}, null, redirect, true, 5453, new Class[]{BaseAd.class}, AdTrackInfo.class) ? (AdTrackInfo) PatchProxy.accessDispatch(new Object[]{ad}, null, redirect, true, 5453, new Class[]{BaseAd.class}, AdTrackInfo.class) : ad != null && ad.mId > 0 ? new AdTrackInfo(ad.mId, ad.mLogExtra, ad.mClickTrackUrl) : null;
    }
}
