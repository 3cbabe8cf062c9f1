/*
 * Lets the user pick a mouth finish from a RadioGroup of four buttons and reports the choice to a
 * ShadeListener. Each button id maps to one MouthType native value and one string resource.
 * setMouthType sets the checked button from code. If the group is not built yet, the type is
 * stored and applied in onViewCreated.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;

public class ShadeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    private ShadeListener listener;

    private RadioGroup mouthGroup;

    /**
     * True when setMouthType ran before the view existed; mouthType then holds the value to apply.
     */
    private boolean pendingSelection = false;
    private int mouthType = 0;

    public void setMouthType(int mouthType) {
        this.mouthType = mouthType;
        if (mouthGroup == null) {
            pendingSelection = true;
        } else {
            // checked without notifying the listener
            mouthGroup.setOnCheckedChangeListener(null);
            // A type that matches none of the four values leaves the current check unchanged, but
            // the listener is still reattached.
            if (mouthType == MouthType.WATER.getNativeType()) {
                mouthGroup.check(R.id.v3_beauty_type_mouth_mode1);
            } else if (mouthType == MouthType.MOIST.getNativeType()) {
                mouthGroup.check(R.id.v3_beauty_type_mouth_mode2);
            } else if (mouthType == MouthType.MATT.getNativeType()) {
                mouthGroup.check(R.id.v3_beauty_type_mouth_mode3);
            } else if (mouthType == MouthType.BIT.getNativeType()) {
                mouthGroup.check(R.id.v3_beauty_type_mouth_mode4);
            }
            mouthGroup.setOnCheckedChangeListener(this);
        }
    }

    public void setShadeListener(ShadeListener shadeListener) {
        this.listener = shadeListener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id that matches no button, such as -1 after the group is cleared, reports native type
        // 0 with an empty name.
        int nativeType = 0;
        String name = "";

        if (checkedId == R.id.v3_beauty_type_mouth_mode1) {
            nativeType = MouthType.WATER.getNativeType();
            // getResources needs the fragment to be attached to a host.
            name = getResources().getString(R.string.mouth_water);

        } else if (checkedId == R.id.v3_beauty_type_mouth_mode2) {
            nativeType = MouthType.MOIST.getNativeType();
            name = getResources().getString(R.string.mouth_moist);
        } else if (checkedId == R.id.v3_beauty_type_mouth_mode3) {
            nativeType = MouthType.MATT.getNativeType();
            name = getResources().getString(R.string.mouth_matt);
        } else if (checkedId == R.id.v3_beauty_type_mouth_mode4) {
            nativeType = MouthType.BIT.getNativeType();
            name = getResources().getString(R.string.mouth_bit);
        }


        // Without a ShadeListener the selection is dropped.
        if (listener != null) {
            listener.onMouthSelected(name, nativeType);
        }


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.beauty_texture_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mouthGroup = (RadioGroup) view.findViewById(R.id.v3_beauty_part_mouth_rl);
        // Both branches attach this fragment as the listener once. In the replay, setMouthType
        // reattaches it after checking the stored type.
        if (pendingSelection) {
            pendingSelection = false;
            setMouthType(mouthType);
        } else {
            mouthGroup.setOnCheckedChangeListener(this);
        }
    }

    public interface ShadeListener {

        void onMouthSelected(String mouthMode, int nativeMode);

    }
}
