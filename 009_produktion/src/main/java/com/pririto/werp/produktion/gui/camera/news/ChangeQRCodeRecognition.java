/*
 * Base news that tells the recognizer whether to run. Subclasses fix the flag in their
 * constructor, and isLogged returns false for every one of them.
 */
package com.pririto.werp.produktion.gui.camera.news;

import com.pririto.base.eventbus.News;

public abstract class ChangeQRCodeRecognition implements News {

  private final boolean shouldBeRunning;

  public ChangeQRCodeRecognition(boolean shouldBeRunning) {
    this.shouldBeRunning = shouldBeRunning;
  }

  public boolean shouldBeRunning() {
    return shouldBeRunning;
  }

  @Override
  public boolean isLogged() {
    return false;
  }

}
