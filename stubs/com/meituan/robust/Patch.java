/*
 * Stand-in for the hot-patch runtime (com.meituan.robust), which no registry serves: one patch file.
 */
package com.meituan.robust;

import java.util.List;

/**
 * Plain holder of one patch's name, url, md5, local path, patched classes and applied flag, with
 * unchecked getters and setters.
 */
public class Patch {
    private String name;
    private String url;
    private String md5;
    private String localPath;
    private List<PatchedClassInfo> patchedClasses;
    private boolean appliedSuccess;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public List<PatchedClassInfo> getPatchedClasses() {
        return patchedClasses;
    }

    public void setPatchedClasses(List<PatchedClassInfo> patchedClasses) {
        this.patchedClasses = patchedClasses;
    }

    public boolean isAppliedSuccess() {
        return appliedSuccess;
    }

    public void setAppliedSuccess(boolean appliedSuccess) {
        this.appliedSuccess = appliedSuccess;
    }
}
