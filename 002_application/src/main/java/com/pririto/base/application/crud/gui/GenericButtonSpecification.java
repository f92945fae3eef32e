/*
 * Holds the five settings that GenericButtonPanel reads when it builds a button. They are fixed in
 * the constructor and returned unchanged by the getters.
 */
package com.pririto.base.application.crud.gui;

import com.pririto.base.application.crud.ButtonSpecification;
import com.pririto.base.application.crud.CrudElement;
import com.pririto.base.application.crud.CrudProcess;
import com.pririto.base.application.usermanagement.model.RightIdentifier;
import com.pririto.base.gui.i18n.DisplayInformation;

/**
 * A specification for {@link GenericButtonPanel} working with generic CRUD
 * views.
 *
 */
public class GenericButtonSpecification<E extends CrudElement<I>, I> implements ButtonSpecification<E, I> {
  private final DisplayInformation displayInformation;
  /**
   * Started with the view's selected element when the button is clicked; a true result makes the
   * panel call updateView.
   */
  private final CrudProcess<E, I> process;
  /**
   * When true, GenericButtonPanel enables the button only while the view has a selected element.
   */
  private final boolean isSelectionAware;
  /**
   * For a selection-aware button, addButton overrides this at once with updateState(false).
   */
  private final boolean isInitiallyEnabled;
  /**
   * GenericButtonPanel leaves the button out entirely when the session does not allow this right.
   */
  private final RightIdentifier rightIdentifier;

  /**
   * The right comes before the two flags, and the flags are selection awareness first, then
   * initial enablement.
   */
  public GenericButtonSpecification(final DisplayInformation displayInformation,
                                    final CrudProcess<E, I> process,
                                    final RightIdentifier rightIdentifier,
                                    final boolean isSelectionAware,
                                    final boolean isInitiallyEnabled) {
    this.displayInformation = displayInformation;
    this.process = process;
    this.rightIdentifier = rightIdentifier;
    this.isSelectionAware = isSelectionAware;
    this.isInitiallyEnabled = isInitiallyEnabled;
  }

  @Override
  public RightIdentifier getRightIdentifier() {
    return rightIdentifier;
  }

  @Override
  public CrudProcess<E, I> getButtonProcess() {
    return this.process;
  }

  @Override
  public DisplayInformation getDisplayInformation() {
    return this.displayInformation;
  }

  @Override
  public boolean isInitiallyEnabled() {
    return this.isInitiallyEnabled;
  }

  @Override
  public boolean isSelectionAware() {
    return this.isSelectionAware;
  }
}
