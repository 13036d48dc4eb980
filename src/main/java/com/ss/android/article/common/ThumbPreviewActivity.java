/*
 * Shows a full-screen, swipeable preview of a list of large images. Static helpers open it by
 * packing the lists, the start index and an optional thumbnail size into intent extras. onCreate
 * reads them back, closes at once if they are missing or the large list is empty, and connects a
 * ViewPager to PreviewPagerAdapter. Each page shows the small image as a placeholder with a
 * progress bar while the large image loads; ThumbHierarchy records each finished load in
 * loadedStates and refreshes the indicator, which enables the action button only for a loaded,
 * selected page. Pause and resume post ThumbPreviewStatusEvent through MessageBus.
 */
package com.ss.android.article.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.feature.detail2.event.ThumbPreviewStatusEvent;
import com.ss.android.common.app.HostActivity;
import com.ss.android.common.util.StatusBarHelper;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.DraweeImageViewTouch;
import com.ss.android.image.Image;
import com.ss.android.image.ImageLoader;
import com.ss.android.image.drawee.ImageControllerBuilder;
import com.ss.android.image.drawee.PicassoControllerBuilder;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.n.view.ViewInflater;
import com.ss.android.newmedia.activity.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThumbPreviewActivity extends HostActivity {
    public static ChangeQuickRedirect patchRedirect;
	/**
	 * Optional placeholders matched to largeImages by index; null when the activity is opened
	 * through startPreview or startPreviewAt.
	 */
	List<Image> smallImages;
	List<Image> largeImages;
	/**
	 * Size of the tapped thumbnail. It is zero when the activity is not opened from a view, and
	 * then the placeholder keeps its own layout size.
	 */
	int thumbWidth;
	int thumbHeight;
	BitmapUtils imageHelper;
	int screenWidth;
	int screenHeight;
	/**
	 * Keyed by page index and set to true once that page's large image has been delivered, so a
	 * recreated page shows the image without a progress bar.
	 */
	SparseBooleanArray loadedStates;
	/**
	 * The page the pager shows; updateIndicator ignores any other index.
	 */
	int selectedIndex;
	private TextView pageIndicator;
	private TextView actionButton;
	private PreviewPagerAdapter pagerAdapter;
	/**
	 * Lets onResume skip the status event on the first resume after creation.
	 */
	private boolean firstResumePending = true;

	public static void startPreview(Context context, Image image) {
		if (PatchProxy.isSupport(new Object[]{context, image}, null, patchRedirect, true, 13161, new Class[]{Context.class, Image.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, image}, null, patchRedirect, true, 13161, new Class[]{Context.class, Image.class}, Void.TYPE);
			return;
		}

		// A null image opens nothing. Otherwise a one-element list at index 0 is used, with no
		// small images and no thumbnail size.
		if (image == null) {
			return;
		}
		List<Image> images = new ArrayList<Image>();
		images.add(image);
		startPreviewAt(context, images, 0);
	}

	public static void startPreviewAt(Context context, List<Image> images,
			int index) {
		if (PatchProxy.isSupport(new Object[]{context, images, new Integer(index)}, null, patchRedirect, true, 13162, new Class[]{Context.class, List.class, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{context, images, new Integer(index)}, null, patchRedirect, true, 13162, new Class[]{Context.class, List.class, Integer.TYPE}, Void.TYPE);
			return;
		}

		Intent intent = new Intent(context, ThumbPreviewActivity.class);
		Bundle bundle = new Bundle();
		// The cast needs a list that is Serializable at runtime; ArrayList is.
		bundle.putSerializable("large_images", (Serializable)images);
		bundle.putInt("selected_index", index);
		intent.putExtras(bundle);
		context.startActivity(intent);
		// The transition is set after startActivity so that it applies to this launch. A context
		// that is not an activity gets no custom transition.
		if (context instanceof BaseActivity) {
			((BaseActivity) context).superOverridePendingTransition(AppResources.Anim.preview_enter, AppResources.Anim.preview_hold);
		} else if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(AppResources.Anim.preview_enter, AppResources.Anim.preview_hold);
		}
	}

	public static void startPreviewFromView(ImageView thumb,
			List<Image> smallImages, List<Image> largeImages, int index) {
		if (PatchProxy.isSupport(new Object[]{thumb, smallImages, largeImages, new Integer(index)}, null, patchRedirect, true, 13160, new Class[]{ImageView.class, List.class, List.class, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{thumb, smallImages, largeImages, new Integer(index)}, null, patchRedirect, true, 13160, new Class[]{ImageView.class, List.class, List.class, Integer.TYPE}, Void.TYPE);
			return;
		}

		Intent intent = new Intent(thumb.getContext(), ThumbPreviewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("large_images", (Serializable)largeImages);
		bundle.putSerializable("small_images", (Serializable)smallImages);
		// The tapped view's current pixel size becomes the placeholder size on every page.
		bundle.putInt("thumb_width", thumb.getWidth());
		bundle.putInt("thumb_height", thumb.getHeight());
		bundle.putInt("selected_index", index);
		intent.putExtras(bundle);
		Context context = thumb.getContext();
		context.startActivity(intent);
		if (context instanceof BaseActivity) {
			((BaseActivity) context).superOverridePendingTransition(AppResources.Anim.preview_enter, AppResources.Anim.preview_hold);
		} else if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(AppResources.Anim.preview_enter, AppResources.Anim.preview_hold);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 13164, new Class[]{Bundle.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 13164, new Class[]{Bundle.class}, Void.TYPE);
			return;
		}

		super.onCreate(savedInstanceState);
		setContentView(AppResources.Layout2.thumb_preview_activity);
		imageHelper = new BitmapUtils(this);
		loadedStates = new SparseBooleanArray();
		pageIndicator = (TextView) findViewById(AppResources.Id.page_indicator);
		actionButton = (TextView) findViewById(AppResources.Id.action_button);
		// Screen size is read here because applyFitMode compares each image's aspect ratio with
		// it.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}
		// Each early exit happens before the adapter is created, so pagerAdapter stays null and
		// onDestroy skips unregistering.
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			finish();
			return;
		}
		largeImages = (List<Image>) bundle.getSerializable("large_images");
		smallImages = (List<Image>) bundle.getSerializable("small_images");
		thumbWidth = bundle.getInt("thumb_width");
		thumbHeight = bundle.getInt("thumb_height");
		// Read from the intent, which holds the same extras as the bundle.
		selectedIndex = intent.getIntExtra("selected_index", 0);
		if(CollectionUtils.isEmpty(largeImages)) {
			finish();
			return;
		}
		ViewPager viewPager = (ViewPager) findViewById(AppResources.Id.view_pager);
		pagerAdapter = new PreviewPagerAdapter();
		// The observer finishes the activity whenever a data change leaves the adapter with no
		// pages.
		pagerAdapter.registerDataSetObserver(dataObserver);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setCurrentItem(selectedIndex);
		// The label and button are set here for the start page; later pages update through
		// pageChangeListener.
		updateIndicator(selectedIndex);
		actionButton.setOnClickListener(actionClickListener);
	}

	class ThumbPageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				final int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(final int position) {
			// selectedIndex is updated before updateIndicator runs, because the guard in
			// updateIndicator would otherwise drop the new position.
			selectedIndex = position;
			// Fires dataObserver, which closes the preview if the list has become empty. With
			// PagerAdapter's default item position, existing pages are kept.
			pagerAdapter.notifyDataSetChanged();
			updateIndicator(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	private ViewPager.OnPageChangeListener pageChangeListener = new ThumbPageListener();

	void updateIndicator(int index) {
		if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, patchRedirect, false, 13168, new Class[]{Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, patchRedirect, false, 13168, new Class[]{Integer.TYPE}, Void.TYPE);
			return;
		}

		// Load callbacks also arrive for neighbouring pages; only the selected page may change the
		// label and the button.
		if (selectedIndex != index) { return; }
		// The label is one-based, so index 2 of five images shows 3/5.
		pageIndicator.setText(String.format("%d/%d", index + 1, largeImages.size()));
		// The button is tagged with the current index and enabled only after that page's large
		// image has loaded. Indices with no recorded load read as false.
		actionButton.setTag(Integer.valueOf(index));
		actionButton.setEnabled(loadedStates.get(index));
	}

	class ThumbClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		}
	};

	private View.OnClickListener actionClickListener = new com.ss.android.article.common.ThumbClickListener(this);

	private DataSetObserver dataObserver = new ThumbDataObserver();

	@Override
	public void finish() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13169, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13169, new Class[0], Void.TYPE);
			return;
		}

		super.finish();
		// Every call to finish, including the early exits in onCreate, plays preview_exit as the
		// closing animation and none for the screen underneath.
		overridePendingTransition(0, AppResources.Anim.preview_exit);
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13167, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13167, new Class[0], Void.TYPE);
			return;
		}

		super.onDestroy();
		// Null when onCreate exited before it built the adapter.
		if (pagerAdapter != null) {
			pagerAdapter.unregisterDataSetObserver(dataObserver);
		}
	}

	@Override
	public void onPause() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13166, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13166, new Class[0], Void.TYPE);
			return;
		}

		super.onPause();
		// Code 1 is posted only when the pause does not come from closing this screen.
		if (!isFinishing()) {
			MessageBus.post(new ThumbPreviewStatusEvent(1));
		}
	}

	@Override
	public void onResume() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13165, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13165, new Class[0], Void.TYPE);
			return;
		}

		super.onResume();
		// 首次进入页面时不发送事件
		if (firstResumePending) {
			firstResumePending = false;
		} else {
			MessageBus.post(new ThumbPreviewStatusEvent(0));
		}
	}

	class PreviewHolder {
        public static ChangeQuickRedirect patchRedirect;
		/** The preview this page belongs to (EventItem closes it). */
		final ThumbPreviewActivity activity = ThumbPreviewActivity.this;
		View itemView;
		DraweeImageViewTouch imageView;
		View.OnClickListener clickListener;
		AsyncImageView thumbView;
		ProgressBar progressBar;

		/**
		 * Each page gets its own holder; tapping either the page or its image view closes the
		 * preview.
		 */
		PreviewHolder(View view) {
			clickListener = new ThumbCloseListener();
			itemView = view;
			imageView = (DraweeImageViewTouch)view.findViewById(AppResources.Id.image_view);
			thumbView = (AsyncImageView)view.findViewById(AppResources.Id.thumb_view);
			progressBar = (ProgressBar)view.findViewById(AppResources.Id.progress_bar);
			bindListeners();
		}

		private void bindListeners() {
			if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13181, new Class[0], Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13181, new Class[0], Void.TYPE);
				return;
			}

			itemView.setOnClickListener(clickListener);
			imageView.setMyOnClickListener(clickListener);
		}
	}

	/**
	 * Links Fresco's image callbacks to a page's progress bar, thumbnail and loaded flag; Demand
	 * puts the loaded image into the page's image view.
	 */
	class ThumbHierarchy extends Demand {
		private PreviewHolder holders;
		private int index;

		public ThumbHierarchy(PreviewHolder h, int ind) {
			super(pagerAdapter, h, ind);
			index = ind;
			holders = h;
			// A page recreated after scrolling away finds its load already recorded, so it hides
			// the progress bar and shows the image at once. Otherwise the image stays invisible
			// until setImage.
			if (loadedStates.get(index, false)) {
				holders.progressBar.setVisibility(View.GONE);
				holders.imageView.setVisibility(View.VISIBLE);
			} else {
				holders.imageView.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void setProgress(float progress, boolean immediate) {
			// The bar is shown again if it was hidden, then 0–1 progress is scaled to 0–100; for
			// example, 0.456 becomes 46.
			if (holders.progressBar.getVisibility() == View.GONE) {
				holders.progressBar.setVisibility(View.VISIBLE);
			}
			holders.progressBar.setProgress(Math.round(100 * progress));
		}

		@Override
		public void setImage(Drawable drawable, float alpha, boolean immediate) {
			// The placeholder and progress bar are hidden once the large image arrives.
			holders.thumbView.setVisibility(View.GONE);
			holders.progressBar.setVisibility(View.GONE);
			// The flag is stored before the indicator refresh that follows, so the action button
			// becomes enabled when this page is the selected one.
			loadedStates.put(index, true);
			((ThumbPreviewActivity)holders.itemView.getContext()).updateIndicator(index);
			super.setImage(drawable, alpha, immediate);
		}
	};

	@Override
	public StatusBarHelper.StatusBarBuilder getImmersedStatusBarConfig() {
		if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13163, new Class[0], StatusBarHelper.StatusBarBuilder.class)) {
			return (StatusBarHelper.StatusBarBuilder) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13163, new Class[0], StatusBarHelper.StatusBarBuilder.class);
		}

		return new StatusBarHelper.StatusBarBuilder()
		.setStatusBarColorRes(AppResources.Color2.thumb_preview_status_bar);
	}

	class ThumbCloseListener implements View.OnClickListener {

        @Override
		public void onClick(View v)
		{
			// Shared by every page holder, so any tap on a page closes the preview.
			ThumbPreviewActivity.this.finish();
		}
	};

	class ThumbDataObserver extends DataSetObserver {

        @Override
		public void onChanged() {
			// Only an empty list closes the preview; other data changes are ignored here.
			if(pagerAdapter.getCount() == 0) {
				finish();
			}	
		}
	};

	public class PreviewPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect patchRedirect;
		/** The preview whose pages this adapter makes (Demand records load states on it). */
		final ThumbPreviewActivity activity = ThumbPreviewActivity.this;

        /**
         * Fits an image to width when, relative to its width, it is more than twice as tall as the
         * screen; otherwise it fits to the screen. On a 1080x1920 screen (ratio 1.78), a 1000x4000
         * image has ratio 4, and 4 / 1.78 = 2.25 > 2, so it fits width. A 1000x3000 image gives
         * 1.69 and fits the screen.
         */
        private void applyFitMode(PreviewHolder holders, Image image) {
			if (PatchProxy.isSupport(new Object[]{holders, image}, this, patchRedirect, false, 13176, new Class[]{PreviewHolder.class, Image.class}, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[]{holders, image}, this, patchRedirect, false, 13176, new Class[]{PreviewHolder.class, Image.class}, Void.TYPE);
				return;
			}

			int height = image.height;
			int width = image.width;
			// A zero image width gives ratio 0, which always leads to fit-to-screen; a zero screen
			// width skips the comparison.
			float renderRatio = width == 0 ? 0 : (float)height / width;
			float screenRatio = screenWidth == 0 ? 0 : (float)screenHeight / screenWidth;
			// 长图按宽度适配，其余按屏幕适配
			if(screenRatio != 0) {
				if(renderRatio / screenRatio > 2) {
					holders.imageView.setFitToWidth(true);
				}else {
					holders.imageView.setFitToScreen(true);
				}
			} else {
				holders.imageView.setFitToScreen(true);
			}
		}

		@Override
		public int getCount() {
			if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13173, new Class[0], Integer.TYPE)) {
				return ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13173, new Class[0], Integer.TYPE)).intValue();
			}

			// Page count follows the large list; the small list may be shorter or absent.
			return largeImages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			// instantiateItem returns the holder as the page key, so the page view is compared
			// with the holder's itemView.
			return view == ((PreviewHolder)o).itemView;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, patchRedirect, false, 13174, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
				return (Object) PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, patchRedirect, false, 13174, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
			}

			View view = ViewInflater.inflate2(container, AppResources.Layout2.thumb_preview_item);
			PreviewHolder holder = new PreviewHolder(view);
			Image largeImage = largeImages.get(position);
			Image smallImage = null;
			// Small images are optional per position; an index past the end of the small list
			// leaves the page without a placeholder.
			if (smallImages != null && position < smallImages.size()) {
				smallImage = smallImages.get(position);
			}

			applyFitMode(holder, largeImage);
			// 如果図片尺寸过大则采用software的方式绘制图片，否则强制使用hardware绘制图片
			if(largeImage.width > 2048 || largeImage.height > 2048) {
				holder.imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			} else {
				holder.imageView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			}
			// Both thumbnail dimensions must be positive to override the placeholder size; the
			// params object is changed before the view is attached.
			if(thumbWidth > 0 && thumbHeight > 0) {
				ViewGroup.LayoutParams params = holder.thumbView.getLayoutParams();
				params.width = thumbWidth;
				params.height = thumbHeight;
			}
			if (smallImage != null) {
				holder.thumbView.setImage(smallImage);
				holder.thumbView.setVisibility(View.VISIBLE);
			} else {
				holder.thumbView.setVisibility(View.INVISIBLE);
			}
			// Every new page starts with the image hidden and the progress bar shown;
			// ThumbHierarchy's constructor below reverses this for an index that has already
			// loaded.
			holder.imageView.setVisibility(View.INVISIBLE);
			holder.progressBar.setVisibility(View.VISIBLE);
			// Builds a controller from the requests given by ImageLoader.createRequests, showing
			// the first one that can be served, with animated images playing on their own.
			PicassoControllerBuilder b = (PicassoControllerBuilder) ImageControllerBuilder.getControllerBuilder()
					.setAutoPlayAnimations(true)
					.setFirstAvailableImageRequests(ImageLoader.createRequests(largeImage));
			if (holder.imageView.getController() != null) {
				b.setOldController(holder.imageView.getController());
			}
			// The hierarchy bound to this holder and position is installed before the controller
			// that feeds it.
			holder.imageView.setHierarchy(new ThumbHierarchy(holder, position));
			holder.imageView.setController(b.build());
			container.addView(view);
			// The holder, not the view, is the page key that isViewFromObject and destroyItem
			// receive.
			return holder;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, 13175, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
				PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, 13175, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
				return;
			}

			View view = ((PreviewHolder)object).itemView;
			// Only the view is removed; loadedStates keeps the index, so a later recreation shows
			// the image at once.
			container.removeView(view);
		}
	};

}
