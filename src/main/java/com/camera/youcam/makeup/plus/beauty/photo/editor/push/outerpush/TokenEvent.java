/*
 * Carries the newly uploaded push token to EventBus subscribers.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush;

public class TokenEvent {

    private String token;

    public TokenEvent(String token){
        this.token = token;
    }

    public String getToken(){
        return this.token;
    }
}
