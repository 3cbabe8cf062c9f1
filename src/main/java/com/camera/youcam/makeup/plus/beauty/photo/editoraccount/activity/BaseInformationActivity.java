/*
 * Shared base for a profile-editing screen. It offers a date picker that writes the birthday text
 * back into birthdayView, a country list whose pick goes to the subclass through onPlaceSelected,
 * and an avatar flow. The avatar flow has two steps: pickAvatar opens the album, and
 * onActivityResult takes the returned path on to the crop screen. Subclasses must assign
 * birthdayView before the birthday picker is used.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.transform.AvatarTransformation;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AlbumModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.AlbumExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.meitu.library.account.city.util.AccountSdkPlace;

import java.util.Calendar;
import java.util.Locale;

/**
 * The editing parts of the user information screen: birthday and place pickers, and the avatar
 * pick (album in model mode, then the crop screen, which answers request code 257).
 */
public abstract class BaseInformationActivity extends MTBaseActivity {
    /**
     * The two request codes must differ so onActivityResult can tell an album result from a crop
     * result.
     */
    static final int REQUEST_ALBUM = 256;
    static final int REQUEST_CROP = 257;
    /** AlbumExtra.mFrom for a pick that only returns the picture's path. */
    private static final int ALBUM_FROM_PICK = 5;

    protected TextView birthdayView;
    protected TextView locationView;
    protected boolean requiresVerification;
    /**
     * Set when the album is launched and again when the crop screen starts; nothing in this class
     * clears it.
     */
    protected boolean isPickingAvatar;
    protected RequestOptions avatarOptions = GlideOptions.colorPlaceholder(R.drawable.btn_header_default)
            .transform(new AvatarTransformation());

    abstract void onPlaceSelected(AccountSdkPlace place);

    protected void setupTopBar(MDTopBarView topBar, boolean hasStatusBar, boolean hasNavigationBar) {
        applyImmersiveMode(topBar, hasStatusBar, hasNavigationBar);
    }

    /**
     * Opens on the birthday shown (or 1 January 2000) and shows the pick as yyyy-MM-dd.
     */
    protected void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2000, Calendar.JANUARY, 1);
        String shown = birthdayView.getText().toString();
        if (!TextUtils.isEmpty(shown)) {
            String[] parts = shown.split("-");
            try {
                // Calendar months start at zero, so "2001-03-05" sets 5 March 2001 with month 2.
                // All three numbers are parsed before set runs, so a short or non-numeric text
                // leaves the calendar at its default.
                calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
            } catch (RuntimeException e) {
                // An unreadable birthday opens the picker on the default date.
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker also reports zero-based months: picking 5 March 1999 gives month 2
                // and the text "1999-03-05". Locale.US keeps the digits ASCII so the text parses
                // back above.
                birthdayView.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Birthdays in the future cannot be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Lists the countries by name; the pick's id is its place in the ISO list plus one.
     */
    protected void showLocationPicker() {
        final String[] codes = Locale.getISOCountries();
        final String[] names = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            // Names follow the ISO code order, so names[which] matches codes[which].
            names[i] = new Locale("", codes[i]).getDisplayCountry();
        }
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id depends only on the list position: the first listed country gets id 1.
                // Province and city stay null.
                AccountSdkPlace.Country country = new AccountSdkPlace.Country(which + 1);
                country.name = names[which];
                onPlaceSelected(new AccountSdkPlace(country, null, null));
            }
        }).show();
    }

    protected void pickAvatar() {
        AlbumExtra extra = new AlbumExtra();
        extra.mFrom = ALBUM_FROM_PICK;
        Intent intent = AlbumModuleBridge.getSingleTopStartIntent(this, extra);
        // If the album bridge returns no intent, nothing opens and the flag is left as it was.
        if (intent != null) {
            isPickingAvatar = true;
            startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null) {
            // Only a successful album answer with a non-empty FILE_PATH extra moves on to
            // cropping; a cancel or an empty path ends the pick here.
            String path = data.getStringExtra("FILE_PATH");
            if (!TextUtils.isEmpty(path)) {
                isPickingAvatar = true;
                MakeupPhotoCropActivity.start(this, path, REQUEST_CROP);
            }
        }
    }
}
