package com.camera.youcam.makeup.plus.beauty.photo.editoreditor;

import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MakeupMaterialPathUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Material files in the AR kernel stand-in's plist format, and material packages made of them. */
public final class MaterialFiles {
    private MaterialFiles() {
    }

    /** One makeup part with an intensity slider. */
    public static String part(int type) {
        return "<plist><dict><key>Parts</key><array><dict><key>Type</key><integer>" + type + "</integer>"
                + "<key>Params</key><array><dict><key>Flag</key><integer>4097</integer>"
                + "<key>Kind</key><string>slider</string></dict></array></dict></array></dict></plist>";
    }

    /** The colour half of a paired part. */
    public static String color(int partId) {
        return "<plist><dict><key>PartID</key><integer>" + partId + "</integer><key>Color</key><array>"
                + "<real>1</real><real>0.4</real><real>0.3</real></array><key>Strength</key><real>0.8</real></dict></plist>";
    }

    /** A material package as the server sends it: the file under its path in the material folder. */
    public static byte[] zip(PartPosition position, long materialId, String content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(MakeupMaterialPathUtil.getRealtimePartPath(position, materialId)));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
