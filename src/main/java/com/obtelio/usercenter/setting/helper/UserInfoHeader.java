/*
 * Drives a collapsible user header and the account validation dialogs for a settings page. The
 * constructor computes dimensions, looks up views from the activity and wires two listeners. The
 * root layout's scroll callback accumulates scrollOffset and calls updateHeaderTransform, which
 * fades, moves and scales the header and slides the account name by the resulting ratio. A layout
 * listener on the account text recomputes its horizontal offset. The dialogs are built lazily and
 * reused, and dismissing the validate dialog without validating clears the session and opens the
 * alert.
 */
package com.obtelio.usercenter.setting.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.AccountValidator;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.SessionCleaner;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.AccountUser;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppSwitch;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.transform.AvatarTransformation;
import com.obtelio.usercenter.R;
import com.obtelio.usercenter.setting.widget.NestedLinearLayout;
import com.meitu.library.account.open.d;
import com.meitu.library.util.c.a_2;

public class UserInfoHeader {

    private ImageView editImage;
    private RelativeLayout headerLayout;
    private ImageView avatarImage;
    private TextView accountTextView;

    private TextView topTextView;

    private RelativeLayout userInfoLayout;
    private LinearLayout loginLayout;

    private NestedScrollView userInfoScrollView;
    private NestedLinearLayout rootLayout;
    private Activity activity;

    private RequestOptions avatarOptions;

    /**
     * Running sum of the deltas passed to the root layout's scroll listener; it is never clamped,
     * so the ratio in updateHeaderTransform can fall outside 0 to 1.
     */
    private int scrollOffset;
    /**
     * Scroll distance at which the header counts as fully collapsed, that is where scrollRatio
     * reaches 1.
     */
    private int maxScrollOffset;
    private int translateXRange;
    private int translateYRange;
    private int accountTextOffsetX;
    private int accountCenterOffset;
    private int accountTextTranslateY;

    private CommonAlertDialog validateDialog;
    private CommonAlertDialog alertDialog;
    private boolean jumpedToValidate = false;

