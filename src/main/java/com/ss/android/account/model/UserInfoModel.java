/*
 * Holds the display state of one user entry in 24 public holders. Eleven hold values: nine Strings
 * (name, avatar URL, auth type, verified info, follow status, publish time, last update time,
 * recommend reason, update count tips), one Integer image type and one Long visit time. Thirteen
 * hold Boolean visibility flags. Each holder has a getter and a setter that first ask
 * PatchProxy.isSupport; when it says yes, PatchProxy.accessDispatch does the call and the holder
 * is not touched, otherwise the accessor reads or writes the holder directly. No accessor calls or
 * changes another, so call order never matters, but Boolean and Integer holders must hold a value
 * before they are read.
 */
package com.ss.android.account.model;

import com.bytedance.common.databinding.ObservableField;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The class has no constructor logic; each holder is built with its no-argument constructor at
 * field initialization, so a new model holds only what that constructor leaves until setters or
 * outside code store values.
 */
public class UserInfoModel {
    /**
     * Static, so one reference is shared by every instance. Every accessor passes it to both
     * PatchProxy calls. Nothing in this class assigns it, so it holds whatever outside code stores
     * there, and Java's default of null until then.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every holder is public and non-final, so other code can read or write it directly and skip
     * the PatchProxy check in the accessors, or swap in a new holder; accessors always use
     * whichever holder the field refers to at the moment of the call.
     */
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> avatarUrl = new ObservableField<>();
    public ObservableField<String> userAuthType = new ObservableField<>();
    /**
     * Holds a boxed Integer, but getVerifiedImageType unboxes it with intValue(), so a value must
     * be stored before that getter runs or it throws NullPointerException.
     */
    public ObservableField<Integer> verifiedImageType = new ObservableField<>();
    public ObservableField<String> verifiedInfo = new ObservableField<>();
    public ObservableField<String> followStatus = new ObservableField<>();
    public ObservableField<String> publishTime = new ObservableField<>();
    /**
     * publishTime and lastUpdateTime are Strings, but this holds a Long. Its getter and setter
     * pass the boxed Long through without unboxing, so null can be stored and read back.
     */
    public ObservableField<Long> visitTime = new ObservableField<>();
    public ObservableField<String> lastUpdateTime = new ObservableField<>();
    public ObservableField<String> recommendReason = new ObservableField<>();
    public ObservableField<String> updateCountTips = new ObservableField<>();
    /**
     * Every is-/get- accessor for these flags returns a primitive boolean, which unboxes the
     * stored Boolean, so reading a flag whose holder yields null throws NullPointerException; set
     * each flag before it is read.
     */
    public ObservableField<Boolean> avatarViewVisible = new ObservableField<>();
    public ObservableField<Boolean> verifiedViewVisible = new ObservableField<>();
    public ObservableField<Boolean> userNameVisible = new ObservableField<>();
    public ObservableField<Boolean> redDotVisible = new ObservableField<>();
    public ObservableField<Boolean> verifiedInfoVisible = new ObservableField<>();
    public ObservableField<Boolean> followStatusVisible = new ObservableField<>();
    public ObservableField<Boolean> updateCountTipsVisible = new ObservableField<>();
    public ObservableField<Boolean> publishTimeVisible = new ObservableField<>();
    public ObservableField<Boolean> visitTimeVisible = new ObservableField<>();
    public ObservableField<Boolean> lastUpdateTimeVisible = new ObservableField<>();
    public ObservableField<Boolean> recommendReasonVisible = new ObservableField<>();
    public ObservableField<Boolean> toutiaohaoImageVisible = new ObservableField<>();
    public ObservableField<Boolean> newHintVisible = new ObservableField<>();

    /**
     * Like every getter here, it passes an empty argument array and an empty Class array to both
     * PatchProxy calls, with the declared return type, here Boolean.TYPE. Each method uses its own
     * constant, and that constant must be the same in its isSupport and accessDispatch calls.
     */
    public boolean getAvatarViewVisible() {
        // When isSupport returns true, the result comes from accessDispatch, is cast to Boolean
        // and is unboxed, so whatever handles the dispatch must return a non-null Boolean; the
        // holder is not read on this path.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4943, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4943, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Local path: unboxes whatever the holder returns, so the result is only defined after a
        // value has been stored.
        return avatarViewVisible.get();
    }

