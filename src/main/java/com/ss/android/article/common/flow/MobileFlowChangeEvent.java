/*
 * Event value pairing one of three type codes with the MobileFlowBean it concerns: 0 for order
 * flow, 1 for low remaining flow, 2 for changed flow data. Both are fixed at construction; the
 * constructor does not check that type is one of the codes.
 */
package com.ss.android.article.common.flow;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class MobileFlowChangeEvent implements Serializable {
    public static final int TYPE_CHANGE_FLOW_DATA = 2;
    public static final int TYPE_FLOW_REMAIN_LESS = 1;
    public static final int TYPE_ORDER_FLOW = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    protected MobileFlowBean metaData;
    protected int type;

    public MobileFlowChangeEvent(int type, MobileFlowBean bean) {
        this.type = type;
        this.metaData = bean;
    }

    public int getType() {
        return this.type;
    }

    public MobileFlowBean getMetaData() {
        return this.metaData;
    }
}
