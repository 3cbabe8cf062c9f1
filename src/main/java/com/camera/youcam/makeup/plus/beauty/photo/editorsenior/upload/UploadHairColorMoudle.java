/*
 * Upload model that adds public paths for the original and mask image copies, which
 * HairColorUploader's buildModel fills in.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.upload;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.UnProguard;
import com.meitu.library.labdataanalysis.model.BaseUploadModel;

public class UploadHairColorMoudle extends BaseUploadModel implements UnProguard {

    public String oriImagePath;
    public String maskImagePath;

    public UploadHairColorMoudle() {

    }
}
