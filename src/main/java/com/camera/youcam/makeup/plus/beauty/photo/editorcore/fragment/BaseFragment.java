package com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment;

/**
 * The editor's base fragment under its fragment-package name.
 */
public class BaseFragment extends com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.BaseFragment {
}
