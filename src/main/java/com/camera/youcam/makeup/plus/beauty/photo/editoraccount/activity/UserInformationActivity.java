/*
 * Lets a logged-in user view and edit their profile (avatar, nickname, gender, birthday and
 * location), then save it or log out. initViews either fetches the user from the server or falls
 * back to the stored copy, and refreshUserInfo copies that AccountUser into the views and
 * snapshots its place. Edits accumulate in the gender, avatarUrl and currentPlace fields and in
 * the text views, and hasUnsavedChanges compares them against accountUser. Leaving the screen runs
 * through the agreement hint, the save prompt and an optional birthday verification before
 * updateUserInfo sends the values and stores the updated user. EventBus carries logout events,
 * changed avatar and name pairs, and account events out of the screen.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.R;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.AccountAgreement;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.event.AccountCallbackAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.event.AccountChangedEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.event.AccountEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.event.LogoutEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.bean.AccountResponseBean;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AddressFormatter;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AvatarUploadCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AvatarUploadUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.BirthdayVerifier;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.CropFilePaths;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.NicknameValidator;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.SessionCleaner;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.UserInfoApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.AccountUser;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ErrorBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.UserInfoParameters;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.LoadingDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppSwitch;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.StringPair;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.APIException;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ValueUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.meitu.library.account.city.util.AccountSdkPlace;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click and gender-radio listener; birthdayView, locationView,
 * requiresVerification, isPickingAvatar and avatarOptions are inherited from
 * BaseInformationActivity rather than declared here.
 */
