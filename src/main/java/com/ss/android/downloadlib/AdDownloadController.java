package com.ss.android.downloadlib;

import android.app.Activity;

import com.ss.android.download.api.event.DownloadEventConfig;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.event.DownloadEventListener;
import com.ss.android.download.api.event.DownloadEventModel;
import com.ss.android.download.api.download.listener.AdDownloadListener;

/**
 * Every method except startDownload and addDownloadListener identifies its download by url. In
 * AdDownloadManagerImpl this is the event model's download url passed to startDownload.
 */
public interface AdDownloadController {

    /**
     * 开启下载
     */
    void startDownload(Activity activity, int style, DownloadEventListener eventListener, DownloadEventModel eventModel);

    /**
     * 添加下载监听
     */
    void addDownloadListener(AdDownloadListener listener);

    /**
     *  此url的app是否正在下载
     * @param url
     * @return
     */
    boolean isDownloading(String url);


    /**
     * 暂停下载
     * @param url
     */
    void pauseDownload(String url);

   /**
    * 取消下载
    *
    * @param url
    * @param recycleFlag
    */
    void cancelDownload(String url, int recycleFlag);


    /**
     * 更新对应 url 的下载参数
     * @param url
     * @param style
     * @param eventConfig
     * @param eventExtra
     */
    void updateDownloadParams(String url, int style, DownloadEventConfig eventConfig, DownloadEventExtra eventExtra);

}
