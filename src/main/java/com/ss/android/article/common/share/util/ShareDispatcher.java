/*
 * Static helpers that turn share sources (channels, articles, images, videos and user-owned html
 * content) into share text, titles, tracking urls and image urls. Every public method except
 * getSourceShareTitle first asks PatchProxy about its own method id and returns the redirected
 * result when one applies. Several article helpers read from the root item when one exists. The
 * only state is the static changeRedirect and the Image that toImage caches on an ImageInfo, which
 * getValidImageUrl reuses before it consults the ImageLoader cache.
 */
package com.ss.android.article.common.share.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.common.share.ShareResources;
import com.ss.android.article.common.share.info.ShareArticle;
import com.ss.android.article.common.share.info.ShareChannel2;
import com.ss.android.article.common.share.info.ShareContent;
import com.ss.android.article.common.share.info.ShareImageInfo;
import com.ss.android.article.common.share.info.ShareSource;
import com.ss.android.article.common.share.info.ShareVideoInfo;
import com.ss.android.article.share.channel.ShareBuilder;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.image.Image;
import com.ss.android.image.ImageLoader;
import com.ss.android.image.model.ImageInfo;

import java.util.List;

public class ShareDispatcher {

	/**
	 * One redirect slot shared by every PatchProxy check in this class.
	 */
	public static ChangeQuickRedirect changeRedirect;
	
	/**
	 * Prepare image from image info. Caches the created image
	 * on the image info.
	 */
	public static Image toImage(ImageInfo imageInfo) {
		// When PatchProxy reports a redirect for this call, accessDispatch's result is returned
		// and the body below never runs; the same guard opens each method below that has one.
		if(PatchProxy.isSupport(new Object[] {imageInfo}, null, changeRedirect, true, 13706, new Class[]{ImageInfo.class}, Image.class)) {
			return (Image) PatchProxy.accessDispatch(new Object[] {imageInfo}, null, changeRedirect, true, 13706, new Class[]{ImageInfo.class}, Image.class);
		}
		if (imageInfo == null) {			
			return null;
		}
		// A cached Image is reused, so repeated calls for one ImageInfo return the same instance.
		if (imageInfo.mImage != null) {
			return imageInfo.mImage;
		}
		Image image = ImageInfo.createImage(imageInfo);
		// Writes the new Image back onto the caller's ImageInfo, so the passed object is changed
		// and later calls take the branch above.
		imageInfo.mImage = image;
		return image;
	}

	/**
	 * Builds the channel share text; share types 5 and 6 are limited to 140 characters.
	 */
	public static String buildChannelText(Context context, int shareType, ShareChannel2 channel) {
		if(PatchProxy.isSupport(new Object[] {context, new Integer(shareType), channel}, null, changeRedirect, true, 13709, new Class[]{Context.class, int.class,ShareChannel2.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] {context, new Integer(shareType), channel}, null, changeRedirect, true, 13709, new Class[]{Context.class, int.class,ShareChannel2.class}, String.class);
		}
		if (channel == null){
			return "";
		}
		// Picks the own-channel format only when the current account's PGC media id from
		// SpipeData.getLayoutId() equals the channel id; any other channel gets the other format.
		boolean isOwer = SpipeData.getLayoutId().getPgcMediaId() == channel.getId();
		// Missing name, description or url become "" so String.format never inserts the word null
		// for them.
		String name = channel.getName() != null ? channel.getName() : "";
		String desc = channel.getDescription()  != null ? channel.getDescription() : "";
		String shareUrl = channel.getShareUrl() != null ? channel.getShareUrl() : "";
		String title;
		if(isOwer){
			title = context.getString(ShareResources.string.share_channel_own_format);
		}else{
			title = context.getString(ShareResources.string.share_channel_other_format);
		}
		String text = String.format(title, name, desc, shareUrl);
		switch (shareType) {
			// Only share types 5 and 6 are held to 140 characters; every other type returns the
			// full formatted text.
			case 5:
			case 6:
				// Length check.
				if(text.length() > 140){
					// Re-formats with an empty description to measure the fixed part. If that part
					// is 100 characters, avail is 40 and the description is cut to at most 39
					// characters.
					text = String.format(title, name, "", shareUrl);
					// Fit the description into the remaining length.
					int avail = 140 - text.length();
					if(avail > 0){
						desc = desc.substring(0, Math.min(avail - 1 ,desc.length()));
						text = String.format(title, name, desc, shareUrl);
					}else{
						// Reached when the text without any description is already 140 or more
						// characters, so it is hard-cut to its first 140, which can cut into the
						// url; exactly 140 comes back unchanged.
						text = text.substring(0, 140);
					}
				}
				break;
			default:
				break;
		}
		return text;
	}

