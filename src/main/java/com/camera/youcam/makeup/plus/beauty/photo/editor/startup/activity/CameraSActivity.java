/*
 * Startup screen that adds nothing to MakeupStartupBaseActivity's behavior.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.startup.activity;

public class CameraSActivity extends MakeupStartupBaseActivity {
}
