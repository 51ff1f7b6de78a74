package com.baidu.wenku.qrcodeservicecomponent.zxing.camera;

import android.content.SharedPreferences;

/**
 * Enumerates settings of the front-side flash (LED), if present.
 *
 */
public enum FrontLightMode {

  /** Always on. */
  ON,
  /** On only when ambient light is low. */
  AUTO,
  /** Always off. */
  OFF;

  /**
   * null gives OFF, while a name that is not a constant makes valueOf throw
   * IllegalArgumentException.
   */
  private static FrontLightMode parse(String modeString) {
    return modeString == null ? OFF : valueOf(modeString);
  }

  /**
   * Always returns OFF; sharedPrefs is not read.
   */
  public static FrontLightMode readPref(SharedPreferences sharedPrefs) {
	  return FrontLightMode.parse(OFF.toString());
  }

}
