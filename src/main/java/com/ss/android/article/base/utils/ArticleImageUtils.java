/*
 * Static helpers for feed and detail image views and for article read state. Image binding keeps
 * an ImageInfo on the view under the tag_image_info key: applyImageInfo, called directly or
 * through bindImage after a reset, stores it and makes the view VISIBLE, and getImageInfo reads it
 * back only while the view is still VISIBLE. getScaledHeight turns an image's aspect ratio into a
 * capped display height, and formatDuration and getReadSourceName turn numbers into display
 * strings. markArticleRead records the first read of a sub-cell both in its JSON data and in the
 * database. Each method with a PatchProxy check runs a registered Robust patch instead of its own
 * body when one exists.
 */
package com.ss.android.article.base.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.common.util.json.JsonUtils;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleImageUtils {
    /**
     * Robust redirect passed to every PatchProxy check in this class; when a patch is registered
     * for a method id, that method's body below the check is bypassed.
     */
    public static ChangeQuickRedirect changeRedirect;
    public static boolean flag;
    public static int uiVersion = -1;
    public static boolean flagChecked = false;
    /** True while the item a detail page was opened for is still a favourite (the page clears it). */
    public static boolean enabled = true;
    /** Feed positions of the item a detail page was opened from; -1 when it was not opened from a feed. */
    public static int defaultIndex = -1;
    public static int feedPosition = -1;

    /**
     * Scales the image's height to expectedWidth keeping its aspect ratio, then caps it at
     * maxNormalHeight for normal images or at 3000 for long ones. Returns 0 for a null info, a
     * non-positive width or a zero image width, which also avoids dividing by zero. Example: a
     * 1000x2000 image at width 600 gives 1200; non-long with maxNormalHeight 800 gives 800, long
     * gives 1200; a long 100x1000 image at width 600 gives 6000, capped to 3000.
     */
    public static int getScaledHeight(ImageInfo imageinfo, int expectedWidth, boolean islong, int maxNormalHeight) {
        if (imageinfo == null || expectedWidth <= 0 || imageinfo.mWidth == 0) {
            return 0;
        }
        int height = expectedWidth * imageinfo.mHeight / imageinfo.mWidth;
        if (!islong && height > maxNormalHeight) {
            height = maxNormalHeight;
        }
        if (!islong || height <= 3000) {
            return height;
        }
        return 3000;
    }

    /**
     * Returns exactly getScaledHeight's result.
     */
    public static int computeImageHeight(ImageInfo imageinfo, int expectedWidth, boolean islong, int maxNormalHeight) {
        return getScaledHeight(imageinfo, expectedWidth, islong, maxNormalHeight);
    }

    /**
     * Returns the scaled height from getScaledHeight unchanged, with the same caps.
     */
    public static int getPadding(ImageInfo imageinfo, int expectedWidth, boolean islong, int maxNormalHeight) {
        return getScaledHeight(imageinfo, expectedWidth, islong, maxNormalHeight);
    }

    /**
     * Same as getImageInfo: null unless the view is visible and carries an ImageInfo under
     * tag_image_info.
     */
    public static ImageInfo getBoundImage(ImageView image) {
        return getImageInfo(image);
    }

    /**
     * Delegates to clearImage, which drops the stored info and the drawable.
     */
    public static void unbindImage(ImageView image) {
        clearImage(image);
    }

    /**
     * Binds info without the ImageViewUtils.resetImage call that bindImage makes first.
     */
    public static void setImageInfo(ImageView image, ImageInfo info) {
        applyImageInfo(image, info);
    }

    /**
     * Reads back what applyImageInfo stored. A null view or one that is INVISIBLE or GONE yields
     * null even if a tag is still set, so hiding the view is enough to make this return null; a
     * tag of any other type also yields null.
     */
    public static ImageInfo getImageInfo(ImageView image) {
        if (PatchProxy.isSupport(new Object[]{image}, null, changeRedirect, true, 12847, new Class[]{ImageView.class}, ImageInfo.class)) {
            return (ImageInfo) PatchProxy.accessDispatch(new Object[]{image}, null, changeRedirect, true, 12847, new Class[]{ImageView.class}, ImageInfo.class);
        } else if (image == null || image.getVisibility() != View.VISIBLE) {
            return null;
        } else {
            Object tag = image.getTag(R.id.tag_image_info);
            if (tag instanceof ImageInfo) {
                return (ImageInfo) tag;
            }
            return null;
        }
    }

    /**
     * Formats seconds as minutes:seconds, each part at least two digits. Minutes are not wrapped
     * at an hour, so 3725 gives 62:05, 65 gives 01:05 and 0 gives 00:00.
     */
    public static String formatDuration(int duration) {
        if (PatchProxy.isSupport(new Object[]{new Integer(duration)}, null, changeRedirect, true, 12843, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(duration)}, null, changeRedirect, true, 12843, new Class[]{Integer.TYPE}, String.class);
        }
        StringBuilder durationStr = new StringBuilder();
        int minute = duration / 60;
        // For non-negative input this equals duration % 60; the % 3600 step does not change the
        // result.
        int second = (duration % 3600) % 60;
        // Negative parts fall to the else branches and print as 00, so -65 gives 00:00.
        if (minute >= 10) {
            durationStr.append(minute);
        } else if (minute > 0) {
            durationStr.append(0);
            durationStr.append(minute);
        } else {
            durationStr.append(0);
            durationStr.append(0);
        }
        durationStr.append(":");
        if (second >= 10) {
            durationStr.append(second);
        } else if (second > 0) {
            durationStr.append(0);
            durationStr.append(second);
        } else {
            durationStr.append(0);
            durationStr.append(0);
        }
        return durationStr.toString();
    }

    /**
     * Maps a list filter code to a source label. Filter 1 uses the category: __all__ becomes
     * headline, a null or empty category becomes the empty string, and any other category is
     * returned as is. Codes 2, 3, 4, 8, 9 and 10 have fixed labels; any other code gives the empty
     * string.
     */
    public static String getReadSourceName(int filter, String category) {
        if (PatchProxy.isSupport(new Object[]{new Integer(filter), category}, null, changeRedirect, true, 12849, new Class[]{Integer.TYPE, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(filter), category}, null, changeRedirect, true, 12849, new Class[]{Integer.TYPE, String.class}, String.class);
        }
        if (filter == 1) {
            if ("__all__".equals(category)) {
                return "headline";
            }
            if (StringUtils.isEmpty(category)) {
                return "";
            }
            return category;
        } else if (filter == 3) {
            return "search";
        } else {
            if (filter == 4) {
                return "pgc_list";
            }
            if (filter == 2) {
                return "favorite";
            }
            if (filter == 8) {
                return "read_history";
            }
            if (filter == 9) {
                return "push_history";
            }
            if (filter == 10) {
                return "refresh_history";
            }
            return "";
        }
    }

    /**
     * Records the first read of the sub-cell at subPos inside a cell with sub-cells. Nothing
     * happens unless context and cell are set, the cell has sub-cells and non-empty extraData, and
     * subPos is a valid index into subCells. A sub-cell that already has a positive readTimeStamp
     * is left alone, so repeated calls write at most once.
     */
    public static void markArticleRead(Context context, CellRef cell, int subPos) {
        if (PatchProxy.isSupport(new Object[]{context, cell, new Integer(subPos)}, null, changeRedirect, true, 12844, new Class[]{Context.class, CellRef.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, cell, new Integer(subPos)}, null, changeRedirect, true, 12844, new Class[]{Context.class, CellRef.class, Integer.TYPE}, Void.TYPE);
        } else if (context != null && cell != null && cell.hasSubCells() && !StringUtils.isEmpty(cell.extraData) && subPos >= 0 && subPos < cell.subCells.size()) {
            ArticleDBHelper helper = ArticleDBHelper.getInstance(context);
            if (helper != null) {
                try {
                    CellRef subCell = cell.subCells.get(subPos);
                    // The timestamp is set in memory before any JSON work, so if parsing or a
                    // database call below throws, the exception is only printed and later calls
                    // still treat the sub-cell as read.
                    if (subCell.readTimeStamp <= 0) {
                        subCell.readTimeStamp = System.currentTimeMillis();
                        // store the read time in the cell's raw data and persist it
                        JSONObject obj = new JSONObject(cell.extraData);
                        // extraData must hold a data array whose entries line up with subCells by
                        // index; a missing array or entry throws and ends in the catch.
                        JSONArray array = obj.optJSONArray("data");
                        JSONObject item = array.optJSONObject(subPos);
                        item.put("read_time_stamp", System.currentTimeMillis());
                        array.put(subPos, item);
                        obj.put("data", array);
                        cell.extraData = obj.toString();
                        // The whole cell is persisted with the updated extraData before any
                        // article row is touched.
                        helper.updateCell(cell);
                        if (subCell.article != null) {
                            subCell.article.mReadTimestamp = subCell.readTimeStamp;
                        }
                        long groupId = item.optLong("group_id");
                        long itemId = item.optLong("item_id");
                        int aggrType = item.optInt("aggr_type");
                        // Only items with a positive group_id also get an Article row: the item
                        // JSON is parsed into a new Article, which is stamped and written with
                        // updateArticle.
                        if (groupId > 0) {
                            Article article = new Article(groupId, itemId, aggrType);
                            JsonUtils.parseInto(item, article);
                            article.mReadTimestamp = System.currentTimeMillis();
                            helper.updateArticle(article);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Resets the view through ImageViewUtils.resetImage before binding, unlike setImageInfo, which
     * binds directly.
     */
    public static void bindImage(ImageView image, ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{image, imageInfo}, null, changeRedirect, true, 12845, new Class[]{ImageView.class, ImageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image, imageInfo}, null, changeRedirect, true, 12845, new Class[]{ImageView.class, ImageInfo.class}, Void.TYPE);
            return;
        }
        ImageViewUtils.resetImage(image);
        applyImageInfo(image, imageInfo);
    }

    /**
     * Clears the stored info through ImageViewUtils and removes the drawable; the view's
     * visibility is left as it is.
     */
    public static void clearImage(ImageView image) {
        if (PatchProxy.isSupport(new Object[]{image}, null, changeRedirect, true, 12848, new Class[]{ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image}, null, changeRedirect, true, 12848, new Class[]{ImageView.class}, Void.TYPE);
            return;
        }
        ImageViewUtils.setImageInfoTag(image, null);
        if (image != null) {
            image.setImageDrawable(null);
        }
    }

    /**
     * With no info or no key the tag is cleared and the view becomes INVISIBLE, so it still
     * takes up layout space. Otherwise the view is shown and the info is stored under
     * tag_image_info for getImageInfo.
     */
    public static void applyImageInfo(ImageView image, ImageInfo info) {
        if (PatchProxy.isSupport(new Object[]{image, info}, null, changeRedirect, true, 12846, new Class[]{ImageView.class, ImageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image, info}, null, changeRedirect, true, 12846, new Class[]{ImageView.class, ImageInfo.class}, Void.TYPE);
        } else if (info == null || info.mKey == null) {
            // setTag(null) clears the view's plain tag, not the tag_image_info entry; getImageInfo
            // still returns null afterwards because the view is no longer VISIBLE.
            image.setTag(null);
            ViewUtils.setViewVisibility(image, View.INVISIBLE);
        } else {
            ViewUtils.setViewVisibility(image, View.VISIBLE);
            // The view is enabled on every successful bind, whatever state it had before.
            image.setEnabled(true);
            image.setTag(R.id.tag_image_info, info);
        }
    }
}
