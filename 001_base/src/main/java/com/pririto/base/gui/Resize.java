package com.pririto.base.gui;

import com.pririto.base.maths.Percent;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

/**
 * Dient der Anpassung der Grösse grafischer Komponenten.
 */
public final class Resize {

    private Resize() {
        super();
    }

    public static ResizeFrame frame(Frame frame) {
        return new ResizeFrame(frame);
    }

    /**
     * Behandelt Grössenänderungs-Aktionen.
     * 
     * @param <T>
     *            Unterklasse
     */
    public static abstract class ResizeWindow<T extends ResizeWindow<?>> {

        private final Window window;

        protected ResizeWindow(Window window) {
            super();
            this.window = window;
        }

        protected Window window() {
            return this.window;
        }

        protected abstract T getReturnType();

        /**
         * Screen minus system insets such as a taskbar. For example, a 1920x1080 screen with a 40
         * pixel bottom inset gives 1920x1040 at (0, 0).
         */
        protected Rectangle getMaximumDesktopArea() {
            // Bildschirmrand holen
            Dimension screenSize = window().getToolkit().getScreenSize();

            // Bildschirmränder die abgezogen werden müssen (Taskleiste ausblenden)
            Insets screenInsets = window().getToolkit().getScreenInsets(window().getGraphicsConfiguration());

            Rectangle result = new Rectangle(screenInsets.left, screenInsets.top, screenSize.width - (screenInsets.left + screenInsets.right), screenSize.height
                    - (screenInsets.bottom + screenInsets.top));

            return result;
        }

        protected int getFromScreenWidth(Percent percent) {
            return getFrom(getMaximumDesktopArea().getWidth(), percent);
        }

        protected int getFromScreenHeight(Percent percent) {
            return getFrom(getMaximumDesktopArea().getHeight(), percent);
        }

        protected int getFrom(double axisLength, Percent percent) {
            // Truncates toward zero: 1040 * 0.5 gives 520 and 1041 * 0.5 also gives 520.
            return (int) (axisLength * percent.getAsFactor());
        }

        /**
         * Setzt die Grösse auf eines fester Grösse
         * 
         * @param windowSize
         *            Grösse des Fensters
         * @return Typ, der über die {@link #getReturnType()}-Methode definiert wird. Ermöglicht Aktionsketten.
         */
        public T to(Dimension windowSize) {
            window().setSize(windowSize);
            return getReturnType();
        }

        /**
         * Setzt die Grösse auf eines fester Grösse
         * 
         * @param width
         *            Breite des Fensters
         * @param height
         *            Höhe des Fensters
         * @return Typ, der über die {@link #getReturnType()}-Methode definiert wird. Ermöglicht Aktionsketten.
         */
        public T to(int width, int height) {
            return to(new Dimension(width, height));
        }

        /**
         * Setzt die Position auf den angegebenen Punkt.
         * 
         * @param location
         *            Position, wo das Fenster stehen soll.
         * @return Sich selbst, um Aktionsketten bilden zu können.
         */
        public T at(Point location) {
            window().setLocation(location);
            return getReturnType();
        }

        /**
         * Setzt die horizontale Grösse eines Fensters relativ zur Bildschirmgrösse.
         * 
         * @param percent
         *            Relative Grösse in Prozent
         * @return Sich selbst, um Aktionsketten bilden zu können.
         */
        public T horizontally(Percent percent) {
            // The current height is kept.
            window().setSize(getFromScreenWidth(percent), window().getHeight());
            return getReturnType();
        }

        /**
         * Setzt die vertikale Grösse relativ zur Bildschirmgrösse.
         * 
         * @param percent
         *            Relative Grösse in Prozent
         * @return Sich selbst, um Aktionsketten bilden zu können.
         */
        public T vertically(Percent percent) {
            // The current width is kept.
            window().setSize(window().getWidth(), getFromScreenHeight(percent));
            return getReturnType();
        }

    }

    /**
     * Behandelt Grössenänderungs-Aktionen an einem Fenster.
     */
    public static class ResizeFrame extends ResizeWindow<ResizeFrame> {

        /**
         * Kept as a Frame because the extended-state calls are not available on Window.
         */
        private final Frame frame;

        public ResizeFrame(Frame frame) {
            super(frame);
            this.frame = frame;
        }

        @Override
        protected ResizeFrame getReturnType() {
            return this;
        }

        public ResizeFrame maximize() {
            // Lets the platform decide the maximized size, unlike the percentage methods.
            this.frame.setExtendedState(Frame.MAXIMIZED_BOTH);
            return this;
        }

        public ResizeFrame minimize() {
            this.frame.setExtendedState(Frame.ICONIFIED);
            return this;
        }

    }

}
