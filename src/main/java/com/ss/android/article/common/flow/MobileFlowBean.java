/*
 * Holds the server's answer about carrier data flow: remaining flow, server and cache times,
 * support and order flags, a source and two UI strings. init parses JSON into an instance and
 * marks it initialized, and toJson writes it back. decreaseFlow lowers the remaining flow in
 * place, and update copies selected flags from a newer reply. Time getters scale the stored values
 * by 1000, while the setters store them unscaled. Several methods first let an installed Robust
 * hot patch replace their body and return the patch's result.
 */
package com.ss.android.article.common.flow;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.article.dexparty.adapter.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class MobileFlowBean implements Serializable {
    /**
     * Robust hook: when a patch is installed and covers a method, PatchProxy.isSupport is true and
     * accessDispatch runs the patched code instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("current_time")
    private long currentTime;
    @SerializedName("cache_time")
    private long cacheTime;

    @SerializedName("flow")
    private long flow;
    @SerializedName("is_support")
    private boolean isSupport;
    @SerializedName("is_order_flow")
    private boolean isOrderFlow;

    @SerializedName("source")
    private String source;

    @SerializedName("flow_reminder_msg")
    private String mFlowReminderMsg;
    @SerializedName("order_flow_button")
    private String mOrderFlowButtonTips;

    /**
     * Set by init after a successful parse or through setInitFlag; volatile, so a write on one
     * thread is seen by readers on others.
     */
    private volatile boolean initFlag;

    @Nullable
    public static MobileFlowBean init(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 13352, new Class[]{String.class}, MobileFlowBean.class)) {
            return (MobileFlowBean) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, 13352, new Class[]{String.class}, MobileFlowBean.class);
        }
        // Null or empty input returns null without parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        MobileFlowBean mobileFlowBean = JsonParser.getInstance().fromJson(json, MobileFlowBean.class);
        // The parser may yield null, in which case null is returned and no flag is set.
        if (mobileFlowBean != null) {
            mobileFlowBean.setInitFlag(true);
        }
        return mobileFlowBean;
    }

    public long getUpdateTime() {
        // Multiplies the stored value by 1000, so a cache_time of 60 reads back as 60000;
        // setUpdateTime stores its argument unscaled.
        return this.cacheTime * 1000;
    }

    public void setUpdateTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getCurrentTime() {
        // Same scaling as getUpdateTime: setCurrentTime(5) followed by getCurrentTime() gives
        // 5000.
        return this.currentTime * 1000;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public boolean isSupport() {
        return this.isSupport;
    }

    public void setSupport(boolean support) {
        this.isSupport = support;
    }

    public long getFlow() {
        return this.flow;
    }

    public void updateFlow(long flow) {
        this.flow = flow;
    }

    public String toJson() {
        // Inverse of init through the same JsonParser instance, unless a patch handles it.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13353, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13353, new Class[0], String.class) : JsonParser.getInstance().toJson(this);
    }

    public void decreaseFlow(long flowDelta) {
        // flowDelta is in units 1024 times smaller than flow. flow is scaled up, the delta is
        // subtracted and the result is divided back, truncating. With flow 10, a delta of 2048
        // leaves 8 and a delta of 100 leaves 9 (10140 / 1024). Any delta above 10240 clamps to 0.
        this.flow = flowDelta <= this.flow * 1024 ? ((this.flow * 1024) - flowDelta) / 1024 : 0;
    }

    public boolean isCarrierData() {
        // A null source gives false, because equals is called on the literal.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13351, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13351, new Class[0], Boolean.TYPE)).booleanValue() : "carrier".equals(this.source);
    }

    public String getSource() {
        return this.source;
    }

    public boolean isOrderFlow() {
        return this.isOrderFlow;
    }

    public void setOrderFlow(boolean orderFlow) {
        this.isOrderFlow = orderFlow;
    }

    public boolean isInit() {
        return this.initFlag;
    }

    public void setInitFlag(boolean initFlag) {
        this.initFlag = initFlag;
    }

    public void update(@Nullable MobileFlowBean mobileFlowBean) {
        // A null argument leaves this bean unchanged. Otherwise only support, order and source are
        // copied; flow, times and both UI strings keep their current values.
        if (mobileFlowBean != null) {
            this.isSupport = mobileFlowBean.isSupport;
            this.isOrderFlow = mobileFlowBean.isOrderFlow;
            this.source = mobileFlowBean.source;
        }
    }

    public String getFlowReminderMsg() {
        return this.mFlowReminderMsg;
    }

    public String getOrderFlowButtonTips() {
        return this.mOrderFlowButtonTips;
    }

}
