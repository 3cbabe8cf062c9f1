/*
 * Runs the inherited resolve and wraps its items in a new ParseResult; the item list is shared
 * with the resolved result, not copied.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.base.parser;

import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.base.ParseResult;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser.PlainResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.ResolveResult;

/**
 * PlainResolver's half-face preset, as a ParseResult; null when the preset is unusable.
 */
public class HalfFaceParser extends PlainResolver {

    /**
     * The parameter is Void, so callers pass null, and it is handed to resolve unchanged.
     */
    public ParseResult parse(Void param) {
        ResolveResult resolved = resolve(param);
        if (resolved == null) {
            return null;
        }
        ParseResult result = new ParseResult();
        result.setItems(resolved.getItems());
        return result;
    }
}
