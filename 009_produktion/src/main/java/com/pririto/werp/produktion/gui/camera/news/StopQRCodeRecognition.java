/*
 * Change news whose flag is false, which pauses recognition.
 */
package com.pririto.werp.produktion.gui.camera.news;

public class StopQRCodeRecognition extends ChangeQRCodeRecognition {

  public StopQRCodeRecognition() {
    super(false);
  }
}
