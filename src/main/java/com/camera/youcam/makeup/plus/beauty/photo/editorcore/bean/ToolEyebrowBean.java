/*
 * Describes a Parcelable value object that carries eyebrow intensity settings between Android
 * components: ids, a product id, intensity, pre-intensity and two string lists. writeToParcel and
 * the protected Parcel constructor must handle fields in the same order, because a Parcel stores
 * values by position and has no field names. clone builds a new bean with fresh list objects, so
 * editing the copy's lists leaves the original's lists alone.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ToolEyebrowBean extends BaseBean implements Parcelable {

    /**
     * Parcelable requires this CREATOR. It rebuilds beans through the Parcel constructor and sizes
     * arrays for Android's unparceling.
     */
    public static final Creator<ToolEyebrowBean> CREATOR = new Creator<ToolEyebrowBean>() {
        @Override
        public ToolEyebrowBean createFromParcel(Parcel in) {
            return new ToolEyebrowBean(in);
        }

        @Override
        public ToolEyebrowBean[] newArray(int size) {
            return new ToolEyebrowBean[size];
        }
    };
    private long id;
    private long color_id;
    private int intensity;
    private int pre_intensity;
    private String pid;
    private List<String> intensities;
    private List<String> pre_intensities;

    public ToolEyebrowBean() {
    }

    /**
     * Reads in the exact order writeToParcel writes: id, color_id, intensity, pre_intensity, pid,
     * then the two lists. Any added field has to go into both methods at the same position.
     */
    protected ToolEyebrowBean(Parcel in) {
        id = in.readLong();
        color_id = in.readLong();
        intensity = in.readInt();
        pre_intensity = in.readInt();
        pid = in.readString();
        // A list that was null when written comes back as null, so a parcel round trip keeps
        // nulls, unlike clone.
        intensities = in.createStringArrayList();
        pre_intensities = in.createStringArrayList();
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getColor_id() {
        return this.color_id;
    }

    public void setColor_id(long color_id) {
        this.color_id = color_id;
    }

    public int getIntensity() {
        return this.intensity;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public int getPre_intensity() {
        return this.pre_intensity;
    }


    public void setPre_intensity(int pre_intensity) {
        this.pre_intensity = pre_intensity;
    }

    public String getPid() {
        return this.pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public List<String> getIntensities() {
        return this.intensities;
    }

    public void setIntensities(List<String> intensities) {
        this.intensities = intensities;
    }

    public List<String> getPre_intensities() {
        return this.pre_intensities;
    }

    public void setPre_intensities(List<String> pre_intensities) {
        this.pre_intensities = pre_intensities;
    }

    @Override
    public Object clone() {
        // Builds the copy through setters rather than super.clone, so only the fields named here
        // are carried over.
        ToolEyebrowBean deepCopy = new ToolEyebrowBean();
        deepCopy.setId(id);
        deepCopy.setColor_id(color_id);
        deepCopy.setIntensity(intensity);
        deepCopy.setPre_intensity(pre_intensity);
        deepCopy.setPid(pid);

        // A null source list becomes an empty ArrayList in the copy. For example, an original with
        // intensities null yields a copy whose intensities is empty, so the copy never holds null
        // lists.
        List<String> intesities = new ArrayList<>();
        List<String> pre_intesities = new ArrayList<>();
        if (intensities != null) {
            for (String string : intensities) {
                intesities.add(string);
            }
        }

        if (pre_intensities != null) {
            for (String string : pre_intensities) {
                pre_intesities.add(string);
            }
        }
        deepCopy.setIntensities(intesities);
        deepCopy.setPre_intensities(pre_intesities);
        return deepCopy;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean writes no file descriptors into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeLong(color_id);
        parcel.writeInt(intensity);
        parcel.writeInt(pre_intensity);
        parcel.writeString(pid);
        parcel.writeStringList(intensities);
        parcel.writeStringList(pre_intensities);
    }
}
