/*
 * Empty class with no fields or methods; it carries only its type.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model;

public class ReservedHolderOne {}
