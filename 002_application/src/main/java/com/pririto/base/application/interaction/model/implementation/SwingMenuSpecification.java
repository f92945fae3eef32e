package com.pririto.base.application.interaction.model.implementation;

import com.pririto.base.application.interaction.i18n.MenuI18N;
import com.pririto.base.application.interaction.model.MenuItemSpecification;
import com.pririto.base.application.interaction.model.MenuSpecification;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.util.EqualsBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of a menu structure. Contains all menu items and the information how
 * they appear.
 * 
 * @param <SESSION>
 *            the session accociated with this application.
 * @param <USER>
 *            the type of the user associated with this application.
 */
public class SwingMenuSpecification<SESSION extends PriritoSession<USER>, USER extends PriritoUser>
    extends AbstractSpecification implements MenuSpecification<SESSION, USER> {

  /**
   * Insertion order is menu order. Duplicates are kept, and null is never stored.
   */
  private final List<MenuItemSpecification<SESSION, USER>> menuItemList = new ArrayList<MenuItemSpecification<SESSION, USER>>();

  /**
   * Constructor taking all parameter.
   * 
   * @param reference 
   *            the reference name.
   * @param isInternal 
   *            denotes if this specification was loaded by an internal menu
   *            specification or a public menu specification.
   */
  public SwingMenuSpecification( String reference, boolean isInternal ) {
    super( reference, isInternal );
  }

  /**
   * Sets this menu's I18N resource.
   * 
   * @param resource
   *          the resource to set.
   */
  public void adjustI18NResource( MenuI18N resource ) {
    internalSetI18NResource( resource );
  }

  /**
   * Adds a new menu item to this menu.
   * 
   * @param specification
   *          the new menu item.
   */
  public void addMenuItem( MenuItemSpecification<SESSION, USER> specification ) {
    // A null item is silently ignored rather than rejected.
    if ( specification != null ) {
      this.menuItemList.add( specification );
    }
  }

  /* (non-Javadoc)
   * @see com.pririto.base.application.interaction.model.MenuSpecification
   * #getMenuItems()
   */
  @Override
  public Iterable<MenuItemSpecification<SESSION, USER>> getMenuItems() {
    // The internal list itself is returned, so later additions and removals are visible to holders
    // of this iterable.
    return this.menuItemList;
  }

  /**
   * Removes a menu item from the list.
   * 
   * @param specification
   *          the specification to remove.
   */
  public void removeMenuItem(
      MenuItemSpecification<SESSION, USER> specification ) {
    if ( specification != null ) {
      // List.remove drops only the first element that equals the argument. Because equality uses
      // compared values, this need not be the same instance.
      this.menuItemList.remove( specification );
    }
  }

  /**
   * Creates an empty menu with the same reference name.
   * 
   * @return an empty specification.
   */
  public SwingMenuSpecification<SESSION, USER> getCopyWithoutChildren() {
    // Keeps the reference name, internal flag and I18N resource but no items, so the copy can be
    // refilled with a different item set.
    SwingMenuSpecification<SESSION, USER> result = new SwingMenuSpecification<SESSION, USER>(
        getReferenceName(), isInternal() );
    result.internalSetI18NResource( this.getI18NResource() );
    return result;
  }

  /* (non-Javadoc)
   * @see com.pririto.base.application.interaction.model.implementation.
   * AbstractSpecification#getValuesToCompare()
   */
  @Override
  public Iterable<Object> getValuesToCompare() {
    // The whole item list is the single compared value. Reference name and resource are not
    // compared, so two menus with equal items compare equal.
    return new SingleElementIterable( menuItemList );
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
