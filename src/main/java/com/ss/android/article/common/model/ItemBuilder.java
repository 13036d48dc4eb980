/*
 * Fluent holder for one item's display and timing data: an id, a type and a level, title texts, an
 * icon URL, on/off flags and three long time values. Setters store their argument unchanged and
 * return the same instance, and getters return the stored values. Fields that are never set keep
 * the Java defaults of 0, false or null.
 */
package com.ss.android.article.common.model;

public class ItemBuilder {
    private boolean flagged;
    private String subtitle;
    private long itemId;
    private boolean pinned;
    private String label;
    private int level;
    /**
     * startTime, endTime and expireTime are stored exactly as given; nothing here checks their
     * order or their units.
     */
    private long endTime;
    private boolean muted;
    private long startTime;
    private String iconUrl;
    private boolean hidden;
    private String title;
    private long expireTime;
    private int type;

    public ItemBuilder setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Stores the full 64-bit id with no range or sign check, so 0 or a negative id passes through
     * unchanged.
     */
    public ItemBuilder setItemId(long id) {
        this.itemId = id;
        return this;
    }

    public ItemBuilder setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public ItemBuilder setPinned(boolean pinned) {
        this.pinned = pinned;
        return this;
    }

    /**
     * Returns null until setSubtitle is called; after that it returns whatever string was last
     * set, which may itself be null.
     */
    public String getSubtitle() {
        return this.subtitle;
    }

    public ItemBuilder setLevel(int level) {
        this.level = level;
        return this;
    }

    public ItemBuilder setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public ItemBuilder setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public ItemBuilder setMuted(boolean muted) {
        this.muted = muted;
        return this;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public ItemBuilder setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public ItemBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * The argument named remove is stored in hidden.
     */
    public ItemBuilder setHidden(boolean remove) {
        this.hidden = remove;
        return this;
    }

    public boolean isPinned() {
        return this.pinned;
    }

    public ItemBuilder setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public ItemBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ItemBuilder setFlagged(boolean flagged) {
        this.flagged = flagged;
        return this;
    }

    public boolean isMuted() {
        return this.muted;
    }

    public String getLabel() {
        return this.label;
    }

    public long getItemId() {
        return this.itemId;
    }

    public int getType() {
        return this.type;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public boolean isFlagged() {
        return this.flagged;
    }
}
