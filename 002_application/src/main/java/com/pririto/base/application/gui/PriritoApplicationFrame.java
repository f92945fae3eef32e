package com.pririto.base.application.gui;

import com.pririto.base.application.gui.model.FrameVisualisationSpecification;
import com.pririto.base.application.gui.news.ApplicationFrameClosed;
import com.pririto.base.application.gui.ux.KeyboardUX;
import com.pririto.base.application.interaction.MenuActionHandler;
import com.pririto.base.application.interaction.MenuManager;
import com.pririto.base.application.interaction.model.MenuItemSpecification;
import com.pririto.base.application.process.generic.PriritoAction;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.statusbar.SimpleStatusbarManager;
import com.pririto.base.application.statusbar.StatusbarManager;
import com.pririto.base.application.usermanagement.data.UserPermissionUnit;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.UserManager;
import com.pririto.base.gui.Resize;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.lifecycle.LifeCycle;
import com.pririto.base.lifecycle.dependent.DependentResourcesHost;
import com.pririto.base.lifecycle.dependent.DisposeDependentResources;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.maths.Percent;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The base class for the application main frames.
 *
 * To set the behaviour when closing, override {@link #windowClosing(WindowEvent)}. To build the
 * content of the frame, override {@link #buildUI()}.
 */
public abstract class PriritoApplicationFrame<S extends PriritoSession<U>, U extends PriritoUser> extends
																																	LoggedObject
		implements
		WindowListener, MenuActionHandler<S, U>, DependentResourcesHost {

	/** Name of the frame */
	public static final String FRAME_NAME = "frame.mainFrame"; //$NON-NLS-1$
	/** the application frame */
	private final JFrame frame;
	/** The content pane of the main frame. */
	private final JPanel contentPanel;
	/** the current session for this frame */
	private final S session;
	/** the menu manager for the application frame */
	private final MenuManager<S, U> menuManager;
	/** the user manager for the application frame */
	private final UserManager<U> userManager;
	/** Resources that are bound to the lifecycle of this application frame. They will be disposed when disposing the application frame. */
	private final List<LifeCycle> dependent = new LinkedList<>();
	/** Manages the status bar */
	private StatusbarManager statusbarManager;
	/** If the frame was built by calling {@link #buildUI()}. */
	private boolean wasUIBuilt = false;

	/**
	 * Super-Constructor. Set basic Frame attributes.
	 *
	 * @param session the current session for which this frame is visible
	 * @param visualisationSpecification title and icon of the frame
	 * @param menuManager the menu manager
	 * @param userManager the user manager
	 */
	public PriritoApplicationFrame(final S session,
																	final FrameVisualisationSpecification visualisationSpecification,
																	final MenuManager<S, U> menuManager,
																	final UserManager<U> userManager) {
		// Creates and configures Swing components, so it must run on the event dispatch thread.
		EDT.only();

		this.frame = buildMainFrameInstanceWith(visualisationSpecification.getTitle());
		this.frame.setIconImage(visualisationSpecification.getIcon()
																											.getImage());
		this.contentPanel = new JPanel();
		this.frame.setContentPane(this.contentPanel);
		this.session = session;
		// closing is handled by windowClosing
		this.frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// Registers this as its own frame's listener. The close button reaches windowClosing and a
		// closed frame reaches windowClosed, which disposes everything.
		this.frame.addWindowListener(this);
		// Default manager. A replacement set later only shows if set before the first show,
		// because buildUI reads it only once.
		this.statusbarManager = new SimpleStatusbarManager<>(session);
		this.menuManager = menuManager;
		this.userManager = userManager;
	}

	/**
	 * Add given resource to internal resource list for later disposal.
	 *
	 * @param resource Resource that is bound to the life cycle of this application frame.
	 */
	public void addDependent(final LifeCycle resource) {
		// Locked because resources may be added from any thread. dispose holds the same lock while
		// releasing them.
		synchronized (this.dependent) {
			this.dependent.add(resource);
		}
	}

	/**
	 * This method should always be used to create a main frame window
	 *
	 * @param title the window title
	 * @return the created JFrame instance
	 */
	public static JFrame buildMainFrameInstanceWith(final String title) {
		final JFrame result = new JFrame(title);
		// Every main frame built here carries the same component name until setFrameName changes
		// it.
		result.setName(FRAME_NAME);
		return result;
	}

	/**
	 * @return the statusbarManager
	 */
	public StatusbarManager getStatusbarManager() {
		return this.statusbarManager;
	}

	/**
	 * Set the given status bar manager as active manager.
	 *
	 * @param statusbarManager Manager to set for the status bar.
	 */
	protected void setStatusbarManager(final StatusbarManager statusbarManager) {
		this.statusbarManager = statusbarManager;
	}

	/**
	 * Set the frames content according to the current state. Subclasses should
	 * always build their UI when called via super-call.
	 *
	 * <p>Default Layout contains:
	 * <br/><b>South</b>: Status Bar</p>
	 */
	protected void buildUI() {
		// Rebuilds the menu, then sets a BorderLayout with the status bar in SOUTH. Subclass
		// content should use the other regions, since adding to SOUTH replaces the status bar.
		rebuildMenu();

		this.frame.getContentPane()
							.setLayout(new BorderLayout());
		this.frame.getContentPane()
							.add(getStatusbarManager().getStatusBar(), BorderLayout.SOUTH);
	}

	/**
	 * Update the frame's menu according to the user's permissions.
	 *
	 * @see PriritoSession#getUser()
	 */
	protected void rebuildMenu() {
		getLogger().info("Building menu with " + getUserManager()); //$NON-NLS-1$
		this.frame.setJMenuBar(this.menuManager.getMenuBarFor(new UserPermissionUnit(getUserManager(),
																																						getSession().getUser()),
																													this));
		// Runs after each menu bar replacement, not just the first.
		KeyboardUX.enableAltKeyMenuFor(this.frame);
	}

	/**
	 * Give the current user manager for this frame
	 *
	 * @return user manager
	 */
	protected UserManager<U> getUserManager() {
		return this.userManager;
	}

	/**
	 * Get the session for which this frame is visible
	 *
	 * @return session of the frame
	 */
	protected S getSession() {
		return this.session;
	}

	/** Sets the frame to be invisible */
	public void hideFrame() {
		setVisible(false);
	}

	/**
	 * Hide or show the frame with the given visibility.
	 * @param isVisible if the frame should be visible
	 */
	public void setVisible(boolean isVisible) {
		if (isVisible) {
			// The UI is built only on the first show and hiding never resets the flag. Menu
			// changes after that need rebuildMenu.
			if (!this.wasUIBuilt) {
				buildUI();
				this.wasUIBuilt = true;
			}
			// The session is told about the window before the frame's visibility actually changes.
			this.session.showWindow(this.frame);
		} else {
			this.session.hideWindow(this.frame);
		}
		this.frame.setVisible(isVisible);
	}

	/**
	 * Sets the frame to be visible.
	 *
	 * <p>
	 * NOTE: The frame does <i>not</i> call {@link #buildUI()} itself, with the
	 * exception of the first call.
	 * </p>
	 */
	public void showFrameWithoutResizing() {
		// Keeps whatever size the frame has, and builds the UI only on the first call.
		setVisible(true);
	}

	/**
	 * Displays the frame using the full available width and height.
	 *
	 * @see #showFrame(Percent, Percent)
	 */
	public void showFrame() {
		// 100 percent in each direction, without maximizing.
		showFrame(Percent.oneHundred, Percent.oneHundred);
	}

	/**
	 * Dispose the main frame and clean up the application, including the
	 * dependent resources.
	 *
	 * @see JFrame#dispose()
	 */
	public void dispose() {
		// Order: hide and inform the session, dispose the frame, announce the closure on the
		// application bus, then release dependent resources.
		this.frame.removeWindowListener(this);
		hideFrame();
		this.frame.dispose();
		getSession().getApplicationBus()
								.publish(new ApplicationFrameClosed());

		synchronized (this.dependent) {
			// Held under the lock so no resource can be added while the list is being disposed.
			DisposeDependentResources.givenAsLifecycle(this.dependent);
		}
	}

	/** @return helper for resizing the frame */
	public Resize.ResizeFrame resize() {
		return Resize.frame(this.frame);
	}

	/**
	 * Displays the frame in the given width and height of its current maximal size.
	 *
	 * @param widthFactor factor of available maximal width in percent
	 * @param heightFactor factor of available maximal height in percent
	 */
	public void showFrame(final Percent widthFactor, final Percent heightFactor) {
		showFrame(widthFactor.getAsFactor(), heightFactor.getAsFactor(), false);
	}

	/**
	 * Displays the frame in the given width and height of its current maximal size.
	 *
	 * @param widthFactor factor of available maximal width in percent
	 * @param heightFactor factor of available maximal height in percent
	 * @param maximizeMenu if the frame should be maximized.
	 */
	public void showFrame(final Percent widthFactor, final Percent heightFactor, final boolean maximizeMenu) {
		// The size is applied before the frame is shown, so it appears at the requested size.
		// Maximizing is optional on top of that.
		final Resize.ResizeFrame resizeFrame = resize().horizontally(widthFactor)
																						.vertically(heightFactor);
		if (maximizeMenu) {
			resizeFrame.maximize();
		}
		showFrameWithoutResizing();
	}

	/**
	 * Displays the frame in the given width and height of its current maximal size.
	 *
	 * @param widthFactor factor of available maximal width, 1 being equal
	 *        available size, 0.5 half the maximal width
	 * @param heightFactor factor of available maximal height, 1 being equal
	 *        available size, 0.5 half the maximal height
	 * @param maximizeMenu if the frame should be maximized.
	 */
	public void showFrame(final double widthFactor, final double heightFactor, final boolean maximizeMenu) {
		// A factor of 0.5 becomes 50 percent of the maximal width or height.
		showFrame(Percent.fromFactor(widthFactor), Percent.fromFactor(heightFactor), maximizeMenu);
	}

	/**
	 * @see WindowListener#windowActivated(WindowEvent)
	 */
	@Override
	public void windowActivated(final WindowEvent e) {
	}

	/**
	 * The main frame is closed, dispose it.
	 *
	 * @see WindowListener#windowClosed(WindowEvent)
	 */
	@Override
	public void windowClosed(final WindowEvent e) {
		// A closed frame triggers the full cleanup in dispose, including dependent resources.
		dispose();
	}

	/**
	 * Handles the user closing the window via the close button.
	 *
	 *
	 * @see WindowListener#windowClosing(WindowEvent)
	 */
	@Override
	public abstract void windowClosing(final WindowEvent e);

	/**
	 * @see WindowListener#windowDeactivated(WindowEvent)
	 */
	@Override
	public void windowDeactivated(final WindowEvent e) {
	}

	/**
	 * @see WindowListener#windowDeiconified(WindowEvent)
	 */
	@Override
	public void windowDeiconified(final WindowEvent e) {

	}

	/**
	 * @see WindowListener#windowIconified(WindowEvent)
	 */
	@Override
	public void windowIconified(final WindowEvent e) {
	}

	/**
	 * @see WindowListener#windowOpened(WindowEvent)
	 */
	@Override
	public void windowOpened(final WindowEvent e) {
	}

	/**
	 * Basic implementation returns the action of the menu item for the current session.
	 *
	 * @see MenuActionHandler#getActionFor(MenuItemSpecification)
	 */
	@Override
	public PriritoAction<S, U> getActionFor(final MenuItemSpecification<S, U> menuItem) {
		// Each menu action is bound to this frame's session.
		return menuItem.getAction(getSession());
	}

	/**
	 * Gives subclasses access to the frame.
	 *
	 * @return the frame itself
	 */
	protected JFrame getFrame() {
		return this.frame;
	}

	/**
	 * Set the name of the frame.
	 *
	 * @param newName New name for the frame.
	 */
	public void setFrameName(final String newName) {
		// Blocks until the name is set on the event dispatch thread, so this can be called from
		// any thread.
		EDT.performBlocking(() -> getFrame().setName(newName));
	}
}
