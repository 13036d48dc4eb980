package com.ss.android.socialbase.downloader.logger;

/**
 * The same debug log under the name the service handler uses.
 */
public class Log2 extends Log {
}
