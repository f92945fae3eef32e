package com.pririto.base.application.interaction.model;

import com.pririto.base.application.process.generic.PriritoAction;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * MenuItemSpecification - Enthält Informationen zu einem Element einer gewissen
 * Menüebene (ist somit Teil des Menüs)
 * 
 * @param <S>
 *            PriritoSession
 * 
 * @param <U>
 *            PriritoUser
 * 
 */
public interface MenuItemSpecification<S extends PriritoSession<U>,
        U extends PriritoUser> extends PermittableObject, Specification {
	/**
	 * Returns the reference of the action this element triggers. It is separate from
	 * getReferenceName() from PermittableObject, which names the element itself;
	 * GenericMenuBarSpecification keys its lookup table by getReferenceName().
	 */
	public String getActionReference();

	/**
	 * Gibt den Accelerator für dieses Menü-ELement zurück.
	 * 
	 * @return Beschleuniger als {@link javax.swing.KeyStroke}
	 */
	public KeyStroke getAccelerator();

	/**
	 * Gibt den Typen dieses Elementes an. Mögliche Typen sind in dem gleichnamigen enum zu finden.
	 * 
	 * @return Typ als {@link com.pririto.base.application.interaction.model.MenuItemType}
	 */
	public MenuItemType getMenuItemType();

	/**
	 * Gibt die Aktion dieses Elementes zurück (oder <code>null</code>, sofern nicht vorhanden).
	 * 
	 * @param session Die Session, in welche die Aktion durchgeführt werden soll.
	 * 
	 * @return
	 */
	public PriritoAction<S, U> getAction(S session);

	/**
	 * Enthält das Icon dieses Elementes.
	 * 
	 * @return Das Icon als {@link javax.swing.Icon}
	 */
	public Icon getIcon();
}
