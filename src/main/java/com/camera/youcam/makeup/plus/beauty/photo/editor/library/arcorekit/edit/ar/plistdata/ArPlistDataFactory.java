/*
 * Builds plist data objects from a spec that names a kernel data file. A PlistDataSpec carries a
 * data type, a file path, an extra parameter and, for mouth data, a mouth type. INSTANCE.create
 * picks the concrete PlistDataBase subclass by type, does any type-specific setup, then calls
 * initialize with the type, path and extra parameter. PlistDataPresets supplies ready specs for
 * fixed asset files, and createExtra turns a string into an ARPartColor through its load method.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra.ARPartColor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.subtype.ARMouthType;

public interface ArPlistDataFactory {

    /**
     * Holds the builder itself, not a copy of its values, so a setter called on the same builder
     * after build() changes every spec already built from it.
     */
    class PlistDataSpec {

        /**
         * Unset fields stay null, and mouthType is read only for MOUTH specs.
         */
        public static class PlistDataSpecBuilder {
            private ARPlistDataType type;
            private ARMouthType mouthType;
            private String path;
            private String extraParam;

            public PlistDataSpecBuilder setType(ARPlistDataType type) {
                this.type = type;
                return this;
            }

            public PlistDataSpecBuilder setMouthType(ARMouthType mouthType) {
                this.mouthType = mouthType;
                return this;
            }

            public PlistDataSpecBuilder setPath(String path) {
                this.path = path;
                return this;
            }

            public PlistDataSpecBuilder setExtraParam(String extraParam) {
                this.extraParam = extraParam;
                return this;
            }

            public PlistDataSpec build() {
                return new PlistDataSpec(this);
            }
        }

        /**
         * Each preset sets a type and an asset path with an empty extra parameter, and leaves
         * mouthType null.
         */
        public static class PlistDataPresets {

            public static PlistDataSpec halfFace() {
                return build(ARPlistDataType.HALF_FACE, "arcorekit/arplistdata/half_face.mtdata");
            }


            public static PlistDataSpec removeEyebrows() {
                return build(ARPlistDataType.REMOVE_EYEBROWS, "arcorekit/arplistdata/remove_eyebrows.mtdata");
            }

            public static PlistDataSpec removeSpots() {
                return build(ARPlistDataType.REMOVE_SPOTS, "arcorekit/arplistdata/remove_spots.mtdata");
            }

            public static PlistDataSpec faceLift() {
                return build(ARPlistDataType.FACE_LIFT, "arcorekit/arplistdata/facelift/facelift.mtdata");
            }

            public static PlistDataSpec eraserStart() {
                return build(ARPlistDataType.ERASER_START, "arcorekit/arplistdata/eraser/eraser_start.mtdata");
            }

            public static PlistDataSpec eraserEnd() {
                return build(ARPlistDataType.ERASER_END, "arcorekit/arplistdata/eraser/eraser_end.mtdata");
            }

            public static PlistDataSpec hairDaub() {
                return build(ARPlistDataType.HAIR_DAUB, "arcorekit/arplistdata/hairdaub/hair_daub.mtdata");
            }

            /**
             * Uses the same FACE_LIFT type as faceLift, so create returns a FaceLiftPlistData for
             * both and only the asset file differs.
             */
            public static PlistDataSpec faceLiftRealTime() {
                return build(ARPlistDataType.FACE_LIFT, "arcorekit/arplistdata/facelift/facelift_real_time.mtdata");
            }

            private static PlistDataSpec build(ARPlistDataType type, String path) {
                return new PlistDataSpecBuilder().setType(type)
                        .setPath(path)
                        .setExtraParam("")
                        .build();
            }
        }

        private PlistDataSpecBuilder config;

        private PlistDataSpec(PlistDataSpecBuilder config) {
            this.config = config;
        }
    }

    <T extends PlistDataBase> T create(PlistDataSpec spec);

    ArPlistDataFactory INSTANCE = new ArPlistDataFactory() {

        @Override
        public <T extends PlistDataBase> T create(PlistDataSpec spec) {
            // A null spec, or a spec without a type, yields null rather than an exception, so
            // callers must check the result.
            if (spec == null) {
                return null;
            }
            ARPlistDataType type = spec.config.type;
            if (type == null) {
                return null;
            }
            PlistDataBase ret;
            switch (type) {
                case FACE_LIFT:
                    ret = new FaceLiftPlistData();
                    break;
                // These three types share EraserPlistData, whose onApply does nothing, so they
                // differ only in the type and path passed to initialize.
                case ERASER_START:
                case ERASER_END:
                case REMOVE_EYEBROWS:
                    ret = new EraserPlistData();
                    break;
                case REMOVE_SPOTS:
                    ret = new RemoveSpotsPlistData();
                    break;
                case MOUTH:
                    // MouthPlistData reads its mouth type in createNativeHandle, so the type is
                    // set here, before initialize.
                    ret = new MouthPlistData();
                    ((MouthPlistData) ret).setMouthType(spec.config.mouthType);
                    break;
                case EYESHADOW:
                    ret = new EyeShadowPlistData();
                    break;
                case MAKEUP_FIRST:
                case MAKEUP_BACK:
                    // setOverlay(false) also marks the overlay bit dirty, so the first onApply
                    // pushes false to parts whose b() is 5 even if no caller sets it.
                    ret = new MakeupPlistData();
                    ((MakeupPlistData)ret).setOverlay(false);
                    break;
                case HAIR_DAUB:
                    ret = new HairDaubPlistData();
                    break;
                case WATERMARK:
                    ret = new WatermarkPlistData();
                    break;
                case HAIR:
                    ret = new HairPlistData();
                    break;
                case BEAUTY:
                    ret = new BeautyPlistData();
                    break;
                // Any type without its own case gets the generic ParamPlistData.
                default:
                    ret = new ParamPlistData();
                    break;
            }
            ret.initialize(type, spec.config.path, spec.config.extraParam);
            // The cast is unchecked, so if the caller's T does not match the class chosen by type,
            // the ClassCastException is raised at the caller's assignment, not here.
            return (T) ret;
        }

        @Override
        public ARPartColor createExtra(String data) {
            ARPartColor extra = new ARPartColor();
            extra.load(data);
            return extra;
        }
    };



    ARPartColor createExtra(String data);
}
