/*
 * Connects WeakCallbackHandler to AvatarLoader: the handler asks loadBitmap for a queued entry,
 * which runs the owner's loadAvatar, and reports completion through onBitmapLoaded, which hands
 * the result to the owner's notifyLoaded. The owner is its only state.
 */
package com.ss.android.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.cache.WeakCallbackHandler;
import com.ss.android.image.model.ImageInfo;

import java.util.Collection;

/**
 * 加载头像图片的回调
 */
public class AvatarLoaderCallback implements
		WeakCallbackHandler.Callback<String, ImageInfo, Void, ImageView, Bitmap> {

	public static ChangeQuickRedirect changeQuickRedirect;
	final AvatarLoader owner;

	/**
	 * 构造
	 */
	AvatarLoaderCallback(AvatarLoader owner) {
		this.owner = owner;
	}

	@Override
	public Bitmap loadBitmap(String path, ImageInfo request, Void userData) {
		if (PatchProxy.isSupport(new Object[]{path,request,userData},this,changeQuickRedirect,false,16717,new Class[]{String.class,ImageInfo.class,Void.class},Bitmap.class)) {
			return (Bitmap) PatchProxy.accessDispatch(new Object[]{path,request,userData},this,changeQuickRedirect,false,16717,new Class[]{String.class,ImageInfo.class,Void.class},Bitmap.class);
		}
		return owner.loadAvatar(path, request);
	}

	@Override
	public void onBitmapLoaded(String key, ImageInfo imageInfo,
			Void userData, Collection<ImageView> imageViewList, Bitmap bmp) {
		if (PatchProxy.isSupport(new Object[]{key,imageInfo,userData,imageViewList,bmp},this,changeQuickRedirect,false,16718,new Class[]{String.class,ImageInfo.class,Void.class,Collection.class,Bitmap.class},void.class)) {
			PatchProxy.accessDispatch(new Object[]{key,imageInfo,userData,imageViewList,bmp},this,changeQuickRedirect,false,16718,new Class[]{String.class,ImageInfo.class,Void.class,Collection.class,Bitmap.class},void.class);
			return;
		}
		owner.notifyLoaded(key, imageInfo, imageViewList, bmp);
	}

}
