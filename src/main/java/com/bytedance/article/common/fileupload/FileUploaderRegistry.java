/*
 * Looks up the FileUploadQueue registered for an upload type in a static concurrent map.
 */
package com.bytedance.article.common.fileupload;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentHashMap;

public class FileUploaderRegistry {
    public static ChangeQuickRedirect patchRedirect;
	private static ConcurrentHashMap<String, FileUploadQueue> registry = new ConcurrentHashMap<String, FileUploadQueue>();
	/**
	 * Throws IllegalArgumentException for a null or an empty type; any other type yields the
	 * mapped queue, or null when none is registered.
	 */
	public static FileUploadQueue getUploader(String aType) throws IllegalArgumentException {
        // When PatchProxy reports support, it answers instead of the map.
        if (PatchProxy.isSupport(new Object[]{aType}, null, patchRedirect, true, 289, new Class[]{String.class}, FileUploadQueue.class)) {
            return (FileUploadQueue) PatchProxy.accessDispatch(new Object[]{aType}, null, patchRedirect, true, 289, new Class[]{String.class}, FileUploadQueue.class);
        } else {
            if (TextUtils.isEmpty(aType)) {
                throw new IllegalArgumentException("type must not be null");
            } else {
                return FileUploaderRegistry.registry.get(aType);
            }
        }
    }

}
