/*
 * Swaps an app's class loaders for a loader that substitutes placeholder classes when certain
 * named classes cannot be found. hackClassLoader reflects into the activity thread's package table
 * and into the given context. It wraps every class loader it reaches in a PushClassLoader built by
 * createClassLoader, keeping the old loader as the parent. Afterwards, loadClass first delegates
 * normally and consults sProtectClassMap only when that fails. isMatchPushClassNotFound reads the
 * same map to recognise the runtime message produced when a mapped service, receiver or activity
 * cannot be instantiated.
 */
package com.bytedance.common.plugin.interfaces.pushmanager.classhandle;

import android.content.Context;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.reflect.ReflectUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dalvik.system.PathClassLoader;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class PushClassLoader extends PathClassLoader {

	/**
	 * Patch handle passed to every PatchProxy check below; when a patch claims a method, the
	 * patched result is returned and the method's own body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	protected interface ICreate {

		public abstract PushClassLoader create(ClassLoader parent);
	}

	/**
	 * Optional factory shared by all callers; it must be set through setCreate before
	 * hackClassLoader runs, or the default constructor is used for loaders created earlier.
	 */
	protected static ICreate sCreate;

	public static void setCreate(ICreate create) {
		sCreate = create;
	}

	public static PushClassLoader createClassLoader(ClassLoader parent) {
		// Patch dispatch preamble; the same pattern opens each method below that has one.
		if (PatchProxy.isSupport(new Object[]{parent}, null, changeQuickRedirect, true, 1316, new Class[]{ClassLoader.class}, PushClassLoader.class)) {
			return (PushClassLoader) PatchProxy.accessDispatch(new Object[]{parent}, null, changeQuickRedirect, true, 1316, new Class[]{ClassLoader.class}, PushClassLoader.class);
		}
		if (sCreate != null) {
			return sCreate.create(parent);
		} else {
			// Default case: the literal "PushClassLoader" becomes the dex path, and the given
			// loader becomes the parent that normal lookups delegate to.
			return new PushClassLoader("PushClassLoader", parent);
		}
	}

	/**
	 * Maps a class name that may be missing to the class loaded in its place; the value also
	 * selects which instantiation message isMatchPushClassNotFound accepts, and LinkedHashMap
	 * keeps iteration in insertion order.
	 */
	protected static Map<String, String> sProtectClassMap = new LinkedHashMap<String, String>();

	static {
		sProtectClassMap.put("com.xiaomi.mipush.sdk.PushMessageHandler", "com.ss.android.push.DefaultService");
		sProtectClassMap.put("com.xiaomi.mipush.sdk.MessageHandleService", "com.ss.android.push.DefaultService");
		sProtectClassMap.put("com.xiaomi.push.service.receivers.NetworkStatusReceiver",
				"com.ss.android.push.DefaultReceiver");
		sProtectClassMap.put("com.xiaomi.push.service.receivers.MIPushMessageHandler",
				"com.ss.android.push.DefaultReceiver");

		sProtectClassMap.put("com.ss.android.message.log.LogService", "com.ss.android.push.DefaultService");

		sProtectClassMap.put("com.taobao.accs.data.MsgDistributeService", "com.ss.android.push.DefaultService");
		sProtectClassMap.put("org.android.agoo.accs.AgooService", "com.ss.android.push.DefaultService");
		sProtectClassMap.put("com.umeng.message.UmengIntentService", "com.ss.android.push.DefaultService");
		sProtectClassMap.put("com.taobao.agoo.AgooCommondReceiver", "com.ss.android.push.DefaultReceiver");
		sProtectClassMap.put("com.umeng.message.UmengMessageCallbackHandlerService",
				"com.ss.android.push.DefaultService");
		sProtectClassMap.put("com.umeng.message.UmengMessageBootReceiver", "com.ss.android.push.DefaultReceiver");

		sProtectClassMap.put("com.huawei.android.pushagent.PushEventReceiver", "com.ss.android.push.DefaultReceiver");
		sProtectClassMap.put("com.huawei.android.pushagent.PushBootReceiver", "com.ss.android.push.DefaultReceiver");
		sProtectClassMap.put("com.huawei.android.pushagent.PushService", "com.ss.android.push.DefaultService");
		sProtectClassMap.put("com.huawei.push.service.receivers.HWPushMessageHandler",
				"com.ss.android.push.DefaultReceiver");

		//for push lib
		sProtectClassMap.put("com.ss.android.message.MessageReceiver", "com.ss.android.push.DefaultReceiver");
		sProtectClassMap.put("com.ss.android.message.NotifyService", "com.ss.android.push.DefaultService");
		// Same key as the line above, so this value replaces the earlier one while the key keeps
		// its first insertion position.
		sProtectClassMap.put("com.ss.android.message.NotifyService", "com.ss.android.message.NotifyService");
		sProtectClassMap.put("com.ss.android.message.PushJobService", "com.ss.android.push.DefaultService");

		sProtectClassMap.put("com.meizu.cloud.pushsdk.NotificationService", "com.ss.android.push.DefaultService");
		sProtectClassMap.put("com.meizu.cloud.pushsdk.SystemReceiver", "com.ss.android.push.DefaultReceiver");
		sProtectClassMap.put("com.ss.android.article.lite.MzPushMsgReceiver", "com.ss.android.push.DefaultReceiver");

		sProtectClassMap.put("com.ss.android.newmedia.redbadge.RedbadgeHandler", "com.ss.android.push.DefaultService");
		sProtectClassMap.put("com.ss.android.http.OpenUrlService", "com.ss.android.push.DefaultService");
		sProtectClassMap.put("com.xiaomi.push.service.XMPushService", "com.ss.android.push.DefaultService");
		sProtectClassMap.put("com.xiaomi.push.service.XMJobService", "com.ss.android.push.DefaultService");
		sProtectClassMap.put("com.xiaomi.push.service.receivers.PingReceiver", "com.ss.android.push.DefaultReceiver");
		sProtectClassMap.put("com.taobao.accs.ChannelService", "com.ss.android.push.DefaultService");
		sProtectClassMap.put("com.taobao.accs.EventReceiver", "com.ss.android.push.DefaultReceiver");
		sProtectClassMap.put("com.taobao.accs.ServiceReceiver", "com.ss.android.push.DefaultReceiver");
		sProtectClassMap.put("com.taobao.accs.ChannelService$KernelService", "com.ss.android.push.DefaultService");
		sProtectClassMap.put("com.umeng.message.UmengMessageIntentReceiverService", "com.ss.android.push.DefaultService");
		sProtectClassMap.put("com.umeng.UmengMessageHandler", "com.ss.android.push.DefaultService");
		sProtectClassMap.put("com.alibaba.sdk.android.push.SystemEventReceiver", "com.alibaba.sdk.android.push.SystemEventReceiver");
		// These three keys were already put with identical values, so the map's contents and order
		// stay the same.
		sProtectClassMap.put("com.huawei.android.pushagent.PushEventReceiver", "com.ss.android.push.DefaultReceiver");
		sProtectClassMap.put("com.huawei.android.pushagent.PushBootReceiver", "com.ss.android.push.DefaultReceiver");
		sProtectClassMap.put("com.huawei.android.pushagent.PushService", "com.ss.android.push.DefaultService");
		//本地推送
		sProtectClassMap.put("com.ss.android.message.NotifyIntentService","com.ss.android.message.NotifyIntentService");
		//华为权限
		sProtectClassMap.put("com.huawei.android.pushagent.permission.PermissionsMgrActivity","com.huawei.android.pushagent.permission.PermissionsMgrActivity");
		//阿里推送
		sProtectClassMap.put("com.alibaba.sdk.android.push.AliyunPushIntentService", "com.ss.android.push.DefaultService");
		sProtectClassMap.put("com.alibaba.sdk.android.push.MsgService", "com.ss.android.push.DefaultService");
		sProtectClassMap.put("com.alibaba.sdk.android.push.channel.TaobaoRecvService", "com.ss.android.push.DefaultService");
		// Replaces the value put earlier for this key; the key keeps its original position in
		// iteration order.
		sProtectClassMap.put("com.alibaba.sdk.android.push.SystemEventReceiver", "com.ss.android.push.DefaultReceiver");
		sProtectClassMap.put("com.aliyun.AliyunMessageReceiver", "com.ss.android.push.DefaultReceiver");
		sProtectClassMap.put("com.alibaba.sdk.android.push.PushIntentService", "com.ss.android.push.DefaultService");
		sProtectClassMap.put("com.alibaba.sdk.android.push.CloudPushIntentService", "com.ss.android.push.DefaultService");

		//vivo
		sProtectClassMap.put("com.vivo.push.sdk.service.CommandService","com.ss.android.push.DefaultService");
		// No branch in isMatchPushClassNotFound tests this value, so instantiation messages for
		// this key are not matched there.
		sProtectClassMap.put("com.vivo.push.sdk.service.LinkProxyActivity","com.ss.android.push.DefaultActivity");
		sProtectClassMap.put("com.vivo.VivoPushMessageReceiver","com.ss.android.push.DefaultService");

		//oppo
		sProtectClassMap.put("com.coloros.mcssdk.PushService","com.ss.android.push.DefaultService");
	}

	/**
	 * Passes both arguments straight to PathClassLoader; substitution happens only in loadClass.
	 */
	public PushClassLoader(String dexPath, ClassLoader parent) {
		super(dexPath, parent);
	}

	/**
	 * Runs in two phases: first every loaded package known to the activity thread, then the
	 * package info reached through the given context. Each phase replaces the mClassLoader field
	 * with a PushClassLoader wrapping the previous loader.
	 */
	public static void hackClassLoader(Context context) {
		if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 1315, new Class[]{Context.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 1315, new Class[]{Context.class}, Void.TYPE);
			return;
		}
		// A null context skips both phases, including the package table pass, which does not use
		// the context.
		if (context == null) {
			return;
		}
		try {
			Class clazz = Class.forName("android.app.ActivityThread");
			// Static call returning the process's current ActivityThread instance, whose private
			// fields are read below.
			Object currentActivityThread = ReflectUtils.invokeStaticMethod(clazz, "currentActivityThread");

			Smith<Object, Map<String, Object>> smith =
					new Smith(currentActivityThread, "mPackages");
			// mPackages is read reflectively; each value is treated as a weak reference to a
			// loaded package object.
			Map<String, Object> map = smith.get();


			for (String key : map.keySet()) {
				Object obj = map.get(key);
				WeakReference<Object> weakReference = (WeakReference<Object>) obj;
				Object loadedApk = weakReference.get();
				// Cleared weak references are skipped, since there is no package object left to
				// patch.
				if (loadedApk == null) {
					continue;
				}
				Smith<Object, ClassLoader> smithLoadedApk =
						new Smith(loadedApk, "mClassLoader");
				ClassLoader classLoader = smithLoadedApk.get();
				// A loader already replaced is left alone, so repeated calls do not stack wrappers
				// on top of each other.
				if (classLoader.getClass().getName().equals(PushClassLoader.class.getName())) {
					//已经hack过了
					continue;
				}
				// The old loader becomes the parent, so classes it can load resolve exactly as
				// before, and only its failures reach the substitution map.
				PushClassLoader loader = createClassLoader(classLoader);
				smithLoadedApk.set(loader);
			}

			//对Context hack
			Smith<Context, Context> smithContext = new Smith(context, "mBase");
			// Context phase: mBase gives the underlying context, its mPackageInfo gives the
			// package object, and that object's mClassLoader is checked and replaced like the
			// entries above.
			Context contextImpl = smithContext.get();
			Smith<Context, Object> smithPackageInfo = new Smith(contextImpl, "mPackageInfo");
			Object loadedApk = smithPackageInfo.get();

			Smith<Object, ClassLoader> smithLoadedApk =
					new Smith(loadedApk, "mClassLoader");
			ClassLoader classLoader = smithLoadedApk.get();
			// If this package object was already handled in the first phase, the name check finds
			// a PushClassLoader here and nothing changes.
			if (classLoader.getClass().getName().equals(PushClassLoader.class.getName())) {
			} else {

				PushClassLoader loader = createClassLoader(classLoader);
				smithLoadedApk.set(loader);
			}

		} catch (Throwable e) {
			// reflection failures are ignored
		}
	}

	/**
	 * Returns true only when ex's runtime class is exactly RuntimeException, since subclasses have
	 * other names. Its trimmed message must start with an instantiation prefix for a mapped key.
	 * Example: "Unable to instantiate service com.ss.android.message.PushJobService: …" matches,
	 * because that key maps to DefaultService and the service prefix applies.
	 */
	public static boolean isMatchPushClassNotFound(Throwable ex) {
		if (PatchProxy.isSupport(new Object[]{ex}, null, changeQuickRedirect, true, 1318, new Class[]{Throwable.class}, Boolean.TYPE)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[]{ex}, null, changeQuickRedirect, true, 1318, new Class[]{Throwable.class}, Boolean.TYPE)).booleanValue();
		}
		try {
			if (ex == null || !"java.lang.RuntimeException".equals(ex.getClass().getName())) {
				return false;
			}
			// A null message throws here; the catch below turns that into a false result.
			String msg = ex.getMessage().trim();
			for (Map.Entry<String, String> entry : sProtectClassMap.entrySet()) {
				if (entry == null) {
					continue;
				}
				if ("com.ss.android.push.DefaultService".equals(entry.getValue())) {
					if (msg.startsWith("Unable to instantiate service " + entry.getKey()))
						return true;
				} else if ("com.ss.android.message.NotifyService".equals(entry.getValue())) {
					if (msg.startsWith("Unable to instantiate service " + entry.getKey()))
						return true;
				} else if ("com.ss.android.message.log.LogService".equals(entry.getValue())) {
					if (msg.startsWith("Unable to instantiate service " + entry.getKey()))
						return true;
				} else if ("com.ss.android.message.NotifyIntentService".equals(entry.getValue())) {
					if (msg.startsWith("Unable to instantiate service " + entry.getKey()))
						return true;
				} else if ("com.ss.android.push.DefaultReceiver".equals(entry.getValue())) {
					if (msg.startsWith("Unable to instantiate receiver " + entry.getKey()))
						return true;
				} else if ("com.xiaomi.push.service.receivers.NetworkStatusReceiver".equals(entry.getValue())) {
					if (msg.startsWith("Unable to instantiate receiver " + entry.getKey()))
						return true;
				} else if ("com.alibaba.sdk.android.push.SystemEventReceiver".equals(entry.getValue())) {
					if (msg.startsWith("Unable to instantiate receiver " + entry.getKey()))
						return true;
				} else if ("com.huawei.android.pushagent.permission.PermissionsMgrActivity".equals(entry.getValue())) {
					// Activity entries match on the bare prefix plus the key appearing anywhere in
					// the message, unlike the service and receiver branches, which require the key
					// right after the prefix.
					if (msg.startsWith("Unable to instantiate activity") &&
							msg.contains(entry.getKey())) {
						return true;
					}
				}

			}
		} catch (Throwable throwable) {
			// Any failure while matching is printed and treated as no match.
			throwable.printStackTrace();
		}
		return false;
	}

	@Override
	public Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
		if (PatchProxy.isSupport(new Object[]{className, Byte.valueOf(resolve ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1317, new Class[]{String.class, Boolean.TYPE}, Class.class)) {
			return (Class) PatchProxy.accessDispatch(new Object[]{className, Byte.valueOf(resolve ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1317, new Class[]{String.class, Boolean.TYPE}, Class.class);
		}
		try {
			if (Logger.debug()) {
				Logger.d("PushClassLoader", "loadClass className = " + className);
			}
			// PathClassLoader's loadClass asks the parent first, which is the loader this instance
			// replaced.
			return super.loadClass(className, resolve);
		} catch (ClassNotFoundException ex) {
			if (Logger.debug()) {
				Logger.d("PushClassLoader", "ClassNotFoundException className = " + className);
			}

			if (sProtectClassMap.containsKey(className)) {
				// Example: if "com.ss.android.message.PushJobService" is missing, DefaultService
				// is loaded and returned under the request. If the substitute is missing too, its
				// own ClassNotFoundException propagates. For entries that map to themselves, the
				// same name is simply looked up again.
				return super.loadClass(sProtectClassMap.get(className), resolve);
			}

			// Names absent from the map rethrow the original exception unchanged.
			throw ex;
		}
	}
}
