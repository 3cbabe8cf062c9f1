/*
 * Shows material details in a grid fragment or a list fragment, chosen by the grid-style flag of
 * the extra carried in the launching intent. onCreate registers a finish subscriber with the
 * default EventBus, reads the extra, wires the back button and then places the fragment. onDestroy
 * unregisters the subscriber. A later intent either swaps the fragment when the style flag changes
 * or hands the new extra to the current fragment. Any ClassFilter event posted on that bus closes
 * the screen.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialDetailExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ClassFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterialDetailActivity extends MTBaseActivity {

    /**
     * Never null once loadExtra has run, because a missing parcel falls back to a default
     * instance.
     */
    private MaterialDetailExtra extra;

    /**
     * Each switchFragment call assigns only the field for the current style, so the other one may
     * stay null.
     */
    private MaterialDetailGridFragment gridFragment;
    private MaterialDetailFragment listFragment;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private FinishEventSubscriber finishSubscriber = new FinishEventSubscriber();

    @NonNull
    public static Intent createIntent(Activity activity, MaterialDetailExtra extra) {
        Intent intent = new Intent(activity, MaterialDetailActivity.class);
        // The key is the extra class's simple name; loadExtra and onNewIntent read it back with
        // the same key.
        intent.putExtra(MaterialDetailExtra.class.getSimpleName(), extra);

        return intent;
    }

    private void loadExtra() {
        Intent intent = getIntent();

        MaterialDetailExtra midExtra = intent.getParcelableExtra(MaterialDetailExtra.class.getSimpleName());
        extra = (midExtra == null ? new MaterialDetailExtra() : midExtra);
    }

    public static void start(Activity activity, MaterialDetailExtra extra, int requestCode) {
        Intent intent = createIntent(activity, extra);

        activity.startActivityForResult(intent, requestCode);
    }

    private void initViews() {
        View rootView = findViewById(R.id.material_detail_ll);
        useImmersiveMode(rootView);

        View backBtn = findViewById(R.id.material_detail_ibtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDetailActivity.this.finish();
            }
        });
    }

    private void switchFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment newFragment;
        String tag;
        if (extra.mGridStyle) {
            tag = MaterialDetailGridFragment.class.getName();
            // The lookup by tag reuses a fragment the manager already restored, for example after
            // recreation, instead of adding a second copy.
            gridFragment = (MaterialDetailGridFragment) fm.findFragmentByTag(tag);
            if (gridFragment == null) {
                gridFragment = MaterialDetailGridFragment.newInstance(extra);
            }
            newFragment = gridFragment;
        } else {
            tag = MaterialDetailFragment.class.getName();
            listFragment = (MaterialDetailFragment) fm.findFragmentByTag(tag);
            if (listFragment == null) {
                listFragment = MaterialDetailFragment.newInstance(extra);
            }
            newFragment = listFragment;
        }
        // replace removes whatever sits in the container; commitAllowingStateLoss lets this run
        // after state was saved, though such a change can be lost on restore.
        fm.beginTransaction().replace(R.id.material_detail_frag_fl, newFragment, tag).commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.material_detail_activity);
        EventBus.getDefault().register(finishSubscriber);
        loadExtra();
        initViews();
        switchFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(finishSubscriber);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, later getIntent calls would still return the first intent.
        setIntent(intent);

        MaterialDetailExtra midExtra = getIntent().getParcelableExtra(MaterialDetailExtra.class.getSimpleName());
        MaterialDetailExtra newExtra = (midExtra == null ? new MaterialDetailExtra() : midExtra);
        // The flags must be compared before the field is overwritten on the next line.
        boolean switchFragment = (extra.mGridStyle != newExtra.mGridStyle);
        extra = newExtra;
        if (switchFragment) {
            switchFragment();
        } else {
            // With the style unchanged, the matching fragment field was set by the last
            // switchFragment call, so it is not null here.
            if (extra.mGridStyle) {
                gridFragment.setExtra(extra);
            } else {
                listFragment.updateExtra(extra);
            }
        }
    }

    private class FinishEventSubscriber {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ClassFilter ing) {
            finish();
        }

    }

}
