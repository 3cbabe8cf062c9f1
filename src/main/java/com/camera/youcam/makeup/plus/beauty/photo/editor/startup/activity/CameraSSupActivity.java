/*
 * A second startup entry class that inherits everything from MakeupStartupBaseActivity.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.startup.activity;

public class CameraSSupActivity extends MakeupStartupBaseActivity {
}
