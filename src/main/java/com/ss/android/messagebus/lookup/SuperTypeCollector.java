/*
 * Expands an event payload's type into every type it should be delivered under. resolve walks from
 * the payload's runtime class up through each superclass to Object. For each class,
 * collectSuperTypes adds its interfaces and, recursively, their super-interfaces. Every entry
 * carries the channel of the incoming EventTarget. Each class is followed by its interfaces before
 * its superclass comes.
 */
package com.ss.android.messagebus.lookup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.messagebus.EventTarget;

import java.util.LinkedList;
import java.util.List;

/**
 * 为求某个类的所有超类，超接口服务，辅助服务
 */
public class SuperTypeCollector implements HierarchyResolver {

    public static ChangeQuickRedirect quickRedirect;

    //求某个类的所有超接口，并放入list中，递归调用collectSuperTypes函数
    private void collectSuperTypes(List<EventTarget> list, Class<?> clazz, String channel) {
        if (PatchProxy.isSupport(new Object[]{list, clazz, channel}, this, quickRedirect, false, 18053, new Class[]{List.class, Class.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, clazz, channel}, this, quickRedirect, false, 18053, new Class[]{List.class, Class.class, String.class}, Void.TYPE);
        } else if (clazz != null) {
            // getInterfaces returns only the interfaces clazz declares directly, which is why each
            // one is recursed into for its own super-interfaces.
            for (Class iface : clazz.getInterfaces()) {
                if (!list.contains(iface)) {
                    list.add(new EventTarget(iface, channel));
                    collectSuperTypes(list, iface, channel);
                }
            }
        }
    }

    //求某个订阅事件的所有超类，超接口，并放入元素为EventTarget的链表中
    @Override
    public List<EventTarget> resolve(EventTarget eventTarget, Object payload) {
        if (PatchProxy.isSupport(new Object[]{eventTarget, payload}, this, quickRedirect, false, 18052, new Class[]{EventTarget.class, Object.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{eventTarget, payload}, this, quickRedirect, false, 18052, new Class[]{EventTarget.class, Object.class}, List.class);
        }
        // The type comes from the payload at runtime, and eventTarget contributes only its
        // channel. A null payload throws NullPointerException here.
        Class cls = payload.getClass();
        //存放 eventType 超类，超接口的集合
        List<EventTarget> array = new LinkedList<EventTarget>();
        while (cls != null) {
            //加入当前类及其超类
            array.add(new EventTarget(cls, eventTarget.channel));
            //找出所有超接口
            collectSuperTypes(array, cls, eventTarget.channel);
            // Object's getSuperclass() is null, which ends the loop, so Object is the last entry
            // added.
            cls = cls.getSuperclass();
        }

        return array;

    }
}
