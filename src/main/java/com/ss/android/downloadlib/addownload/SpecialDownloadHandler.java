package com.ss.android.downloadlib.addownload;

/**
 * The controller of an ad download whose link is a special url (see DownloadUrlChecker); it works
 * like an ordinary one.
 */
public class SpecialDownloadHandler extends AdDownloadController {
}
