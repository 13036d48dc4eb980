/*
 * Holds one static Bundle shared app-wide; clearBundle drops it.
 */
package com.ss.android.article.base.app;

import android.os.Bundle;

public abstract class BundleHolder {
  private static Bundle savedBundle;

  public static void clearBundle()
  {
    savedBundle = null;
  }

}
