package com.ss.android.article.base.feature.feed.presenter;

import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.impression.ImpressionRecord;

/**
 * Stamps the shown cell's style on its impression record: the feed layout type as the style and
 * whether it was shown as a large image as the sub style.
 */
public class ImpressionEventHelper {

    private ImpressionEventHelper() {
    }

    public static void recordItemShow(CellRef cellRef, ImpressionRecord record, boolean largeImage, int layoutType) {
        if (cellRef == null || record == null) {
            return;
        }
        record.setSize(layoutType, largeImage ? 1 : 0);
    }
}
