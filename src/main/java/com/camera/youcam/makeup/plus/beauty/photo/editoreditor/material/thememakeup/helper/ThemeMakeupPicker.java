/*
 * Chooses a theme makeup concrete at random, either uniformly or by weight. randomConcrete draws
 * from usable concretes of downloaded categories. buildThemeMakeupWeight prunes the stored weight
 * list down to concretes that can be applied, and randomWeight then draws from that list in
 * proportion to each weight, optionally leaving one makeup id out. A concrete counts as usable
 * only when its version range is supported and its download state is FINISH.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupWeight;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConcreteRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeWeightRepo;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ThemeMakeupPicker {
    private static final String TAG = "Debug_" + ThemeMakeupPicker.class.getSimpleName();

    public static ThemeMakeupConcrete randomConcrete(boolean isLiveCamera,
        List<ThemeMakeupCategory> categoryList) {
        List<ThemeMakeupConcrete> concreteList = new ArrayList<>();
        for (ThemeMakeupCategory category : categoryList) {
            // Only categories with a positive id that are downloaded contribute; for the live
            // camera a concrete must also report getIsSupportReal.
            if (category.getCategoryId() > 0 && category.getIsDownloaded()) {
                List<ThemeMakeupConcrete> tempConcreteList = category
                    .getConcreteList(isLiveCamera);
                for (ThemeMakeupConcrete concrete : tempConcreteList) {
                    if (isUsable(concrete)) {
                        if (!isLiveCamera) {
                            concreteList.add(concrete);
                        } else if (concrete.getIsSupportReal()) {
                            concreteList.add(concrete);
                        }
                    }
                }
            }
        }

        // Returns null when nothing qualifies, including an empty category list; otherwise every
        // collected concrete has the same chance.
        if (concreteList.isEmpty()) {
            return null;
        } else {
            return concreteList.get(new Random().nextInt(concreteList.size()));
        }
    }

    public static List<ThemeMakeupWeight> buildThemeMakeupWeight(boolean isLiveCamera) {
        long start = android.os.SystemClock.elapsedRealtime();
        List<ThemeMakeupWeight> weightList = ThemeWeightRepo.listWeights();
        Iterator<ThemeMakeupWeight> iterator = weightList.iterator();
        while (iterator.hasNext()) {
            ThemeMakeupWeight themeMakeupWeight = iterator.next();
            ThemeMakeupConcrete concrete = ThemeConcreteRepo
                .findConcrete(themeMakeupWeight.getId());
            // Drops weights whose concrete is missing, unusable, lacks live support when
            // isLiveCamera is true, or comes from an AR category. Removal goes through the
            // iterator, and the returned list is the one obtained from listWeights.
            if (concrete == null
                || !isUsable(concrete)
                || isLiveCamera && !concrete.getIsSupportReal()
                || concrete.getIsFromArCategory()) {
                iterator.remove();
            }
        }

        Debug.c(TAG, "buildThemeMakeupWeight()...time=" +
            (android.os.SystemClock.elapsedRealtime() - start) + "ms");
        return weightList;
    }

    public static WeightResult randomWeight(List<ThemeMakeupWeight> themeMakeupWeightList,
        String ignoreMakeupId) {
        if (themeMakeupWeightList == null || themeMakeupWeightList.isEmpty()) {
            Debug.c(TAG, "randomWeight()...themeMakeupWeightList is null or empty");
            return null;
        }

        // The first pass sums the weights of every entry except the ignored id; a sum of 0 returns
        // null because Random.nextInt needs a positive bound.
        int weightSum = 0;
        for (ThemeMakeupWeight themeMakeupWeight : themeMakeupWeightList) {
            int weight = themeMakeupWeight.getWeight();
            String id = themeMakeupWeight.getId();
            if (ignoreMakeupId != null && ignoreMakeupId.equals(id)) {
                //对于忽略的彩妆组合不计入比重计算
            } else {
                weightSum += weight;
            }
        }

        if (weightSum == 0) {
            Debug.c(TAG, "randomWeight()...weightSum == 0");
            return null;
        }

        int randomWeight = new Random().nextInt(weightSum);
        Debug.c(TAG,
            "randomWeight()...weightSum=" + weightSum + ",randomWeight=" + randomWeight);

        // The second pass lays the same entries end to end as ranges [randomMin, randomMax) and
        // picks the one containing the draw. Example: weights A=3, B=5, C=2 with B ignored give
        // weightSum 5; A covers 0 to 2 and C covers 3 and 4, so a draw of 4 returns C. Skipping
        // the ignored entry without advancing randomMin keeps the ranges matching weightSum.
        int randomMin = 0;
        for (ThemeMakeupWeight themeMakeupWeight : themeMakeupWeightList) {
            String id = themeMakeupWeight.getId();
            if (ignoreMakeupId != null && ignoreMakeupId.equals(id)) {
                //对于忽略的彩妆组合不计入比重计算
            } else {
                int weight = themeMakeupWeight.getWeight();
                int randomMax = randomMin + weight;
                if (randomWeight >= randomMin && randomWeight < randomMax) {
                    ThemeMakeupConcrete concrete = ThemeConcreteRepo
                        .findConcrete(id);
                    // If the chosen id has no concrete in ThemeConcreteRepo, the draw returns null
                    // rather than trying another entry.
                    if (concrete == null) {
                        Debug.c(TAG,
                            "randomWeight()...query result unusable,makeupId=" + id);
                        return null;
                    } else {
                        final WeightResult weightResult = new WeightResult(concrete.getMakeupId(),
                            concrete.getCategoryId());
                        Debug.c(TAG, "randomWeight()...weightResult=" + weightResult);

                        return weightResult;
                    }
                }
                randomMin = randomMax;
            }
        }

        return null;
    }

    private static boolean isUsable(ThemeMakeupConcrete concrete) {
        return VersionChecker.isVersionSupported(concrete.getMaxVersion(), concrete.getMinVersion())
            && DownloadStates.getState(concrete) == DownloadState.FINISH;
    }

    /**
     * Carries the chosen makeup id and its category id; the constructor is package-private, so
     * only code in this package creates it.
     */
    public static class WeightResult {
        WeightResult(String makeupId, long categoryId) {
            this.makeupId = makeupId;
            this.categoryId = categoryId;
        }

        public String makeupId;
        public long categoryId;

        @Override
        public String toString() {
            return "WeightResult{" +
                "makeupId=" + makeupId +
                ", categoryId=" + categoryId +
                '}';
        }
    }
}
