/*
 * Copies text for a shared item through ShareBuilder's copy_link action, picking the text by the
 * item's runtime type. A content item is handed to ShareDispatcher together with a
 * ShareEntryState, which must arrive as the first extra. An image item gets a clipboard string
 * built from string resources. A title provider copies its share URL along with its title. The
 * instanceof checks run in order, so an item that matches several types takes the first branch;
 * any other item, or a null context or item, yields false.
 */
package com.ss.android.article.common.share.handler;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.share.R;
import com.ss.android.article.common.share.info.ShareContent;
import com.ss.android.article.common.share.info.ShareImageInfo;
import com.ss.android.article.common.share.info.ShareTitleProvider;
import com.ss.android.article.common.share.info.ShareUrlProvider;
import com.ss.android.article.common.share.entry.ShareEntryState;
import com.ss.android.article.common.share.event.ShareEventRecorder;
import com.ss.android.article.common.share.util.ShareDispatcher;
import com.ss.android.article.share.channel.ShareBuilder;
import com.ss.android.article.share.entity.ShareAction;

public class ShareTextHandler extends ShareEventRecorder<ShareUrlProvider> {
	
	public static ChangeQuickRedirect patchRedirect18;

	private Context context;

	public ShareTextHandler(Context context) {
		this.context = context;
	}

	@Override
	public boolean share(ShareUrlProvider sharedItem, Object... extra) {
		if (PatchProxy.isSupport(new Object[] { sharedItem, extra }, this,
				patchRedirect18, false, 13658, new Class[] { ShareUrlProvider.class,
						Object[].class }, boolean.class)) {
			return ((Boolean) PatchProxy.accessDispatch(new Object[] { sharedItem, extra }, this,
					patchRedirect18, false, 13658, new Class[] { ShareUrlProvider.class,
							Object[].class }, boolean.class)).booleanValue();
		}
		boolean result = false;

		if (context == null || sharedItem == null)
			return result;

		if (sharedItem instanceof ShareContent) {
			ShareContent mContent = (ShareContent) sharedItem;
			// With no extras, or a first extra that is not a ShareEntryState, content sharing
			// reports false.
			if (context == null || mContent == null || extra == null
					|| extra.length <= 0 || !(extra[0] instanceof ShareEntryState)) {
				return result;
			}
			ShareEntryState state = (ShareEntryState) extra[0];
			if (state != null) {
				// The state supplies the id, the title, and the checked and hidden flags that
				// ShareDispatcher receives along with the content.
				result = ShareDispatcher.shareContent(context, state.getId(),
						state.getTitle(), mContent, state.isChecked(),
						state.isHidden());
			}
		} else if (sharedItem instanceof ShareImageInfo) {
			ShareImageInfo shareImage = (ShareImageInfo) sharedItem;

			if (shareImage != null) {
				String title = context
						.getString(R.string.share_image);
				// buildShareUrl is called with "copy" for both of its parameters.
				String url = shareImage.buildShareUrl("copy", "copy");
				String template = context.getString(R.string.share_template);
				// The images string resource fills this slot only when a thumbnail exists;
				// otherwise the slot gets an empty string.
				String imageUrl = shareImage.getThumbImage() != null ? context
						.getString(R.string.share_images) : "";
				// The template receives the share text, the image marker and the URL, in that
				// order. It may hold no more than three format specifiers, or String.format
				// throws.
				String clipboard = String.format(template,
						shareImage.getShareText(), imageUrl, url);

				ShareBuilder share = new ShareBuilder(context);
				result = share.setAction(ShareAction.copy_link).setText(clipboard)
						.setTitle(title).execute();
			}
		} else if (sharedItem instanceof ShareTitleProvider) {
			ShareTitleProvider shareTitle = (ShareTitleProvider) sharedItem;
			if (shareTitle != null) {

				ShareBuilder share = new ShareBuilder(context);
				// The copied text is the item's share URL, and the builder's title comes from
				// getTitle.
				result = share.setAction(ShareAction.copy_link)
						.setText(shareTitle.getShareUrl())
						.setTitle(shareTitle.getTitle()).execute();
			}
		}

		return result;
	}

}
