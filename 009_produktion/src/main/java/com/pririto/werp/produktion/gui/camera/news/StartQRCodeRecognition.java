/*
 * Change news whose flag is true, which switches recognition on.
 */
package com.pririto.werp.produktion.gui.camera.news;

public class StartQRCodeRecognition extends ChangeQRCodeRecognition {

  public StartQRCodeRecognition() {
    super(true);
  }
}
