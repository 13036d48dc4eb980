/*
 * Serializable page of profile videos: an error number and texts, a list of cells each pairing a
 * raw video with its log data, a has_more flag and a total count.
 */
package com.ss.android.ugc.detail.detail.model.ugc;

import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;

import java.io.Serializable;
import java.util.List;

public class ProfileVideoModel implements Serializable {

    public int err_no;
    public String err_tips;
    public String message;
    public List<CellData> data;
    public boolean has_more;
    public int total_number;

    public static class CellData implements Serializable {
        public UGCVideoEntity.UGCVideo raw_data;
        public UGCVideoEntity.LogPb log_pb;
    }
}
