/*
 * Returns the first bytes of a file at a given path, the bytes of "DIR" for a directory, or null
 * when nothing exists there.
 */
package com.bytedance.common.antifraud.functionlality.probe;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;

public class FileHeadReader {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static FileHeadReader instance = null;
    private FileHeadReader() {
        
    }
    /**
     * Lazily created singleton, checked again under the lock so only one instance is ever built.
     */
    public static FileHeadReader getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 604, new Class[0], FileHeadReader.class)) {
            return (FileHeadReader) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 604, new Class[0], FileHeadReader.class);
        }
        if (instance == null) {
            synchronized (FileHeadReader.class) {
                if (instance == null) {
                    instance = new FileHeadReader();
                }
            }
        }
        return instance;
    }
    /**
     * For a regular file the result is always a 1024-byte array; a 10-byte file fills the first 10
     * bytes and leaves the rest zero. Open and read errors propagate to the caller.
     */
    public byte[]  readFileHead(String path) throws Exception {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 605, new Class[]{String.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, 605, new Class[]{String.class}, byte[].class);
        }
        byte[] result = null;
        File fileInfo = new File(path);
        if (fileInfo.exists()) {
            if (fileInfo.isDirectory()) {
                result = "DIR".getBytes();
            } else {
                result = new byte[1024];
                FileInputStream inStream = new FileInputStream(fileInfo);
                inStream.read(result, 0, 1024);
                inStream.close();
            }
        }
        return result;
    }
}
