/*
 * Drives a profile-editing screen for avatar, name, signature, gender, birthday and location,
 * acting as the view for an AccountEditPresenter that it creates itself and reaches through
 * getPresenter. initView binds the row widgets, restoreView disables every row until the
 * presenter's setter calls fill them, and bindListeners routes all taps to one shared debounced
 * listener. Each setter shows a value, picks its colour from the loading and editable flags, and
 * copies the normalized value into accountResult. handleBack returns accountResult to the hosting
 * activity, or asks for confirmation first while the save button is visible and enabled. Avatar
 * results arrive as Messages on weakHandler, and location results arrive through onActivityResult.
 * Nearly every method first asks PatchProxy.isSupport and, when it returns true, hands the call to
 * PatchProxy.accessDispatch instead of running its own body.
 */
package com.ss.android.article.base.feature.user.account.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.article.ui.base.BaseLifecycleFragment;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.ss.android.account.action.AccountStateSnapshot;
import com.ss.android.account.model.ImageModel;
import com.ss.android.account.share.DebouncedClickListener;
import com.ss.android.account.share.PhoneUtils;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.user.account.model.AccountResult;
import com.ss.android.article.base.feature.user.account.presenter.AccountEditPresenter;
import com.ss.android.article.base.feature.user.location.model.LocationResult;
import com.ss.android.article.base.ui.InputUserInfoDialog;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.mine.R;

import java.util.Calendar;

/**
 * Fragment for edit profile.
 */
public class AccountEditFragment extends BaseLifecycleFragment implements WeakHandler.IHandler, AccountStateSnapshot.ActionListener, AccountEditView {
    /**
     * Static redirect target handed to every PatchProxy check; while it stays null in the shown
     * code, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Delivers messages to handleMsg through the IHandler interface and is passed into
     * AccountStateSnapshot, which posts the avatar results that handleMsg reads.
     */
    final WeakHandler weakHandler = new WeakHandler(this);

    private ProgressBar avatarProgress;

    private ImageView avatarIcon;
    private View avatarTapArea;
    /**
     * Created lazily by initView or getAccountModel, whichever runs first, so both paths share a
     * single instance bound to this fragment and weakHandler.
     */
    private AccountStateSnapshot accountState;
    private NightModeAsyncImageView avatarImage;
    /**
     * Built on the first showSignatureDialog call and reused afterwards; onDestroyView closes it
     * and sets it to null so the next view gets a fresh dialog.
     */
    InputUserInfoDialog signatureDialog;
    /**
     * Built on the first showNameDialog call and reused afterwards; it is cleared in onDestroyView
     * like signatureDialog.
     */
    InputUserInfoDialog nameDialog;

    /**
     * Collects the last values the setters displayed (avatar URL, name, description, gender,
     * location, birthday), and handleBack sends it back under the "account_info" extra.
     */
    AccountResult accountResult = new AccountResult();

    /**
     * One listener instance is attached to every clickable row and button in bindListeners.
     */
    private DebouncedClickListener clickListener = new FragmentClickListener(this);

    private View avatarContainer;
    private View avatarRow;
    private View guestRow;
    ProgressBar nameProgress;
    private View nameRow;
    private TextView nameText;
    private TextView nameHint;
    private TextView nameLabel;
    private View signatureRow;
    private TextView descriptionText;
    private TextView signatureLabel;
    ProgressBar descriptionProgress;
    private TextView descriptionHint;
    private View genderRow;
    private TextView genderHint;
    private TextView genderText;
    ProgressBar genderProgress;
    private View  birthdayRow;
    private TextView birthdayText;
    private TextView birthdayHint;
    ProgressBar birthdayProgress;
    private View locationRow;
    private TextView locationText;
    private TextView locationHint;
    private ProgressBar locationProgress;
    private TextView   avatarHint;
    private TextView   avatarLabel;
    private TextView   cancelButton;
    private TextView   saveButton;
    private TextView   titleText;

    @Override
    public int getLayoutId() {
        return R.layout.account_edit_activity;
    }

    @NonNull
    public MvpPresenter onCreatePresenter(Context context) {
        return createPresenter(context);
    }

