package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.resolver;

import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.state.MakeupState;

/**
 * What resolving one queued makeup gave: its plist data and its selected, locked and hidden flags.
 */
public class MakeupResolveResult extends MakeupState {
}
