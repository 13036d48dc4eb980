/*
 * Removes DedupItem entries whose item key already occurs elsewhere. dedupMergeWith gathers keys
 * from a reference list into seenKeys, and into skippedKeys for skipDedup items when those are
 * deduplicated. It then walks the other list, keeping only items with new keys and recording each
 * kept key, so repeats inside that list are dropped too. dedupMerge is the fixed form that filters
 * the first list in place and keeps every skipDedup item.
 */
package com.ss.android.newmedia.util;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.listener.DedupItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ListDeduper {
   public static ChangeQuickRedirect changeQuickRedirect;

   /**
    * Items of list whose key appears in otherList are removed from list itself; the returned value
    * is otherList, unchanged.
    */
   public static <T extends DedupItem> List<T> dedupMerge(List<T> list, List<T> otherList) {
      List result;
      if(PatchProxy.isSupport(new Object[]{list, otherList}, (Object)null, changeQuickRedirect, true, 19717, new Class[]{List.class, List.class}, List.class)) {
         result = (List)PatchProxy.accessDispatch(new Object[]{list, otherList}, (Object)null, changeQuickRedirect, true, 19717, new Class[]{List.class, List.class}, List.class);
      } else {
         result = dedupMergeWith(list, otherList, false, true);
      }
      return result;
   }

   // Drops items whose key already occurs in the reference list. Without filterSecond, "list" is
   // filtered in place and "otherList" is returned; with it, the filtered "otherList" is returned.
   public static <T extends DedupItem> List<T> dedupMergeWith(List<T> list, List<T> otherList, boolean filterSecond, boolean keepAllSkipped) {
      List result;
      if(PatchProxy.isSupport(new Object[]{list, otherList, new Byte(filterSecond ? (byte)1 : (byte)0), new Byte(keepAllSkipped ? (byte)1 : (byte)0)}, (Object)null, changeQuickRedirect, true, 19718, new Class[]{List.class, List.class, Boolean.TYPE, Boolean.TYPE}, List.class)) {
         result = (List)PatchProxy.accessDispatch(new Object[]{list, otherList, new Byte(filterSecond ? (byte)1 : (byte)0), new Byte(keepAllSkipped ? (byte)1 : (byte)0)}, (Object)null, changeQuickRedirect, true, 19718, new Class[]{List.class, List.class, Boolean.TYPE, Boolean.TYPE}, List.class);
      } else {
         ArrayList merged = new ArrayList();
         // A null or empty otherList returns a new empty list and leaves list as it was, in either
         // mode.
         if(otherList != null && !otherList.isEmpty()) {
            // A null or empty list returns otherList unfiltered, so in filterSecond mode repeats
            // within otherList survive.
            if(list != null && !list.isEmpty()) {
               HashMap seenKeys = new HashMap();
               HashMap skippedKeys = new HashMap();
               List filtered;
               List reference;
               if(!filterSecond) {
                  filtered = list;
                  reference = otherList;
               } else {
                  filtered = otherList;
                  reference = list;
               }

               // Collect the keys already present in the reference list
               Iterator refIterator = reference.iterator();

               String key;
               while(refIterator.hasNext()) {
                  DedupItem refItem = (DedupItem)refIterator.next();
                  key = refItem.getItemKey();
                  if(refItem.skipDedup()) {
                     if(!keepAllSkipped && !StringUtils.isEmpty(key)) {
                        skippedKeys.put(key, refItem);
                     }
                  } else if(!StringUtils.isEmpty(key) && !seenKeys.containsKey(key)) {
                     seenKeys.put(key, refItem);
                  }
               }

               Iterator iterator = filtered.iterator();

               while(iterator.hasNext()) {
                  DedupItem item = (DedupItem)iterator.next();
                  key = item.getItemKey();
                  // skipDedup items ignore seenKeys: with keepAllSkipped or an empty key they are
                  // always kept, otherwise only the first item per key across both lists.
                  if(item.skipDedup()) {
                     if(!keepAllSkipped && !StringUtils.isEmpty(key)) {
                        if(!skippedKeys.containsKey(key)) {
                           skippedKeys.put(key, item);
                           merged.add(item);
                        }
                     } else {
                        merged.add(item);
                     }
                  } else if(StringUtils.isEmpty(key) || !seenKeys.containsKey(key)) {
                     seenKeys.put(key, item);
                     merged.add(item);
                  }
               }

               if(filterSecond) {
                  result = merged;
               } else {
                  // Refilling rather than replacing keeps the caller's list object, which is the
                  // only place the filtered result appears in this mode.
                  list.clear();
                  list.addAll(merged);
                  result = otherList;
               }
            } else {
               result = otherList;
            }
         } else {
            result = merged;
         }
      }
      return result;
   }
}
