/*
 * Shows one of three makeup list screens in a single container, chosen by the integer "type" extra
 * that start() puts on the intent: 0 shows the trend list, 1 the brand list and 3 the subject
 * list. onCreate must run its steps in order: set the layout, look up the top bar, bind its
 * listeners, then add the fragment, because both later steps use topBar. The type read while
 * adding the fragment is kept in listType, so a tap on the top bar can scroll that same fragment
 * back to its top.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.brand.BrandListFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.subject.SubjectFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.trend.TrendFragment;

public class TryMakeupListActivity extends MTBaseActivity {

    private static final String TAG = TryMakeupListActivity.class.getSimpleName();
    private TrendFragment trendFragment;
    private BrandListFragment brandFragment;
    private SubjectFragment subjectFragment;
    /**
     * Type read from the intent, 0 when the extra is absent; refreshCurrentList switches on it
     * again to reach the matching fragment field.
     */
    private int listType;
    private MDTopBarView topBar;

    /**
     * 显示列表界面
     */
    private void showListFragment() {
        Intent intent = getIntent();
        listType = intent.getIntExtra("type", 0);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        switch (listType) {
            case 0:
                topBar.setTitle(getString(R.string.try_makeup_title_hot));
                trendFragment = TrendFragment.newInstance();
                // replace leaves at most one list fragment in the container, tagged with this
                // activity's simple class name.
                ft.replace(R.id.try_makeup_list_container, trendFragment, TAG);
                break;
            case 1:
                topBar.setTitle(getString(R.string.try_makeup_title_all_brand));
                brandFragment = BrandListFragment.newInstance();
                ft.replace(R.id.try_makeup_list_container, brandFragment, TAG);
                break;
            case 3:
                topBar.setTitle(getString(R.string.try_makeup_title_editor_pick));
                subjectFragment = SubjectFragment.newInstance();
                ft.replace(R.id.try_makeup_list_container, subjectFragment, TAG);
                break;
        }
        // A type other than 0, 1 or 3 matches no case, so an empty transaction is committed and
        // the container stays empty. Allowing state loss lets the commit go through even after
        // state was saved.
        ft.commitAllowingStateLoss();
    }

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, TryMakeupListActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.try_makeup_list_activity);
        initTopBar();
        bindListeners();
        showListFragment();
    }

    private void initTopBar() {
        topBar = (MDTopBarView) findViewById(R.id.try_makeup_list_titlebar);
        useImmersiveMode(topBar);
    }

    private void bindListeners() {
        topBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isFastClick(500L) flags are dropped before any scrolling starts.
                if (MTBaseActivity.isFastClick(500L)) {
                    return;
                }
                refreshCurrentList();
            }
        });
    }

    /**
     * 当前列表滑动到顶部
     */
    private void refreshCurrentList() {
        // showListFragment assigned only the field for this listType, so these cases must match
        // its cases.
        switch (listType) {
            case 0:
                trendFragment.scrollToTop();
                break;
            case 1:
                brandFragment.scrollToTop();
                break;
            case 3:
                subjectFragment.scrollToTop();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
