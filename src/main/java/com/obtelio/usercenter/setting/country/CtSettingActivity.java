/*
 * Shows a sectioned, filterable list of countries and lets the user switch the app's country. On
 * create, the activity registers itself as the CountryManager listener and attaches the adapter.
 * When the adapter asks for items and nothing is cached, a load starts; the loading dialog appears
 * on load start, and the result is handed to the adapter on success. Picking the current country
 * just closes the screen, while any other choice asks for confirmation, then applies the country,
 * logs the confirm event and finishes. On destroy, the load is cancelled and both dialogs are
 * dismissed.
 */
package com.obtelio.usercenter.setting.country;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Country;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfigChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.LoadingDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.TempModuleBridge;
import com.obtelio.usercenter.R;
import com.obtelio.usercenter.setting.country.widget.CountrySectionAdapter;

import java.util.ArrayList;

/**
 * 修改国家
 */
public class CtSettingActivity extends MTBaseActivity {
    private CountryManager countryManager;
    private CommonAlertDialog alertDialog;
    private LoadingDialog loadingDialog;

    /**
     * Its overrides supply row and header views, the sort key, the filter test, the items and the
     * confirm step.
     */
    private CountrySectionAdapter<Country> countryAdapter = new CountrySectionAdapter<Country>() {
        @Override
        protected View getItemView(Country country, View convertView, ViewGroup parent, boolean isLast) {
            ItemHolder holder;
            View view;
            // A view is inflated only when none is passed in for reuse; its holder is stored as
            // the tag so reused views skip findViewById.
            if (convertView == null) {
                holder = new ItemHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.mobile_code_child_item, parent, false);
                holder.nameView = (TextView) view.findViewById(R.id.tv_mobile_name);
                holder.dividerView = view.findViewById(R.id.view_divide);
                view.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
                view = convertView;
            }
            holder.nameView.setText(country.getName());
            // Both branches must set visibility because a recycled view keeps whatever divider
            // state its previous row left.
            if (isLast) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            return view;
        }

        @Override
        protected View getGroupView(String groupName, View convertView, ViewGroup parent) {
            GroupHolder holder;
            View view;
            if (convertView == null) {
                holder = new GroupHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.mobile_code_group_item, parent, false);
                holder.nameView = (TextView) view.findViewById(R.id.tv_mobile_code_group_name);
                view.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
                view = convertView;
            }
            holder.nameView.setText(groupName);
            return view;
        }

        @NonNull
        @Override
        protected String getSortKey(Country country) {
            // The same letters CountryManager sorts by, so the list order follows these keys.
            return country.getSortLetters();
        }

        @Override
        protected boolean matchesFilter(String filterStr, Country country) {
            // The name matches anywhere, the pinyin only as a prefix, both case-sensitive; filter
            // "zh" matches a country whose pinyin starts with "zhong".
            return country.getName().contains(filterStr) || country.getPinyin().startsWith(filterStr);
        }

        @Override
        protected ArrayList<Country> loadItems() {
            // Returning null when nothing is cached starts a load; the list arrives later through
            // onLoadSuccess and setData.
            ArrayList<Country> countries = countryManager.getCountries();
            if (countries == null || countries.size() <= 0) {
                countryManager.loadCountries();
                return null;
            }
            return countries;
        }

        @Override
        protected void confirmCountry(final Country country) {
            String countryCode = AppConfigChecker.getConfig().getCountry_code();
            // Compared without regard to case; choosing the country already configured closes the
            // screen with no dialog.
            if (countryCode.equalsIgnoreCase(country.getCode())) {
                CtSettingActivity.this.finish();
            } else {
                // Kept in a field so onDestroy can dismiss it if the activity closes while it is
                // showing.
                alertDialog = new CommonAlertDialog.Builder(CtSettingActivity.this)
                        .setMessage(R.string.setting_country_select_tips)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Applies the country and finishes before the confirm event is
                                // logged.
                                selectCountry(country);
                                CountryAnalytics.CountryConfirmReport.reportConfirm();
                            }
                        }).create();
                alertDialog.show();
            }
        }

        class ItemHolder {
            TextView nameView;
            View dividerView;
        }

        class GroupHolder {
            TextView nameView;
        }
    };

    private void selectCountry(Country country) {
        TempModuleBridge.changeCountrySetting(country);
        finish();
    }

    private void showLoading() {
        if (loadingDialog == null) {
            // Built once and reused on later loads; cancelable, so the user can dismiss it while
            // loading continues.
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).setCancelable(true).create();
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The listener is set before attachTo so any load the adapter starts reports back to this
        // activity.
        countryManager = CountryManager.getInstance()
                .setListener(countryListener);

        countryAdapter.attachTo(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a pending result from reaching the adapter after the activity is gone.
        countryManager.cancelLoad();

        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        hideLoading();
    }

    private CountryManager.CountryListener countryListener = new CountryManager.CountryListener() {
        @Override
        public void onLoadStart() {
            showLoading();
        }

        @Override
        public void onLoadSuccess(ArrayList<Country>countries) {
            hideLoading();
            countryAdapter.setData(countries);
        }

        @Override
        public void onLoadFinish() {
            // do nothing
        }
    };
}
