/*
 * Provides the IWXAPI handle that BaseWXPayService needs by asking the BaseAppData singleton to
 * build one for this service. If a patch is registered on patchRedirect, the patched body runs
 * instead.
 */
package com.ss.android.newmedia.pay;

import com.bytedance.article.common.pay.BaseWXPayService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.BaseAppData;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WXPayService extends BaseWXPayService {


    public static ChangeQuickRedirect patchRedirect;

    @Override
    public IWXAPI createWxApi() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19617, new Class[0], IWXAPI.class)) {
            return (IWXAPI) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19617, new Class[0], IWXAPI.class);
        }
        return BaseAppData.getInstance().createWxApi(this);
    }
}
