package com.pririto.base.application.crud;

import com.pririto.base.application.usermanagement.model.RightIdentifier;
import com.pririto.base.gui.i18n.DisplayInformation;

/**
 * A specification of a button. This interface is understood by the
 * {@link CrudButtonPanel} in terms of a methodology which defines a standard
 * set of button definitions. It is used to display buttons for CRUD element
 * management.
 * 
 * @param <E> the type of the objects, in which the {@link CrudProcess}
 *        processes work.
 */
public interface ButtonSpecification<E extends CrudElement<I>, I> {

  /**
   * @return the {@link DisplayInformation} providing the denotation of the
   * button.
   */
  DisplayInformation getDisplayInformation();

  /**
   * @return whether the {@link CrudButtonPanel} observes selection changed
   * events.
   */
  boolean isSelectionAware();

  /**
   * @return the {@link CrudProcess} to start for this button.
   */
  CrudProcess<E, I> getButtonProcess();

  /**
   * @return whether the button shall be enabled when it is created.
   */
  boolean isInitiallyEnabled();

  /**
   * @return the rights identifier that is responsible for the given button to
   * be displayed
   */
  RightIdentifier getRightIdentifier();
}
