package com.ss.android.ad.splash.core.tracking;

import java.util.List;

/**
 * Listener interface for url.
 */
public interface UrlListener {

    /**
     * Callback if Url list are ready.
     *
     * @param id   The source id.
     * @param urls The url list.
     * @param stay Whether the urls stay.
     */
    void onUrlsReady(String id, List<String> urls, boolean stay);

    /**
     * Callback when finished.
     */
    void onFinish();

}
