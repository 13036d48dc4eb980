/*
 * Abstract application base whose onCreate, unless PatchProxy takes over, tells the AppHelper
 * listener that the app was created and then runs WxPayService's own onCreate.
 */
package com.bytedance.article.common.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.AppHelper;
import com.ss.android.pay.WxPayService;

public abstract class BaseApplication extends WxPayService {

    public static ChangeQuickRedirect patchRedirect;//hook类的标示，不修改

    @Override
    public void onCreate() {
        if(PatchProxy.isSupport(new Object[0],this,patchRedirect,false,333,new Class[0],Void.TYPE)){//hook插桩方法的标示
            PatchProxy.accessDispatch(new Object[0],this,patchRedirect,false,333,new Class[0],Void.TYPE);//代码被插桩，插桩后执行的代码
        }else{//代码未被插桩执行原逻辑
            AppHelper.Listener listener = AppHelper.getListener();
            // The listener runs before super.onCreate, so it sees the application before the
            // parent class has set itself up. If no listener is registered, only the parent runs.
            if (null != listener) {
                listener.onAppCreate(this);
            }
            super.onCreate();
        }
    }

}
