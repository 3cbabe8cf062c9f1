package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.event;

/**
 * Posted when the user logged out, or the login was found expired.
 */
public class LogoutEvent {
}
