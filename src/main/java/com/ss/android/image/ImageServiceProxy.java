/*
 * Process-wide forwarder for ImageService. One eagerly created instance holds a replaceable
 * delegate. Each interface method first checks PatchProxy for a registered replacement, then
 * forwards to the delegate, and otherwise returns a neutral value. Callers can therefore use
 * getInstance at any point: until setDelegate installs an implementation, results are 0, false or
 * a no-op.
 */
package com.ss.android.image;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.bytedance.frameworks.baselib.network.http.util.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageServiceProxy implements ImageService {
    public static ChangeQuickRedirect sPatchRedirect;
    /**
     * Created at class load and never reassigned, so getInstance never returns null.
     */
    private static ImageServiceProxy sInstance = new ImageServiceProxy();
    /**
     * Null until setDelegate runs. Every forwarding method reads it on each call, so the delegate
     * can be swapped or cleared between calls.
     */
    private ImageService delegate;

    public static ImageServiceProxy getInstance() {
        return sInstance;
    }

    @Override
    public int getConfigInt(int key, boolean defaultValue) {
        // Primitive arguments are boxed for PatchProxy, with the boolean passed as a Byte of 1 or
        // 0. Their types are listed as primitive Class entries such as Integer.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Integer(key), new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, sPatchRedirect, false, 16782, new Class[]{Integer.TYPE, Boolean.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(key), new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, sPatchRedirect, false, 16782, new Class[]{Integer.TYPE, Boolean.TYPE}, Integer.TYPE)).intValue();
        } else if (this.delegate != null) {
            return this.delegate.getConfigInt(key, defaultValue);
        } else {
            // Without a delegate the answer is 0, whatever defaultValue is.
            return 0;
        }
    }

    @Override
    public int queryCacheState(BitmapUtils bitmapUtils) {
        if (PatchProxy.isSupport(new Object[]{bitmapUtils}, this, sPatchRedirect, false, 16787, new Class[]{BitmapUtils.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{bitmapUtils}, this, sPatchRedirect, false, 16787, new Class[]{BitmapUtils.class}, Integer.TYPE)).intValue();
        } else if (this.delegate != null) {
            return this.delegate.queryCacheState(bitmapUtils);
        } else {
            // Without a delegate the answer is 0, which callers cannot tell apart from a delegate
            // that returns 0.
            return 0;
        }
    }

    @Override
    public long getCacheSize(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, sPatchRedirect, false, 16785, new Class[]{Context.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{context}, this, sPatchRedirect, false, 16785, new Class[]{Context.class}, Long.TYPE)).longValue();
        } else if (this.delegate != null) {
            return this.delegate.getCacheSize(context);
        } else {
            // Without a delegate the reported cache size is 0.
            return 0;
        }
    }

    @Override
    public void setCacheSize(Context context, long size) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(size)}, this, sPatchRedirect, false, 16786, new Class[]{Context.class, Long.TYPE}, Void.TYPE)) {
            // The long size is boxed as a Long for the PatchProxy dispatch.
            PatchProxy.accessDispatch(new Object[]{context, new Long(size)}, this, sPatchRedirect, false, 16786, new Class[]{Context.class, Long.TYPE}, Void.TYPE);
        } else if (this.delegate != null) {
            // Without a delegate the size is dropped; nothing is kept here for a delegate
            // installed later.
            this.delegate.setCacheSize(context, size);
        }
    }

    /**
     * Replaces any previous delegate; passing null returns every method to its fallback value.
     */
    public void setDelegate(ImageService delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean sendRequest(Context context, int policy, String url, String postData, String contentType, String cookie, String chunkEncoding, ResultCallback<String> callback, HttpHelper helper) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(policy), url, postData, contentType, cookie, chunkEncoding, callback, helper}, this, sPatchRedirect, false, 16783, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, ResultCallback.class, HttpHelper.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Integer(policy), url, postData, contentType, cookie, chunkEncoding, callback, helper}, this, sPatchRedirect, false, 16783, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, ResultCallback.class, HttpHelper.class}, Boolean.TYPE)).booleanValue();
        } else if (this.delegate != null) {
            // Anything the delegate throws passes through unchanged, as the method declares
            // Throwable.
            return this.delegate.sendRequest(context, policy, url, postData, contentType, cookie, chunkEncoding, callback, helper);
        } else {
            // With no delegate, no request is sent and false is returned; the callback is not
            // invoked here.
            return false;
        }
    }

    @Override
    public boolean sendRequestWithExtra(Context context, int policy, String url, String postData, String contentType, String cookie, String chunkEncoding, ResultCallback<String> callback, String extraData, HttpHelper helper) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(policy), url, postData, contentType, cookie, chunkEncoding, callback, extraData, helper}, this, sPatchRedirect, false, 16784, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, ResultCallback.class, String.class, HttpHelper.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, new Integer(policy), url, postData, contentType, cookie, chunkEncoding, callback, extraData, helper}, this, sPatchRedirect, false, 16784, new Class[]{Context.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, ResultCallback.class, String.class, HttpHelper.class}, Boolean.TYPE)).booleanValue();
        } else if (this.delegate != null) {
            // Behaves like sendRequest, with extraData passed between callback and helper.
            return this.delegate.sendRequestWithExtra(context, policy, url, postData, contentType, cookie, chunkEncoding, callback, extraData, helper);
        } else {
            return false;
        }
    }

    @Override
    public boolean isValidUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, sPatchRedirect, false, 16788, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, sPatchRedirect, false, 16788, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (this.delegate != null) {
            return this.delegate.isValidUrl(url);
        } else {
            // Without a delegate, every url is reported invalid.
            return false;
        }
    }
}
