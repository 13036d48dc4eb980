/*
 * Shows a share panel with up to three horizontal rows of share targets and forwards taps to a
 * callback. onCreate sizes the window, finds the views and builds the image loader, then
 * refreshRows turns each row's ShareActionItem list into ShareEntity2 entries with
 * convertToEntities and lays each row out through setupRecycler and GridSpacingDecoration. Taps
 * return through onItemClick, which calls the callback and closes the dialog unless
 * suppressDismiss was called first. dismiss logs a cancel event only when no item was tapped, then
 * stops image loading and pending requests.
 */
package com.ss.android.article.share.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.compat.DisplaySizeCompat;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.sso.QQSsoManager;
import com.ss.android.article.base.ui.SafeDialog;
import com.ss.android.article.share.ShareResources;
import com.ss.android.article.share.platform.ShareActionHandler;
import com.ss.android.article.share.platform.ShareActionItem;
import com.ss.android.article.share.adapter.ShareAdapter;
import com.ss.android.article.share.entity.ShareAction;
import com.ss.android.article.share.entity.ShareEntity2;
import com.ss.android.article.share.util.ShareImageLoader;
import com.ss.android.article.share.ui.RecyclerViewWrapper;
import com.ss.android.common.event.EventLogger;
import com.ss.android.image.AvatarLoader;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ShareDialog extends SafeDialog implements ShareActionHandler {
   /**
    * When set and PatchProxy.isSupport accepts the call, each guarded method hands its arguments
    * to PatchProxy.accessDispatch and skips its own body.
    */
   public static ChangeQuickRedirect quickRedirect;
   private static boolean sFlag;
   /**
    * Set by onItemClick before it dismisses, so dismiss can tell a tap on a target from a plain
    * cancel and skip the cancel event.
    */
   protected boolean actionTaken;
   protected AvatarLoader imageLoader;
   /**
    * Width that row spacing is computed against: the display width, or the fixed dialog width when
    * onCreate shows a centered dialog.
    */
   protected int screenWidth;
   /**
    * Receives item taps; while it is null, onItemClick returns false and leaves the dialog open.
    */
   protected ShareActionHandler callback;
   protected View topContainer;
   protected HttpHelper requestHelper;
   private boolean loggedIn;
   /**
    * Each row's attached decoration is kept so setupRecycler can remove it before adding a new one
    * and offsets do not stack across refreshes.
    */
   protected RecyclerViewWrapper.ItemDecoration topDecoration;
   protected View middleContainer;
   /**
    * One-shot flag: onItemClick clears it after every tap, so suppressDismiss keeps the dialog
    * open for one tap only.
    */
   protected boolean dismissSuppressed;
   private boolean accountBound;
   protected RecyclerViewWrapper topRecycler;
   protected View bottomContainer;
   protected RecyclerViewWrapper.ItemDecoration bottomDecoration;
   protected RecyclerViewWrapper middleRecycler;
   protected Resources resources;
   private boolean cancelEventEnabled;
   /**
    * Read only when setupRecycler builds adapters, so a change shows up on the next refreshRows.
    */
   protected int displayMode;
   /**
    * Source items for the three rows; null or empty lists leave their row hidden.
    */
   protected List<ShareActionItem> firstRowItems;
   protected RecyclerViewWrapper.ItemDecoration middleDecoration;
   protected TextView cancelButton;
   protected RecyclerViewWrapper bottomRecycler;
   private long startTime;
   protected List<ShareActionItem> thirdRowItems;
   private boolean loadingFlag;
   /**
    * Theme last applied by applyNightMode; starts false, so syncNightMode changes nothing in day
    * mode.
    */
   protected boolean nightMode;
   private JSONObject eventParams;
   protected List<ShareActionItem> secondRowItems;
   /**
    * Attached to the cancel button in onCreate.
    */
   private final View.OnClickListener cancelClickListener;
   protected ShareEntity2 pendingAction;
   private String eventTag;
   private boolean dirtyFlag;
   private long endTime;

   static {
      sFlag = false;
   }

   public ShareDialog(Activity context, int theme) {
      super(context, theme);
      this.actionTaken = false;
      this.cancelClickListener = new CancelClickListener(this);
      this.cancelEventEnabled = true;
      // Both flags come from QQSsoManager.isQQSupported; loggedIn decides through isItemVisible
      // whether item id 3 is shown.
      this.loggedIn = QQSsoManager.isQQSupported(context);
      this.accountBound = QQSsoManager.isQQSupported(context);
      this.dirtyFlag = false;
      this.loadingFlag = false;
      // mContext is the inherited dialog context; resources is cached for the dimension and color
      // lookups in layout and theming.
      this.mContext = context;
      this.resources = this.mContext.getResources();
   }

   // Item id 3 is only offered when loggedIn is set.
   private boolean isItemVisible(int itemId) {
      return this.loggedIn || itemId != 3;
   }

   /**
    * Copies each visible item's id, icon, text, status, extra and icon URL into a new ShareEntity2
    * and keeps the source item in platform.
    */
   public List<ShareEntity2> convertToEntities(List<ShareActionItem> items) {
      List<ShareEntity2> result;
      if(PatchProxy.isSupport(new Object[]{items}, this, quickRedirect, false, 14026, new Class[]{List.class}, List.class)) {
         result = (List<ShareEntity2>)PatchProxy.accessDispatch(new Object[]{items}, this, quickRedirect, false, 14026, new Class[]{List.class}, List.class);
      } else {
         List<ShareEntity2> entities;
         // Null or empty input gives null, but a non-empty list whose items are all hidden gives
         // an empty list, which is why callers test both null and isEmpty.
         if(items != null && !items.isEmpty()) {
            entities = new ArrayList<>();
            Iterator<ShareActionItem> iterator = items.iterator();

            while(iterator.hasNext()) {
               ShareActionItem item = iterator.next();
               int itemId = item.getItemId();
               if(this.isItemVisible(itemId)) {
                  ShareEntity2 entity = new ShareEntity2();
                  entity.itemId = itemId;
                  entity.iconId = item.getIconId();
                  entity.textId = item.getTextId();
                  entity.selected = item.getStatus();
                  entity.extra = item.getExtra();
                  entity.iconUrl = item.getIconUrl();
                  entity.platform = item;
                  entities.add(entity);
               }
            }
         } else {
            entities = null;
         }

         result = entities;
      }

      return result;
   }

   public int getLayoutId() {
      return ShareResources.layout.share_dialog;
   }

   /**
    * Rebuilds all three rows from the item lists; the layout of the lower rows depends on how full
    * the rows above them are.
    */
   public void refreshRows() {
      if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14022, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14022, new Class[0], Void.TYPE);
      } else {
         List<ShareEntity2> firstRow = this.convertToEntities(this.firstRowItems);
         this.setupRecycler(this.topRecycler, firstRow, false, false);
         List<ShareEntity2> secondRow = this.convertToEntities(this.secondRowItems);
         RecyclerViewWrapper middle = this.middleRecycler;
         boolean forceScroll;
         // The middle row uses scrolling spacing whenever the top row has more than four entries,
         // e.g. a 5-entry top row and a 3-entry middle row give the middle row the scroll layout.
         if(firstRow != null && firstRow.size() > 4) {
            forceScroll = true;
         } else {
            forceScroll = false;
         }

         boolean centered;
         // With no top row, the middle row is centered instead.
         if(firstRow != null && !firstRow.isEmpty()) {
            centered = false;
         } else {
            centered = true;
         }

         this.setupRecycler(middle, secondRow, forceScroll, centered);
         List<ShareEntity2> thirdRow = this.convertToEntities(this.thirdRowItems);
         RecyclerViewWrapper bottom = this.bottomRecycler;
         // The bottom row scrolls if either row above has more than four entries.
         if(firstRow != null && firstRow.size() > 4 || secondRow != null && secondRow.size() > 4) {
            forceScroll = true;
         } else {
            forceScroll = false;
         }

         // The bottom row is centered if either row above is missing or empty.
         if(firstRow == null || firstRow.isEmpty() || secondRow == null || secondRow.isEmpty()) {
            centered = true;
         } else {
            centered = false;
         }

         this.setupRecycler(bottom, thirdRow, forceScroll, centered);
         // topContainer is hidden unless both the first and second rows have entries.
         if(firstRow == null || firstRow.isEmpty() || secondRow == null || secondRow.isEmpty()) {
            ViewUtils.setViewVisibility(this.topContainer, View.GONE);
         }

         // middleContainer is hidden unless both the second and third rows have entries.
         if(secondRow == null || secondRow.isEmpty() || thirdRow == null || thirdRow.isEmpty()) {
            ViewUtils.setViewVisibility(this.middleContainer, View.GONE);
         }
      }

   }

   /**
    * Attaches a fresh ShareAdapter to one row and computes its gaps. centered takes precedence
    * over forceScroll; otherwise rows of up to four items fill the width and longer or forced rows
    * use scroll spacing.
    */
   public void setupRecycler(RecyclerViewWrapper recycler, List<ShareEntity2> items, boolean forceScroll, boolean centered) {
      if(PatchProxy.isSupport(new Object[]{recycler, items, Byte.valueOf((byte)(forceScroll ? 1 : 0)), Byte.valueOf((byte)(centered ? 1 : 0))}, this, quickRedirect, false, 14023, new Class[]{RecyclerViewWrapper.class, List.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{recycler, items, Byte.valueOf((byte)(forceScroll ? 1 : 0)), Byte.valueOf((byte)(centered ? 1 : 0))}, this, quickRedirect, false, 14023, new Class[]{RecyclerViewWrapper.class, List.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
      } else if(recycler != null) {
         // An empty or null list hides the row and keeps its old adapter and decoration.
         if(items != null && !items.isEmpty()) {
            // This dialog is passed as the adapter's ShareActionHandler, so taps come back to
            // onItemClick.
            ShareAdapter adapter = new ShareAdapter(this.mContext, items, this, this.imageLoader);
            adapter.setMode(this.displayMode);
            recycler.setAdapter(adapter);
            int count = items.size();
            int spacing;
            int edgeSpacing;
            if(centered) {
               // Center the items with a fixed gap between them
               int itemSpacing = this.resources.getDimensionPixelOffset(ShareResources.dimen.centered_item_spacing);
               // Example: width 1080, icon 150, three items, gap 60 gives available 630 and edge
               // spacing (630 - 120) / 2 = 255 on each side.
               int available = this.screenWidth - this.resources.getDimensionPixelOffset(ShareResources.dimen.item_icon_size) * count;
               // With many items available can go negative, and the guard below then adds no
               // decoration.
               edgeSpacing = (available - itemSpacing * (count - 1)) / 2;
               spacing = itemSpacing;
            } else if(!forceScroll && items.size() <= 4) {
               // Spread up to four items over the full width
               spacing = (this.screenWidth - this.resources.getDimensionPixelOffset(ShareResources.dimen.row_edge_padding) * 2 - this.resources.getDimensionPixelOffset(ShareResources.dimen.item_icon_size) * 4) / 3;
               edgeSpacing = this.resources.getDimensionPixelOffset(ShareResources.dimen.row_edge_padding);
            } else {
               // Scrolling row: four items plus a peek of the next one
               int width = this.screenWidth;
               int peekWidth = this.resources.getDimensionPixelOffset(ShareResources.dimen.row_peek_width);
               int edgePadding = this.resources.getDimensionPixelOffset(ShareResources.dimen.row_edge_padding);
               int iconSize = this.resources.getDimensionPixelOffset(ShareResources.dimen.item_icon_size);
               // Four icons and four gaps fill the width minus the left padding and the peek, so
               // the fifth icon starts peekWidth from the right edge; e.g. (1080 - 100 - 40 - 600)
               // / 4 = 85.
               spacing = (width - peekWidth - edgePadding - iconSize * 4) / 4;
               edgeSpacing = this.resources.getDimensionPixelOffset(ShareResources.dimen.row_edge_padding);
            }

            // A gap of zero or less, or a negative edge, adds no decoration and leaves any earlier
            // one attached.
            if(spacing > 0 && edgeSpacing >= 0) {
               RecyclerViewWrapper.ItemDecoration decoration = new ShareDialog.GridSpacingDecoration(spacing, edgeSpacing);
               // Only the three known rows track their decoration; any other recycler receives the
               // new one without removing an earlier one.
               if(recycler == this.topRecycler) {
                  if(this.topDecoration != null) {
                     this.topRecycler.removeItemDecoration(this.topDecoration);
                  }

                  this.topDecoration = decoration;
               } else if(recycler == this.middleRecycler) {
                  if(this.middleDecoration != null) {
                     this.middleRecycler.removeItemDecoration(this.middleDecoration);
                  }

                  this.middleDecoration = decoration;
               } else if(recycler == this.bottomRecycler) {
                  if(this.bottomDecoration != null) {
                     this.bottomRecycler.removeItemDecoration(this.bottomDecoration);
                  }

                  this.bottomDecoration = decoration;
               }

               recycler.addItemDecoration(decoration);
            }
         } else {
            ViewUtils.setViewVisibility(recycler, View.GONE);
         }
      }

   }

   public void setDisplayMode(int mode) {
      this.displayMode = mode;
   }

   /**
    * Sent as the extra data of the cancel event in dismiss.
    */
   public void setEventParams(JSONObject params) {
      this.eventParams = params;
   }

   /**
    * Builds a standalone entry from a title, an icon URL and a flag stored as selected; it is not
    * added to any row here.
    */
   public void setPendingAction(String text, boolean extra, String iconUrl) {
      if(PatchProxy.isSupport(new Object[]{text, Byte.valueOf((byte)(extra ? 1 : 0)), iconUrl}, this, quickRedirect, false, 14030, new Class[]{String.class, Boolean.TYPE, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{text, Byte.valueOf((byte)(extra ? 1 : 0)), iconUrl}, this, quickRedirect, false, 14030, new Class[]{String.class, Boolean.TYPE, String.class}, Void.TYPE);
      } else {
         this.pendingAction = new ShareEntity2();
         this.pendingAction.title = text;
         this.pendingAction.iconUrl = iconUrl;
         this.pendingAction.selected = extra;
      }

   }

   /**
    * Order matters: the cancel event is checked first, image loading and network requests are
    * stopped, and only then the base dialog closes.
    */
   @Override
   public void dismiss() {
      if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14027, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14027, new Class[0], Void.TYPE);
      } else {
         // The cancel event needs all four: no item tapped, a context, a non-empty event tag and
         // cancel logging enabled.
         if(!this.actionTaken && this.mContext != null && !StringUtils.isEmpty(this.eventTag) && this.cancelEventEnabled) {
            EventLogger.onEvent(this.mContext, this.eventTag, "share_cancel_button", this.startTime, this.endTime, this.eventParams);
         }

         if(this.imageLoader != null) {
            this.imageLoader.stop();
         }

         if(this.requestHelper != null) {
            this.requestHelper.cancel();
         }

         super.dismiss();
      }

   }

   /**
    * Recolors the root, the cancel button and the three row containers, passing each color or
    * drawable id through ThemeResources.resolveColorId with the night flag; cancelButton must
    * already be found, so call it only after onCreate.
    */
   public void applyNightMode(boolean night) {
      if(PatchProxy.isSupport(new Object[]{Byte.valueOf((byte)(night ? 1 : 0))}, this, quickRedirect, false, 14029, new Class[]{Boolean.TYPE}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte)(night ? 1 : 0))}, this, quickRedirect, false, 14029, new Class[]{Boolean.TYPE}, Void.TYPE);
      } else {
         this.nightMode = night;
         ViewUtils.setViewBackgroundColor(this.findViewById(ShareResources.id.root_view), this.resources, ThemeResources.resolveColorId(ShareResources.color.dialog_background, night));
         this.cancelButton.setTextColor(this.resources.getColorStateList(ThemeResources.resolveColorId(ShareResources.color.cancel_text_color, night)));
         ViewUtils.setViewBackgroundResource((View)this.cancelButton, ThemeResources.resolveColorId(ShareResources.drawable.cancel_button_background, night));
         ViewUtils.setViewBackgroundColor(this.topContainer, this.resources, ThemeResources.resolveColorId(ShareResources.color.container_background, night));
         ViewUtils.setViewBackgroundColor(this.middleContainer, this.resources, ThemeResources.resolveColorId(ShareResources.color.container_background, night));
         ViewUtils.setViewBackgroundColor(this.bottomContainer, this.resources, ThemeResources.resolveColorId(ShareResources.color.container_background, night));
         if(this.topRecycler != null) {
            RecyclerViewWrapper.Adapter2 topAdapter = this.topRecycler.getAdapter();
            if(topAdapter != null && topAdapter instanceof ShareAdapter) {
               ((ShareAdapter)topAdapter).isDirty();
            }
         }

         if(this.middleRecycler != null) {
            RecyclerViewWrapper.Adapter2 middleAdapter = this.middleRecycler.getAdapter();
            if(middleAdapter != null && middleAdapter instanceof ShareAdapter) {
               ((ShareAdapter)middleAdapter).isDirty();
            }
         }

         if(this.bottomRecycler != null) {
            RecyclerViewWrapper.Adapter2 bottomAdapter = this.bottomRecycler.getAdapter();
            if(bottomAdapter != null && bottomAdapter instanceof ShareAdapter) {
               ((ShareAdapter)bottomAdapter).isDirty();
            }
         }
      }

   }

   /**
    * Used by the cancel button; the dialog closes only when isViewValid returns true, otherwise
    * the tap does nothing.
    */
   public void dismissIfValid() {
      if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14025, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14025, new Class[0], Void.TYPE);
      } else if(this.isViewValid()) {
         this.dismiss();
      }

   }

   /**
    * Forwards a tapped row entry to the callback and returns its result; false when the view is
    * not valid or there is no callback.
    */
   @Override
   public boolean onItemClick(ShareEntity2 item, View view, ShareDialog dialog) {
      if(PatchProxy.isSupport(new Object[]{item, view, dialog}, this, quickRedirect, false, 14024, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Boolean.TYPE)) {
         return ((Boolean)PatchProxy.accessDispatch(new Object[]{item, view, dialog}, this, quickRedirect, false, 14024, new Class[]{ShareEntity2.class, View.class, ShareDialog.class}, Boolean.TYPE)).booleanValue();
      } else {
         boolean handled;
         if(this.isViewValid() && this.callback != null) {
            handled = this.callback.onItemClick(item, view, this);
            // Set before dismiss so dismiss sees the tap and skips the cancel event.
            this.actionTaken = true;
            // A callback that calls suppressDismiss during its own onItemClick keeps the dialog
            // open.
            if(!this.dismissSuppressed) {
               this.dismiss();
            }
         } else {
            handled = false;
         }

         // Cleared on every path, including the invalid one, so a suppression never carries over
         // to the next tap.
         this.dismissSuppressed = false;
         return handled;
      }
   }

   /**
    * Setup order matters: screenWidth and imageLoader must exist before refreshRows, because
    * setupRecycler reads both, and the views must be found before syncNightMode.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      if(PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, 14021, new Class[]{Bundle.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, 14021, new Class[]{Bundle.class}, Void.TYPE);
      } else {
         super.onCreate(savedInstanceState);
         this.setContentView(this.getLayoutId());
         this.setCanceledOnTouchOutside(true);
         int dialogWidth = this.resources.getDimensionPixelSize(ShareResources.dimen.dialog_width);
         int dialogHeight = this.resources.getDimensionPixelSize(ShareResources.dimen.dialog_height);
         Display display = this.getWindow().getWindowManager().getDefaultDisplay();
         Point size = new Point();
         DisplaySizeCompat.getSize(display, size);
         this.screenWidth = size.x;
         Window window = this.getWindow();
         // A fixed-size centered dialog is used only when the display exceeds the dialog size in
         // both directions and CommonUtils.isLargeEnough agrees; otherwise the dialog spans the
         // width at the bottom.
         if(size.x > dialogWidth && size.y > dialogHeight && CommonUtils.isLargeEnough(this.mContext, size.x, size.y)) {
            window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            // Rows are then spaced against the dialog width, not the display width.
            this.screenWidth = dialogWidth;
         } else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
         }

         // Reads back the gravity that was just set, so only the bottom layout gets the slide
         // animation style.
         if(window.getAttributes().gravity == Gravity.BOTTOM) {
            window.setWindowAnimations(ShareResources.style.bottom_dialog_animation);
         }

         this.cancelButton = (TextView)this.findViewById(ShareResources.id.cancel_button);
         this.topRecycler = (RecyclerViewWrapper)this.findViewById(ShareResources.id.top_recycler);
         this.middleRecycler = (RecyclerViewWrapper)this.findViewById(ShareResources.id.middle_recycler);
         this.bottomRecycler = (RecyclerViewWrapper)this.findViewById(ShareResources.id.bottom_recycler);
         this.topContainer = this.findViewById(ShareResources.id.top_container);
         this.middleContainer = this.findViewById(ShareResources.id.middle_container);
         this.bottomContainer = this.findViewById(ShareResources.id.bottom_container);
         this.cancelButton.setOnClickListener(this.cancelClickListener);
         this.requestHelper = new HttpHelper();
         int iconSize = this.resources.getDimensionPixelSize(ShareResources.dimen.item_icon_size);
         // The loader shares requestHelper, so dismiss cancelling that helper also ends icon
         // downloads; the icon size doubles as the corner radius.
         this.imageLoader = new AvatarLoader(ShareResources.drawable.icon_placeholder, this.requestHelper, new ShareImageLoader(this.mContext.getApplicationContext()), iconSize, false, new CornerBitmapProcessor(this, iconSize, true, iconSize));
         this.refreshRows();
         this.syncNightMode();
      }

   }

   /**
    * Meant to be called from a callback during onItemClick; it affects only that one tap.
    */
   public void suppressDismiss() {
      this.dismissSuppressed = true;
   }

   /**
    * Applies the global theme only when it differs from the last one applied, avoiding repeated
    * recoloring.
    */
   public void syncNightMode() {
      if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14028, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14028, new Class[0], Void.TYPE);
      } else {
         boolean night = ThemeDialogs.isNightMode();
         if(night != this.nightMode) {
            this.applyNightMode(night);
         }
      }

   }

   /**
    * Writes to the static ShareAction.text entry, so the change is shared by every user of it and
    * not limited to this dialog.
    */
   public void useDefaultTitle() {
      ShareAction.text.textId = ShareResources.string.share_text;
   }

   /**
    * Gives a row's first item a left edge and its last item a right edge, and puts the inner gap
    * after every item but the last.
    */
   public static class GridSpacingDecoration extends RecyclerViewWrapper.ItemDecoration {
      public static ChangeQuickRedirect quickRedirect;
      private int innerSpacing;
      private int edgeSpacing;

      public GridSpacingDecoration(int innerSpacing, int edgeSpacing) {
         this.innerSpacing = innerSpacing;
         this.edgeSpacing = edgeSpacing;
      }

      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerViewWrapper parent, RecyclerViewWrapper.ItemCounter counter) {
         if(PatchProxy.isSupport(new Object[]{outRect, view, parent, counter}, this, quickRedirect, false, 14033, new Class[]{Rect.class, View.class, RecyclerViewWrapper.class, RecyclerViewWrapper.ItemCounter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outRect, view, parent, counter}, this, quickRedirect, false, 14033, new Class[]{Rect.class, View.class, RecyclerViewWrapper.class, RecyclerViewWrapper.ItemCounter.class}, Void.TYPE);
         } else {
            // Views whose tag is not a ShareAdapter.ItemHolder keep the offsets they came with.
            Object tag = view.getTag();
            if(tag instanceof ShareAdapter.ItemHolder) {
               int position = ((ShareAdapter.ItemHolder)tag).getPosition();
               // Example with three items: item 0 gets edge and gap, item 1 gets 0 and gap, item 2
               // gets 0 and edge; a single item gets the edge on both sides.
               if(position == 0) {
                  outRect.left = this.edgeSpacing;
               } else {
                  outRect.left = 0;
               }

               if(position == counter.getCount() - 1) {
                  outRect.right = this.edgeSpacing;
               } else {
                  outRect.right = this.innerSpacing;
               }
            }
         }

      }
   }
}
