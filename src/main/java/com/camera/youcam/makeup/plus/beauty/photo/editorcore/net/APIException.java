/*
 * Carries an HTTP status code, the raw response text and an error-type string. The three
 * error-type constants are localized strings read from app resources once, when the class is first
 * loaded.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;
import com.meitu.library.application.BaseApplication;

public class APIException extends BaseBean {

  public static final String ERROR_NET = BaseApplication
      .a().getString(R.string.error_network);

  public static final String ERROR_DATA_ANALYSIS = BaseApplication
      .a().getString(R.string.error_data_illegal);

  public static final String ERROR_SERVER_EXCEPTION = BaseApplication
      .a().getString(R.string.error_server_exception);

  public String errorType;
  public String response;
  public int statusCode;

  public APIException() {

  }

  /**
   * Takes the status code, the response text and the error type, in that order;
   * ResponseHandler.onException builds one this way and passes it to onApiError and deliverError.
   */
  public APIException(int httpCode, String responseString, String errType) {
    this.statusCode = httpCode;
    this.response = responseString;
    this.errorType = errType;
  }

  public String getErrorType() {
    return errorType;
  }

  public String getResponse() {
    return response;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public void setErrorType(String errorType) {
    this.errorType = errorType;
  }

  public void setResponse(String response) {
    this.response = response;
  }

  public void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }
}
