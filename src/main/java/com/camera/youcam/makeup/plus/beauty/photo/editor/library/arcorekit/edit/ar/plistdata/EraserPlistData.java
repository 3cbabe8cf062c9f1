/*
 * Plist data with no settings of its own: onApply does nothing.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata;

public class EraserPlistData extends PlistDataBase {

	@Override
	protected void onApply() {
	}
}