public class UserInformationActivity extends BaseInformationActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = UserInformationActivity.class.getName();
    private ImageView avatarView;
    /**
     * Holds the URL returned by a successful avatar upload; it stays null or empty until then, so
     * a non-empty value is what marks the avatar as changed.
     */
    private String avatarUrl;
    private EditText nicknameEdit;
    private TextView validateView;
    private RadioGroup genderGroup;
    /**
     * Baseline profile that every change check compares against; it stays null until
     * refreshUserInfo gets a user from the fetch or from local storage.
     */
    private AccountUser accountUser;
    private LoadingDialog loadingDialog;
    private CommonAlertDialog accountHintDialog;
    /**
     * originalPlace is the location as loaded, and currentPlace starts equal to it and is replaced
     * whenever the user picks a new place.
     */
    private AccountSdkPlace originalPlace, currentPlace;
    /**
     * Registered on the default EventBus in onCreate and unregistered in onDestroy, so account
     * callbacks only reach a live screen.
     */
    private AccountEventListener accountListener = new AccountEventListener();
    /**
     * Uses 1 for the male radio button and 2 for the female one (see onCheckedChanged), so with no
     * stored gender the screen starts as 2.
     */
    private int gender = 2;
    private boolean birthdayPassed = false;
    /**
     * Created lazily and shared by showBirthdayValidation and saveAndExit.
     */
    private BirthdayVerifier birthdayVerifier;

    /**
     * If the stored name is null, equals(null) returns false, so the nickname counts as changed
     * even when the field is empty.
     */
    private boolean isNicknameChanged() {
        String currentName = accountUser != null ? accountUser.getName() : "";
        return !nicknameEdit.getText().toString().equals(currentName);
    }

    /**
     * Runs on every onResume, so the screen closes if the session ended while another screen was
     * in front.
     */
    private void checkLoginState() {
        if (!AccountManager.isLoggedIn()) {
            forceLogout();
        }
    }

    private void forceLogout() {
        ToastUtils.showToast(R.string.setting_account_login_overdue);
        EventBus.getDefault().post(new LogoutEvent());
        finish();
    }

    /**
     * With showLoading false the callback is null, so this call neither hides a dialog, toasts,
     * saves the user locally nor closes the screen; it only sends the request. Both login and a
     * loaded accountUser are required, otherwise the user is logged out.
     */
    private void updateUserInfo(final boolean showLoading, UserInfoParameters userInfoParameters) {
        if (!AccountManager.isLoggedIn() || accountUser == null) {
            hideLoading();
            forceLogout();
            return;
        }

        UserInfoApi userInfoApi = new UserInfoApi();
        userInfoApi.update(userInfoParameters, !showLoading ? null : new BaseApiCallback<AccountResponseBean>(getString(R.string.waiting), getSupportFragmentManager()) {

            @Override
            public void onFinished() {
                // Called whatever the outcome, so the loading dialog from showLoading is dismissed
                // on success, API error and exception alike.
                super.onFinished();
                Debug.c(TAG, "onResponseFinally-----");
                hideLoading();
            }

            @Override
            public void onParsed(int httpCode, @NonNull AccountResponseBean resultBean) {
                super.onParsed(httpCode, resultBean);
                StringPair stringPair = new StringPair();
                // On code 0 the stored user is refreshed with the screen's values; province and
                // city fall back to 0 when none is chosen, while the country id is only
                // overwritten when the place has a country.
                if (resultBean != null && resultBean.getCode() == 0) {
                    AccountUser newAccountUser = AccountManager.getCurrentUser();
                    newAccountUser.setBirthday(birthdayView.getText().toString());
                    if (currentPlace.country != null) {
                        newAccountUser.setCountry_id(currentPlace.country.id);
                    }
                    newAccountUser.setProvince_id(currentPlace.province != null ? currentPlace.province.id : 0);
                    newAccountUser.setCity_id(currentPlace.city != null ? currentPlace.city.id : 0);
                    newAccountUser.setGender(gender);
                    // The StringPair collects only what changed: the first value gets the new
                    // avatar URL and the second gets the new nickname.
                    if (isNicknameChanged()) {
                        newAccountUser.setName(nicknameEdit.getText().toString());
                        stringPair.setSecondValue(newAccountUser.getName());
                    }
                    if (!TextUtils.isEmpty(avatarUrl)) {
                        newAccountUser.setAvatar(avatarUrl);
                        stringPair.setFirstValue(avatarUrl);
                    }

                    // Listeners only hear about a change when the avatar or the name actually
                    // changed.
                    if (stringPair.hasContent()) {
                        EventBus.getDefault().post(stringPair);
                    }
                    Debug.c(TAG, "avatarUrl==" + avatarUrl);
                    AccountManager.saveUser(newAccountUser);
                } else {
                    Debug.c(TAG, "onComplete---bean null--");
                }
            }

            @Override
            public void onApiErrorUi(ErrorBean errorBean) {
                super.onApiErrorUi(errorBean);
                // An API error while the session has ended is treated as an expired login;
                // otherwise the server's error text is shown.
                if (!AccountManager.isLoggedIn()) {
                    forceLogout();
                } else {
                    ToastUtils.showToast(errorBean.getError());
                }
            }

            @Override
            public void onExceptionUi(APIException e) {
                super.onExceptionUi(e);
                Debug.e(TAG, ">>update mAccountUser info = " + e.getErrorType());
                ToastUtils.showToast(e.getErrorType());
            }

            @Override
            public void onParsedUi(int httpCode, @NonNull AccountResponseBean resultBean) {
                super.onParsedUi(httpCode, resultBean);
                // A missing body or code 0 closes the screen, unless the session ended in the
                // meantime; any other code leaves the screen open and shows the server message.
                if (resultBean == null || resultBean.getCode() == 0) {
                    if (!AccountManager.isLoggedIn()) {
                        return;
                    }
                    finish();
                } else {
                    ToastUtils.showToast(resultBean.getMsg());
                }
            }
        });
    }

    // The part of the text between "!#" and "#!" becomes a bold, colored link
    private boolean setLinkText(TextView view, String str) {
        if (str.contains("!#") && str.contains("#!")) {
            LinkSpan link = new LinkSpan() {
                @Override
                public void onClick(View widget) {
                    if (!com.meitu.library.util.e.a_2.a(BaseApplication.a())) {
                        ToastUtils.showToast(getString(R.string.error_network));
                    } else {
                        com.meitu.library.account.open.d.e(UserInformationActivity.this);
                    }
                }
            };
            // Example: for "ab!#cd#!e", start is 2 and end is 6; removing the markers gives
            // "abcde", and end minus 2 is 4, so the span covers "cd". The subtraction offsets the
            // two "!#" characters removed before the closing marker.
            int start = str.indexOf("!#");
            int end = str.indexOf("#!");

            String message = str.replace("!#", "").replace("#!", "");

            end = end - 2;
            SpannableString msp = new SpannableString(message);
            Debug.b("dev", "last message===" + message);
            // setSpan throws when the range is invalid, for example when "#!" comes before "!#"
            // and end ends up below start; the text then shows without markers and without
            // styling.
            try {
                msp.setSpan(link, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new ForegroundColorSpan(Color.parseColor("#9782ff")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(msp);
            } catch (Exception e) {
                view.setText(message);
            }
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            view.setMovementMethod(LinkMovementMethod.getInstance());
            // The result is true only when both markers were present; initViews does not read it.
            return true;
        }
        return false;
    }

    /**
     * Base span with an empty onClick that setLinkText overrides; updateDrawState keeps the
     * paint's link color and drops the underline.
     */
    public class LinkSpan extends ClickableSpan {
        LinkSpan() {
        }


        @Override
        public void onClick(View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

    }

    private void initViews() {
        MDTopBarView mdTopBarView = (MDTopBarView) findViewById(R.id.bottom_bar);
        mdTopBarView.setOnLeftClickListener(this);
        // Binds view references and listeners first, because refreshUserInfo and the fetch
        // callbacks below write into these views.
        setupTopBar(mdTopBarView, false, true);
        findViewById(R.id.rlayout_birthday).setOnClickListener(this);
        genderGroup = (RadioGroup) findViewById(R.id.rg_sex);
        genderGroup.setOnCheckedChangeListener(this);
        avatarView = (ImageView) findViewById(R.id.imgview_head_photo);
        avatarView.setOnClickListener(this);
        findViewById(R.id.tv_modify_header).setOnClickListener(this);
        validateView = (TextView) findViewById(R.id.tv_validate);
        setLinkText(validateView, getString(R.string.user_center_validate_font_text));
        nicknameEdit = (EditText) findViewById(R.id.userinfo_user_nickname_et);
        birthdayView = (TextView) findViewById(R.id.tv_user_birthday);
        locationView = (TextView) findViewById(R.id.tv_user_location);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        findViewById(R.id.rlayout_meitu_account).setOnClickListener(this);
        findViewById(R.id.rlayout_location).setOnClickListener(this);

        if (AccountManager.isLoggedIn()) {
            if (!com.meitu.library.util.e.a_2.a(BaseApplication.a())) {
                accountUser = AccountManager.getCurrentUser();
                refreshUserInfo();
                return;
            }
            UserInfoApi userInfoApi = new UserInfoApi();
            BaseApiCallback<AccountUser> userInfoCallback = new BaseApiCallback<AccountUser>(getSupportFragmentManager()) {
                @Override
                public void onParsed(int httpCode, @NonNull AccountUser resultBean) {
                    super.onParsed(httpCode, resultBean);
                    // Stores the fetched user before onParsedUi puts it on screen.
                    AccountManager.saveUser(resultBean);
                }

                @Override
                public void onApiErrorUi(ErrorBean errorBean) {
                    super.onApiErrorUi(errorBean);
                    if (!AccountManager.isLoggedIn()) {
                        forceLogout();
                    } else {
                        ToastUtils.showToast(errorBean.getError());
                    }
                }

                @Override
                public void onExceptionUi(APIException apiException) {
                    super.onExceptionUi(apiException);
                    // On a request exception the screen falls back to the locally stored user
                    // instead of staying empty.
                    accountUser = AccountManager.getCurrentUser();
                    refreshUserInfo();
                }

                @Override
                public void onParsedUi(int httpCode, @NonNull AccountUser user) {
                    super.onParsedUi(httpCode, user);
                    accountUser = user;
                    refreshUserInfo();
                    // The birthday prompt is only evaluated after a successful fetch, not on the
                    // offline or exception paths.
                    showBirthdayValidation();
                }
            };

            userInfoApi.fetchUserInfo(userInfoCallback);

        } else {
            forceLogout();
        }
    }

    private void showBirthdayValidation() {
        // The prompt stays hidden when the global verification switch is off and the current
        // region does not require verification.
        if (!AppSwitch.isVerificationEnabled() && !requiresVerification) {
            validateView.setVisibility(View.GONE);
            return;
        }

        if (birthdayVerifier == null) {
            birthdayVerifier = new BirthdayVerifier(this);
        }

        // Verifies the birthday as it is currently shown, read from birthdayView through
        // buildUserInfoParameters. Here the callbacks only change the prompt's visibility and
        // never save.
        String birthdayValue = buildUserInfoParameters().getBirthday();
        BirthdayVerifier.BirthdayVerifierCallback birthdayVerifierCallback = new BirthdayVerifier.BirthdayVerifierCallback() {
            @Override
            public void onNoValidation() {
            }

            @Override
            public void onBirthdayVerified(Date birthday) {
                validateView.setVisibility(View.GONE);
            }

            @Override
            public void onValidationCancelled() {
            }

            @Override
            public void onValidationIgnored() {
            }

            @Override
            public void onValidationRequired() {
                validateView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBirthdayPassed() {
                birthdayPassed = true;
                validateView.setVisibility(View.GONE);
            }
        };
        birthdayVerifier.verify(birthdayValue, birthdayVerifierCallback);
    }

    /**
     * Does nothing when accountUser is null, and then leaves both place fields unset.
     */
    private void refreshUserInfo() {
        if (accountUser != null) {
            GlideImageLoader.with(avatarView).load((Object) accountUser.getAvatar(), avatarOptions);
            nicknameEdit.setText(accountUser.getName());
            // Stored dates like "1990/01/02" are shown as "1990-01-02"; isBirthdayChanged applies
            // the same conversion so the reformatting alone does not count as an edit.
            birthdayView.setText(!TextUtils.isEmpty(accountUser.getBirthday()) ? accountUser.getBirthday().replaceAll("/", "-") : null);
            // Gender values other than 1 and 2 leave the radio group and the gender field as they
            // were.
            if (accountUser.getGender() != null) {
                if (1 == accountUser.getGender()) {
                    gender = 1;
                    genderGroup.check(R.id.rbsex_male);
                } else if (2 == accountUser.getGender()) {
                    // check() fires onCheckedChanged, which sets gender to 2 here; the male branch
                    // also sets gender directly.
                    genderGroup.check(R.id.rbsex_female);
                }
            }
            String addressLabel = AddressFormatter.formatAddress(getApplicationContext(), accountUser);
            // A literal "null" label or an empty label keeps whatever the location view showed
            // before.
            if (!TextUtils.isEmpty(addressLabel) && !addressLabel.equals("null")) {
                locationView.setText(addressLabel);
            }

            // Both places are built from the same ids, so isPlaceChanged stays false until the
            // user picks a new place.
            originalPlace = new AccountSdkPlace(accountUser.getCountry_id(), accountUser.getProvince_id(), accountUser.getCity_id());
            currentPlace = new AccountSdkPlace(accountUser.getCountry_id(), accountUser.getProvince_id(), accountUser.getCity_id());
            // Recomputed for the stored country; onPlaceSelected overwrites it after a new pick.
            requiresVerification = AppSwitch.isRegionEnabled(ValueUtils.toRegionCode(accountUser.getCountry_id()));
        }
    }

    /**
     * With no edits the screen just closes. If the account agreement has not been accepted, a hint
     * dialog, built once and reused, either accepts it and saves, or moves on to the save prompt.
     */
    private void handleBackPress() {
        if (!hasUnsavedChanges()) {
            finish();
            return;
        }

        if (!AccountAgreement.isAgreed()) {
            if (accountHintDialog == null) {
                accountHintDialog = new CommonAlertDialog.Builder(this)
                        .setTitle(R.string.accountsdk_hint_dialog_title)
                        .setMessage(R.string.accountsdk_hint_dialog_content)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setPositiveButton(R.string.accountsdk_sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AccountAgreement.agree();
                                saveAndExit();
                            }
                        }).setNegativeButton(R.string.accountsdk_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showSaveConfirm();
                            }
                        }).create();
            }
            accountHintDialog.show();
            return;
        }
        showSaveConfirm();
    }

    /**
     * Logout and session clearing run on a background executor, while the LogoutEvent and finish()
     * happen at once without waiting for them.
     */
    private void logoutAndExit() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AccountManager.logout();
                SessionCleaner.clearSession();
            }
        });
        EventBus.getDefault().post(new LogoutEvent());
        finish();
    }

    private void showSaveConfirm() {
        new CommonAlertDialog.Builder(this)
                .setTitle(R.string.prompt)
                .setMessage(R.string.is_save_info)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saving goes ahead when the agreement is accepted or no hint dialog was
                        // ever built; otherwise the hint is shown again, so the agreement is
                        // offered before any save.
                        if (AccountAgreement.isAgreed() || accountHintDialog == null) {
                            saveAndExit();
                        } else {
                            accountHintDialog.show();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create().show();
    }

    /**
     * The save order is: the single-letter check, then the nickname (validated only if it
     * changed), then either a direct save or birthday verification. Only a verified or passed
     * birthday leads to updateUserInfo, and a cancelled verification closes the screen without
     * saving.
     */
    private void saveAndExit() {
        if (!com.meitu.library.util.e.a_2.a(BaseApplication.a())) {
            showNetworkError();
            return;
        }
        if (isNicknameChanged() && !isNicknameValid()) {
            return;
        }
        // Verification is skipped only when the global switch is off and the selected or stored
        // region does not require it.
        if (!AppSwitch.isVerificationEnabled() && !requiresVerification) {
            updateUserInfo(true, buildUserInfoParameters());
            return;
        }

        if (birthdayVerifier == null) {
            birthdayVerifier = new BirthdayVerifier(UserInformationActivity.this);
        }
        String birthdayValue = buildUserInfoParameters().getBirthday();
        BirthdayVerifier.BirthdayVerifierCallback birthdayVerifierCallback = new BirthdayVerifier.BirthdayVerifierCallback() {
            @Override
            public void onNoValidation() {
                com.meitu.library.account.open.d.e(UserInformationActivity.this);
            }

            @Override
            public void onBirthdayVerified(Date birthday) {
                updateUserInfo(true, buildUserInfoParameters());
            }

            @Override
            public void onValidationCancelled() {
                finish();
            }

            @Override
            public void onValidationIgnored() {

            }

            @Override
            public void onValidationRequired() {
                String birthdayValidationMessage = (String) getText(R.string.user_information_us_13_validate);
                // When verification is required, the verifier shows the age message and no update
                // is sent.
                birthdayVerifier.showMessage(birthdayValidationMessage);
            }

            @Override
            public void onBirthdayPassed() {
                // The update is sent before the prompt is hidden; birthdayPassed is set while the
                // request is still pending.
                updateUserInfo(true, buildUserInfoParameters());
                birthdayPassed = true;
                validateView.setVisibility(View.GONE);
            }
        };
        birthdayVerifier.verify(birthdayValue, birthdayVerifierCallback);

    }

    /**
     * Trims before checking. Example: "   " becomes empty and shows unedit_nickname, while a
     * non-empty name that NicknameValidator rejects shows nickname_form_error.
     */
    private boolean isNicknameValid() {
        int errorCode = R.string.unedit_nickname;
        String nickname = nicknameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            errorCode = R.string.unedit_nickname;
        } else {
            if (NicknameValidator.isValid(nickname)) {
                return true;
            }
            errorCode = R.string.nickname_form_error;
        }
        ToastUtils.showToast(getString(errorCode));
        return false;
    }

    private void showLogoutConfirm() {
        new CommonAlertDialog.Builder(this)
                .setTitle(R.string.prompt)
                .setMessage(R.string.logout_tips)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When the single-letter check passes and there are edits, they are sent
                        // without a loading dialog or callback, and logout follows immediately.
                        if (com.meitu.library.util.e.a_2.a(UserInformationActivity.this) && hasUnsavedChanges()) {
                            updateUserInfo(false, buildUserInfoParameters());
                        }
                        logoutAndExit();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    private void openAccountCenter() {
        if (AccountManager.isLoggedIn()) {
            AccountManager.openAccountSettings(this);
        } else {
            AccountManager.openLogin(this);
        }
    }

    /**
     * Gathers every editable field from the views and fields into a new parameters object; name
     * and birthday are sent even when unchanged.
     */
    private UserInfoParameters buildUserInfoParameters() {
        UserInfoParameters userInfoParameters = new UserInfoParameters();
        userInfoParameters.setBirthday(birthdayView.getText().toString());
        userInfoParameters.setGender(gender);
        if (!TextUtils.isEmpty(avatarUrl)) {
            userInfoParameters.setAvatar(avatarUrl);
        }
        // The country id is only set when the chosen place has a country.
        if (currentPlace != null && currentPlace.country != null) {
            userInfoParameters.setCountry_id(currentPlace.country.id);
            userInfoParameters.setCountry(currentPlace.country.name);
            userInfoParameters.setCountry("");
        }
        // A missing province or city is sent as an empty name and id 0.
        userInfoParameters.setProvince(currentPlace != null && currentPlace.province != null ? currentPlace.province.name : "");
        userInfoParameters.setProvince_id(currentPlace != null && currentPlace.province != null ? currentPlace.province.id : 0);
        userInfoParameters.setCity(currentPlace != null && currentPlace.city != null ? currentPlace.city.name : "");
        userInfoParameters.setCity_id(currentPlace != null && currentPlace.city != null ? currentPlace.city.id : 0);
        userInfoParameters.setName(nicknameEdit.getText().toString());

        return userInfoParameters;
    }

    /**
     * Short-circuits from left to right, so the nickname comparison only runs when nothing else
     * has changed.
     */
    private boolean hasUnsavedChanges() {
        return isBirthdayChanged() || isGenderChanged() || isPlaceChanged() || isAvatarChanged() ||
                isNicknameChanged();
    }

    /**
     * An empty birthday never counts as a change. Example: with a stored "1990/01/02" and a shown
     * "1990-01-02" the result is false; with a null stored birthday any non-empty value counts as
     * changed.
     */
    private boolean isBirthdayChanged() {
        String newBirthday = birthdayView.getText().toString();
        return !TextUtils.isEmpty(newBirthday)
                && accountUser != null
                && (accountUser.getBirthday() == null
                || !newBirthday.equals(accountUser.getBirthday().replaceAll("/", "-")));
    }

    /**
     * With no stored gender only a choice of 1 counts as a change, because the field starts at 2.
     * Any stored value other than 1 is compared as 2.
     */
    private boolean isGenderChanged() {
        if (accountUser == null || accountUser.getGender() == null) {
            return 1 == gender;
        }
        int g = 1 == accountUser.getGender() ? 1 : 2;
        return gender != g;
    }

    /**
     * Returns false until refreshUserInfo has built both places; otherwise the result comes from
     * AccountSdkPlace.equals.
     */
    private boolean isPlaceChanged() {
        return currentPlace != null && originalPlace != null && !currentPlace.equals(originalPlace);
    }

    /**
     * Any successful upload during this visit counts as a change, even when the same image is
     * uploaded again.
     */
    private boolean isAvatarChanged() {
        return !TextUtils.isEmpty(avatarUrl);
    }

    @Override
    void onPlaceSelected(AccountSdkPlace place) {
        currentPlace = place;

        StringBuilder addressBuilder = new StringBuilder();
        if (place.country != null) {
            addressBuilder.append(place.country.name);
            if (place.province != null) {
                addressBuilder.append(" ").append(place.province.name);
                if (place.city != null) {
                    addressBuilder.append(" ").append(place.city.name);
                }
            }
        }

        String address = addressBuilder.toString();
        if (!TextUtils.isEmpty(address) && !address.equals("null")) {
            locationView.setText(address);
        }

        // A place without a country turns region-based verification off.
        requiresVerification = place.country != null && AppSwitch.isRegionEnabled(ValueUtils.toRegionCode(place.country.id));
    }

    /**
     * No dialog is shown while isPickingAvatar is set; onActivityResult clears that flag before
     * the upload calls this method.
     */
    protected void showLoading() {
        if (!isPickingAvatar) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).setCancelable(false).build();
            }
            try {
                loadingDialog.show();
            } catch (Exception e) {
                Debug.c(e);
            }
        }
    }

    /**
     * Dismiss failures are logged rather than thrown, so every upload or request outcome can call
     * this without any checks.
     */
    protected void hideLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        isPickingAvatar = false;

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 257: {
                String imagePath = CropFilePaths.cropImagePath;
                // The cropped image path comes from the shared static CropFilePaths.cropImagePath,
                // not from the result intent.
                if (imagePath == null) {
                    ToastUtils.showToast(getString(R.string.picture_read_fail));
                    break;
                }
                if (!com.meitu.library.util.e.a_2.a(BaseApplication.a())) {
                    showNetworkError();
                    break;
                }
                showLoading();

                // Both outcomes hide the loading dialog; only a success sets avatarUrl, which then
                // marks the avatar as changed for saving.
                AvatarUploadUtil.uploadAvatar(imagePath, getSupportFragmentManager(), new AvatarUploadCallback() {
                    @Override
                    public void onUploadSuccess(String uploadedUrl) {
                        avatarUrl = uploadedUrl;
                        GlideImageLoader.with(avatarView).load((Object) avatarUrl, avatarOptions);
                        hideLoading();
                    }

                    @Override
                    public void onUploadFailed() {
                        hideLoading();
                    }
                });

                break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbsex_male) {
            gender = 1;
        } else if (checkedId == R.id.rbsex_female) {
            gender = 2;
        }
    }

    @Override
    public void onClick(View v) {
        // Avoid duplicate clicks
        if (isFastClick(500L)) {
            return;
        }

        // The top bar registered this activity as its left-click listener in initViews, so its
        // button id arrives here along with the layout rows.
        if (v.getId() == MDTopBarView.LEFT_BUTTON_ID) {
            handleBackPress();
        } else if (v.getId() == R.id.rlayout_birthday) {
            showBirthdayPicker();
        } else if (v.getId() == R.id.imgview_head_photo || v.getId() == R.id.tv_modify_header) {
            pickAvatar();
        } else if (v.getId() == R.id.rlayout_meitu_account) {
            openAccountCenter();
        } else if (v.getId() == R.id.tv_logout) {
            showLogoutConfirm();
        } else if (v.getId() == R.id.rlayout_location) {
            showLocationPicker();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_account_user_information_activity);
        initViews();
        EventBus.getDefault().register(accountListener);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so no events are delivered
        // after the screen is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(accountListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkLoginState();
    }

    /**
     * Inner class, so its callbacks update this activity's views and accountUser directly.
     */
    private class AccountEventListener extends AccountCallbackAdapter {
        @Override
        public void onUserUpdated(int errorCode, String message) {
            AccountEvent accountEvent = new AccountEvent(AccountManager.getCurrentUser());
            accountEvent.setMessage(message);
            accountEvent.setCode(errorCode);
            EventBus.getDefault().post(accountEvent);

            accountUser = AccountManager.getCurrentUser();
            refreshUserInfo();
        }

        @Override
        public void onForcedLogout(com.meitu.library.account.d.j event) {
            // Only an event whose b field equals "5002" hides the validation prompt and, when its
            // a field is set, finishes it.
            if (event == null) return;
            if ("5002".equals(event.b)) {
                validateView.setVisibility(View.GONE);
                if (event.a != null) {
                    event.a.finish();
                }
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(AccountChangedEvent newUser) {
            validateView.setVisibility(View.GONE);
        }
    }
}
