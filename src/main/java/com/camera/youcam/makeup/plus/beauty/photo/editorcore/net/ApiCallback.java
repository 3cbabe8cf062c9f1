package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net;

/**
 * Both hooks are no-ops by default, so subclasses override only the ones they need.
 */
public abstract class ApiCallback<T> {

  /**
   * @param httpCode http 状态码
   * @param text 服务器返回的数据
   * @param errorType 错误类型
   */
  public void onException(int httpCode, String text, String errorType) {

  }

  /**
   * @param statusCode http 状态码
   * @param data 服务器返回的数据
   */
  public void onComplete(int statusCode, T data) {

  }
}
