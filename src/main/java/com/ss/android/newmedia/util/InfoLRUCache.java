/*
 * Map capped at mMaxSize entries: after each insertion LinkedHashMap calls removeEldestEntry,
 * which drops the least recently accessed entry once the size exceeds the cap.
 */
package com.ss.android.newmedia.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedHashMap;
import java.util.Map;

public class InfoLRUCache<K, T> extends LinkedHashMap<K, T> {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final long serialVersionUID = 6166255753998387313L;
   final int mMaxSize;

   public InfoLRUCache(int maxSize, int initialCapacity) {
      // The true access-order flag makes get() move a key to the tail, so reads delay that entry's
      // eviction.
      super(initialCapacity, 0.75F, true);
      this.mMaxSize = maxSize;
      if(maxSize <= 0) {
         throw new IllegalArgumentException("maxSize <= 0");
      }
   }

   @Override
   public boolean removeEldestEntry(Map.Entry<K, T> eldest) {
      boolean remove = true;
      if(PatchProxy.isSupport(new Object[]{eldest}, this, changeQuickRedirect, false, 19716, new Class[]{Map.Entry.class}, Boolean.TYPE)) {
         remove = ((Boolean)PatchProxy.accessDispatch(new Object[]{eldest}, this, changeQuickRedirect, false, 19716, new Class[]{Map.Entry.class}, Boolean.TYPE)).booleanValue();
      } else {
         // Example: cap 2, put a, put b, get(a), then put c: size becomes 3, so b, now the least
         // recently used, is removed.
         if(this.size() <= this.mMaxSize) {
            remove = false;
         }

      }
      return remove;
   }
}
