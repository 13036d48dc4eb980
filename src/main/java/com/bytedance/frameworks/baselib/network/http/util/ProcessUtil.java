package com.bytedance.frameworks.baselib.network.http.util;

/**
 * Second name of {@link com.bytedance.article.common.launchcrash.ProcessUtils}.
 */
public class ProcessUtil extends com.bytedance.article.common.launchcrash.ProcessUtils {
}
