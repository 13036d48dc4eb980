/*
 * Produces share titles and texts, either per channel code or from given content text, plus a
 * default text, alongside the share URL.
 */
package com.ss.android.article.common.share.info;

import android.content.Context;

public interface ShareTextFormatter extends ShareUrlProvider {
    String getShareTitleByCode(Context context, int channelCode);

    String formatShareTextByName(Context context, String contentText);

    String formatShareTextByCode(Context context, int channelCode);

    String getDefaultText();

}
