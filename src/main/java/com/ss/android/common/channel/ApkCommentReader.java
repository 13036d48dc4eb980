package com.ss.android.common.channel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.RandomAccessFile;

public class ApkCommentReader {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Reads the comment of the zip file whose name is {@code archiveName}.
   * @param archiveName Name/path of the archive.
   * @return The comment as a string.
   * @throws IOException I/O error while reading.
   */
  public static String readTrailingComment(String archiveName) throws IOException {
    if (PatchProxy.isSupport(new Object[] { archiveName }, null, changeQuickRedirect, true, 15049, new Class[] { String.class }, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[] { archiveName }, null, changeQuickRedirect, true, 15049, new Class[] { String.class }, String.class);
    }
    RandomAccessFile raf = new RandomAccessFile(archiveName, "r");
    try {
      // The last two bytes of a zip file hold the comment length, little endian, when the comment
      // is the final data in the file.
      long tailerStart = raf.length() - 2;
      raf.seek(tailerStart);

      int commentLength;
      {
        int d1 = raf.read() & 0xff;
        int d2 = raf.read() & 0xff;
        // Example: bytes 0x10 then 0x02 give length 0x0210 = 528.
        commentLength = (d2 << 8) | d1;
      }

      if (commentLength != 0) {
        // The comment ends right before the length field; a length larger than the file seeks to a
        // negative position and throws.
        raf.seek(tailerStart - commentLength);
        byte[] buffer = new byte[commentLength];
        // A single read may fill fewer bytes than requested; the rest of the buffer stays zero.
        raf.read(buffer);
        // Decoded with the platform default charset.
        return new String(buffer);
      }
    } finally {
      raf.close();
    }
    // Null for an empty comment.
    return null;
  }
}
