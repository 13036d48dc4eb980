package com.ss.android.wenda.entity.response;

import java.io.Serializable;

/**
 * The channel recommendation a question page may carry: a link, its position and text.
 */
public class WDChannelRecommendStructEntity implements Serializable {
    public String open_url;
    public int pos;
    public String text;
}
