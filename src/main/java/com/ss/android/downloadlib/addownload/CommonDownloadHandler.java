package com.ss.android.downloadlib.addownload;

/**
 * The controller of an ordinary ad download.
 */
public class CommonDownloadHandler extends AdDownloadController {
}
