package com.pririto.base.gui.component;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * A StateLabel represents an object which can have several different states
 * (e.g. on/off, red/green/blue). To each possible state a Picture must be set
 * (see {@link PicturedState}).
 * 
 * The states are provided at object construction time.
 * 
 * To create common Status, the use of the Builder (e.g.buildBooleanStateLabel)
 * should be preferred.
 */
public class StateLabel extends JLabel {

	private static final long serialVersionUID = -3910225997496493287L;
	private static final String GREEN_LIGHT_FILEPATH = "resources/images/icons/light_green16.png";
	private static final String RED_LIGHT_FILEPATH = "resources/images/icons/light_red16.png";
	private static final String GRAY_LIGHT_FILEPATH = "resources/images/icons/light_gray16.png";
	/**
	 * HashMap accepts a null key, so forTriState can map null to the gray light.
	 */
	private final Map<Object, PicturedState> statePictureMap = new HashMap<Object, PicturedState>();
	private Object currentState;

	/**
	 * Link between a specific state and the displayed picture.
	 */
	public interface PicturedState {

		Object getIdentifier();

		Icon getPicture();
	}

	private static class SystemResourceBasedState implements PicturedState {

		private final Object stateIdentifier;
		private final String resourcePath;

		public SystemResourceBasedState(final Object stateIdentifier, final String resourcePath) {
			this.stateIdentifier = stateIdentifier;
			this.resourcePath = resourcePath;
		}

		@Override
		public Object getIdentifier() {
			return stateIdentifier;
		}

		@Override
		public Icon getPicture() {
			// Each call loads a new icon through the system class loader.
			return new ImageIcon(ClassLoader.getSystemResource(resourcePath));
		}
	}

	public static StateLabel buildBooleanStateLabel(final String title, final boolean currentState) {
		return new StateLabel(title, currentState,
				new SystemResourceBasedState(Boolean.TRUE, GREEN_LIGHT_FILEPATH),
				new SystemResourceBasedState(Boolean.FALSE, RED_LIGHT_FILEPATH));
	}

	/**
	 * A null currentState is shown with the gray light.
	 */
	public static StateLabel forTriState(final String title, final Boolean currentState) {
		return new StateLabel(title, currentState,
				new SystemResourceBasedState(Boolean.TRUE, GREEN_LIGHT_FILEPATH),
				new SystemResourceBasedState(Boolean.FALSE, RED_LIGHT_FILEPATH),
				new SystemResourceBasedState(null, GRAY_LIGHT_FILEPATH));
	}

	public StateLabel(final String title, final Object currentState, final PicturedState... states) {
		super(title);
		for (PicturedState state : states) {
			// If two states share an identifier, the later one replaces the earlier.
			this.statePictureMap.put(state.getIdentifier(), state);
		}
		setState(currentState);
	}

	/**
	 * Sets the current state; the icon is only changed if a picture is known
	 * for the given state.
	 * 
	 * @param stateIdentifier
	 *            identifier of the new state
	 */
	public void setState(final Object stateIdentifier) throws IllegalArgumentException {
		// The state is stored even when no picture is known for it. In that case the previous icon
		// stays on screen.
		this.currentState = stateIdentifier;
		PicturedState picturedState = statePictureMap.get(stateIdentifier);
		if (null != picturedState) {
			setIcon(picturedState.getPicture());
			repaint();
		}
	}

	public Object getState() {
		return this.currentState;
	}

}
