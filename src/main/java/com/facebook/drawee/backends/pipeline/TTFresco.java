/*
 * Builds an image pipeline through TTImagePipelineFactory and a Drawee controller builder
 * supplier, then uses reflection to write both into the static fields that ImagePipelineFactory
 * and Fresco read, so code calling the stock Fresco entry points gets the same objects. All state
 * is static and shared by every caller. initialize must run before getImagePipeline or
 * newDraweeControllerBuilder. shutDown drops the local supplier and shuts down SimpleDraweeView
 * and the TT factory.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.TTImagePipelineFactory;

import java.lang.reflect.Field;

public class TTFresco {
   /**
    * Fresco's class is used as the tag, so log lines from here appear under Fresco's tag.
    */
   private static final Class<?> TAG = Fresco.class;
   private static volatile boolean sIsInitialized = false;
   private static PipelineDraweeControllerBuilderSupplier sDraweeControllerBuilderSupplier;

   private TTFresco() {
   }

   public static PipelineDraweeControllerBuilderSupplier getDraweeControllerBuilderSupplier() {
      // Fresco's own supplier wins once Fresco holds one (Fresco 0.12.0 has no hasBeenInitialized,
      // so a set supplier is the sign that Fresco, or initialize below, ran). Otherwise this returns
      // ours, which is null before initialize and after shutDown.
      return Fresco.getDraweeControllerBuilderSupplier() != null ? Fresco.getDraweeControllerBuilderSupplier() : sDraweeControllerBuilderSupplier;
   }

   public static ImagePipeline getImagePipeline() {
      return getImagePipelineFactory().getImagePipeline();
   }

   /**
    * Returns whatever TTImagePipelineFactory holds, which is set by initialize below.
    */
   public static TTImagePipelineFactory getImagePipelineFactory() {
      return TTImagePipelineFactory.getInstance();
   }

   public static boolean hasBeenInitialized() {
      return sIsInitialized;
   }

   public static void initialize(Context context) {
      initialize(context, null);
   }

   public static void initialize(Context context, @Nullable ImagePipelineConfig config) {
      // The flag only controls this warning; a repeated call still rebuilds the factory and
      // supplier below.
      if (sIsInitialized) {
         FLog.w(TAG, "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!");
      } else {
         sIsInitialized = true;
      }

      // The application context outlives any Activity, so the factory and supplier hold no
      // shorter-lived context.
      context = context.getApplicationContext();
      if (config == null) {
         TTImagePipelineFactory.initialize(context);
      } else {
         TTImagePipelineFactory.initialize(config);
      }

      // Make the stock ImagePipelineFactory singleton point at the TT factory instance.
      try {
         // If the field lookup or write throws, the stack trace is printed and setup goes on
         // without the redirect.
         Field instanceField = ImagePipelineFactory.class.getDeclaredField("sInstance");
         instanceField.setAccessible(true);
         instanceField.set(null, TTImagePipelineFactory.getInstance());
      } catch (Exception e) {
         e.printStackTrace();
      }

      initializeDrawee(context);
   }

   private static void initializeDrawee(Context context) {
      FLog.w(TAG, "DraweeControllerBuilderSupplier is init!");
      sDraweeControllerBuilderSupplier = new PipelineDraweeControllerBuilderSupplier(context);
      // SimpleDraweeView receives the supplier before it is shared with Fresco.
      SimpleDraweeView.initialize(sDraweeControllerBuilderSupplier);

      // Share the supplier with Fresco so both entry points use the same one.
      try {
         Field supplierField = Fresco.class.getDeclaredField("sDraweeControllerBuilderSupplier");
         supplierField.setAccessible(true);
         supplierField.set(null, sDraweeControllerBuilderSupplier);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
      // Before initialize, both suppliers are null, so calling get() throws NullPointerException.
      return Fresco.getDraweeControllerBuilderSupplier() != null ? Fresco.newDraweeControllerBuilder() : sDraweeControllerBuilderSupplier.get();
   }

   public static void shutDown() {
      // The local supplier is cleared first, so getDraweeControllerBuilderSupplier falls back to
      // Fresco's field.
      sDraweeControllerBuilderSupplier = null;
      SimpleDraweeView.shutDown();
      TTImagePipelineFactory.shutDown();
   }
}
