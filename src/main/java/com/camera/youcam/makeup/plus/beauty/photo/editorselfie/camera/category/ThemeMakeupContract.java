package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.category;

/**
 * The theme makeup category list as view and presenter: the view takes the data events of
 * ThemeMakeupListener, the presenter the user's events.
 */
public interface ThemeMakeupContract {

    interface ThemeMakeupView extends ThemeMakeupListener.ThemeMakeupDataListener {
    }

    interface ThemeMakeupPresenter extends ThemeMakeupListener.ThemeMakeupEventListener {
    }
}
