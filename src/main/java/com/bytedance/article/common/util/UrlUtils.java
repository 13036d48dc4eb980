package com.bytedance.article.common.util;

/**
 * The download code's name for {@link com.bytedance.article.common.utils.UrlUtils}.
 */
public class UrlUtils extends com.bytedance.article.common.utils.UrlUtils {
}
