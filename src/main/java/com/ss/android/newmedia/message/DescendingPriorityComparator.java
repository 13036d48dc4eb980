/*
 * Orders MessageStats.PriorityItem objects by priority, highest first, through a raw Comparator.
 */
package com.ss.android.newmedia.message;

import java.util.Comparator;

public final class DescendingPriorityComparator implements Comparator {
   DescendingPriorityComparator() {
   }

   public int compareItems(MessageStats.PriorityItem first, MessageStats.PriorityItem second) {
      int result;
      if(first.priority == second.priority) {
         result = 0;
      } else {
         // For example, priorities 5 and 3 give -1, so 5 sorts first; 3 and 5 give 1; equal
         // priorities give 0, with no further tie-break.
         result = 1;
         if(first.priority > second.priority) {
            result = -1;
         }
      }

      return result;
   }

   @Override
   public int compare(Object first, Object second) {
      // Arguments that are not PriorityItem fail these casts with ClassCastException.
      return this.compareItems((MessageStats.PriorityItem)first, (MessageStats.PriorityItem)second);
   }
}
