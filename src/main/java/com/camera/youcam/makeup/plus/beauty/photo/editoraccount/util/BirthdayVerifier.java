package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.meitu.library.account.open.d;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Checks that a birthday ("yyyy-MM-dd" or "yyyy/MM/dd") makes the user at least 13, measured
 * against the time server's date, or the device's date when that server cannot be reached.
 */
public class BirthdayVerifier {
    public static final int MIN_AGE = 13;

    private final Activity activity;
    private BirthdayVerifierCallback callback;

    /**
     * Two forms of the same callback are in use; each form's methods fall through to the other's,
     * so a caller overrides whichever set it knows.
     */
    public interface BirthdayVerifierCallback {
        /** No birthday is given. */
        default void onNoValidation() {
            onVerifyFailed();
        }

        /** The user is old enough, by the time server's date. */
        default void onBirthdayVerified(Date birthday) {
            onDateSelected(birthday);
        }

        /** The user closed the verification message. */
        default void onValidationCancelled() {
            onCancel();
        }

        /** The birthday cannot be read, so nothing is checked. */
        default void onValidationIgnored() {
            onDismiss();
        }

        /** The user is under 13. */
        default void onValidationRequired() {
            onUnderAge();
        }

        /** The user is old enough, by the device's date. */
        default void onBirthdayPassed() {
            onVerifySuccess();
        }

        default void onVerifyFailed() {
        }

        default void onDateSelected(Date date) {
        }

        default void onCancel() {
        }

        default void onDismiss() {
        }

        default void onUnderAge() {
        }

        default void onVerifySuccess() {
        }
    }

    public BirthdayVerifier(Activity activity) {
        this.activity = activity;
    }

    public void verify(String birthday, final BirthdayVerifierCallback callback) {
        this.callback = callback;
        if (TextUtils.isEmpty(birthday)) {
            callback.onNoValidation();
            return;
        }
        final Date date = parse(birthday);
        if (date == null) {
            callback.onValidationIgnored();
            return;
        }
        new NetworkTimeTask(new NetworkTimeTask.Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(Date serverDate) {
                boolean fromServer = serverDate != null && serverDate.getTime() > 0;
                Date today = fromServer ? serverDate : new Date();
                if (!isOldEnough(date, today)) {
                    callback.onValidationRequired();
                } else if (fromServer) {
                    callback.onBirthdayVerified(date);
                } else {
                    callback.onBirthdayPassed();
                }
            }
        }).execute();
    }

    /**
     * Tells an under-age user why, with a button that opens the account's verification page.
     */
    public void showMessage(String message) {
        new CommonAlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.user_center_validate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        d.e(activity);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onValidationCancelled();
                        }
                    }
                })
                .create().show();
    }

    static Date parse(String birthday) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        try {
            return format.parse(birthday.replace('/', '-'));
        } catch (ParseException e) {
            return null;
        }
    }

    static boolean isOldEnough(Date birthday, Date today) {
        Calendar limit = Calendar.getInstance();
        limit.setTime(birthday);
        limit.add(Calendar.YEAR, MIN_AGE);
        return !limit.getTime().after(today);
    }
}
