/*
 * Shared holder for the current DislikeDialog. show() closes any earlier dialog, builds a new one
 * for a feed cell and keeps it only through a weak reference, which getPopup() reads back.
 * placeAnchored() is separate geometry work: from an anchor view's screen position it decides
 * whether there is room below the anchor and pushes position, offset and range values into a
 * FeedListController. release() drops both the shared instance and the dialog reference.
 */
package com.ss.android.article.common.dislike;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.api.DimenConfig;
import com.ss.android.article.base.feature.feed.FeedListController;
import com.ss.android.article.base.feature.model.CellRef;

import java.lang.ref.WeakReference;

public class DislikeManager {
  public static ChangeQuickRedirect changeQuickRedirect;
  
  /**
   * Created lazily by getInstance(); after release() the next call builds a fresh manager.
   */
  public static DislikeManager instance;
  
  /**
   * Weak, so it does not keep a closed dialog from being garbage-collected.
   */
  WeakReference<DislikeDialog> dialogRef;
  
  private DislikeManager() {}
  
  public static DislikeManager getInstance() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 13240, new Class[0], DislikeManager.class))
      return (DislikeManager)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 13240, new Class[0], DislikeManager.class); 
    if (instance == null)
      instance = new DislikeManager(); 
    return instance;
  }
  
  public DislikeDialog getPopup() {
    // Null if no dialog was shown since release() or the dialog was collected.
    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13243, new Class[0], DislikeDialog.class) ? (DislikeDialog)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13243, new Class[0], DislikeDialog.class) : ((dialogRef != null) ? dialogRef.get() : null);
  }
  
  public void onHide() {}
  
  public void placeAnchored(Context paramContext, FeedListController paramFeedListController, View paramView) {
    if (PatchProxy.isSupport(new Object[] { paramContext, paramFeedListController, paramView }, this, changeQuickRedirect, false, 13242, new Class[] { Context.class, FeedListController.class, View.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { paramContext, paramFeedListController, paramView }, this, changeQuickRedirect, false, 13242, new Class[] { Context.class, FeedListController.class, View.class }, void.class);
      return;
    } 
    // Any null argument makes the call a no-op.
    if (paramFeedListController == null || paramView == null || paramContext == null)
      return; 
    paramFeedListController.setDataCallback(null);
    int[] arrayOfInt1 = new int[2];
    paramView.getLocationOnScreen(arrayOfInt1);
    int j = ViewUtils.getScreenWidth(paramContext);
    int k = ViewUtils.getScreenHeight(paramContext);
    int m = ViewUtils.getStatusBarHeight(paramContext);
    int n = DimenConfig.popupHorizontalMargin;
    // Distance from the anchor's padding-adjusted center to the right screen edge, e.g. width
    // 1080, anchor width 100, no padding, x 900 gives 1080 - 50 - 900 = 130.
    int i = j - (paramView.getWidth() + paramView.getPaddingLeft() - paramView.getPaddingRight()) / 2 - arrayOfInt1[0];
    // Free height below the anchor less the margin: height 1920, y 1000, anchor height 100, margin
    // 20 gives 800.
    j = k - arrayOfInt1[1] - paramView.getHeight() - DimenConfig.popupVerticalMargin;
    k = paramFeedListController.getPosition();
    // While loading the needed height grows by a quarter, e.g. 200 becomes 250.
    if (paramFeedListController.isLoading())
      k += k / 4; 
    // Place below the anchor when there is room, otherwise above it.
    if (j > k) {
      paramFeedListController.setRefreshing(true);
      // Below: the anchor's bottom edge measured under the status bar, less bottom padding, plus
      // the margin.
      k = arrayOfInt1[1] - m + paramView.getHeight() - paramView.getPaddingBottom() + DimenConfig.popupVerticalMargin;
      paramFeedListController.setPosition(i);
    } else {
      paramFeedListController.setRefreshing(false);
      // Above: the anchor's top moved up by the needed height and the margin.
      k = arrayOfInt1[1] - k - m + paramView.getPaddingTop() - DimenConfig.popupVerticalMargin;
      paramFeedListController.setOffset(i);
    } 
    paramFeedListController.reload();
    paramFeedListController.setRange(0, k);
  }
  
  public void release() {
    instance = null;
    dialogRef = null;
  }
  
  public void show(Activity paramActivity, View paramView, CellRef paramCellRef, boolean paramBoolean, FeedListController.DataCallback paramDataCallback, FeedListController.LoadCallback paramLoadCallback, String paramString) {
    if (PatchProxy.isSupport(new Object[] { paramActivity, paramView, paramCellRef, new Byte(paramBoolean ? (byte) 1 : (byte) 0), paramDataCallback, paramLoadCallback, paramString }, this, changeQuickRedirect, false, 13241, new Class[] { Activity.class, View.class, CellRef.class, boolean.class, FeedListController.DataCallback.class, FeedListController.LoadCallback.class, String.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { paramActivity, paramView, paramCellRef, new Byte(paramBoolean ? (byte) 1 : (byte) 0), paramDataCallback, paramLoadCallback, paramString }, this, changeQuickRedirect, false, 13241, new Class[] { Activity.class, View.class, CellRef.class, boolean.class, FeedListController.DataCallback.class, FeedListController.LoadCallback.class, String.class }, void.class);
      return;
    } 
    if (paramView == null || paramCellRef == null || paramActivity == null || paramDataCallback == null || paramLoadCallback == null)
      return; 
    // Closes a still-alive earlier dialog, so at most one tracked here is on screen.
    if (dialogRef != null && dialogRef.get() != null)
      dialogRef.get().dismiss(); 
    DislikeDialog dislikeDialog = new DislikeDialog(paramActivity, paramCellRef, paramView.getId(), paramString);
    dislikeDialog.applyNightMode(paramBoolean);
    dislikeDialog.setDataCallback(paramDataCallback);
    dislikeDialog.setConfirmListener(paramLoadCallback);
    dialogRef = new WeakReference<DislikeDialog>(dislikeDialog);
    dislikeDialog.show();
  }
}
