/*
 * Mutable key of a kind, a label and an extraId that stays -1 when the two-argument constructor is
 * used.
 */
package com.ss.android.ugc.detail.data;

public class ItemKey {

    public int kind;
    public String label;
    public long extraId = -1;

    public ItemKey(int kind, String label) {
        this.kind = kind;
        this.label = label;
    }


    public ItemKey(int kind, String label, long extraId){
        this(kind, label);
        this.extraId = extraId;
    }
}
