/*
 * Calls a subscriber's target method by reflection on the calling thread, passing the event as its
 * single argument. A null subscriber, or one whose subscriberRef yields null, is skipped.
 * IllegalArgumentException, IllegalAccessException and InvocationTargetException are printed and
 * swallowed. InvocationTargetException wraps anything the target method itself throws. None of
 * these three reaches the caller of dispatch.
 */
package com.ss.android.messagebus.async;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.Subscriber2;

import java.lang.reflect.InvocationTargetException;

/**
 * 用反射方式，在当前线程直接调用回调函数(订阅者)
 */
public class DirectDispatcher implements Dispatcher {

    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void dispatch(Subscriber2 subscriber, Object event) {
        if (PatchProxy.isSupport(new Object[]{subscriber, event}, this, quickRedirect, false, 18049, new Class[]{Subscriber2.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{subscriber, event}, this, quickRedirect, false, 18049, new Class[]{Subscriber2.class, Object.class}, Void.TYPE);
        } else if (subscriber != null) {
            // With no receiver object there is nothing to invoke the method on, so the event is
            // dropped without any log.
            Object object = subscriber.subscriberRef.get();
            if (object == null) {
                return;
            }

            try {
                subscriber.targetMethod.invoke(object, event);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
