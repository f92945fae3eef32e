/*
 * Stand-in written for this project: the machine has no webcam. A webcam-capture driver whose one
 * device delivers the picture in an image file as its frames, so QR code recognition runs unchanged.
 */
package stubs.webcam;

import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.WebcamDevice;
import com.github.sarxos.webcam.WebcamDriver;
import com.github.sarxos.webcam.WebcamException;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * A {@link WebcamDriver} with one device that shows the image file it was given. The file is read
 * again for every frame, so replacing it changes what the "camera" sees.
 */
public class ImageFileWebcamDriver implements WebcamDriver {

    private final WebcamDevice device;

    public ImageFileWebcamDriver(Path image) {
        this.device = new ImageFileDevice(image);
    }

    @Override
    public List<WebcamDevice> getDevices() {
        return List.of(device);
    }

    @Override
    public boolean isThreadSafe() {
        return true;
    }

    /**
     * Sets this driver for the image file named by the first argument, then starts the main class
     * named by the second argument with the remaining arguments.
     */
    public static void main(String[] args) throws Exception {
        Webcam.setDriver(new ImageFileWebcamDriver(Path.of(args[0])));
        Class.forName(args[1]).getMethod("main", String[].class)
            .invoke(null, (Object) Arrays.copyOfRange(args, 2, args.length));
    }

    private static class ImageFileDevice implements WebcamDevice {

        private final Path image;
        private volatile boolean open;

        ImageFileDevice(Path image) {
            this.image = image;
        }

        private BufferedImage read() {
            try {
                BufferedImage result = ImageIO.read(image.toFile());
                if (result == null) {
                    throw new WebcamException("Not an image: " + image);
                }
                return result;
            } catch (IOException e) {
                throw new WebcamException(e);
            }
        }

        @Override
        public String getName() {
            return "Image file " + image.getFileName();
        }

        @Override
        public Dimension[] getResolutions() {
            return new Dimension[] { getResolution() };
        }

        @Override
        public Dimension getResolution() {
            BufferedImage frame = read();
            return new Dimension(frame.getWidth(), frame.getHeight());
        }

        @Override
        public void setResolution(Dimension size) {
            // The image file has one size only.
        }

        @Override
        public BufferedImage getImage() {
            return open ? read() : null;
        }

        @Override
        public void open() {
            open = true;
        }

        @Override
        public void close() {
            open = false;
        }

        @Override
        public void dispose() {
            open = false;
        }

        @Override
        public boolean isOpen() {
            return open;
        }
    }
}
