/*
 * Filters files by name suffix; PluginLibExtractor.deleteOldLibs uses it to pick the .so files to
 * delete.
 */
package com.bytedance.common.plugin.framework.extractor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileFilter;

public final class SuffixFileFilter implements FileFilter {
    public static ChangeQuickRedirect filterRedirect;//Patch
    final String suffix;

    SuffixFileFilter(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public boolean accept(File pathname) {
        // Unless a patch handles the call, a file is accepted when its name ends with the suffix,
        // such as "libfoo.so" for ".so"; a directory with a matching name also passes.
        return PatchProxy.isSupport(new Object[]{pathname}, this, filterRedirect, false, 1116, new Class[]{File.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{pathname}, this, filterRedirect, false, 1116, new Class[]{File.class}, Boolean.TYPE)).booleanValue() : pathname.getName().endsWith(this.suffix);
    }
}
