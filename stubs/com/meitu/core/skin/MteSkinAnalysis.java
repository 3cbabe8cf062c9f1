// Stand-in for the native skin core's MteSkinAnalysis: skin type, sensitivity, blackheads and the deep-learning tasks measured from the pixels of the face regions that the 106 face points mark.
package com.meitu.core.skin;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import com.meitu.core.types.NativeBitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Estimates skin traits from pixel statistics alone. Regions turns the 106 face points into pixel
 * rectangles: point bounds, or boxes offset from the eyes, brows, nose and mouth, clipped to the
 * picture. Its samplers read the mean and spread of brightness, shine, brightness jumps down the
 * region, and grid cells that stand out. The static methods here, and MteSkinAnalysisDL through
 * Regions.run, write what these measures give into MTSkinData, with rects and paths as fractions
 * of the picture size. Without a bitmap image or 106 points, the methods change nothing and
 * skinAnalysis returns empty lists. skinSensitiveAnalysis uses data.rednessScore when it is zero
 * or more, so running the rosacea task first decides where that score comes from.
 */
public class MteSkinAnalysis {

    /** A new result holding the blackheads: nose cells much darker than the rest of the nose. */
    public static MTSkinData skinAnalysis(NativeBitmap bitmap, Object mask, Object options, ArrayList<PointF> facePoints, Object faceData) {
        MTSkinData data = new MTSkinData();
        data.blackHeadsRects = new ArrayList<>();
        data.blackHeadPathPoints = new ArrayList<>();
        Regions face = Regions.of(bitmap, facePoints);
        if (face != null) {
            for (RectF cell : face.outliers(face.nose, 6, false)) {
                data.blackHeadsRects.add(face.fraction(cell));
                data.blackHeadPathPoints.add(face.outline(cell));
            }
        }
        return data;
    }

    /**
     * Oily when more than 5% of the forehead and nose shines; dry when the cheeks are rough (their
     * brightness varies more, and an older face is taken as dry sooner); neutral otherwise.
     */
    public static void skinTypeClassifer(NativeBitmap bitmap, ArrayList<PointF> facePoints, int age, MTSkinData data, boolean realtime) {
        Regions face = Regions.of(bitmap, facePoints);
        if (face == null || data == null) {
            return;
        }
        float shine = (face.shine(face.forehead) + face.shine(face.nose)) / 2;
        float roughness = (face.stats(face.leftCheek)[1] + face.stats(face.rightCheek)[1]) / 2;
        if (shine > 0.05f) {
            data.skinType = MTSkinData.SKIN_TYPE.skinType_oil;
        } else if (roughness > (age > 40 ? 10 : 14)) {
            data.skinType = MTSkinData.SKIN_TYPE.skinType_dry;
        } else {
            data.skinType = MTSkinData.SKIN_TYPE.skinType_neutral;
        }
    }

    /** Sensitive when the cheeks' redness score (the rosacea task's, or measured here) passes 30. */
    public static void skinSensitiveAnalysis(NativeBitmap bitmap, ArrayList<PointF> facePoints, boolean female, MTSkinData data) {
        Regions face = Regions.of(bitmap, facePoints);
        if (face == null || data == null) {
            return;
        }
        float redness = data.rednessScore >= 0 ? data.rednessScore : face.redness();
        data.sensitiveScore = redness;
        data.isSensitive = redness > 30;
    }

    /**
     * The face regions of one picture, in pixels, from the 106 points (0-32 jaw, 33-50 brows,
     * 51-70 mouth, 71-86 eyes, 87-105 nose). Results go out as fractions of the picture.
     */
    static final class Regions {
        private static final int EDGE_STEP = 20;
        final Bitmap image;
        final List<PointF> points;
        final RectF leftEye, rightEye, leftUnderEye, rightUnderEye, leftCrow, rightCrow;
        final RectF leftCheek, rightCheek, forehead, betweenBrows, nose, mouth, leftFold, rightFold;

        static Regions of(NativeBitmap bitmap, List<PointF> points) {
            if (bitmap == null || bitmap.getImage() == null || points == null || points.size() < 106) {
                return null;
            }
            return new Regions(bitmap.getImage(), points);
        }

