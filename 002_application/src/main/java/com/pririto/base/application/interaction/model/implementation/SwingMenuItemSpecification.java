package com.pririto.base.application.interaction.model.implementation;

import com.pririto.base.application.interaction.i18n.MenuItemI18N;
import com.pririto.base.application.interaction.model.ActionManager;
import com.pririto.base.application.interaction.model.MenuItemSpecification;
import com.pririto.base.application.interaction.model.MenuItemType;
import com.pririto.base.application.process.generic.ProcessActivationMethod;
import com.pririto.base.application.process.generic.PriritoAction;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.gui.icon.IconLoader;
import com.pririto.base.util.EqualsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Model description of a single menu item in the main (swing) menu.
 * 
 * @param <SESSION>
 *            the type of the session associated to this application.
 * @param <USER>
 *            the type of the user associated to this application.
 */
public class SwingMenuItemSpecification<SESSION extends PriritoSession<USER>, USER extends PriritoUser>
    extends AbstractSpecification implements MenuItemSpecification<SESSION, USER> {

  /**
   * Resolved once in the constructor and never reloaded; null means this item shows no icon.
   */
  private final Icon icon;
  private final String actionReference;
  private final ActionManager<SESSION, USER> actionManager;
  private final MenuItemType type;

  /**
   * Constructs the description of a menu item.
   * 
   * @param actionManager
   *          the {@link ActionManager} to use to retrieve actions requested.
   * @param type
   *            the type of the menu item to create.
   * @param reference
   *            The name that identifies that specification.
   * @param iconFileName
   *            the name of the icon file to load. Can be NULL or "." to
   *            signalize there is no icon used.
   * @param actionReference
   *            the reference name of the action associated to that menu item
   * @param isInternal
   *            denotes if this specification was loaded by an internal menu
   *            specification or a public menu specification.
   */
  public SwingMenuItemSpecification( ActionManager<SESSION, USER> actionManager,
      MenuItemType type, String reference, String iconFileName, String actionReference,
      boolean isInternal ) {
    super( reference, isInternal );
    this.actionManager = actionManager;
    this.type = type;
    // This runs inside the constructor, so a subclass overriding loadIcon runs before its own
    // fields are initialised.
    this.icon = loadIcon( iconFileName );
    this.actionReference = actionReference;
  }

  /**
   * Sets this menu item's I18N resource.
   * 
   * @param resource the resource to set.
   */
  public void setI18NResource( MenuItemI18N resource ) {
    super.internalSetI18NResource( resource );
  }

  /* (non-Javadoc)
   * @see com.pririto.base.application.interaction.model.
   * MenuItemSpecification#getActionReference()
   */
  @Override
  public String getActionReference() {
    return this.actionReference;
  }

  @Override
  public KeyStroke getAccelerator() {
    // Stays null while no I18N resource has been set, so an item without a resource line has no
    // accelerator.
    KeyStroke result = null;
    if ( getI18NResource() != null ) {
      // The cast relies on this item's resource being a MenuItemI18N, which is the only type
      // setI18NResource accepts.
      result = ( (MenuItemI18N) getI18NResource() ).getAccelerator();
    }
    return result;
  }

  /**
   * Loads the icon to use.
   * 
   * @param iconFilename
   *          the name of the icon to load.
   * @return the loaded icon or NULL if the icon could not be loaded.
   */
  protected Icon loadIcon( String iconFilename ) {
    Icon result = null;

    // Both null and "." mean "no icon"; IconLoader is not called for either of them.
    if ( iconFilename != null && !".".equals( iconFilename ) ) {
      // A MenuItem can have no icon associated.
      result = IconLoader.loadIcon( iconFilename );
    }

    return result;
  }

  /* (non-Javadoc)
   * @see com.pririto.base.application.interaction.model.MenuItemSpecification#
   * getMenuItemType()
   */
  @Override
  public MenuItemType getMenuItemType() {
    return this.type;
  }

  /* (non-Javadoc)
   * @see com.pririto.base.application.interaction.model.
   * MenuItemSpecification
   * #getAction(com.pririto.base.application.session.PriritoSession)
   */
  @Override
  public PriritoAction<SESSION, USER> getAction( SESSION session ) {
    try {

      // The action is looked up on every call, with this item's display text, a user-started
      // activation and this item's type.
      return this.actionManager.getAction( getActionReference(), session,
          getDisplayText(), ProcessActivationMethod.USER_STARTED, type );

    } catch ( NoSuchElementException e ) {
      // we could not find an action with this reference.
      return null;
    }
  }

  /* (non-Javadoc)
   * @see com.pririto.base.application.interaction.model.
   * MenuItemSpecification#getIcon()
   */
  @Override
  public Icon getIcon() {
    return icon;
  }

  /* (non-Javadoc)
   * @see com.pririto.base.application.interaction.model.implementation.
   * AbstractSpecification#getValuesToCompare()
   */
  @Override
  public Iterable<Object> getValuesToCompare() {
    // Only these three values take part in comparison. Type, reference name and I18N resource do
    // not, so two items that differ only in those values compare equal.
    List<Object> result = new ArrayList<Object>();
    result.add( actionManager );
    result.add( actionReference );
    result.add( icon );
    return result;
  }

  @Override
  public int hashCode() {
    return EqualsBuilder.hashCodeFor( this );
  }

  @Override
  public boolean equals( Object obj ) {
    return EqualsBuilder.isEqual( this, obj );
  }
}
