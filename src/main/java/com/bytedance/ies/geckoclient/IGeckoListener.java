package com.bytedance.ies.geckoclient;

import java.util.List;

/** Listener of the gecko client: local packages, server check, package download and activation. */
public interface IGeckoListener {
    /** The packages present locally. */
    void onLocalInfoUpdate(List<GeckoPackage> packages);

    /** The server check succeeded. */
    void onCheckServerVersionSuccess();

    /** The server check failed. */
    void onCheckServerVersionFail(Exception e);

    void onDownloadPackageSuccess(int id, GeckoPackage deploy);

    void onDownloadPackageFail(int id, GeckoPackage deploy, Exception e);

    void onActivatePackageSuccess(int id, GeckoPackage deploy);

    void onActivatePackageFail(int id, GeckoPackage deploy, Exception e);
}
