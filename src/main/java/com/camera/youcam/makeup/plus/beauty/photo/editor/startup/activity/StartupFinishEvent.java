package com.camera.youcam.makeup.plus.beauty.photo.editor.startup.activity;

/**
 * @desc 收到该事件时关闭启动页
 **/
public class StartupFinishEvent {
}
