/*
 * A data model describing one image: a primary url, an optional list of alternative UrlItem urls,
 * a local_uri for on-device files, a uri, its width and height, and a type code from the TYPE_
 * constants. It can be passed between Android components as a Parcelable and stored with Java
 * serialization. UrlItem, which wraps a single url string, supports both in the same way. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.ss.android.image;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class Image implements Parcelable, Serializable {
    /**
     * Values for the type field; isGif compares type against the TYPE_GIF value.
     */
    public static final int TYPE_BMP = 3;
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_GIF = 2;
    public static final int TYPE_JPEG = 1;
    public static final int TYPE_PNG = 4;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keeps previously serialized instances readable; changing this value makes older serialized
     * data fail to load.
     */
    private static final long serialVersionUID = -840134817432261960L;
    /**
     * Android looks up this static CREATOR to rebuild Image objects from a Parcel.
     */
    public static final Creator<Image> CREATOR = new ImageCreator();
    public ImageInfo gif_image_info;
    public int height;
    public String local_uri;
    public String uri;
    public List<UrlItem> url_list;
    public int type;
    public String url;
    public int width;

    public Image() {
    }

    public Image(final Parcel parcel) {
        // Read order matches writeToParcel: url, local_uri, url_list, uri, height, width, type.
        // Reordering either side silently mixes up the fields.
        this.url = parcel.readString();
        this.local_uri = parcel.readString();
        this.url_list = parcel.createTypedArrayList(UrlItem.CREATOR);
        this.uri = parcel.readString();
        this.height = parcel.readInt();
        this.width = parcel.readInt();
        this.type = parcel.readInt();
    }

    /**
     * Builds an image known only by its local path; url, uri and url_list stay null, and the size
     * is 0 x 0 until it is set.
     */
    public Image(final String local_uri, final int type) {
        this.url = null;
        this.local_uri = local_uri;
        this.uri = null;
        this.url_list = null;
        this.height = 0;
        this.width = 0;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isGif() {
        // 2 is the value of TYPE_GIF.
        return this.type == 2;
    }

    public boolean isLocal() {
        if (PatchProxy.isSupport(new Object[0], this, Image.changeQuickRedirect,
                false, 16777, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this,
                    Image.changeQuickRedirect, false, 16777, new Class[0],
                    Boolean.TYPE);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so neither Image(null, 0) nor
        // Image("", 0) counts as local.
        return !TextUtils.isEmpty(this.local_uri);
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(n)}, this,
                Image.changeQuickRedirect, false, 16778, new Class[]{Parcel.class, Integer.TYPE},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(n)}, this,
                    Image.changeQuickRedirect, false, 16778,
                    new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeString(this.url);
        parcel.writeString(this.local_uri);
        // writeTypedList also accepts a null url_list, which createTypedArrayList reads back as
        // null.
        parcel.writeTypedList(this.url_list);
        parcel.writeString(this.uri);
        parcel.writeInt(this.height);
        parcel.writeInt(this.width);
        parcel.writeInt(this.type);
    }

    public static class UrlItem implements Parcelable, Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = -5280086768898673942L;
        /**
         * Used by Parcel.createTypedArrayList in Image's Parcel constructor to rebuild the
         * url_list entries.
         */
        public static final Creator<UrlItem> CREATOR = new UrlItemCreator();
        public String url;

        public UrlItem() {
        }

        public UrlItem(final Parcel parcel) {
            // Reads the single string that writeToParcel below writes.
            this.url = parcel.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel parcel, final int n) {
            if (PatchProxy.isSupport(new Object[]{parcel, new Integer(n)}, this,
                    UrlItem.changeQuickRedirect, false, 16780,
                    new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parcel, new Integer(n)}, this,
                        UrlItem.changeQuickRedirect, false, 16780,
                        new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            parcel.writeString(this.url);
        }
    }
}