	/**
	 * 如果自定义了分享内容则返回自定义内容，否则返回文章摘要内容
	 */
	public static String getShareDescription(Context context, ShareSource source){
		if(PatchProxy.isSupport(new Object[] {context, source}, null, changeRedirect, true, 13724, new Class[]{Context.class, ShareSource.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] {context, source}, null, changeRedirect, true, 13724, new Class[]{Context.class, ShareSource.class}, String.class);
		}
		// source is dereferenced with no null check, so callers must pass one.
		if(!StringUtils.isEmpty(source.getCustomDescription())){
			return source.getCustomDescription();
		}
		String desc = source.getDesc();
		if(StringUtils.isEmpty(desc)){
			// An empty summary falls back to the app_name string, never to an empty result.
			desc = context.getString(ShareResources.string.app_name);
		}
		return desc;
	}

	/**
	 * The source's title, or the app name when it has none.
	 */
	public static String getSourceShareTitle(Context context, ShareSource source) {
		// Runs directly with no PatchProxy guard, unlike its siblings.
		String title = source.getTitle();
		return StringUtils.isEmpty(title) ? context.getString(ShareResources.string.app_name) : title;
	}

	public static String getShareUrl(ShareSource source) {
		if(PatchProxy.isSupport(new Object[] {source}, null, changeRedirect, true, 13726, new Class[]{ShareSource.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] {source}, null, changeRedirect, true, 13726, new Class[]{ShareSource.class}, String.class);
		}
		// Returns the source url as stored; the tracking parameters from buildUrl are not added
		// here.
		return source.getShareUrl();
	}

	
	/**
	 * Build default channel title.
	 */
	public static String buildChannelTitle(Context context, ShareChannel2 channel, boolean isAppleWatch){
		if(PatchProxy.isSupport(new Object[] {context, channel, new Byte(isAppleWatch ? (byte) 1 : (byte) 0)}, null, changeRedirect, true, 13711, new Class[]{Context.class, ShareChannel2.class, boolean.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] {context, channel, new Byte(isAppleWatch ? (byte) 1 : (byte) 0)}, null, changeRedirect, true, 13711, new Class[]{Context.class, ShareChannel2.class, boolean.class}, String.class);
		}
		if(channel == null){
			return "";
		}
		String name = channel.getName() != null ? channel.getName() : null;
		String desc = channel.getDescription() != null ? channel.getDescription() : "";
		String shareUrl = channel.getShareUrl() != null ? channel.getShareUrl() : "";
		// Always uses the other-channel format and applies no length limit, unlike
		// buildChannelText.
		String title = context.getString(ShareResources.string.share_channel_other_format);
		return String.format(title, name, desc, shareUrl);
	}
	
	/**
	 * Article short summary.
	 */
	public static String getArticleSummary(Context context, ShareArticle article) {
		if(PatchProxy.isSupport(new Object[] {context, article}, null, changeRedirect, true, 13718, new Class[]{Context.class, ShareArticle.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] {context, article}, null, changeRedirect, true, 13718, new Class[]{Context.class, ShareArticle.class}, String.class);
		}
		// The root item's description takes precedence over the article's own whenever a root item
		// exists.
		ShareArticle selView = article.getRootItem() != null ? article.getRootItem() : article;

		String likeString = selView.getDesc();
		likeString = StringUtils.isEmpty(likeString)
				? context.getString(ShareResources.string.app_name) : likeString;
		return likeString;
	}

