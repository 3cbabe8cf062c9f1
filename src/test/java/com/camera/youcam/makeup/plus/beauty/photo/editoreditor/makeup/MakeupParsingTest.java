/*
 * Writes part files for a mouth and a blusher, split into shape and colour, at the paths the
 * parser reads. It then parses a three-part theme concrete with ConcreteConfigParser and applies
 * the resulting plist data through an AR editor. The write helper puts the files in place and the
 * config and concrete helpers build the parser's input; the files must exist before resolve is
 * called. The second test removes the colour file to check that one lost part leaves the concrete
 * with no items at all.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.GLDispatcher;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.AREditor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.PlistDataController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.MouthPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.config.LayerIndexer;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcreteConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppStorage;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.MaterialFiles;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser.ConcreteConfigParser;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MakeupMaterialPathUtil;
import com.meitu.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A theme makeup's configuration is parsed into its parts, which the AR kit then shows. */
@RunWith(RobolectricTestRunner.class)
public class MakeupParsingTest {

    /**
     * Creates the parent directories first, since FileWriter cannot create a file whose directory
     * does not exist yet under AppStorage.BASE_PATH.
     */
    private static void write(PartPosition position, long id, String content) throws IOException {
        File file = new File(AppStorage.BASE_PATH, MakeupMaterialPathUtil.getRealtimePartPath(position, id));
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write(content);
        }
    }

    /**
     * The material and the config carry the same id, and both positions come from one
     * PartPosition. The real filter of 100 is the value the beauty level scales: level 35 of 70
     * halves it.
     */
    private static ThemeMakeupConcreteConfig config(PartPosition position, long id) {
        ThemeMakeupMaterial material = new ThemeMakeupMaterial();
        material.setMaterialId(id);
        material.setPartPosition(position.getValue());
        material.setNativePosition(position.getNativeValue());
        ThemeMakeupConcreteConfig config = new ThemeMakeupConcreteConfig();
        config.setPartMaterialId(id);
        config.setSupportReal(true);
        config.setRealFilter(100);
        config.setMouthType(1);
        config.setThemeMakeupMaterial(material);
        return config;
    }

    /**
     * The blusher colour is listed before its blusher, yet the result still holds one blusher item
     * after the mouth, so list order does not decide the pairing.
     */
    private static List<ThemeMakeupConcreteConfig> concrete() {
        List<ThemeMakeupConcreteConfig> configs = new ArrayList<>();
        configs.add(config(PartPosition.MOUTH, 11));
        configs.add(config(PartPosition.BLUSHER_COLOR, 13));
        configs.add(config(PartPosition.BLUSHER, 12));
        return configs;
    }

    @Test
    public void parsesTheConcreteIntoItsPartsAndAppliesThemThroughTheArKit() throws IOException {
        write(PartPosition.MOUTH, 11, MaterialFiles.part(2));
        write(PartPosition.BLUSHER, 12, MaterialFiles.part(3));
        write(PartPosition.BLUSHER_COLOR, 13, MaterialFiles.color(3));

        // beauty level 35 of 70 halves the configured 100
        ConcreteConfigParser.ConcreteParseResult result = new ConcreteConfigParser()
                .resolve(new ConcreteConfigParser.ConcreteParseInput(concrete(), 35, false));

        assertFalse(result.isSuccess());
        List<PlistDataBase> items = result.getItems();
        // Three configs give two items, because the blusher colour becomes part of the blusher
        // item rather than an item of its own.
        assertEquals(2, items.size());
        assertTrue(items.get(0) instanceof MouthPlistData);
        // the blusher carries its colour half
        assertEquals(0.8f, ((ParamPlistData) items.get(1)).applyVisible().getStrength(), 0.001f);

        ARKernelInterfaceJNI kernel = new ARKernelInterfaceJNI();
        kernel.c();
        // Runs posted work on the calling thread, so each applyPlistData call has finished its
        // work before isActive is checked.
        GLDispatcher now = new GLDispatcher() {
            @Override
            public void post(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postAndWait(Runnable runnable) {
                runnable.run();
            }
        };
        PlistDataController controller = new PlistDataController(new AREditor(kernel, now, LayerIndexer.DEFAULT), 0);
        for (PlistDataBase item : items) {
            // Items are applied in the parser's order, and each must be active right after its own
            // call, which relies on the synchronous dispatcher above.
            controller.applyPlistData(item);
            assertTrue(item.getKernelData().isActive());
        }
    }

    @Test
    public void aPartWhoseFileIsMissingFailsTheWholeConcrete() throws IOException {
        write(PartPosition.MOUTH, 11, MaterialFiles.part(2));
        write(PartPosition.BLUSHER, 12, MaterialFiles.part(3));
        // The file is deleted rather than just not written, so it is absent even if an earlier
        // test left one at this path.
        new File(AppStorage.BASE_PATH, MakeupMaterialPathUtil.getRealtimePartPath(PartPosition.BLUSHER_COLOR, 13)).delete();

        ConcreteConfigParser.ConcreteParseResult result = new ConcreteConfigParser()
                .resolve(new ConcreteConfigParser.ConcreteParseInput(concrete(), 70, false));

        // the result's success flag is what the parsers set when a part is lost
        assertTrue(result.isSuccess());
        // Losing one part drops every item, the mouth included, and the result holds null rather
        // than a shorter list.
        assertNull(result.getItems());
    }
}
