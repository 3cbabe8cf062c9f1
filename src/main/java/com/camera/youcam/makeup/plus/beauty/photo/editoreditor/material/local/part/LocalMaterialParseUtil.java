/*
 * Loads the bundled small-part makeup materials from a JSON file once and stores them as
 * ThemeMakeupMaterial records through ThemeMaterialRepo. loadSmallParts first checks a persisted
 * flag in ParseStateStore. readSmallPartFile then reads the file into a LocalSmallPartBean that
 * holds one list per makeup category, and hands each list with its PartPosition to saveBeans.
 * saveBeans maps every usable entry onto a new or existing material, fills the display fields and
 * insert order, and saves each category as one batch.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.part;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.JsonUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeMaterialRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.d.e;

import java.io.Closeable;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LocalMaterialParseUtil {

    /**
     * Mirrors the JSON file's top level, with one list per category. saveBeans treats a null list
     * the same as an empty one.
     */
    private static class LocalSmallPartBean extends BaseBean {
        private List<LocalMaterialBean> Fundation;//底妆
        private List<LocalMaterialBean> Mouth;//口型
        private List<LocalMaterialBean> Blusher;//腮红
        private List<LocalMaterialBean> BlusherColor;//腮红颜色
        private List<LocalMaterialBean> Bronzers;//修容
        private List<LocalMaterialBean> EyeBrows;//眉毛
        private List<LocalMaterialBean> EyeBrowColors;//眉毛颜色
        private List<LocalMaterialBean> Hair;//头发
        private List<LocalMaterialBean> Eye;//眼影

        private List<LocalMaterialBean> EyeLiner;//眼线
        private List<LocalMaterialBean> EyeLinerColors;//眼线颜色
        private List<LocalMaterialBean> EyePupil;//美瞳
        private List<LocalMaterialBean> Accessories;//其他
        private List<LocalMaterialBean> DoubleEyelid;//双眼皮
        private List<LocalMaterialBean> EyeLash;//睫毛
        private List<LocalMaterialBean> EyeLashColors;//睫毛颜色

        public List<LocalMaterialBean> getFundation() {
            return Fundation;
        }

        public void setFundation(List<LocalMaterialBean> fundation) {
            Fundation = fundation;
        }

        public List<LocalMaterialBean> getMouth() {
            return Mouth;
        }

        public void setMouth(List<LocalMaterialBean> mouth) {
            Mouth = mouth;
        }

        public List<LocalMaterialBean> getBlusher() {
            return Blusher;
        }

        public void setBlusher(List<LocalMaterialBean> blusher) {
            Blusher = blusher;
        }

        public List<LocalMaterialBean> getBlusherColor() {
            return BlusherColor;
        }

        public void setBlusherColor(List<LocalMaterialBean> blusherColor) {
            BlusherColor = blusherColor;
        }

        public List<LocalMaterialBean> getBronzers() {
            return Bronzers;
        }

        public void setBronzers(List<LocalMaterialBean> bronzers) {
            Bronzers = bronzers;
        }

        public List<LocalMaterialBean> getEyeBrows() {
            return EyeBrows;
        }

        public void setEyeBrows(List<LocalMaterialBean> eyeBrows) {
            EyeBrows = eyeBrows;
        }

        public List<LocalMaterialBean> getEyeBrowColors() {
            return EyeBrowColors;
        }

        public void setEyeBrowColors(List<LocalMaterialBean> eyeBrowColors) {
            EyeBrowColors = eyeBrowColors;
        }

        public List<LocalMaterialBean> getHair() {
            return Hair;
        }

        public void setHair(List<LocalMaterialBean> hair) {
            Hair = hair;
        }

        public List<LocalMaterialBean> getEye() {
            return Eye;
        }

        public void setEye(List<LocalMaterialBean> eye) {
            Eye = eye;
        }

        public List<LocalMaterialBean> getEyeLiner() {
            return EyeLiner;
        }

        public void setEyeLiner(List<LocalMaterialBean> eyeLiner) {
            EyeLiner = eyeLiner;
        }

        public List<LocalMaterialBean> getEyeLinerColors() {
            return EyeLinerColors;
        }

        public void setEyeLinerColors(List<LocalMaterialBean> eyeLinerColors) {
            EyeLinerColors = eyeLinerColors;
        }

        public List<LocalMaterialBean> getEyePupil() {
            return EyePupil;
        }

        public void setEyePupil(List<LocalMaterialBean> eyePupil) {
            EyePupil = eyePupil;
        }

        public List<LocalMaterialBean> getAccessories() {
            return Accessories;
        }

        public void setAccessories(List<LocalMaterialBean> accessories) {
            Accessories = accessories;
        }

        public List<LocalMaterialBean> getDoubleEyelid() {
            return DoubleEyelid;
        }

        public void setDoubleEyelid(List<LocalMaterialBean> doubleEyelid) {
            DoubleEyelid = doubleEyelid;
        }

        public List<LocalMaterialBean> getEyeLash() {
            return EyeLash;
        }

        public void setEyeLash(List<LocalMaterialBean> eyeLash) {
            EyeLash = eyeLash;
        }

        public List<LocalMaterialBean> getEyeLashColors() {
            return EyeLashColors;
        }

        public void setEyeLashColors(List<LocalMaterialBean> eyeLashColors) {
            EyeLashColors = eyeLashColors;
        }
    }

    /**
     * Synchronized on the class so that two callers cannot both pass the flag check and parse at
     * the same time. The flag is set only after readSmallPartFile returns without throwing. That
     * method catches its own exceptions, so an attempt where the file could not be read or parsed
     * still sets the flag, and later calls then return at once.
     */
    public synchronized static void loadSmallParts() {
        boolean isParsered = ParseStateStore.isParsed();
        if (isParsered) {
            return;
        }
        try {
            String json_name;
            json_name = "senior_materials/makeup_material_smallpart.json";
            readSmallPartFile(json_name);

            ParseStateStore.setParsed(true);
        } catch (Exception e) {
            // Reached when readSmallPartFile or the flag write throws. The flag then stays unset,
            // so the next call tries again.
            Debug.c(e);
        }
    }

    private static void readSmallPartFile(String json_name) {
        // Declared outside the try so that the finally block can reach it. It is still null there
        // if the first call throws.
        InputStream in = null;
        try {
            // 读取内容
            in = e.a(BaseApplication.a(),
                    json_name);
            String json = e.a(in);
            // 解析本地单品内容
            LocalSmallPartBean localMakeupBean = JsonUtils.fromJson(json,
                    LocalSmallPartBean.class);
            // A null parse result skips every category, so nothing is saved. Each category is
            // saved in turn as its own batch with its own insert-order base. If one saveBeans call
            // throws, the catch below ends the sequence and the categories saved before it remain.
            if (localMakeupBean != null) {
                saveBeans(localMakeupBean.getFundation(), PartPosition.FOUNDATION);
                saveBeans(localMakeupBean.getMouth(), PartPosition.MOUTH);
                saveBeans(localMakeupBean.getBlusher(), PartPosition.BLUSHER);
                saveBeans(localMakeupBean.getBlusherColor(), PartPosition.BLUSHER_COLOR);
                saveBeans(localMakeupBean.getBronzers(), PartPosition.BRONZERS);
                saveBeans(localMakeupBean.getEyeBrows(), PartPosition.EYE_BROW);
                saveBeans(localMakeupBean.getEyeBrowColors(), PartPosition.EYE_BROW_COLOR);
                saveBeans(localMakeupBean.getEye(), PartPosition.EYE_SHADOW);
                saveBeans(localMakeupBean.getEyePupil(), PartPosition.EYE_PUPIL);
                saveBeans(localMakeupBean.getAccessories(), PartPosition.ACCESSORIES);

                saveBeans(localMakeupBean.getDoubleEyelid(), PartPosition.DOUBLE_EYELID);
                saveBeans(localMakeupBean.getEyeLiner(), PartPosition.EYE_LINER);
                saveBeans(localMakeupBean.getEyeLinerColors(), PartPosition.EYE_LINER_COLOR);
                saveBeans(localMakeupBean.getEyeLash(), PartPosition.EYE_LASH);
                saveBeans(localMakeupBean.getEyeLashColors(), PartPosition.EYE_LASH_COLOR);
                saveBeans(localMakeupBean.getHair(), PartPosition.HAIR);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            e.a((Closeable) in);
        }
    }

    /**
     * When beans is null or empty, nothing happens and the repository is not called. Insert orders
     * start from the current time in milliseconds and are pre-incremented. With a clock of 1000,
     * three entries get 1001, 1002 and 1003, and a skipped entry does not use up a number.
     */
    private static void saveBeans(List<LocalMaterialBean> beans, PartPosition position) {
        ArrayList<ThemeMakeupMaterial> makeupMaterials = new ArrayList<>();
        if (beans != null && beans.size() > 0) {
            long insertOrder = System.currentTimeMillis();
            for (LocalMaterialBean bean : beans) {
                long materialId;
                // A null or non-numeric ID makes Long.parseLong throw. That entry is logged and
                // skipped, and the rest of the list is still processed.
                try {
                    materialId = Long.parseLong(bean.getID());
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                // An existing record is reused, so the fields set below overwrite it while its
                // update version and download state stay as they were. A new record starts at
                // update version 0 and is marked with the FINISH download state.
                ThemeMakeupMaterial material = ThemeMaterialRepo.findMaterial(materialId);
                if (material == null) {
                    material = new ThemeMakeupMaterial();
                    material.setMaterialId(materialId);
                    material.setUpdateVersion(0);
                    DownloadStates.setState(material, DownloadState.FINISH);
                }
                material.setStaticsId(bean.getStaticsID());
                material.setColor(bean.getCoverColor());
                String title;
                // The title follows the current language code: 1 takes Title_zh, 2 takes Title_tw,
                // and any other value falls back to Title_en. If the chosen title is null, the
                // material gets a null title.
                switch (AppConfig.getLanguage(true)) {
                    case 1:
                        title = bean.getTitle_zh();
                        break;
                    case 2:
                        title = bean.getTitle_tw();
                        break;
                    default:
                        title = bean.getTitle_en();
                        break;
                }
                material.setTitle(title);
                // The same PartPosition supplies both the native value and the plain value, so
                // both always refer to one category.
                material.setNativePosition(position.getNativeValue());
                material.setPartPosition(position.getValue());
                material.setIsLocal(true);
                material.setNeedShow(true);
                material.setThumbnail(bean.getIcon());
                material.setInsertOrder(++insertOrder);

                makeupMaterials.add(material);
            }
            // One batch save per category, after all its entries are mapped. If every ID failed to
            // parse, an empty list is passed.
            ThemeMaterialRepo.saveMaterials(makeupMaterials);
        }
    }
}
