/*
 * Static file helpers that append a line, delete a file by path and read a whole file into one
 * string. An empty path or line makes a helper do nothing or return null instead of touching the
 * disk.
 */
package com.ss.android.crash.log;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtils2 {
   public static ChangeQuickRedirect changeQuickRedirect;

   /**
    * Opens the file in append mode on every call, so repeated calls add lines in call order. A
    * null file or empty line writes nothing, and an I/O failure propagates after the stream is
    * closed.
    */
   static void appendLine(File file, String line) throws IOException {
      OutputStream stream = null;
      if(PatchProxy.isSupport(new Object[]{file, line}, (Object)null, changeQuickRedirect, true, '\u3c9b', new Class[]{File.class, String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{file, line}, (Object)null, changeQuickRedirect, true, '\u3c9b', new Class[]{File.class, String.class}, Void.TYPE);
      } else if(file != null && !TextUtils.isEmpty(line)) {
         try {
            stream = new FileOutputStream(file, true);
            // Bytes use the platform default charset, and the trailing newline keeps each appended
            // entry on its own line.
            stream.write((line + "\n").getBytes());
         } finally {
            if(stream != null) {
               stream.close();
            }

         }

      }
   }

   /**
    * Empty paths and missing files are ignored, and the result of the deletion is not reported.
    */
   static void deleteFile(String path) {
      if(PatchProxy.isSupport(new Object[]{path}, (Object)null, changeQuickRedirect, true, '\u3c9c', new Class[]{String.class}, Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[]{path}, (Object)null, changeQuickRedirect, true, '\u3c9c', new Class[]{String.class}, Void.TYPE);
      } else if(!TextUtils.isEmpty(path)) {
         File file = new File(path);
         if(file.exists()) {
            file.delete();
         }

      }
   }

   /**
    * Returns null for an empty path and throws FileNotFoundException when the file does not exist.
    */
   static String readFile(String path) throws FileNotFoundException, IOException {
      if(PatchProxy.isSupport(new Object[]{path}, (Object)null, changeQuickRedirect, true, '\u3c9d', new Class[]{String.class}, String.class)) {
         return (String)PatchProxy.accessDispatch(new Object[]{path}, (Object)null, changeQuickRedirect, true, '\u3c9d', new Class[]{String.class}, String.class);
      }
      if(TextUtils.isEmpty(path)) {
         return null;
      }
      // Lines are joined without separators.
      BufferedReader reader = new BufferedReader(new FileReader(new File(path)));
      // A file with the lines ab and cd yields abcd, so callers cannot recover where the line
      // breaks were.
      StringBuilder builder = new StringBuilder();
      while(true) {
         String line = reader.readLine();
         if(line == null) {
            break;
         }
         builder.append(line);
      }
      CrashUtils.closeQuietly(reader);
      return builder.toString();
   }
}