        private Regions(Bitmap image, List<PointF> p) {
            this.image = image;
            this.points = p;
            leftEye = bounds(71, 78);
            rightEye = bounds(79, 86);
            nose = bounds(87, 105);
            mouth = bounds(51, 70);
            RectF leftBrow = bounds(33, 41);
            RectF rightBrow = bounds(42, 50);
            float eyeW = Math.max(2, leftEye.width());
            float eyeH = Math.max(2, leftEye.height());
            leftUnderEye = clip(leftEye.left, leftEye.bottom + eyeH * 0.3f, leftEye.right, leftEye.bottom + eyeH * 0.3f + eyeW * 0.35f);
            rightUnderEye = clip(rightEye.left, rightEye.bottom + eyeH * 0.3f, rightEye.right, rightEye.bottom + eyeH * 0.3f + eyeW * 0.35f);
            leftCrow = clip(leftEye.left - eyeW * 0.5f, leftEye.top - eyeH, leftEye.left - eyeW * 0.05f, leftEye.bottom + eyeH);
            rightCrow = clip(rightEye.right + eyeW * 0.05f, rightEye.top - eyeH, rightEye.right + eyeW * 0.5f, rightEye.bottom + eyeH);
            float cheekTop = leftUnderEye.bottom + eyeH * 0.5f;
            float cheekBottom = Math.max(cheekTop + eyeH, mouth.top);
            leftCheek = clip(leftEye.left, cheekTop, leftEye.right, cheekBottom);
            rightCheek = clip(rightEye.left, cheekTop, rightEye.right, cheekBottom);
            float browTop = Math.min(leftBrow.top, rightBrow.top);
            forehead = clip(leftBrow.left, browTop - (leftEye.centerY() - browTop) * 1.5f, rightBrow.right, browTop - eyeH * 0.5f);
            betweenBrows = clip(leftBrow.right, browTop - eyeH, rightBrow.left, leftBrow.bottom + eyeH);
            leftFold = clip(mouth.left - eyeW * 0.4f, nose.bottom, mouth.left, mouth.bottom);
            rightFold = clip(mouth.right, nose.bottom, mouth.right + eyeW * 0.4f, mouth.bottom);
        }

        private RectF bounds(int from, int to) {
            RectF r = new RectF(points.get(from).x, points.get(from).y, points.get(from).x, points.get(from).y);
            for (int i = from + 1; i <= to; i++) {
                r.union(points.get(i).x, points.get(i).y);
            }
            return r;
        }

        private RectF clip(float left, float top, float right, float bottom) {
            RectF r = new RectF(left, top, right, bottom);
            if (!r.intersect(0, 0, image.getWidth(), image.getHeight())) {
                r.set(0, 0, 0, 0);
            }
            return r;
        }

        private static float luma(int c) {
            return 0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c);
        }

        /** Mean brightness, its deviation, and mean red, green and blue of the region. */
        float[] stats(RectF r) {
            float[] out = new float[5];
            int stepX = Math.max(1, (int) (r.width() / 32));
            int stepY = Math.max(1, (int) (r.height() / 32));
            int n = 0;
            double sum = 0, sq = 0;
            for (int y = (int) r.top; y < (int) r.bottom; y += stepY) {
                for (int x = (int) r.left; x < (int) r.right; x += stepX) {
                    int c = image.getPixel(x, y);
                    float l = luma(c);
                    sum += l;
                    sq += l * l;
                    out[2] += Color.red(c);
                    out[3] += Color.green(c);
                    out[4] += Color.blue(c);
                    n++;
                }
            }
            if (n == 0) {
                return out;
            }
            out[0] = (float) (sum / n);
            out[1] = (float) Math.sqrt(Math.max(0, sq / n - out[0] * out[0]));
            out[2] /= n;
            out[3] /= n;
            out[4] /= n;
            return out;
        }

        /** Share of pixels whose brightness jumps by more than EDGE_STEP to the pixel below: lines across the region. */
        float lines(RectF r) {
            int stepX = Math.max(1, (int) (r.width() / 48));
            int n = 0, edges = 0;
            for (int x = (int) r.left; x < (int) r.right; x += stepX) {
                for (int y = (int) r.top; y < (int) r.bottom - 1; y++) {
                    n++;
                    if (Math.abs(luma(image.getPixel(x, y)) - luma(image.getPixel(x, y + 1))) > EDGE_STEP) {
                        edges++;
                    }
                }
            }
            return n == 0 ? 0 : (float) edges / n;
        }

        /** Share of pixels brighter than 230: shine. */
        float shine(RectF r) {
            int stepX = Math.max(1, (int) (r.width() / 32));
            int stepY = Math.max(1, (int) (r.height() / 32));
            int n = 0, bright = 0;
            for (int y = (int) r.top; y < (int) r.bottom; y += stepY) {
                for (int x = (int) r.left; x < (int) r.right; x += stepX) {
                    n++;
                    if (luma(image.getPixel(x, y)) > 230) {
                        bright++;
                    }
                }
            }
            return n == 0 ? 0 : (float) bright / n;
        }

        /** Redness of the cheeks, red over the mean of green and blue, on 0 to 100. */
        float redness() {
            float[] l = stats(leftCheek);
            float[] r = stats(rightCheek);
            float red = ((l[2] - (l[3] + l[4]) / 2) + (r[2] - (r[3] + r[4]) / 2)) / 2;
            return Math.max(0, Math.min(100, red * 100 / 128));
        }

