/*
 * Converts a patch list to one string and back; decode builds each PatchInfo from one piece of the
 * text.
 */
package com.bytedance.ies.patch.codec;

import android.text.TextUtils;

import com.bytedance.ies.patch.model.PatchInfo;

import java.util.ArrayList;
import java.util.List;

/** Stores a patch list as text: each PatchInfo as its "md5=..,url=..,sign=.." form, joined by a separator. */
public class PatchCodec {
    public static String encode(List<PatchInfo> patches, String separator) {
        // A null or empty list encodes to null, not to an empty string.
        if (patches == null || patches.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (PatchInfo patch : patches) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(patch.toString());
        }
        return sb.toString();
    }

    public static List<PatchInfo> decode(String text, String separator) {
        List<PatchInfo> patches = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return patches;
        }
        // split treats the separator as a regular expression and drops trailing empty pieces;
        // empty pieces left in between are skipped.
        for (String item : text.split(separator)) {
            if (!TextUtils.isEmpty(item)) {
                patches.add(new PatchInfo(item));
            }
        }
        return patches;
    }
}
