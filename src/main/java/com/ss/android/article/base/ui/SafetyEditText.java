/*
 * Gives an EditText a pause hook that empties the static TextLine cache through reflection. A
 * static initializer looks up the sCached field of android.text.TextLine once. Each constructor
 * registers the view with a ScreenContext host, and onPause clears every slot of the cached array.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.ImageRecyclable;
import com.ss.android.common.app.ScreenContext;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

public class SafetyEditText extends EditText implements ImageRecyclable {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final Field textLineCacheField;

   static {
      Field field = null;

      try {
         // Any lookup failure leaves the field null, and clearTextLineCache then does nothing.
         field = Class.forName("android.text.TextLine").getDeclaredField("sCached");
         field.setAccessible(true);
      } catch (Exception e) {
      }

      textLineCacheField = field;
   }

   public SafetyEditText(Context context) {
      super(context);
      this.registerLifeCycle(context);
   }

   public SafetyEditText(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.registerLifeCycle(context);
   }

   public SafetyEditText(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.registerLifeCycle(context);
   }

   /**
    * The field is static, so it is read with a null target; each array element is then set to null
    * while the array itself stays. A failed read leaves cache null and skips the loop.
    */
   public static void clearTextLineCache() {
      if(PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, 12682, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, 12682, new Class[0], Void.TYPE);
      } else if(textLineCacheField != null) {
         Object cache = null;

         try {
            cache = textLineCacheField.get((Object)null);
         } catch (Exception e) {
         }

         if(cache != null) {
            int length = Array.getLength(cache);

            for(int i = 0; i < length; ++i) {
               Array.set(cache, i, (Object)null);
            }
         }
      }

   }

   /**
    * Only a ScreenContext host receives this view as a life-cycle monitor; with any other context
    * nothing is registered.
    */
   private void registerLifeCycle(Context context) {
      if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 12680, new Class[]{Context.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 12680, new Class[]{Context.class}, Void.TYPE);
      } else if(context instanceof ScreenContext) {
         ((ScreenContext)context).registerLifeCycleMonitor(this);
      }

   }

   @Override
   public void onDestroy() {}

   @Override
   public void onPause() {
      if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12681, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12681, new Class[0], Void.TYPE);
      } else {
         // The cache is static, so this clears entries shared by all text, not only this view's.
         clearTextLineCache();
      }

   }

   @Override
   public void onResume() {}

   @Override
   public void onStop() {}
}
