/*
 * Looks up the LogUploadQueue registered for a log type in a static concurrent map.
 */
package com.bytedance.article.common.logupload;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentHashMap;

public class LogUploaderRegistry {
    public static ChangeQuickRedirect patchRedirect;
	private static ConcurrentHashMap<String, LogUploadQueue> registry = new ConcurrentHashMap<String, LogUploadQueue>();
	/**
	 * Throws IllegalArgumentException for a null or an empty type; any other type yields the
	 * mapped queue, or null when none is registered, which LogUploadTask treats as nothing to
	 * upload.
	 */
	public static LogUploadQueue getUploader(String aType) throws IllegalArgumentException {
        if (PatchProxy.isSupport(new Object[]{aType}, null, patchRedirect, true, 282, new Class[]{String.class}, LogUploadQueue.class)) {
            return (LogUploadQueue)PatchProxy.accessDispatch(new Object[]{aType}, null, patchRedirect, true, 282, new Class[]{String.class}, LogUploadQueue.class);
        } else {
            if(TextUtils.isEmpty(aType)){
                throw new IllegalArgumentException("type must not be null");
            }else{
                return registry.get(aType);
            }

        }
    }

}
