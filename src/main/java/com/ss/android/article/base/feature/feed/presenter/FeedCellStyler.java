/*
 * Sets a two-number size on a feed cell's ImpressionRecord. The first number picks a group by the
 * kind of cell (stick style 2, default, pure article or video, direct share, anything else), and
 * the second picks a style within that group. computeCellStyle turns an article's image fields and
 * a status mode into a style code from 0 to 4, which applyCellStyle then maps for each group.
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.impression.ImpressionRecord;

/**
 * Feed cell style manager.
 */
public class FeedCellStyler {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * A null article gives 0; large images in mode 2 give 4; three or more images in mode 1 give 3;
   * mode 0 gives 2 when there are images or a middle image and 1 otherwise. Everything else gives
   * 1, so mode 1 with two images yields 1.
   */
  private static int computeCellStyle(final Article article, int statusMode) {
    if (PatchProxy.isSupport(new Object[]{article, new Integer(statusMode)}, null, changeQuickRedirect, true, 10057, new Class[]{Article.class, Integer.TYPE}, Integer.TYPE)) {
      return (Integer) PatchProxy.accessDispatch(new Object[]{article, new Integer(statusMode)}, null, changeQuickRedirect, true, 10057, new Class[]{Article.class, Integer.TYPE}, Integer.TYPE);
    }
    if (article == null) {
      return 0;
    }

    else if ((article.largeImageList != null && statusMode == 2)) {
      return 4;
    }

    else if (article.imageList != null && article.imageList.size() >= 3 && statusMode == 1) {
      return 3;
    }

    else if (statusMode == 0) {
      return article.imageList != null && article.imageList.size() > 0 ? 2
          : article.middleImage != null ? 2 : 1;
    }

    return 1;
  }

  /**
   * Does nothing when either argument is null. The checks run in a fixed order: stick style 2
   * first, then isDefault, then pure article or video, then direct share, then the rest.
   * gallaryFlag only matters in the pure-article branch.
   */
  public static void applyCellStyle(final CellRef list, final ImpressionRecord targetView,
                                    final boolean isDefault, final int statusMode) {
    if (PatchProxy.isSupport(new Object[]{list, targetView, new Byte((byte) (isDefault ? 1 : 0)), new Integer(statusMode)}, null, changeQuickRedirect, true, 10056, new Class[]{CellRef.class, ImpressionRecord.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{list, targetView, new Byte((byte) (isDefault ? 1 : 0)), new Integer(statusMode)}, null, changeQuickRedirect, true, 10056, new Class[]{CellRef.class, ImpressionRecord.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
      return;
    }
    if (list != null && targetView != null) {
      if (list.stickStyle == 2) {
        targetView.setSize(1, 1);
      } else {
        if (isDefault) {
          targetView.setSize(3, 1);
        }

        else if (list.article != null && (list.article.isPureArticle() || list.article.isVideoFlagged())) {
          if (list.article.gallaryFlag == 1) {
            targetView.setSize(2, 3);
          } else if (list.article.gallaryFlag == 2) {
            targetView.setSize(2, 1);
          } else if (list.article.gallaryFlag == 3) {
            targetView.setSize(2, 2);
          } else if (list.article.gallaryFlag == 0) {
            // With gallery flag 0, styles 1 and 0 leave the size unchanged.
            switch (computeCellStyle(list.article, statusMode)) {
              case 2:
                targetView.setSize(2, 5);
                break;

              case 3:
                targetView.setSize(2, 4);
                break;

              case 4:
                targetView.setSize(2, 3);
                break;
              default:
                break;
            }
          }
        }

        else if (list.article != null && list.article.isDirectShare()) {
          // Direct shares set a size only for styles 4 and 2, and style 4 also depends on whether
          // the cell plays in the feed.
          int style = computeCellStyle(list.article, statusMode);
          if (style == 4) {
            if (list.shouldPlayInFeed()) {
              targetView.setSize(3, 2);
            } else {
              targetView.setSize(3, 1);
            }
          } else if (style == 2) {
            targetView.setSize(3, 3);
          }
        }

        else {
          int style = computeCellStyle(list.article, statusMode);

          // The style becomes the second number here, so style 1 gives (1, 1), and a null article
          // with style 0 leaves the size untouched.
          if (style > 0) {
            targetView.setSize(1, style);
          }
        }
        // Logs whatever size the record holds, even when no branch changed it.
        Logger.debug("feed_cell", "category: " + targetView.getWidth() + "  style: " + targetView.getHeight());
      }
    }
  }
}
