/*
 * Scans webcam frames for QR codes on a background thread and publishes each decoded text as
 * NeuerQRCode news. lauscheAuf starts an endless polling loop and subscribes to
 * ChangeQRCodeRecognition news. The subscriber writes a start/stop flag that the loop reads.
 * Recognition stays off until a start news arrives. Each cycle opens the camera, grabs one frame,
 * closes the camera and then tries to decode the frame.
 */
package com.pririto.werp.produktion.gui.camera;

import com.github.sarxos.webcam.Webcam;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.util.Subscriber;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.threading.delay.Delay;
import com.pririto.base.threading.executor.DoInBackground;
import com.pririto.werp.produktion.gui.camera.news.ChangeQRCodeRecognition;
import com.pririto.werp.produktion.gui.camera.news.NeuerQRCode;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.Optional;
import java.util.stream.Stream;

public class QRCodeRecognition extends LoggedObject {

  private final Subscriber<ChangeQRCodeRecognition> changeRequest;
  /**
   * Volatile because the subscriber callback writes it while the background thread reads it.
   */
  private volatile boolean isRunning = false;

  public QRCodeRecognition() {
    changeRequest = new Subscriber<>(ChangeQRCodeRecognition.class, news -> changeRecognitionTo(news.shouldBeRunning()));
  }

  /**
   * Starts the background loop first, which selects and configures the camera even while
   * recognition is off. Only then does it attach the change subscriber to the bus.
   */
  public void lauscheAuf(EventBus applicationBus) {
    DoInBackground.now("QR-Code Recognizer", this::backgroundProcess);
    Subscriber.attach(changeRequest, applicationBus);
  }

  protected void changeRecognitionTo(boolean shouldBeRunning) {
    isRunning = shouldBeRunning;
  }

  /**
   * Never returns. Each pass runs one recognition cycle only while the flag is set, then sleeps 50
   * ms, so an idle loop polls about 20 times a second.
   */
  protected void backgroundProcess() {
    Webcam camera = webcamWithMaximumViewSize();
    while (true) {
      if (isRunning) {
        recognitionCycleOn(camera);
      }
      Delay.forMilliseconds(50L);
    }
  }

  protected Webcam webcamWithMaximumViewSize() {
    Webcam camera = Webcam.getDefault();
    Dimension[] available = camera.getViewSizes();
    // The comparator orders by descending width, so findFirst yields the widest view size. An
    // empty array leaves the camera's view size unchanged. Discovery is stopped once the default
    // camera has been chosen.
    Optional<Dimension> maybeBiggest = Stream.of(available)
        .sorted((links, rechts) -> rechts.width - links.width)
        .findFirst();
    maybeBiggest.ifPresent(camera::setViewSize);
    Webcam.getDiscoveryService()
        .stop();
    return camera;
  }

  /**
   * Creates a new QRCodeReader for every frame. A frame without a readable code raises one of the
   * three caught exceptions, which is only logged at info level and is the normal case. A decoded
   * text is published through the same subscriber object that receives change requests.
   */
  protected void recognitionCycleOn(Webcam camera) {
    BufferedImage frame = imageFrom(camera);
    try {
      QRCodeReader reader = new QRCodeReader();
      Result result = reader.decode(toBinaryBitmap(frame));
      if (result != null) {
        String text = result.getText();
        changeRequest.publishIfSubscribed(new NeuerQRCode(text));
      }
    } catch (NotFoundException | FormatException | ChecksumException e) {
      getLogger().info("No QR-Code found");
    }
  }

  private static BinaryBitmap toBinaryBitmap(BufferedImage image) {
    return new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)));
  }

  /**
   * Opens the camera for a single frame, and the finally block closes it even if getImage throws.
   */
  protected BufferedImage imageFrom(Webcam camera) {
    try {
      camera.open();
      BufferedImage result = null;
      // the camera may deliver no image until the first frame is ready
      while (result == null) {
        result = camera.getImage();
      }
      return result;
    } finally {
      camera.close();
    }
  }
}
