package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.skin;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;
import com.google.gson.JsonElement;

import java.util.Collections;
import java.util.List;

/**
 * One item of the skin report (its key names the part, see SkinPartEnum). ext_data holds the
 * part's own data as JSON; AssistantAnalysisManager parses it into the typed ext fields, which are
 * not saved with the report and are parsed again when it is read back.
 */
public class SkinReportResult extends BaseBean {
    private String key;
    private String name;
    private int level;
    private String level_string;
    private SkinCommonDataBean data;
    private JsonElement ext_data;

    private transient SkinQuality skinQualityExtData;
    private transient BlackHead blackHeadExtData;
    private transient Spot spotExtData;
    private transient Acne acneExtData;
    private transient Pore poreExtData;
    private transient List<Wrinkle> wrinkleExtData;
    private transient List<DarkCircle> darkCircleExtData;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public String getLevel_string() {
        return level_string;
    }

    public SkinCommonDataBean getData() {
        return data;
    }

    public JsonElement getExt_data() {
        return ext_data;
    }

    public SkinQuality getSkinQualityExtData() {
        return skinQualityExtData;
    }

    public void setSkinQualityExtData(SkinQuality skinQualityExtData) {
        this.skinQualityExtData = skinQualityExtData;
    }

    public BlackHead getBlackHeadExtData() {
        return blackHeadExtData;
    }

    public void setBlackHeadExtData(BlackHead blackHeadExtData) {
        this.blackHeadExtData = blackHeadExtData;
    }

    public Spot getSpotExtData() {
        return spotExtData;
    }

    public void setSpotExtData(Spot spotExtData) {
        this.spotExtData = spotExtData;
    }

    public Acne getAcneExtData() {
        return acneExtData;
    }

    public void setAcneExtData(Acne acneExtData) {
        this.acneExtData = acneExtData;
    }

    public void setPoreExtData(Pore poreExtData) {
        this.poreExtData = poreExtData;
    }

    /** The wrinkle item's ext_data is one wrinkle; the list holds it, or is null without it. */
    public List<Wrinkle> getWrinkleExtData() {
        return wrinkleExtData;
    }

    public void setWrinkleExtData(Wrinkle wrinkle) {
        this.wrinkleExtData = wrinkle == null ? null : Collections.singletonList(wrinkle);
    }

    /** Likewise one dark circle. */
    public List<DarkCircle> getDarkCircleExtData() {
        return darkCircleExtData;
    }

    public void setDarkCircleExtData(DarkCircle darkCircle) {
        this.darkCircleExtData = darkCircle == null ? null : Collections.singletonList(darkCircle);
    }

    /** Skin quality: a picture and its labelled colour chips. */
    public static class SkinQuality extends BaseBean {
        private String pic;
        private List<SkinTitleColorBean> text;

        public String getPic() {
            return pic;
        }

        public List<SkinTitleColorBean> getText() {
            return text;
        }
    }

    /** The tags of a part whose ext_data is a list of texts. */
    public static class TagList extends BaseBean {
        private List<String> data;

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }
    }

    public static class BlackHead extends TagList {
    }

    public static class Spot extends TagList {
    }

    public static class Acne extends TagList {
    }

    public static class Pore extends TagList {
    }

    /** A wrinkle: its name, picture and where it is ("eye" or the face). */
    public static class Wrinkle extends BaseBean {
        private String name;
        private String pic;
        private String position;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getPosition() {
            return position;
        }
    }

    /**
     * A dark circle: its name, a colour (or a picture when there is no colour), its level (1 to
     * 3) and its level text, shown in row level_position.
     */
    public static class DarkCircle extends BaseBean {
        private String name;
        private String color;
        private String pic;
        private int level;
        private int level_position;
        private String level_txt;

        public String getName() {
            return name;
        }

        public String getColor() {
            return color;
        }

        public String getPic() {
            return pic;
        }

        public int getLevel() {
            return level;
        }

        public int getLevel_position() {
            return level_position;
        }

        public String getLevel_txt() {
            return level_txt;
        }
    }
}