	/**
	 * Builds the share text for an image.
	 */
	public static String buildImageShareText(Context context,
			String channel, ShareImageInfo imageInfo) {
		if(PatchProxy.isSupport(new Object[] {context, channel, imageInfo}, null, changeRedirect, true, 13710, new Class[]{Context.class, String.class, ShareImageInfo.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] {context, channel, imageInfo}, null, changeRedirect, true, 13710, new Class[]{Context.class, String.class, ShareImageInfo.class}, String.class);
		}
		// A null imageInfo yields null, not an empty string.
		if (imageInfo == null) {
			return null;
		}

		String shareContent = imageInfo.getShareText();
		shareContent = shareContent == null ? "" : shareContent;
		// The title slot is filled only when a thumb image exists; otherwise that slot is
		// formatted as "".
		String shareTitle = imageInfo.getThumbImage() != null ? context
				.getString(ShareResources.string.share_image_title) : "";

		// Passes the fixed "android_share" label and the channel to buildShareUrl.
		String shareUrl = imageInfo.buildShareUrl("android_share", channel);

		// The format receives content, title and url in that order.
		return String.format(
				context.getString(ShareResources.string.share_image_format),
				shareContent, shareTitle, shareUrl);

	}

	/**
	 * Returns the image url, falling back to the thumb image.
	 */
	public static String getImageUrl(ShareImageInfo imageInfo) {
		if(PatchProxy.isSupport(new Object[] {imageInfo}, null, changeRedirect, true, 13713, new Class[]{ShareImageInfo.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] {imageInfo}, null, changeRedirect, true, 13713, new Class[]{ShareImageInfo.class}, String.class);
		}
		if (imageInfo == null) {
			return null;
		}
		// The full image url is preferred, and the thumb image is consulted only when that url is
		// null or empty.
		String url = ImageInfo.getUrlFromImageInfo(imageInfo.getImage(), false);
		if (StringUtils.isEmpty(url)) {
			url = ImageInfo.getUrlFromImageInfo(imageInfo.getThumbImage(), false);
		}
		return url;
	}

	/**
	 * Appends the share tracking params to the url.
	 */
	public static String buildUrl(String url, String platform, String template) {
		if(PatchProxy.isSupport(new Object[] {url, platform, template}, null, changeRedirect, true, 13721, new Class[]{String.class, String.class, String.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] {url, platform, template}, null, changeRedirect, true, 13721, new Class[]{String.class, String.class, String.class}, String.class);
		}
		String shareUrl = "";
		// A null or empty url yields "" rather than null, with no parameters added.
		if(StringUtils.isEmpty(url) || StringUtils.isEmpty(url) || StringUtils.isEmpty(url)){
			return shareUrl;
		}
		// For a url with platform "weixin" and template "x", the params added in order are
		// wxshare_count=1, tt_from=weixin, utm_source=x, utm_medium=toutiao_android and
		// utm_campaign=client_share.
		UrlBuilder urlBuilder = new UrlBuilder(url);
		if (!StringUtils.isEmpty(platform)) {
			// Only the two weixin platforms also get wxshare_count; every non-empty platform is
			// written as tt_from.
			if ("weixin".equals(platform)||"weixin_moments".equals(platform)) {
				urlBuilder.addParam("wxshare_count", 1);
			}
			urlBuilder.addParam("tt_from", platform);
		}

		// If source is not empty, injects source param.
		if(!StringUtils.isEmpty(template)){
			urlBuilder.addParam("utm_source", template);
		}
		// utm_medium is a fixed string to identify toutiao_android.
		urlBuilder.addParam("utm_medium", "toutiao_android");
		// utm_campaign is always client_share, whatever the arguments.
		urlBuilder.addParam("utm_campaign", "client_share");
		shareUrl = urlBuilder.build();
		return shareUrl;
	}

