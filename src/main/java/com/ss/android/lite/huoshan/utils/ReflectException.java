/*
 * Unchecked exception that Reflector throws when a field cannot be found or read, with the four
 * standard message and cause constructors.
 */
package com.ss.android.lite.huoshan.utils;

public class ReflectException extends RuntimeException {

  private static final long serialVersionUID = -2243843843843438438L;

  public ReflectException() {
    super();
  }

  public ReflectException(String message) {
    super(message);
  }

  public ReflectException(String message, Throwable cause) {
    super(message, cause);
  }

  public ReflectException(Throwable cause) {
    super(cause);
  }
}
