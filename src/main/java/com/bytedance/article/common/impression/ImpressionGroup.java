package com.bytedance.article.common.impression;

/**
 * A group of impressions; it is reported like one item, under its key, position and extra data.
 */
public interface ImpressionGroup extends ImpressionItem {
}
