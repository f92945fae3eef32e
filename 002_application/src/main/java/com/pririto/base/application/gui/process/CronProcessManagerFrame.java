/*
 * Places a CronProcessManagerDisplay's panel in a resizable, closable internal frame. The
 * constructor starts the display's updates right away, then updates and packs the frame on the
 * event thread. Closing the frame calls StopOnClose, which stops the display's update loop and
 * listener.
 */
package com.pririto.base.application.gui.process;

import com.pririto.base.application.process.cron.management.ProcessManager;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.i18n.NotI18NYet;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Shows the current processes of the {@link ProcessManager}.
 * 
 */
public class CronProcessManagerFrame extends JInternalFrame {
	private static final long serialVersionUID = -1570896062114456508L;
	private final CronProcessManagerDisplay display;

	public CronProcessManagerFrame(final ProcessManager manager) {
		this(new CronProcessManagerDisplay(manager));
	}

	public CronProcessManagerFrame(final CronProcessManagerDisplay display) {
		super(new NotI18NYet("Wiederkehrende Vorgänge").text());
		this.display = display;
		getContentPane().add(display.getPanel());
		addInternalFrameListener(new StopOnClose());
		setResizable(true);
		setClosable(true);
		start();
		// Blocking means the panel is filled and the frame packed to that content before the
		// constructor returns.
		EDT.performBlocking(() -> {
			update();
			pack();
		});
	}

	private void update() {
		this.display.update();
	}

	private void start() {
		this.display.start();
	}

	protected void stop() {
		this.display.stop();
	}

	private class StopOnClose extends InternalFrameAdapter {

		public StopOnClose() {
		}

		@Override
		public void internalFrameClosed(final InternalFrameEvent e) {
			super.internalFrameClosed(e);
			// Without this, the display would keep its update loop and manager listener running
			// after the frame is closed.
			CronProcessManagerFrame.this.stop();
		}
	}
}
