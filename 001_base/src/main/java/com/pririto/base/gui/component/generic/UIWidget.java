package com.pririto.base.gui.component.generic;

import com.pririto.base.gui.swing.EDT;
import com.pririto.base.logging.LoggedObject;

import java.awt.Component;
import java.awt.Window;

/**
 * Base class for graphical elements that wrap a given {@link Component}.
 * Compared with {@link UIComponent}s these elements should be somehow aware of their whereabouts and
 * thus manage those up-front. That's why instances of this class receive their component at construction time.
 * <p>
 * Building and re-/displaying an <code>UIWidget</code> is split into (at most) 2 logical steps:<br>
 * <br>
 * (1) constructor - mind "slender" constructors. No major initialization here.<br>
 * <br>
 * (2) {@link UIWidget#buildUI()} on the first {@link UIWidget#show()}<br>
 * (2a) {@link UIWidget#buildWidget()} - Main initialization method<br>
 * (2b) packing of {@link Window}s, if requested by {@link UIWidget#buildWidget()}<br>
 * </p>
 * @see UIWidget#buildWidget()
 * @see UIWidget#buildUI()
 * @see UIWidget#show()
 */
public abstract class UIWidget<C extends Component> extends LoggedObject {
	/**
	 * Set by show() after the first build, so later calls to show() skip buildUI().
	 */
	private boolean isUIBuilt;
	private final C component;
	
	/**
	 * The component is fixed here and final, so every show() and hide() acts on this same
	 * instance.
	 */
	protected UIWidget(C component) {
		EDT.only();
		this.component = component;
		isUIBuilt = false;
	}
	
	/**
	 * show() is the common way for a Widget to appear  
	 */
	public final void show() {
		EDT.performBlocking(() -> {
			if(!isUIBuilt()) {
				buildUI();
			}
			// Called on every show(). Because it only sets the flag, repeating it has no further
			// effect.
			setUIBuilt();
			getComponent().setVisible(true);
		});
	}
	
	/**
	 * Overriding this or setUIBuilt() changes whether show() builds again.
	 */
	protected boolean isUIBuilt() {
		return this.isUIBuilt;
	}
	
	protected void setUIBuilt() {
		this.isUIBuilt = true;
	}
	
	/**
	 * @return The defining component of this UIWidget
	 */
	public final C getComponent() {
		return component;
	}
	
	/**
	 * Builds the widget and packs it if it is a {@link Window} and packing is requested
	 */
	protected final void buildUI() {
		EDT.only();
		NeedsPack processFurther = buildWidget();
		// NO skips packing. YES packs only Window instances; any other component is left as built.
		if(NeedsPack.NO == processFurther) {
			return;
		}
		
		if(component instanceof Window) {
			((Window)component).pack();
		}
	}
	
	/**
	 * Provides contents and dimension of Widget
	 * 
	 * @return Whether the component should be packed afterwards
	 */
	protected abstract NeedsPack buildWidget();
	
	protected enum NeedsPack {
		YES,
		NO;
	}
	
	public final void hide() {
		EDT.perform(() -> {
			getComponent().setVisible(false);
		});
	}
}