    /**
     * The setter's constant, 4944, is one above its getter's 4943. Every getter/setter pair in the
     * class uses two consecutive constants in the same way, the getter odd and the setter even.
     */
    public void setAvatarViewVisible(boolean avatarViewVisible) {
        // The primitive flag goes to PatchProxy as a byte, 1 for true and 0 for false, boxed into
        // a Byte inside the argument array, while the Class array still declares Boolean.TYPE;
        // setAvatarViewVisible(true) therefore sends {(byte) 1}.
        if (PatchProxy.isSupport(new Object[]{avatarViewVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4944, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{avatarViewVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4944, new Class[]{Boolean.TYPE}, Void.TYPE);
            // Returning right after dispatch keeps the holder unwritten on the patch path; without
            // it the local set below would also run and the value would be stored twice.
            return;
        }
        // The primitive argument is autoboxed to Boolean before it is stored, so the local path
        // can never put null into a flag holder.
        this.avatarViewVisible.set(avatarViewVisible);
    }

    /**
     * Uses the is- prefix, while the avatar, publish time and toutiaohao flags use get-; callers
     * must use each exact name.
     */
    public boolean isUserNameVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4945, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4945, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return userNameVisible.get();
    }

    /**
     * Local path stores Boolean.TRUE or Boolean.FALSE. After any call on this path the holder is
     * never empty, so the matching getter can no longer throw on unboxing.
     */
    public void setUserNameVisible(boolean userNameVisible) {
        if (PatchProxy.isSupport(new Object[]{userNameVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4946, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userNameVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4946, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.userNameVisible.set(userNameVisible);
    }

    /**
     * This flag and the verifiedInfo string are separate holders. Setting the text leaves this
     * flag as it was, so callers that show verified info set both.
     */
    public boolean isVerifiedInfoVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4947, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4947, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return verifiedInfoVisible.get();
    }

    /**
     * Uses constant 4948; once set, the flag keeps its value until this setter runs again or
     * outside code writes the public holder.
     */
    public void setVerifiedInfoVisible(boolean verifiedInfoVisible) {
        if (PatchProxy.isSupport(new Object[]{verifiedInfoVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4948, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{verifiedInfoVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4948, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.verifiedInfoVisible.set(verifiedInfoVisible);
    }

    /**
     * Declared before its getter, with 4952 against the getter's 4951; the order of methods in the
     * class has no effect on behavior.
     */
    public void setUpdateCountTipsVisible(boolean updateCountTipsVisible) {
        if (PatchProxy.isSupport(new Object[]{updateCountTipsVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4952, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{updateCountTipsVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4952, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.updateCountTipsVisible.set(updateCountTipsVisible);
    }

    /**
     * Reads only the flag, not the updateCountTips string; an empty or null tips string still
     * reports whatever flag value was last stored.
     */
    public boolean isUpdateCountTipsVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4951, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4951, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return updateCountTipsVisible.get();
    }

    /**
     * Nothing here derives this flag from the follow status text; setFollowStatus(null), for
     * example, leaves the flag unchanged.
     */
    public boolean isFollowStatusVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4949, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4949, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return followStatusVisible.get();
    }

    /**
     * Constant 4950 pairs with the getter's 4949. Both sit between the updateCountTips pair,
     * 4951/4952, and the verifiedInfo flag pair, 4947/4948.
     */
    public void setFollowStatusVisible(boolean followStatusVisible) {
        if (PatchProxy.isSupport(new Object[]{followStatusVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4950, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{followStatusVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4950, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.followStatusVisible.set(followStatusVisible);
    }

    /**
     * One of three flag getters named with get- instead of is-; renaming it changes the public
     * method name that callers rely on.
     */
    public boolean getPublishTimeVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4953, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4953, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return publishTimeVisible.get();
    }

    /**
     * Writes only the flag; the publishTime string keeps its value whatever this is set to.
     */
    public void setPublishTimeVisible(boolean publishTimeVisible) {
        if (PatchProxy.isSupport(new Object[]{publishTimeVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4954, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{publishTimeVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4954, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.publishTimeVisible.set(publishTimeVisible);
    }

    /**
     * Reports the visit time flag only; the visit time value itself is a separate Long holder that
     * may be null while this returns true.
     */
    public boolean isVisitTimeVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4955, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4955, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return visitTimeVisible.get();
    }

    /**
     * Constant 4956; local path autoboxes the argument, like every flag setter.
     */
    public void setVisitTimeVisible(boolean visitTimeVisible) {
        if (PatchProxy.isSupport(new Object[]{visitTimeVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4956, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{visitTimeVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4956, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.visitTimeVisible.set(visitTimeVisible);
    }

    /**
     * Constant 4957. Its setter, 4958, is declared further down, after the newHint getter.
     */
    public boolean isLastUpdateTimeVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4957, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4957, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return lastUpdateTimeVisible.get();
    }

    /**
     * The recommend reason text and this flag are separate holders; a true flag does not guarantee
     * the text was set.
     */
    public boolean isRecommendReasonVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4959, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4959, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return recommendReasonVisible.get();
    }

    /**
     * Uses the get- prefix; the name toutiaohaoImageVisible is kept as it stands in both this
     * getter and its setter.
     */
    public boolean getToutiaohaoImageVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4961, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4961, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return toutiaohaoImageVisible.get();
    }

    /**
     * Constant 4963. Like every flag, this is never computed from another holder and returns only
     * what was last stored.
     */
    public boolean isNewHintVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4963, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4963, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return newHintVisible.get();
    }

    /**
     * Pairs with the getter above through constants 4957/4958; the rest of the method has the same
     * shape as every other flag setter.
     */
    public void setLastUpdateTimeVisible(boolean lastUpdateTimeVisible) {
        if (PatchProxy.isSupport(new Object[]{lastUpdateTimeVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4958, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lastUpdateTimeVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4958, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.lastUpdateTimeVisible.set(lastUpdateTimeVisible);
    }

    /**
     * Writes only the recommend reason flag, constant 4960; the reason text is set through
     * setRecommendReason.
     */
    public void setRecommendReasonVisible(boolean recommendReasonVisible) {
        if (PatchProxy.isSupport(new Object[]{recommendReasonVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4960, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recommendReasonVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4960, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.recommendReasonVisible.set(recommendReasonVisible);
    }

    /**
     * Constant 4962. A true argument is sent to PatchProxy as (byte) 1, a false one as (byte) 0.
     */
    public void setToutiaohaoImageVisible(boolean toutiaohaoImageVisible) {
        if (PatchProxy.isSupport(new Object[]{toutiaohaoImageVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4962, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{toutiaohaoImageVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4962, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.toutiaohaoImageVisible.set(toutiaohaoImageVisible);
    }

    /**
     * Constant 4964, the last flag setter declared in the class.
     */
    public void setNewHintVisible(boolean newHintVisible) {
        if (PatchProxy.isSupport(new Object[]{newHintVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4964, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newHintVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4964, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.newHintVisible.set(newHintVisible);
    }

    /**
     * The verified view flag is stored apart from the verifiedInfoVisible flag and the
     * verifiedImageType value; setting one leaves the others alone.
     */
    public boolean isVerifiedViewVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4965, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4965, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return verifiedViewVisible.get();
    }

    /**
     * Constant 4966; the local path stores the autoboxed argument.
     */
    public void setVerifiedViewVisible(boolean verifiedViewVisible) {
        if (PatchProxy.isSupport(new Object[]{verifiedViewVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4966, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{verifiedViewVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4966, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.verifiedViewVisible.set(verifiedViewVisible);
    }

    /**
     * Constant 4967. It unboxes the stored value, so it throws if the red dot flag was never set.
     */
    public boolean isRedDotVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4967, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4967, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return redDotVisible.get();
    }

    /**
     * Constant 4968, the highest-numbered flag setter; the String accessors start at 4969.
     */
    public void setRedDotVisible(boolean redDotVisible) {
        if (PatchProxy.isSupport(new Object[]{redDotVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4968, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{redDotVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4968, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.redDotVisible.set(redDotVisible);
    }

    /**
     * String getters do no unboxing, so a stored null is returned as null; on the patch path the
     * dispatch result is cast to String, and a null result also comes back as null.
     */
    public String getVerifiedInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4969, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4969, new Class[0], String.class);
        }
        return verifiedInfo.get();
    }

    /**
     * Accepts null and passes the reference straight to the holder. The argument array holds the
     * String itself, and String.class is declared as its type.
     */
    public void setVerifiedInfo(String verifiedInfo) {
        if (PatchProxy.isSupport(new Object[]{verifiedInfo}, this, changeQuickRedirect, false, 4970, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{verifiedInfo}, this, changeQuickRedirect, false, 4970, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.verifiedInfo.set(verifiedInfo);
    }

    /**
     * Returns the stored name or null; the name's visibility is held separately in
     * userNameVisible.
     */
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4971, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4971, new Class[0], String.class);
        }
        return name.get();
    }

    /**
     * Constant 4972; an empty string and null are both stored as given, with no check.
     */
    public void setName(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, 4972, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, 4972, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.name.set(name);
    }

    /**
     * Returns the auth type String as stored; this class never parses it or relates it to the
     * verified flags.
     */
    public String getUserAuthType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4973, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4973, new Class[0], String.class);
        }
        return userAuthType.get();
    }

    /**
     * Constant 4974; it stores the value without any check or conversion.
     */
    public void setUserAuthType(String userAuthType) {
        if (PatchProxy.isSupport(new Object[]{userAuthType}, this, changeQuickRedirect, false, 4974, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userAuthType}, this, changeQuickRedirect, false, 4974, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.userAuthType.set(userAuthType);
    }

    /**
     * Returns the avatar URL String unchanged; the URL is not checked here.
     */
    public String getAvatarUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4975, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4975, new Class[0], String.class);
        }
        return avatarUrl.get();
    }

    /**
     * Writes the URL only; avatar visibility is set through setAvatarViewVisible.
     */
    public void setAvatarUrl(String avatarUrl) {
        if (PatchProxy.isSupport(new Object[]{avatarUrl}, this, changeQuickRedirect, false, 4976, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{avatarUrl}, this, changeQuickRedirect, false, 4976, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.avatarUrl.set(avatarUrl);
    }

    /**
     * Patch path: the dispatch result is cast to Integer and unboxed. Local path: intValue() is
     * called explicitly on the stored Integer. Either way a null value throws
     * NullPointerException.
     */
    public int getVerifiedImageType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4977, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4977, new Class[0], Integer.TYPE)).intValue();
        }
        return verifiedImageType.get().intValue();
    }

    /**
     * Builds a new Integer for the PatchProxy argument array on each call, while the local path
     * autoboxes through set; setVerifiedImageType(2) sends {Integer 2} with Integer.TYPE declared
     * as the parameter type.
     */
    public void setVerifiedImageType(int verifiedImageType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(verifiedImageType)}, this, changeQuickRedirect, false, 4978, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(verifiedImageType)}, this, changeQuickRedirect, false, 4978, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.verifiedImageType.set(verifiedImageType);
    }

    /**
     * Returns the follow status String or null; it is kept apart from followStatusVisible.
     */
    public String getFollowStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4979, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4979, new Class[0], String.class);
        }
        return followStatus.get();
    }

    /**
     * Constant 4980; the text is stored as given.
     */
    public void setFollowStatus(String followStatus) {
        if (PatchProxy.isSupport(new Object[]{followStatus}, this, changeQuickRedirect, false, 4980, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{followStatus}, this, changeQuickRedirect, false, 4980, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.followStatus.set(followStatus);
    }

    /**
     * Returns the publish time as the String that was stored, with no formatting or parsing here.
     */
    public String getPublishTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4981, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4981, new Class[0], String.class);
        }
        return publishTime.get();
    }

    /**
     * Stores the publish time String unchanged, constant 4982.
     */
    public void setPublishTime(String publishTime) {
        if (PatchProxy.isSupport(new Object[]{publishTime}, this, changeQuickRedirect, false, 4982, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{publishTime}, this, changeQuickRedirect, false, 4982, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.publishTime.set(publishTime);
    }

    /**
     * Declares Long.class, not Long.TYPE, as the return type, so a null dispatch result or a null
     * stored value passes through without unboxing.
     */
    public Long getVisitTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4983, new Class[0], Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4983, new Class[0], Long.class);
        }
        return visitTime.get();
    }

    /**
     * The Class array also names Long.class, so a null argument reaches the patch path or the
     * holder unchanged.
     */
    public void setVisitTime(Long visitTime) {
        if (PatchProxy.isSupport(new Object[]{visitTime}, this, changeQuickRedirect, false, 4984, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{visitTime}, this, changeQuickRedirect, false, 4984, new Class[]{Long.class}, Void.TYPE);
            return;
        }
        this.visitTime.set(visitTime);
    }

    /**
     * Returns the last update time String or null; its flag is read through
     * isLastUpdateTimeVisible.
     */
    public String getLastUpdateTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4985, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4985, new Class[0], String.class);
        }
        return lastUpdateTime.get();
    }

    /**
     * Constant 4986; the value is stored as given.
     */
    public void setLastUpdateTime(String lastUpdateTime) {
        if (PatchProxy.isSupport(new Object[]{lastUpdateTime}, this, changeQuickRedirect, false, 4986, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lastUpdateTime}, this, changeQuickRedirect, false, 4986, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.lastUpdateTime.set(lastUpdateTime);
    }

    /**
     * Returns the recommend reason String with no fallback when it is null.
     */
    public String getRecommendReason() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4987, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4987, new Class[0], String.class);
        }
        return recommendReason.get();
    }

    /**
     * Constant 4988; it writes only the text holder.
     */
    public void setRecommendReason(String recommendReason) {
        if (PatchProxy.isSupport(new Object[]{recommendReason}, this, changeQuickRedirect, false, 4988, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recommendReason}, this, changeQuickRedirect, false, 4988, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.recommendReason.set(recommendReason);
    }

    /**
     * Returns the tips text or null; whether it is shown is held in updateCountTipsVisible.
     */
    public String getUpdateCountTips() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4989, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4989, new Class[0], String.class);
        }
        return updateCountTips.get();
    }

    /**
     * Constant 4990, the highest in the class; the value is stored as given.
     */
    public void setUpdateCountTips(String updateCountTips) {
        if (PatchProxy.isSupport(new Object[]{updateCountTips}, this, changeQuickRedirect, false, 4990, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{updateCountTips}, this, changeQuickRedirect, false, 4990, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.updateCountTips.set(updateCountTips);
    }
}
