package com.pririto.base.gui.component.generic;

import com.pririto.base.gui.swing.EDT;
import com.pririto.base.logging.LoggedObject;

import javax.swing.JComponent;

/**
 * Base class for graphical elements that wrap a {@link JComponent}.
 * <p>
 * <code>UIComponent</code>s are mostly shared within a GUI <code>Application</code> and assembled at startup time.<br>
 * For that reason, there is a special two phase initialization.
 * </p>
 * <p>
 * After instantiation, the object is built as a whole before showing up the first time.
 * Dependencies between different <code>UIComponent</code>s may be inserted through chained <code>UIComponent</code> constructors.
 * </p>
 * <p>
 * Thus, its the users responsibility to respect initialization order, wherever necessary.
 * </p>
 * <p>
 * Building and re-/displaying an <code>UIComponent</code> is split into these logical steps:<br>
 * <br>
 * (0)<br>
 * {@code bar = new UIBar(depObs);}<br>
 * <br>
 * {@code UIBar} constructor - mind "slender" constructors. No major initialization here.<br>
 * <br>
 * (1) {@link UIComponent#setupUI()}<br>
 * <br>
 * (2) {@link UIComponent#buildUI()}<br>
 * (2a) {@link UIComponent#buildComponent()} - Main initialization method<br>
 * (2b) {@link UIComponent#setupComponent()}<br>
 * <br>
 * (3) {@link UIComponent#show()}<br>
 * </p>
 * @see UIComponent#setupUI()
 * @see UIComponent#buildComponent()
 * @see UIComponent#setupComponent()
 * @see UIComponent#buildUI()
 * @see UIComponent#show()
 */
public abstract class UIComponent<W extends JComponent> extends LoggedObject {
	/**
	 * Set only after setupUI() and buildUI() have run inside prepareUI(), so the build happens at
	 * most once.
	 */
	private boolean isUIBuilt;
	private W component;
	
	/**
	 * Keep constructors slender. Building is deferred to prepareUI(), so the component is null
	 * until then.
	 */
	protected UIComponent() {
		EDT.whatever();
		isUIBuilt = false;
		component = null;
	}
	
	/**
	 * First initialization step. All your local initializations should occur here.
	 * But read the class documentation first!
	 * setupUI() is called before the UI is built.
	 */
	protected void setupUI() {
	}
	
	/**
	 * Lets subclasses skip work that only makes sense once getComponent() is non-null.
	 */
	protected boolean isBuilt() {
		return isUIBuilt;
	}
	
	/**
	 * @return The defining component of this UIComponent 
	 */
	public final W prepare() {
		// Builds on first call only; later calls just return the component built before.
		EDT.whatever();
		prepareUI();
		return getComponent();
	}
	
	/**
	 * Idempotent. The flag is set after performBlocking returns, so a second call returns early
	 * without rebuilding.
	 */
	protected final void prepareUI() {
		EDT.whatever();
		
		if (isUIBuilt) {
			return;
		}
		// setupUI() must come first so that buildComponent() sees the local state it prepares.
		EDT.performBlocking(() -> {
			setupUI();
			buildUI();
		});
		isUIBuilt = true;
	}
	
	/**
	 * Null until buildUI() has run.
	 */
	protected final W getComponent() {
		return component;
	}
	
	/**
	 * Builds the component and then sets it up.
	 */
	protected final void buildUI() {
		EDT.only();
		// Assigned before setupComponent() so that setupComponent() can reach the component
		// through getComponent().
		component = buildComponent();
		setupComponent();
	}
	
	/**
	 * Second initialization step. All your GUI related higher level initializations should occur here.
	 * Read the class documentation first!
	 * setupUI() is called before the UI is built.
	 * 
	 * @return The defining component of this UIComponent
	 */
	protected abstract W buildComponent();
	
	/**
	 * Mostly empty - see class comments
	 */
	protected void setupComponent() {
	}
	
	/**
	 * Builds the component if necessary and makes it visible.
	 */
	public void show() {
		// The first call builds the component; later calls only make it visible again.
		EDT.performBlocking(() -> {
			prepareUI();
			getComponent().setVisible(true);
		});
	}
	
	/**
	 * Requires a prior prepare() or show(), since getComponent() is null until the component is
	 * built.
	 */
	public final void hide() {
		EDT.perform(() -> {
			getComponent().setVisible(false);
		});
	}
}
