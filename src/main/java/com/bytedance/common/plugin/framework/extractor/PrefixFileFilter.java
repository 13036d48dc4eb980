/*
 * Filters files by name prefix; PluginExtractor.deleteOldFiles uses it to choose which files in
 * the dex directory are deleted.
 */
package com.bytedance.common.plugin.framework.extractor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileFilter;

public final class PrefixFileFilter implements FileFilter {
    public static ChangeQuickRedirect filterRedirect;//Patch
    /**
     * Compared case-sensitively with the file's name only, not its path.
     */
    final String prefix;

    PrefixFileFilter(String prefix) {
        this.prefix = prefix;
    }

    // Accepts only files whose names do not start with the prefix.
    @Override
    public boolean accept(File pathname) {
        if (PatchProxy.isSupport(new Object[]{pathname}, this, filterRedirect, false, 1112, new Class[]{File.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{pathname}, this, filterRedirect, false, 1112, new Class[]{File.class}, Boolean.TYPE)).booleanValue();
        } else if (pathname.getName().startsWith(this.prefix)) {
            return false;
        } else {
            return true;
        }
    }
}