	/**
	 * Shares the html content of the user's own item as rich text.
	 */
	public static boolean shareContent(Context context, long userId,
			String content, ShareContent shareContent, boolean dmpd,
			boolean selfOnly) {
		if(PatchProxy.isSupport(new Object[] {context, new Long( userId),content, shareContent, new Byte(dmpd ? (byte) 1 : (byte) 0),new Byte(selfOnly ? (byte) 1 : (byte) 0)}, null, changeRedirect, true, 13717, new Class[]{Context.class, long.class,String.class,ShareContent.class,boolean.class,boolean.class}, boolean.class)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[] {context, new Long( userId),content, shareContent, new Byte(dmpd ? (byte) 1 : (byte) 0),new Byte(selfOnly ? (byte) 1 : (byte) 0)}, null, changeRedirect, true, 13717, new Class[]{Context.class, long.class,String.class,ShareContent.class,boolean.class,boolean.class}, boolean.class);
		}
		// With dmpd false nothing is shared and no toast or event is produced.
		if(!dmpd){
			return false;
		}
		// Shares only content whose ShareContent belongs to userId, and never when selfOnly is
		// set; a null shareContent also returns false.
		if(shareContent == null || shareContent.getUserId() != userId || selfOnly){
			return false;
		}
		// Empty content shows a toast and returns false; non-empty content logs the
		// system_share_content event before it is rewritten.
		if(StringUtils.isEmpty(content)){
			ViewUtils.showToastWithIcon(context, ShareResources.drawable.toast_icon,
					ShareResources.string.share_content_empty);
			return false;
		}else{
			EventLogger2.onEvent(context, "xiangping", "system_share_content");
		}
		// The rewrites run in a fixed order, each on the result of the previous one. An exception
		// from any of them is swallowed, so content keeps the steps already applied and sharing
		// continues.
		try {
			// remove the image toggle block.
			content = content
					.replaceFirst(
							"\\s*<div\\s+id=\"toggle_img\"\\s*>\\s*<a(\\s+[a-zA-Z_]+=\"[^\"]*\")*\\s*>[^<>]*</a>\\s*</div>\\s*",
							"");

			// 文章内容分割线
			content = content
					.replaceFirst(
							"<span\\s+class=\"time\"\\s*>[^<>]+</span>",
							"$0 <br/>" + "-----------------------------"
									+ "<br/>");

			// 处理文章标题<div class="title">(***)</div>
			content = content.replaceFirst(
					"<div\\s+class=\"title\"\\s*>([^<>]+)</div>", "<b>$1</b><br/>");

			// 处理大图
			content = content
					.replaceAll(
							"<a\\s+class=\"image\"\\s+href=\"bytedance://large_image[^\"]+\"\\s+origin_src=\"([^\"]+)\"\\s+thumb_src=\"[^\"]+\"(\\s+[a-zA-Z_]+=\"[^\"]*\")*\\s*>\\s*<span\\s+class=\"i-holder\"></span>\\s*<span\\s+class=\"t-holder\"\\s*>[^<>]*</span>",
							"<img src=\"$1\" /> $1 ");

			// 去除来源链接
			content = content
					.replaceFirst(
							"<div\\s*id=\"src\">\\s*<a\\s*href=\"([^\"]+)\"\\s*>([^<>]+)</a>\\s*</div>",
							" ");

			// 移除内容中的css格式
			content = content.replaceAll("<style>[^<>]+</style>", " ");
		} catch (Exception e) {
		}

		// The message is assembled as: a header paragraph with the app link, the rewritten
		// content, optional original-link and share-count lines, a divider, then the footer, tip
		// and download paragraphs.
		String appStoreLink = context
				.getString(ShareResources.string.app_download_url);
		String appName = context
				.getString(ShareResources.string.app_name);
		StringBuilder sb = new StringBuilder();

		sb.append("<p>(").append(
				context.getString(ShareResources.string.share_content_header));
		sb.append(" <a href=\"").append(appStoreLink).append("\">");
		sb.append(appName).append("</a> ");
		sb.append(appStoreLink).append(")</p>");