        /**
         * The cells of a grid x grid split of the region that stand out: darker (or, with red,
         * redder) than the region's mean by 2.5 deviations and at least 20 levels.
         */
        List<RectF> outliers(RectF region, int grid, boolean red) {
            List<RectF> found = new ArrayList<>();
            float cw = region.width() / grid;
            float ch = region.height() / grid;
            if (cw < 1 || ch < 1) {
                return found;
            }
            RectF[] cells = new RectF[grid * grid];
            float[] values = new float[cells.length];
            float sum = 0;
            for (int i = 0; i < cells.length; i++) {
                cells[i] = new RectF(region.left + (i % grid) * cw, region.top + (i / grid) * ch,
                        region.left + (i % grid + 1) * cw, region.top + (i / grid + 1) * ch);
                float[] s = stats(cells[i]);
                values[i] = red ? s[2] - (s[3] + s[4]) / 2 : -s[0];
                sum += values[i];
            }
            float mean = sum / values.length;
            float var = 0;
            for (float v : values) {
                var += (v - mean) * (v - mean);
            }
            float limit = Math.max(2.5f * (float) Math.sqrt(var / values.length), 20);
            for (int i = 0; i < cells.length; i++) {
                if (values[i] - mean > limit) {
                    found.add(cells[i]);
                }
            }
            return found;
        }

        RectF fraction(RectF px) {
            return new RectF(px.left / image.getWidth(), px.top / image.getHeight(),
                    px.right / image.getWidth(), px.bottom / image.getHeight());
        }

        private PointF point(float x, float y) {
            return new PointF(x / image.getWidth(), y / image.getHeight());
        }

        /** The closed outline of a rect, as fractions of the picture. */
        ArrayList<PointF> outline(RectF px) {
            return new ArrayList<>(Arrays.asList(point(px.left, px.top), point(px.right, px.top),
                    point(px.right, px.bottom), point(px.left, px.bottom), point(px.left, px.top)));
        }

        private ArrayList<ArrayList<PointF>> line(float x1, float y1, float x2, float y2) {
            ArrayList<ArrayList<PointF>> paths = new ArrayList<>();
            paths.add(new ArrayList<>(Arrays.asList(point(x1, y1), point(x2, y2))));
            return paths;
        }