    @Override
    public void setPendingAvatarUrl(int mode) {
        if (PatchProxy.isSupport(new Object[]{mode}, this, changeQuickRedirect, false, 11539, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mode}, this, changeQuickRedirect, false, 11539, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.saveButton.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        this.guestRow.setVisibility(mode != 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showPrompt(int msgId) {
        if (this.isViewValid()) {
            ViewUtils.showToast(this.getActivity(), msgId);
        }
    }

    /**
     * Offers save or cancel before leaving with unsaved edits. Nothing is shown when the context
     * or the positive listener is null, while a null negative listener is passed to the builder
     * unchanged.
     */
    public void showConfirmDialog(Context context, DialogInterface.OnClickListener onPositiveClickListener, DialogInterface.OnClickListener onNegativeClickListener) {
        if (PatchProxy.isSupport(new Object[]{context, onPositiveClickListener, onNegativeClickListener}, this, changeQuickRedirect, false, 11555, new Class[]{Context.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, onPositiveClickListener, onNegativeClickListener}, this, changeQuickRedirect, false, 11555, new Class[]{Context.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, Void.TYPE);
        } else if (context != null && onPositiveClickListener != null) {
            NightModeDialog.Builder builder = AppData.getInstance().createDialogBuilder(context);
            builder.setMessage(R.string.edit_info_dialog_msg);
            builder.setNegativeButton(R.string.edit_info_dialog_cancel, onNegativeClickListener);
            builder.setPositiveButton(R.string.edit_info_save, onPositiveClickListener);
            builder.show();
        }
    }

    @Override
    public void initView(View parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, 11535, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, 11535, new Class[]{View.class}, Void.TYPE);
        } else {
            if (accountState == null) {
                accountState = new AccountStateSnapshot(getActivity(), this, weakHandler, this);
            }
            avatarRow =  parent.findViewById(R.id.edit_info_general_list);
            cancelButton = parent.findViewById(R.id.edit_info_cancel);
            saveButton = parent.findViewById(R.id.edit_info_save);
            titleText = parent.findViewById(R.id.edit_info_title);
            avatarContainer =  parent.findViewById(R.id.edit_info_avatar_container);
            avatarLabel = parent.findViewById(R.id.edit_info_avatar_desc);
            avatarHint =  parent.findViewById(R.id.edit_info_avatar_hint);
            avatarImage = parent.findViewById(R.id.edit_info_avatar);
            avatarProgress = parent.findViewById(R.id.edit_avatar_progress);
            avatarTapArea = parent.findViewById(R.id.pencil_container);
            avatarIcon = parent.findViewById(R.id.pencil_img);
            nameRow = parent.findViewById(R.id.edit_info_name_container);
            nameLabel = parent.findViewById(R.id.edit_info_name_desc);
            nameHint = parent.findViewById(R.id.edit_info_name_hint);
            nameText = parent.findViewById(R.id.edit_info_name);
            nameProgress = parent.findViewById(R.id.edit_name_progress);
            signatureRow = parent.findViewById(R.id.edit_info_signature_container);
            signatureLabel = parent.findViewById(R.id.edit_info_signature_desc);
            descriptionHint = parent.findViewById(R.id.edit_info_signature_hint);
            descriptionText = parent.findViewById(R.id.edit_info_signature);
            descriptionProgress = parent.findViewById(R.id.edit_description_progress);
            genderRow = parent.findViewById(R.id.edit_info_gender_container);
            genderText = parent.findViewById(R.id.edit_info_gender);
            genderHint = parent.findViewById(R.id.edit_info_gender_hint);
            genderProgress = parent.findViewById(R.id.edit_gender_progress);
            birthdayRow =  parent.findViewById(R.id.edit_info_birthday_container);
            birthdayText =  parent.findViewById(R.id.edit_info_birthday);
            birthdayHint =  parent.findViewById(R.id.edit_info_birthday_hint);
            birthdayProgress = parent.findViewById(R.id.edit_birthday_progress);
            locationRow = parent.findViewById(R.id.edit_info_location_container);
            locationText = parent.findViewById(R.id.edit_info_location);
            locationHint = parent.findViewById(R.id.edit_info_location_hint);
            locationProgress = parent.findViewById(R.id.edit_info_location_progress);
            guestRow = parent.findViewById(R.id.guest_item);
        }
    }

    @Override
    public void restoreView(View parent, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{parent, savedInstanceState}, this, changeQuickRedirect, false, 11536, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, savedInstanceState}, this, changeQuickRedirect, false, 11536, new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        titleText.setText(R.string.edit_info_title);
        saveButton.setText(R.string.edit_info_save);

        avatarContainer.setEnabled(false);
        nameRow.setEnabled(false);
        signatureRow.setEnabled(false);
        genderRow.setEnabled(false);
        birthdayRow.setEnabled(false);
        locationRow.setEnabled(false);
        setLoading(false);
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (PatchProxy.isSupport(new Object[]{isLoading ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 11546, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isLoading ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 11546, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            saveButton.setEnabled(isLoading);
            int color2 = getResources().getColor(R.color.edit_info_save_enabled);
            int color1 = getResources().getColor(R.color.ssxinzi5);
            saveButton.setTextColor(isLoading ? color2 : color1);
        }
    }

    @Override
    public void setAvatar(boolean isLoading, Uri accountData, boolean isEditEnable) {
        if (PatchProxy.isSupport(new Object[]{isLoading ? (byte)1 : (byte)0, accountData, isEditEnable ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 11540, new Class[]{Boolean.TYPE, Uri.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isLoading ? (byte)1 : (byte)0, accountData, isEditEnable ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 11540, new Class[]{Boolean.TYPE, Uri.class, Boolean.TYPE}, Void.TYPE);
        } else {
            avatarHint.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            if (accountData != null) {
                // For a Uri without an http scheme, such as a local file, Picasso's cached copy is
                // invalidated so a changed file at the same Uri is decoded again and not served
                // stale from memory.
                if (accountData.getScheme() == null || !accountData.getScheme().startsWith("http")) {
                    Picasso.with(getActivity()).invalidate(accountData);
                }
                // A null Uri leaves accountResult.avatarUrl unchanged, although the image is still
                // cleared below.
                this.accountResult.avatarUrl = accountData.toString();
            }
            avatarImage.setImageURI((Uri) null);
            avatarImage.setImageURI(accountData);
            avatarContainer.setEnabled(isEditEnable);
            avatarImage.setAlpha(!isLoading ? 1.0F : 0.5F);
            avatarImage.setVisibility(View.VISIBLE);
            avatarProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNameText(boolean isLoading, String accountData, boolean isEditEnable) {
        if (PatchProxy.isSupport(new Object[]{isLoading ? (byte)1 : (byte)0, accountData, isEditEnable ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 11541, new Class[]{Boolean.TYPE, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isLoading ? (byte)1 : (byte)0, accountData, isEditEnable ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 11541, new Class[]{Boolean.TYPE, String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            nameHint.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            nameText.setText(accountData);
            nameRow.setEnabled(isEditEnable);
            // Stored even when null, unlike the other setters, which leave accountResult untouched
            // on empty input.
            accountResult.userName = accountData;
            int color2 = this.getResources().getColor(R.color.ssxinzi5);
            int color1 = isEditEnable ? this.getResources().getColor(R.color.ssxinzi1) : color2;
            nameText.setTextColor(isLoading ? color2 : color1);
            // INVISIBLE keeps the spinner's layout space, whereas the other field spinners use
            // GONE and release it.
            nameProgress.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    public AccountEditPresenter createPresenter(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 11547, new Class[]{Context.class}, AccountEditPresenter.class) ? (AccountEditPresenter) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 11547, new Class[]{Context.class}, AccountEditPresenter.class) : new AccountEditPresenter(context);
    }

    @Override
    public void clearState() {
    }

    @Override
    public void bindListeners(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 11537, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 11537, new Class[]{View.class}, Void.TYPE);
        } else {
            cancelButton.setOnClickListener(this.clickListener);
            saveButton.setOnClickListener(this.clickListener);

            avatarContainer.setOnClickListener(this.clickListener);
            avatarTapArea.setOnClickListener(this.clickListener);
            nameRow.setOnClickListener(this.clickListener);
            signatureRow.setOnClickListener(this.clickListener);
            avatarRow.setOnClickListener(this.clickListener);
            genderRow.setOnClickListener(this.clickListener);
            birthdayRow.setOnClickListener(this.clickListener);
            locationRow.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public void setNicknameText(boolean isLoading, String accountData, boolean isEditEnable) {
        if (PatchProxy.isSupport(new Object[]{isLoading ? (byte)1 : (byte)0, accountData, isEditEnable ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 11542, new Class[]{Boolean.TYPE, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isLoading ? (byte)1 : (byte)0, accountData, isEditEnable ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 11542, new Class[]{Boolean.TYPE, String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            descriptionHint.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            if (accountData != null) {
                // Removes newlines, trims, then collapses runs of spaces. For example, "  hi\n
                // there " becomes "  hi  there ", then "hi  there", then "hi there".
                accountData = accountData.replaceAll("\n", "");
                accountData = accountData.trim();
                accountData = accountData.replaceAll(" +", " ");
                descriptionText.setText(accountData);
                accountResult.description = accountData;
            }

            signatureRow.setEnabled(isEditEnable);
            int color2 = this.getResources().getColor(R.color.ssxinzi5);
            int color1 = isEditEnable ? this.getResources().getColor(R.color.ssxinzi1) : color2;
            descriptionText.setTextColor(isLoading ? color2 : color1);
            descriptionProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAvatarLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11548, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11548, new Class[0], Void.TYPE);
        } else if (this.isViewValid()) {
            avatarProgress.setVisibility(View.VISIBLE);
            avatarImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void setGenderText(boolean isLoading, String accountData, boolean isEditEnable) {
        if (PatchProxy.isSupport(new Object[]{isLoading ? (byte)1 : (byte)0, accountData, isEditEnable ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 11543, new Class[]{Boolean.TYPE, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isLoading ? (byte)1 : (byte)0, accountData, isEditEnable ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 11543, new Class[]{Boolean.TYPE, String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            genderHint.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            if (accountData != null) {
                accountData = accountData.replaceAll("\n", "");
                accountData = accountData.trim();
                genderText.setTextColor(this.getResources().getColor(R.color.ssxinzi2));
                if (accountData.equals("1")) {
                    genderText.setText(R.string.edit_info_gender_male);
                    accountResult.gender = 1;
                } else if (accountData.equals("2")) {
                    genderText.setText(R.string.edit_info_gender_female);
                    accountResult.gender = 2;
                } else {
                    genderText.setTextColor(this.getResources().getColor(R.color.ssxinzi6));
                    genderText.setText(R.string.edit_info_unknown);
                }
            }

            // This final colour step overrides the colours set above. Empty or "0" ends as
            // ssxinzi6, and every other value ends as ssxinzi5 while loading or ssxinzi1
            // otherwise. So "3" shows unknown in ssxinzi1 once loading is false.
            genderRow.setEnabled(isEditEnable);
            int color1;
            int color2 = this.getResources().getColor(R.color.ssxinzi1);
            color1 = this.getResources().getColor(R.color.ssxinzi5);
            if (!StringUtils.isEmpty(accountData) && !"0".equals(accountData)) {
                genderText.setTextColor(isLoading ? color1 : color2);
            } else {
                genderText.setTextColor(this.getResources().getColor(R.color.ssxinzi6));
            }

            genderProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAreaText(boolean isLoading, String accountData, boolean isEditEnable) {
        if (PatchProxy.isSupport(new Object[]{isLoading ? (byte)1 : (byte)0, accountData, isEditEnable ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 11544, new Class[]{Boolean.TYPE, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isLoading ? (byte)1 : (byte)0, accountData, isEditEnable ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 11544, new Class[]{Boolean.TYPE, String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            locationHint.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            if (!StringUtils.isEmpty(accountData)) {
                locationText.setTextColor(this.getResources().getColor(R.color.ssxinzi2));
                accountData = accountData.replaceAll("\n", "");
                accountData = accountData.trim();
                accountData = accountData.replaceAll(" +", " ");
                locationText.setText(accountData);
                accountResult.location = accountData;
            } else {
                locationText.setTextColor(this.getResources().getColor(R.color.ssxinzi6));
                locationText.setText(R.string.edit_info_unknown);
            }

            // The final colour step replaces the ssxinzi2 set above: a filled location ends in
            // ssxinzi5 while loading and ssxinzi1 otherwise.
            locationRow.setEnabled(isEditEnable);
            int color1;
            int color2 = this.getResources().getColor(R.color.ssxinzi1);
            color1 = this.getResources().getColor(R.color.ssxinzi5);
            if (!StringUtils.isEmpty(accountData)) {
                locationText.setTextColor(isLoading ? color1 : color2);
            } else {
                locationText.setTextColor(this.getResources().getColor(R.color.ssxinzi6));
            }

            locationProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public AccountStateSnapshot getAccountModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11551, new Class[0], AccountStateSnapshot.class)) {
            return (AccountStateSnapshot) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11551, new Class[0], AccountStateSnapshot.class);
        } else {
            if (this.accountState == null) {
                this.accountState = new AccountStateSnapshot(this.getActivity(), this, this.weakHandler, this);
            }

            return this.accountState;
        }
    }

    @Override
    public void setBirthdayText(boolean isLoading, String accountData, boolean isEditEnable) {
        if (PatchProxy.isSupport(new Object[]{isLoading ? (byte)1 : (byte)0, accountData, isEditEnable ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 11545, new Class[]{Boolean.TYPE, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isLoading ? (byte)1 : (byte)0, accountData, isEditEnable ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 11545, new Class[]{Boolean.TYPE, String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            birthdayHint.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            if (!StringUtils.isEmpty(accountData)) {
                birthdayText.setTextColor(this.getResources().getColor(R.color.ssxinzi2));
                accountData = accountData.replaceAll("\n", "");
                accountData = accountData.trim();
                accountData = accountData.replaceAll(" +", " ");
                birthdayText.setText(PhoneUtils.formatDate(accountData));
                accountResult.birthday = accountData;
            } else {
                birthdayText.setTextColor(this.getResources().getColor(R.color.ssxinzi6));
                birthdayText.setText(R.string.edit_info_unknown);
            }

            // As in the other text setters, this last colour choice overwrites the ssxinzi2
            // applied in the branch above.
            birthdayRow.setEnabled(isEditEnable);
            int color1;
            int color2 = this.getResources().getColor(R.color.ssxinzi1);
            color1 = this.getResources().getColor(R.color.ssxinzi5);
            if (!StringUtils.isEmpty(accountData)) {
                birthdayText.setTextColor(isLoading ? color1 : color2);
            } else {
                birthdayText.setTextColor(this.getResources().getColor(R.color.ssxinzi6));
            }

            birthdayProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the name editor preloaded with the name currently on screen. The dialog is created
     * once with type 0 and the presenter's user type, and its listener is replaced on every show.
     */
    public void showNameDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11552, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11552, new Class[0], Void.TYPE);
        } else if (this.getActivity() != null) {
            ((AccountEditPresenter)this.getPresenter()).logEditProfile("account_setting_username");
            if (nameDialog == null) {
                nameDialog = new InputUserInfoDialog(getActivity(), 0, ((AccountEditPresenter)this.getPresenter()).getUserType());
            }

            String text = this.nameText.getText().toString();
            // The limit is the larger of 10 and the current length, so an existing name longer
            // than the normal limit can still be edited without being cut. A 3-character name
            // gives 10 and a 14-character name gives 14.
            int length = text.length() > 10 ? text.length() : 10;
            nameDialog.setMaxLength(length);
            nameDialog.setTitle(this.getResources().getString(R.string.edit_info_name));
            nameDialog.setLimitTextFormat(this.getString(R.string.name_limit_text));
            nameDialog.setInputText(text);
            nameDialog.setClickListener(new NameFieldClickListener(this));
            nameDialog.show();
        }

    }

    /**
     * Only opens when the presenter has account info. It prefers a pending, unsaved description
     * over the stored one, so reopening the dialog shows the last edit.
     */
    public void showSignatureDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11553, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11553, new Class[0], Void.TYPE);
        } else if (this.getActivity() != null && ((AccountEditPresenter)this.getPresenter()).getAccountInfo() != null) {
            ((AccountEditPresenter)this.getPresenter()).logEditProfile("account_setting_signature");
            String text;
            if (!TextUtils.isEmpty(((AccountEditPresenter)this.getPresenter()).getPendingDescription())) {
                text = ((AccountEditPresenter)this.getPresenter()).getPendingDescription();
            } else {
                text = ((AccountEditPresenter)this.getPresenter()).getAccountInfo().getUserDescription();
            }

            // Uses the same newline, trim and space-collapsing steps as setNicknameText, so the
            // dialog starts from the text the row displays.
            text = text.replaceAll("\n", "");
            text = text.trim();
            text = text.replaceAll(" +", " ");
            if (signatureDialog == null) {
                signatureDialog = new InputUserInfoDialog(getActivity(), 1, ((AccountEditPresenter)this.getPresenter()).getUserType());
            }

            // As with the name, the limit is the larger of 30 and the current length; a
            // 45-character signature gets a limit of 45.
            int length = text.length() > 30 ? text.length() : 30;
            signatureDialog.setMaxLength(length);
            signatureDialog.setTitle(this.getResources().getString(R.string.edit_info_signature));
            signatureDialog.setLimitTextFormat(this.getString(R.string.first_line_input));
            signatureDialog.setInputText(text);
            signatureDialog.setClickListener(new NicknameFieldClickListener(this));
            signatureDialog.show();
        }

    }

    /**
     * Returns true when back is consumed, which happens when a visible, enabled save button
     * signals unsaved edits and the confirm dialog is shown. Otherwise it sets RESULT_OK with
     * accountResult and returns false so normal back handling continues.
     */
    public boolean handleBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11556, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11556, new Class[0], Boolean.TYPE);
        } else if (this.saveButton != null && this.saveButton.isEnabled() && this.saveButton.getVisibility() == View.VISIBLE) {
            this.showConfirmDialog(this.getActivity(), new ConfirmClickListener(this), new ExitCancelListener(this));
            return true;
        } else {
            if (this.getActivity() != null) {
                Intent data = new Intent();
                data.putExtra("account_info", accountResult);
                this.getActivity().setResult(Activity.RESULT_OK, data);
            }

            return false;
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 11550, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 11550, new Class[]{Message.class}, Void.TYPE);
        } else if (this.isViewValid()) {
            switch (msg.what) {
                case 1023:
                    // A non-ImageModel payload skips the avatar update, but the "changed_avatar"
                    // event below is still logged.
                    if (msg.obj instanceof ImageModel) {
                        ImageModel imageModel = (ImageModel)msg.obj;
                        ((AccountEditPresenter)this.getPresenter()).setPendingAvatarUrl(imageModel.getUriStr());
                        int userType = ((AccountEditPresenter)this.getPresenter()).getUserType();
                        // User type 0 shows the picked image and enables save, so the avatar is
                        // submitted only when the user saves. Types 1 and 2 submit right away, and
                        // any other type only records the pending URL.
                        if (userType == 0) {
                            this.avatarProgress.setVisibility(View.GONE);
                            this.avatarImage.setVisibility(View.VISIBLE);
                            this.setAvatar(false, imageModel.getLocalUri(), true);
                            this.setLoading(true);
                        } else if (userType == 2 || userType == 1) {
                            ((AccountEditPresenter)this.getPresenter()).submitUserInfo();
                        }
                    }

                    ((AccountEditPresenter)this.getPresenter()).logEditProfile("changed_avatar");
                    break;
                // Restores the image hidden by showAvatarLoading before showing the upload-error
                // toast.
                case 1024:
                    this.avatarProgress.setVisibility(View.GONE);
                    this.avatarImage.setVisibility(View.VISIBLE);
                    ViewUtils.showToast(this.getActivity(), R.drawable.close_popup_textpage, R.string.edit_info_avatar_upload_error);
            }

        }
    }

    /**
     * The pending gender takes precedence over the stored one. The choice index is 0 for "1" and 1
     * for "2", and any other code also falls back to index 0, so an unknown gender preselects the
     * first entry.
     */
    void showGenderDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11557, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11557, new Class[0], Void.TYPE);
        } else {
            String gender;
            if (!TextUtils.isEmpty(((AccountEditPresenter)this.getPresenter()).getPendingGender())) {
                gender = ((AccountEditPresenter)this.getPresenter()).getPendingGender();
            } else {
                gender = String.valueOf(((AccountEditPresenter)this.getPresenter()).getAccountInfo().getGender());
            }

            int genderIndex = 0;
            if ("1".equals(gender)) {
                genderIndex = 0;
            } else if ("2".equals(gender)) {
                genderIndex = 1;
            }

            NightModeDialog.Builder builder = AppData.getInstance().createDialogBuilder(this.getContext());
            builder.setSingleChoiceItems(R.array.gender, genderIndex, new GenderSelectListener(this));
            builder.setCancelable(true);
            builder.setNegativeButton(R.string.label_cancel, null);
            builder.show();
        }

    }

    /**
     * Preloads the date picker with the pending birthday, or else the stored one, when
     * PhoneUtils.isValidDate accepts it. Otherwise the picker starts at today's date.
     */
    void showBirthdayPicker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11558, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11558, new Class[0], Void.TYPE);
        } else {
            String birthday;
            if (!TextUtils.isEmpty(((AccountEditPresenter)this.getPresenter()).getPendingBirthday())) {
                birthday = ((AccountEditPresenter)this.getPresenter()).getPendingBirthday();
            } else {
                birthday = ((AccountEditPresenter)this.getPresenter()).getAccountInfo().getUserBirthday();
            }

            Calendar calendar = Calendar.getInstance();
            // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based,
            // which is the form DatePickerDialog expects.
            int year = calendar.get(1);
            int month = calendar.get(2);
            int day = calendar.get(5);
            if (PhoneUtils.isValidDate(birthday)) {
                year = PhoneUtils.parseDatePart(birthday, 1);
                month = PhoneUtils.parseDatePart(birthday, 2);
                day = PhoneUtils.parseDatePart(birthday, 5);
            }

            DatePickerDialog picker = new DatePickerDialog(this.getContext(), new BirthdaySetListener(this), year, month, day);
            picker.setCancelable(true);
            picker.show();
        }

    }

    @Override
    public boolean isEditable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11559, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11559, new Class[0], Boolean.TYPE);
        } else if (!NetworkUtils2.isNetworkAvailable(this.getContext())) {
            this.nameProgress.setVisibility(View.GONE);
            this.descriptionProgress.setVisibility(View.GONE);
            this.genderProgress.setVisibility(View.GONE);
            this.locationProgress.setVisibility(View.GONE);
            this.birthdayProgress.setVisibility(View.GONE);
            ToastUtils.showToastWithIcon(this.getContext(), R.string.no_network, R.drawable.close_popup_textpage);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 11554, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 11554, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            accountState.handleActivityResult(requestCode, resultCode, data);
            if (requestCode == 110) {
                // A location is applied only on RESULT_OK (-1) with data. Its spinner is shown
                // here and hidden again by setAreaText, which fills the location row.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    LocationResult location = data.getParcelableExtra("location");
                    ((AccountEditPresenter)this.getPresenter()).setLocation(location);
                    this.locationProgress.setVisibility(View.VISIBLE);
                    ((AccountEditPresenter)this.getPresenter()).submitExtraUserInfo();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11538, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11538, new Class[0], Void.TYPE);
        } else {
            super.onDestroyView();
            if (this.signatureDialog != null) {
                this.signatureDialog.close();
                this.signatureDialog = null;
            }

            if (nameDialog != null) {
                nameDialog.close();
                nameDialog = null;
            }
        }

    }
}