    public UserInfoHeader(@NonNull Activity activity) {
        this.activity = activity;
        // Dimensions are computed before any listener is attached, so every range is set by the
        // time the first scroll or layout callback runs.
        initDimens();
        topTextView = (TextView) activity.findViewById(R.id.user_center_top_text);
        headerLayout = (RelativeLayout) activity.findViewById(R.id.setting_main_user_information_header);
        editImage = (ImageView) activity.findViewById(R.id.setting_main_user_information_img_edit);
        userInfoLayout = (RelativeLayout) activity.findViewById(R.id.setting_main_user_information_rl);
        loginLayout = (LinearLayout) activity.findViewById(R.id.setting_main_user_information_ll);
        avatarImage = (ImageView) activity.findViewById(R.id.setting_main_user_information_img_header);
        accountTextView = (TextView) activity.findViewById(R.id.setting_main_user_information_account_tv);
        accountTextView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            int previousLeft;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a moved left edge triggers a recompute; a layout pass that keeps the same
                // left keeps the old offset.
                if (previousLeft == left) {
                    return;
                }
                previousLeft = left;
                // horizontal distance the account name travels when the header collapses
                int accountCenter = (right - left) / 2;
                // For a text width of 200 and an accountCenterOffset of 300, accountCenter is 100
                // and the offset is -200, so the name slides 200 to the left at full collapse.
                accountTextOffsetX = accountCenter - accountCenterOffset;
            }
        });
        rootLayout = (NestedLinearLayout) activity.findViewById(R.id.setting_main_root);
        userInfoScrollView = (NestedScrollView) activity.findViewById(R.id.setting_main_user_info_sv);
        rootLayout.setLayoutScrollListener(new NestedLinearLayout.LayoutScrollListener() {
            @Override
            public void onLayoutScroll(int scrollOffset) {
                UserInfoHeader.this.scrollOffset += scrollOffset;
                updateHeaderTransform();
            }
        });
        avatarOptions = GlideOptions.colorPlaceholder(R.drawable.btn_header_default)
                .transform(new AvatarTransformation());
    }

    private void initDimens() {
        maxScrollOffset = a_2.b(137.0F);
        translateXRange = a_2.j() / 2 - a_2.b(80.0F);
        translateYRange = a_2.b(70.0F);
        accountCenterOffset = a_2.j() / 2 - a_2.b(96.0F);
        accountTextTranslateY = a_2.b(7.0F);
    }

    // fades, moves and shrinks the header as the page scrolls
    private void updateHeaderTransform() {
        // Multiplying by 1f forces float division; with ints the ratio would stay 0 until the full
        // distance. Example: maxScrollOffset 400 and scrollOffset 100 give 0.25, so alpha and
        // scale are 0.75 and the header moves a quarter of each range.
        float scrollRatio = 1f * scrollOffset / maxScrollOffset;
        // Math.min only caps alpha at 1 for a negative offset; there is no lower clamp.
        topTextView.setAlpha(Math.min(1f, 1 - scrollRatio));
        editImage.setAlpha(Math.min(1f, 1 - scrollRatio));
        float tx = translateXRange * scrollRatio;
        float ty = translateYRange * scrollRatio;
        // Scale is held between 0.37 and 1, so at a ratio of 0.8 it stays at 0.37 instead of 0.2.
        float scale = Math.min(1f, Math.max(0.37f, 1 - scrollRatio));
        // The header moves left and down, while the account text below moves by its own offsets.
        headerLayout.setTranslationX(-tx);
        headerLayout.setTranslationY(ty);
        headerLayout.setScaleX(scale);
        headerLayout.setScaleY(scale);
        tx = accountTextOffsetX * scrollRatio;
        ty = accountTextTranslateY * scrollRatio;
        accountTextView.setTranslationX(tx);
        accountTextView.setTranslationY(ty);
    }


    public void resetScroll() {
        rootLayout.scrollTo(0, -rootLayout.getScrollY());
        userInfoScrollView.scrollTo(0, -userInfoScrollView.getScrollY());
    }

    public void setAvatarClickListener(View.OnClickListener listener) {
        avatarImage.setOnClickListener(listener);
    }

    /**
     * The info block is shown even for a null user; only the name and avatar updates are skipped.
     */
    public void showUser(AccountUser user) {
        userInfoLayout.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.GONE);
        if (user != null) {
            setUserName(user.getName());
            loadAvatar(user.getAvatar());
        }
    }

    public void loadAvatar(String url) {
        GlideImageLoader.with(avatarImage).load((Object) url, avatarOptions);
    }

    public void updateLoginVisibility() {
        userInfoLayout.setVisibility(View.GONE);
        // The info block is hidden in both cases; the login block appears unless AppSwitch hides
        // the login entry.
        loginLayout.setVisibility(AppSwitch.isLoginEntryHidden() ? View.GONE : View.VISIBLE);
    }

    /**
     * A null or empty name keeps whatever text the view already shows.
     */
    public void setUserName(String name) {
        if (TextUtils.isEmpty(name))
            return;
        accountTextView.setText(name);
    }

    /**
     * Only dialogs that have been built are dismissed; either may still be null.
     */
    public void dismissDialogs() {
        if (validateDialog != null)
            validateDialog.dismiss();
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    public void showValidateDialog() {
        if (!AccountValidator.needsValidation())
            return;
        // Reset on every showing, so the dismiss listener only sees a positive click made during
        // this showing.
        jumpedToValidate = false;
        if (validateDialog == null) {
            String message = (String) activity.getText(R.string.user_center_us_13_validate);
            validateDialog = new CommonAlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(R.string.user_center_validate_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            jumpedToValidate = true;
                            d.e(activity);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .setCanceledOnTouchOutside(false)
                    .setOnDismissListener(new CommonAlertDialog.DismissListener() {
                        @Override
                        public void onDismiss() {
                            // Any dismissal not preceded by the positive button, such as the
                            // cancel button, clears the session and chains to the alert dialog.
                            if (!jumpedToValidate) {
                                SessionCleaner.clear();
                                showAlertDialog();
                            }
                        }
                    })
                    .create();
        }
        validateDialog.show();
    }

    public void showAlertDialog() {
        // Built on the first call and reused afterwards, like validateDialog.
        if (alertDialog == null) {
            String message = (String) activity.getText(R.string.user_center_alert_validate);
            alertDialog = new CommonAlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(R.string.yes, null)
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            d.e(activity);
                        }
                    })
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        alertDialog.show();
    }
}
