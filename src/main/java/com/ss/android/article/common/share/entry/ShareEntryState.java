/*
 * Plain mutable holder for one entry's id and title and its checked and hidden flags, with no
 * logic beyond getters and setters; the fields start at 0, null and false until set.
 */
package com.ss.android.article.common.share.entry;

public class ShareEntryState {
    private boolean checked;
    private boolean hidden;
    private long id;
    private String title;

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