		sb.append(content);
		// Both extra links point to the same share url and are added only when it is non-empty;
		// the second shows the share count formatted through share_count_format.
		if (!StringUtils.isEmpty(shareContent.getShareUrl())) {
			sb.append("<br/><a href=\"").append(shareContent.getShareUrl()).append("\">");
			sb.append(
					context.getString(ShareResources.string.share_original_link))
					.append("</a> ").append(shareContent.getShareUrl());

			String refer = String.format(
					context.getString(ShareResources.string.share_count_format),
					shareContent.getShareCount());
			sb.append("<br/><a href=\"").append(shareContent.getShareUrl()).append("\">");
			sb.append(refer).append("</a> ")
					.append(shareContent.getShareUrl());
		}

		// 文章内容分割线
		sb.append("<p> </p>").append("-----------------------------")
				.append("<br/>");

		sb.append(context.getString(ShareResources.string.share_content_footer));
		sb.append("<p>").append(
				context.getString(ShareResources.string.share_content_tip))
				.append("</p>");
		sb.append("<p>").append(
				context.getString(ShareResources.string.share_content_download));
		sb.append(" <a href=\"").append(appStoreLink).append("\">")
				.append(appName).append("</a> ");
		sb.append(appStoreLink).append("</p>");

		// The subject comes from share_subject_format with the share title, and the method returns
		// whatever ShareBuilder.execute reports for the text action.
		String subject = String.format(
				context.getString(ShareResources.string.share_subject_format),
				shareContent.getShareTitle());
		return new ShareBuilder(context)
				.setAction(ShareAction.text)
				.setText(sb.toString()).setTitle(subject).execute();

	}

	/**
	 * Returns share image url.
	 */
	public static String getShareImageUrl(Context context, ShareSource source){
		if(PatchProxy.isSupport(new Object[] {context, source}, null, changeRedirect, true, 13725, new Class[]{Context.class, ShareSource.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] {context, source}, null, changeRedirect, true, 13725, new Class[]{Context.class, ShareSource.class}, String.class);
		}
		String shareImgUrl = "";

		// A missing or empty image url gives "" rather than null; source must be non-null.
		if(!StringUtils.isEmpty(source.getImageUrl())) {
			shareImgUrl = source.getImageUrl();
		}

		return shareImgUrl;
	}


	/**
	 * Uses other preferred image urls if available.
	 */
	public static  String getArticleImageUrl(ShareArticle article) {
		if(PatchProxy.isSupport(new Object[] {article}, null, changeRedirect, true, 13720, new Class[]{ShareArticle.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] {article}, null, changeRedirect, true, 13720, new Class[]{ShareArticle.class}, String.class);
		}
		// All lookups below read the root item when present, otherwise the article itself.
		ShareArticle selArticle = article.getRootItem() != null ? article.getRootItem() : article;
		String shareImgUrl = "";
		// The fallback order is: the cover when the rating is above zero, then the first url of
		// the first listed image, then the image url, then the cover at any rating, then the thumb
		// url, else "". A rating-0 article with only a cover reaches the fourth step.
		if(selArticle.getRating() > 0 && selArticle.getCoverUrl() != null){
			shareImgUrl = selArticle.getCoverUrl();
		}
		if(StringUtils.isEmpty(shareImgUrl)){
			if(selArticle.getImageList() != null && selArticle.getImageList().size() > 0){
				// Only the first image and its first url are considered, and the image cache is
				// not checked, unlike getValidImageUrl.
				List<Image.UrlItem> list = selArticle.getImageList().get(0).url_list;
				if(list != null && list.size() > 0){
					shareImgUrl = list.get(0).url;
				}
			}
		}
		if (StringUtils.isEmpty(shareImgUrl) && selArticle.getImageUrl() != null) {
			shareImgUrl = selArticle.getImageUrl();
		}
		if(StringUtils.isEmpty(shareImgUrl) && selArticle.getCoverUrl() != null)
			shareImgUrl = selArticle.getCoverUrl();
		if(StringUtils.isEmpty(shareImgUrl)) {
			shareImgUrl = !TextUtils.isEmpty(selArticle.getThumbUrl()) ? selArticle.getThumbUrl() : "";
		}
		return shareImgUrl;
	}

	/**
	 * Builds description from article.
	 */
	public static String buildArticleDesc(ShareArticle article){
		if(PatchProxy.isSupport(new Object[] {article}, null, changeRedirect, true, 13719, new Class[]{ShareArticle.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] {article}, null, changeRedirect, true, 13719, new Class[]{ShareArticle.class}, String.class);
		}
		ShareArticle selArticle = article.getRootItem() != null ? article.getRootItem() : article;
		// Rated items give the rating doubled (4 becomes 8) followed by the author name, or the
		// title when the author is empty.
		if(selArticle.getRating() > 0){
			String author = selArticle.getAuthorName();
			if (StringUtils.isEmpty(author)) {
				author = selArticle.getTitle();
			}
			return "评分：" + (selArticle.getRating() * 2) + "分，" + author;
		}else{
			// Unrated items are built as source plus a full-width colon, then the title in corner
			// brackets, then the author name, and each of the first two is skipped when empty.
			StringBuilder sb = new StringBuilder();
			if(!TextUtils.isEmpty(selArticle.getSource())) {
				sb.append(selArticle.getSource());
				sb.append("：");
			}
			if (!StringUtils.isEmpty(selArticle.getTitle())){
				sb.append("「").append(selArticle.getTitle()).append("」");
			}
			sb.append(selArticle.getAuthorName());
			return sb.toString();
		}
	}


	/**
	 * Parses preferred url from ShareVideoInfo.
	 */
	public static String getVideoImageUrl(ShareVideoInfo videoInfo){
		if(PatchProxy.isSupport(new Object[] {videoInfo}, null, changeRedirect, true, 13712, new Class[]{ShareVideoInfo.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] {videoInfo}, null, changeRedirect, true, 13712, new Class[]{ShareVideoInfo.class}, String.class);
		}
		// A null videoInfo yields null.
		if(videoInfo == null) return null;
		String shareImgUrl = null;

		if(videoInfo.getImageList() != null && videoInfo.getImageList().size() > 0) {
			ImageInfo imageInfo = videoInfo.getImageList().get(0);
			// Parses url list.
			List<com.ss.android.image.model.UrlItem> urlList = ImageInfo.extractImageUrlList(
					null, imageInfo.mUrlList);
			// Only the first image's first extracted url is used; an empty list leaves shareImgUrl
			// null for the fallback below.
			if(urlList != null && urlList.size() > 0){
				shareImgUrl = urlList.get(0).url;
			}
		}
		if(StringUtils.isEmpty(shareImgUrl)){
			shareImgUrl = videoInfo.getDesc();
		}
		return shareImgUrl;
	}


	/**
	 * Selects a cached image url from imageInfo.
	 */
	public static String getValidImageUrl(ImageInfo imageInfo){
		if(PatchProxy.isSupport(new Object[] {imageInfo}, null, changeRedirect, true, 13707, new Class[]{ImageInfo.class}, String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[] {imageInfo}, null, changeRedirect, true, 13707, new Class[]{ImageInfo.class}, String.class);
		}
		if(imageInfo == null){
			return null;
		}
		// Goes through toImage, so the Image is built once and cached on imageInfo for later
		// calls.
		Image image = ShareDispatcher.toImage(imageInfo);
		if(image == null){
			return  null;
		}
		String url = null;
		// Scans url_list in order and returns the first non-empty url that ImageLoader reports as
		// cached. For a list of an uncached url a and a cached url b, b is returned.
		if (image.url_list != null && image.url_list.size() > 0) {
			for (int i = 0; i < image.url_list.size(); i++) {
				if (!StringUtils.isEmpty(image.url_list.get(i).url)) {
					url = image.url_list.get(i).url;
					if(ImageLoader.isInCache(Uri.parse(url))) {
						return url;
					}
				}
			}
		}
		// Falls back to image.url, or to local_uri when url is empty. The result is returned only
		// if it is cached; otherwise the method returns null.
		url = TextUtils.isEmpty(image.url) ? image.local_uri : image.url;
		if(TextUtils.isEmpty(url) || !ImageLoader.isInCache(Uri.parse(url))){
			url = null;
		}
		return url;
	}
}