        /** One deep-learning task of MteSkinAnalysisDL (all but the nevus task). */
        void run(MteSkinAnalysisDL.TaskType task, MTSkinData data) {
            switch (task) {
                case Type_PandaEye_FINEGRAINED_CLASSIFIER:
                    data.leftBlackEyeType = new ArrayList<>();
                    data.leftBlackEyeLevel = new ArrayList<>();
                    data.rightBlackEyeType = new ArrayList<>();
                    data.rightBlackEyeLevel = new ArrayList<>();
                    data.hasBlackEyeLeft = darkCircle(leftUnderEye, leftCheek, data.leftBlackEyeType, data.leftBlackEyeLevel);
                    data.hasBlackEyeRight = darkCircle(rightUnderEye, rightCheek, data.rightBlackEyeType, data.rightBlackEyeLevel);
                    data.leftBlackEyePathPoints = new ArrayList<>();
                    data.rightBlackEyePathPoints = new ArrayList<>();
                    if (data.hasBlackEyeLeft) {
                        data.leftBlackEyePathPoints.add(outline(leftUnderEye));
                    }
                    if (data.hasBlackEyeRight) {
                        data.rightBlackEyePathPoints.add(outline(rightUnderEye));
                    }
                    break;
                case Type_SkinTone_Match: {
                    float[] l = stats(leftCheek);
                    float[] r = stats(rightCheek);
                    data.skinBrightLvl = Math.round((l[0] + r[0]) / 2 * 100 / 255);
                    data.skinHueDelta = ((l[2] + l[3] + r[2] + r[3]) / 4 - (l[4] + r[4]) / 2) / 255;
                    break;
                }
                case Type_EyeWrinkle: {
                    float left = lines(leftUnderEye);
                    float right = lines(rightUnderEye);
                    data.hasWrinkleLeft = left > 0.08f;
                    data.hasWrinkleRight = right > 0.08f;
                    data.hasFineLineLeft = !data.hasWrinkleLeft && left > 0.03f;
                    data.hasFineLineRight = !data.hasWrinkleRight && right > 0.03f;
                    data.leftEyeWrinklePathPoints = data.hasWrinkleLeft ? line(leftUnderEye.left, leftUnderEye.centerY(), leftUnderEye.right, leftUnderEye.centerY()) : null;
                    data.rightEyeWrinklePathPoints = data.hasWrinkleRight ? line(rightUnderEye.left, rightUnderEye.centerY(), rightUnderEye.right, rightUnderEye.centerY()) : null;
                    break;
                }
                case Type_CrowsFeed:
                    data.hasCrowFeedLeft = lines(leftCrow) > 0.08f;
                    data.hasCrowFeedRight = lines(rightCrow) > 0.08f;
                    data.leftCrowFeedPathPoints = data.hasCrowFeedLeft ? line(leftCrow.right, leftCrow.centerY(), leftCrow.left, leftCrow.bottom) : null;
                    data.rightCrowFeedPathPoints = data.hasCrowFeedRight ? line(rightCrow.left, rightCrow.centerY(), rightCrow.right, rightCrow.bottom) : null;
                    break;
                case Type_NasolabialFolds:
                    data.hasNasolabialFoldsLeft = lines(leftFold) > 0.08f;
                    data.hasNasolabialFoldsRight = lines(rightFold) > 0.08f;
                    data.leftNasolabialFoldsPath = data.hasNasolabialFoldsLeft ? line(points.get(97).x, points.get(97).y, points.get(51).x, points.get(51).y) : null;
                    data.rightNasolabialFoldsPath = data.hasNasolabialFoldsRight ? line(points.get(105).x, points.get(105).y, points.get(55).x, points.get(55).y) : null;
                    break;
                case Type_ForeheadWrinkle: {
                    // the forehead in four bands, one line for each band with lines across it
                    data.foreHeadWrinklePathPoints = new ArrayList<>();
                    float band = forehead.height() / 4;
                    for (int i = 0; i < 4 && band >= 2; i++) {
                        RectF r = new RectF(forehead.left, forehead.top + i * band, forehead.right, forehead.top + (i + 1) * band);
                        if (lines(r) > 0.06f) {
                            data.foreHeadWrinklePathPoints.addAll(line(r.left, r.centerY(), r.right, r.centerY()));
                        }
                    }
                    data.hasForeHeadWrinkle = !data.foreHeadWrinklePathPoints.isEmpty();
                    break;
                }
                case Type_Flaw_V4_Back:
                    // on the cheeks and forehead: dark cells are spots, red cells pimples
                    data.flawRects = new ArrayList<>();
                    data.flawLabels = new ArrayList<>();
                    for (RectF region : new RectF[]{leftCheek, rightCheek, forehead}) {
                        for (RectF cell : outliers(region, 8, false)) {
                            data.flawRects.add(fraction(cell));
                            data.flawLabels.add(MTSkinData.FLECK_TYPE.fleck_spot);
                        }
                        for (RectF cell : outliers(region, 8, true)) {
                            data.flawRects.add(fraction(cell));
                            data.flawLabels.add(MTSkinData.FLECK_TYPE.fleck_pimple_acne);
                        }
                    }
                    break;
                case Type_Pores_Back:
                    data.hasPoresLeftCheek = stats(leftCheek)[1] > 12;
                    data.hasPoresRightCheek = stats(rightCheek)[1] > 12;
                    data.hasPoresForeHead = stats(forehead)[1] > 12;
                    data.hasPoresBetweenBrow = stats(betweenBrows)[1] > 12;
                    break;
                case Type_ROSACEA:
                    data.rednessScore = redness();
                    break;
                default:
                    break;
            }
        }

        /**
         * A dark circle when the band under the eye is 12 levels darker than the cheek below it:
         * bluer than the cheek is the blood-vessel kind, browner the pigment kind, else shadow;
         * 25 and 40 levels make it moderate and serious.
         */
        private boolean darkCircle(RectF under, RectF cheek, List<MTSkinData.PANDAEYE_TYPE> types,
                                   List<MTSkinData.PANDAEYE_LEVEL> levels) {
            float[] u = stats(under);
            float[] c = stats(cheek);
            float diff = c[0] - u[0];
            if (under.isEmpty() || cheek.isEmpty() || diff <= 12) {
                return false;
            }
            if ((u[4] - u[2]) - (c[4] - c[2]) > 8) {
                types.add(MTSkinData.PANDAEYE_TYPE.eye_bloodVessel);
            } else if ((u[2] - u[4]) - (c[2] - c[4]) > 8) {
                types.add(MTSkinData.PANDAEYE_TYPE.eye_pigment);
            } else {
                types.add(MTSkinData.PANDAEYE_TYPE.eye_shadow);
            }
            levels.add(diff > 40 ? MTSkinData.PANDAEYE_LEVEL.PE_LEVEL_Serious
                    : diff > 25 ? MTSkinData.PANDAEYE_LEVEL.PE_LEVEL_Moderate : MTSkinData.PANDAEYE_LEVEL.PE_LEVEL_Mild);
            return true;
        }
    }
}
