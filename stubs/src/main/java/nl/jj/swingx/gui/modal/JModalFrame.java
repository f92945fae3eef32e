/*
 * Stand-in written for this project for the library class of the same name, which no package
 * registry serves. It offers only what the project's callers use: the constructor
 * JModalFrame(boolean modal) and waitForClose().
 */
package nl.jj.swingx.gui.modal;

import java.awt.EventQueue;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * A {@link JFrame} that a thread can wait on until it is closed. A modal frame stays in front and
 * disables the application's other windows while it is shown.
 */
public class JModalFrame extends JFrame {

    private static final long serialVersionUID = 1L;

    /** Whether the frame blocks the application's other windows while shown. */
    private final boolean modal;

    /** Guards {@link #open}, {@link #waitingLoops} and {@link #blockedWindows}. */
    private final Object lock = new Object();

    /** True from being shown until being hidden or disposed. */
    private boolean open;

    /** Event loops of callers waiting on the event dispatch thread. */
    private final List<SecondaryLoop> waitingLoops = new ArrayList<>();

    /** Windows this frame disabled while shown, enabled again on close. */
    private final List<Window> blockedWindows = new ArrayList<>();

    /**
     * @param modal whether the frame stays in front and blocks the application's other windows
     *            while shown
     */
    public JModalFrame(boolean modal) {
        this.modal = modal;
        setAlwaysOnTop(modal);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            opened();
        }
        super.setVisible(visible);
        if (!visible) {
            closed();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        closed();
    }

    /**
     * Blocks the calling thread until the frame is hidden or disposed; returns at once if it is
     * not shown. On the event dispatch thread, events keep being dispatched while waiting.
     */
    public void waitForClose() {
        if (EventQueue.isDispatchThread()) {
            SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
            synchronized (lock) {
                if (!open) {
                    return;
                }
                waitingLoops.add(loop);
            }
            loop.enter();
        } else {
            synchronized (lock) {
                while (open) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
    }

    private void opened() {
        synchronized (lock) {
            if (open) {
                return;
            }
            open = true;
            if (modal) {
                for (Window each : Window.getWindows()) {
                    if (each != this && each.isShowing() && each.isEnabled()) {
                        each.setEnabled(false);
                        blockedWindows.add(each);
                    }
                }
            }
        }
    }

    private void closed() {
        List<SecondaryLoop> loops;
        synchronized (lock) {
            if (!open) {
                return;
            }
            open = false;
            for (Window each : blockedWindows) {
                each.setEnabled(true);
            }
            blockedWindows.clear();
            lock.notifyAll();
            loops = new ArrayList<>(waitingLoops);
            waitingLoops.clear();
        }
        // Exited through the event queue, so a loop is only left after it has been entered.
        for (SecondaryLoop each : loops) {
            EventQueue.invokeLater(each::exit);
        }
    }
}
