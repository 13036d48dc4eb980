/*
 * Checks that groups of named classes can be loaded, throwing on the first one that cannot. It
 * holds three fixed, insertion-ordered sets of class names filled in static initialisers. One
 * public method exists per set, plus testClass, which picks between two of them. Every path ends
 * in testClassSet, which resolves each name with Class.forName. Several of these names also appear
 * as keys in PushClassLoader's substitution map.
 */
package com.bytedance.common.plugin.interfaces.pushmanager.classhandle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedHashSet;
import java.util.Set;

public class PushClassTest {

    /**
     * Patch handle checked by each test method's PatchProxy preamble; when a patch claims the
     * call, the set is not checked at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Names checked by testPushServiceClass, and by testClass(true).
     */
    protected static Set<String> sPushServiceNeedClassSet = new LinkedHashSet<>();

    static {
        sPushServiceNeedClassSet.add("com.xiaomi.push.service.XMPushService");
        sPushServiceNeedClassSet.add("com.xiaomi.push.service.XMJobService");
        sPushServiceNeedClassSet.add("com.xiaomi.push.service.receivers.PingReceiver");
        sPushServiceNeedClassSet.add("com.taobao.accs.ChannelService");
        sPushServiceNeedClassSet.add("com.taobao.accs.EventReceiver");
        sPushServiceNeedClassSet.add("com.taobao.accs.ServiceReceiver");
        sPushServiceNeedClassSet.add("com.taobao.accs.ChannelService$KernelService");
        sPushServiceNeedClassSet.add("com.umeng.message.UmengMessageIntentReceiverService");
        sPushServiceNeedClassSet.add("com.umeng.UmengMessageHandler");
        sPushServiceNeedClassSet.add("com.huawei.android.pushagent.PushEventReceiver");
        sPushServiceNeedClassSet.add("com.huawei.android.pushagent.PushBootReceiver");
        sPushServiceNeedClassSet.add("com.huawei.android.pushagent.PushService");
        sPushServiceNeedClassSet.add("com.alibaba.sdk.android.push.channel.TaobaoRecvService");

        sPushServiceNeedClassSet.add("com.alibaba.sdk.android.push.AliyunPushIntentService");
        sPushServiceNeedClassSet.add("com.alibaba.sdk.android.push.SystemEventReceiver");
        sPushServiceNeedClassSet.add("com.alibaba.sdk.android.push.CloudPushIntentService");
    }

    /**
     * Names checked only by testPushClass; testClass cannot select this set.
     */
    protected static Set<String> sPushNeedClassSet = new LinkedHashSet<>();

    static {
        sPushNeedClassSet.add("com.ss.android.message.MessageReceiver");
        sPushNeedClassSet.add("com.ss.android.push.daemon.PushService");
        sPushNeedClassSet.add("com.ss.android.push.daemon.PushReceiver");
        sPushNeedClassSet.add("com.ss.android.message.NotifyService");
        sPushNeedClassSet.add("com.ss.android.message.NotifyIntentService");
        sPushNeedClassSet.add("com.ss.android.message.PushJobService");
        sPushNeedClassSet.add("com.ss.android.message.log.LogService");

    }

    /**
     * Names checked by testMainClass, and by testClass(false).
     */
    protected static Set<String> sMainNeedClassSet = new LinkedHashSet<>();

    static {
        sMainNeedClassSet.add("com.xiaomi.mipush.sdk.PushMessageHandler");
        sMainNeedClassSet.add("com.xiaomi.mipush.sdk.MessageHandleService");
        sMainNeedClassSet.add("com.xiaomi.push.service.receivers.NetworkStatusReceiver");
        sMainNeedClassSet.add("com.xiaomi.push.service.receivers.MIPushMessageHandler");
        sMainNeedClassSet.add("com.taobao.accs.data.MsgDistributeService");
        sMainNeedClassSet.add("org.android.agoo.accs.AgooService");
        sMainNeedClassSet.add("com.umeng.message.UmengIntentService");
        sMainNeedClassSet.add("com.taobao.agoo.AgooCommondReceiver");
        sMainNeedClassSet.add("com.umeng.message.UmengMessageCallbackHandlerService");
        sMainNeedClassSet.add("com.huawei.push.service.receivers.HWPushMessageHandler");

        sMainNeedClassSet.add("com.meizu.cloud.pushsdk.NotificationService");
        sMainNeedClassSet.add("com.meizu.cloud.pushsdk.SystemReceiver");
        sMainNeedClassSet.add("com.ss.android.article.lite.MzPushMsgReceiver");

        sMainNeedClassSet.add("com.alibaba.sdk.android.push.PushIntentService");
        sMainNeedClassSet.add("com.alibaba.sdk.android.push.MsgService");
        sMainNeedClassSet.add("com.aliyun.AliyunMessageReceiver");

        sMainNeedClassSet.add("com.ss.android.newmedia.redbadge.RedbadgeHandler");
        sMainNeedClassSet.add("com.ss.android.http.OpenUrlService");

        sMainNeedClassSet.add("com.vivo.push.sdk.service.CommandService");
        sMainNeedClassSet.add("com.vivo.push.sdk.service.LinkProxyActivity");
        sMainNeedClassSet.add("com.vivo.VivoPushMessageReceiver");
    }

    //test push class
    public static void testPushClass() throws ClassNotFoundException {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1319, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1319, new Class[0], Void.TYPE);
        } else {
            // Throws ClassNotFoundException for the first name in this set that cannot be loaded.
            testClassSet(sPushNeedClassSet);
        }
    }

    public static void testPushServiceClass() throws ClassNotFoundException {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1320, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1320, new Class[0], Void.TYPE);
        } else {
            testClassSet(sPushServiceNeedClassSet);
        }
    }

    public static void testMainClass() throws ClassNotFoundException {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1321, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1321, new Class[0], Void.TYPE);
        } else {
            testClassSet(sMainNeedClassSet);
        }
    }

    /**
     * true selects the push service set and false selects the main set; the push set is reachable
     * only through testPushClass.
     */
    public static void testClass(boolean isPushService) throws ClassNotFoundException {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isPushService ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1322, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isPushService ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1322, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            testClassSet(isPushService ? sPushServiceNeedClassSet : sMainNeedClassSet);
        }
    }

    /**
     * A null set does nothing. Otherwise names are tried in insertion order, and the first failure
     * aborts the loop, so later names go unchecked.
     */
    public static void testClassSet(Set<String> set) throws ClassNotFoundException {
        if (PatchProxy.isSupport(new Object[]{set}, null, changeQuickRedirect, true, 1323, new Class[]{Set.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{set}, null, changeQuickRedirect, true, 1323, new Class[]{Set.class}, Void.TYPE);
        } else if (set != null) {
            for (String str : set) {
                // Class.forName uses the loader that defined PushClassTest and also initialises
                // the class, so static initialisers of each listed class run here.
                Class.forName(str);
            }
        }
    }
}
