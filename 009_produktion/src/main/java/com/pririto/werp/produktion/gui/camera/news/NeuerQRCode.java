/*
 * News carrying the text of one decoded QR code. QRCodeRecognition publishes it.
 */
package com.pririto.werp.produktion.gui.camera.news;

import com.pririto.base.eventbus.News;

public class NeuerQRCode implements News {

  private final String text;

  public NeuerQRCode(String text) {
    this.text = text;
  }
  
  public String text() {
    return text;
  }
}
