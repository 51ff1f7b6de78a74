/*
 * Names the two directions a camera can face, back or front.
 */
package com.baidu.wenku.qrcodeservicecomponent.zxing.camera.open;

public enum CameraFacing {

  BACK,
  FRONT

}
