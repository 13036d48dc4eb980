package com.ss.android.resource.text;

/**
 * Resource ids read by this package's code; each field is the aapt-generated R field of the same resource.
 */
public final class StringIds {
    public static final int redPacketAlreadyReceived = com.ss.android.article.base.R.string.red_packet_already_received;
    public static final int redPacketAmountFormat = com.ss.android.article.base.R.string.red_packet_amount_format;
    public static final int redPacketReceiveFailed = com.ss.android.article.base.R.string.red_packet_receive_failed;
    public static final int redPacketToastHint = com.ss.android.article.base.R.string.red_packet_toast_hint;
}
