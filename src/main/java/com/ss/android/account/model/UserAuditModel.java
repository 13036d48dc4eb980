/*
 * Holds a user's current info together with two audit records, one under pgc_audit_info and one
 * under verified_audit_info. Gson fills it from JSON by the SerializedName keys, and it moves
 * between Android components as a Parcelable. writeToParcel writes the base fields, then the
 * current model, then the pgc audit, then the verified audit. The Parcel constructor must read in
 * exactly that order, or every later field is read from the wrong position. The nested AuditModel
 * follows the same rule for its own three fields.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserAuditModel extends BaseModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Unless PatchProxy supplies a replacement, this rebuilds an instance through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<UserAuditModel> CREATOR = new Parcelable.Creator<UserAuditModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public UserAuditModel createFromParcel(Parcel in) {
            return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 4940,
                    new Class[]{Parcel.class}, UserAuditModel.class) ? (UserAuditModel) PatchProxy.
                    accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 4940,
                            new Class[]{Parcel.class}, UserAuditModel.class) : new UserAuditModel(in);
        }

        public UserAuditModel[] newArray(int size) {
            // The array holds only nulls; the platform fills it.
            return new UserAuditModel[size];
        }
    };
    @SerializedName("current_info")
    private UserModel currentModel;
    @SerializedName("pgc_audit_info")
    private AuditModel pgcAuditModel;
    @SerializedName("verified_audit_info")
    private AuditModel verifiedAuditModel;

    public UserAuditModel() {
    }

    /**
     * super(in) consumes BaseModel's fields first, matching super.writeToParcel running first on
     * the write side.
     */
    public UserAuditModel(Parcel in) {
        super(in);
        // UserModel's class loader is passed so the nested Parcelable can be resolved when it is
        // unmarshalled.
        this.currentModel = in.readParcelable(UserModel.class.getClassLoader());
        this.pgcAuditModel = in.readParcelable(AuditModel.class.getClassLoader());
        this.verifiedAuditModel = in.readParcelable(AuditModel.class.getClassLoader());
    }

    public UserModel getCurrentModel() {
        return this.currentModel;
    }

    public void setCurrentModel(UserModel currentModel) {
        this.currentModel = currentModel;
    }

    public AuditModel getPgcAuditModel() {
        return this.pgcAuditModel;
    }

    public void setPgcAuditModel(AuditModel pgcAuditModel) {
        this.pgcAuditModel = pgcAuditModel;
    }

    public AuditModel getVerifiedAuditModel() {
        return this.verifiedAuditModel;
    }

    public void setVerifiedAuditModel(AuditModel verifiedAuditModel) {
        this.verifiedAuditModel = verifiedAuditModel;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, Integer.valueOf(flags)}, this,
                changeQuickRedirect, false, 4939, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, Integer.valueOf(flags)}, this,
                    changeQuickRedirect, false, 4939, new Class[]{Parcel.class, Integer.TYPE},
                    Void.TYPE);
        } else {
            // Must stay first so that it matches super(in) in the Parcel constructor.
            super.writeToParcel(dest, flags);
            dest.writeParcelable(this.currentModel, flags);
            dest.writeParcelable(this.pgcAuditModel, flags);
            dest.writeParcelable(this.verifiedAuditModel, flags);
        }
    }

    public int describeContents() {
        // 0 declares that no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * One audit record: whether an audit is in progress, the user data under audit, and when the
     * audit expires.
     */
    public static class AuditModel implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Parcelable.Creator<AuditModel> CREATOR = new Parcelable.Creator<AuditModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public AuditModel createFromParcel(Parcel in) {
                return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false,
                        4942, new Class[]{Parcel.class}, AuditModel.class) ? (AuditModel) PatchProxy.
                        accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 4942,
                                new Class[]{Parcel.class}, AuditModel.class) : new AuditModel(in);
            }

            public AuditModel[] newArray(int size) {
                return new AuditModel[size];
            }
        };
        @SerializedName("is_auditing")
        private boolean isAuditing;
        @SerializedName("audit_info")
        private UserModel auditModel;
        @SerializedName("audit_expire_time")
        private long auditExpireTime;

        public AuditModel() {
        }

        public AuditModel(Parcel in) {
            // Fields are read in the same order as writeToParcel writes them: long, then byte,
            // then parcelable.
            this.auditExpireTime = in.readLong();
            // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel stores.
            this.isAuditing = in.readByte() != 0;
            this.auditModel = in.readParcelable(UserModel.class.getClassLoader());
        }

        public UserModel getAuditModel() {
            return this.auditModel;
        }

        public void setAuditModel(UserModel auditModel) {
            this.auditModel = auditModel;
        }

        public boolean isAuditing() {
            return this.isAuditing;
        }

        public void setAuditing(boolean auditing) {
            this.isAuditing = auditing;
        }

        public long getAuditExpireTime() {
            return this.auditExpireTime;
        }

        public void setAuditExpireTime(long auditExpireTime) {
            this.auditExpireTime = auditExpireTime;
        }

        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, Integer.valueOf(flags)}, this,
                    changeQuickRedirect, false, 4941, new Class[]{Parcel.class, Integer.TYPE},
                    Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dest, Integer.valueOf(flags)}, this,
                        changeQuickRedirect, false, 4941, new Class[]{Parcel.class, Integer.TYPE},
                        Void.TYPE);
            } else {
                dest.writeLong(this.auditExpireTime);
                // The boolean travels as a single byte, 1 for true and 0 for false.
                dest.writeByte((byte) (this.isAuditing ? 1 : 0));
                dest.writeParcelable(this.auditModel, flags);
            }
        }

        public int describeContents() {
            return 0;
        }
    }
}
