/*
 * Serializable report of cell types from a feed request, tagged with its URL and the user and
 * device ids AppLog returns at creation time; each ErrorContent holds one cell type.
 */
package com.ss.android.article.base.feature.feed.model;

import com.ss.android.common.applog.AppLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ErrorCellTypeData implements Serializable {

    public String requestUrl;
    public String uid = AppLog.getUserId();
    public String did = AppLog.getDeviceId();
    public List<ErrorContent> errorContentList = new ArrayList<>();

    public static class ErrorContent implements Serializable{
        public int cellType;

        public ErrorContent(int cellType){
            this.cellType = cellType;
        }
    }
}
