package com.ss.android.pay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One order as the web page hands it over (a JSON object): its pay type and the signed order fields.
 */
public class PayOrder {
    public static final String TYPE_ALIPAY = "alipay";
    public static final String TYPE_WXPAY = "wxpay";

    public String payType;
    public String orderInfo;
    public String sign;
    public String signType;
    public String prepayId;

    public static PayOrder parse(String request) throws UnsupportedPayException {
        try {
            JSONObject json = new JSONObject(request);
            PayOrder order = new PayOrder();
            order.payType = json.optString("pay_type");
            order.orderInfo = json.optString("order_info");
            order.sign = json.optString("sign");
            order.signType = json.optString("sign_type");
            order.prepayId = json.optString("prepayid");
            return order;
        } catch (JSONException e) {
            throw new UnsupportedPayException("bad pay request: " + e.getMessage());
        }
    }
}
