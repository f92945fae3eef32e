package com.pririto.base.application.crud;

import com.pririto.base.application.crud.gui.ElementManagementView;

import javax.swing.JPanel;

/**
 * An interface to buttons that shall handle a CRUD element. This class serves as
 * a control block of buttons that work on an {@link ElementManagementView}.
 * 
 * @param <E> the type of the objects, a {@link CrudProcess} handles.
 */
public interface CrudButtonPanel<E extends CrudElement<I>, I> {

  /**
   * Adds a button to the panel.
   * 
   * @param buttonSpecification the {@link ButtonSpecification} which shall be
   *        used to create a button.
   */
  void addButton(final ButtonSpecification<E, I> buttonSpecification);

  /**
   * @return the view, on which the {@link ButtonPanelSpecification} works
   *         normally.
   */
  ElementManagementView<E, I> getView();

  /**
   * Sets the view, on which the {@link ButtonPanelSpecification} shall work.
   * 
   * @param view the new view.
   */
  void setView(final ElementManagementView<E, I> view);

  /**
   * @return the panel, which may be embeded in a graphical container. The
   *         content of the panel is most likely a set of buttons.
   */
  JPanel getPanel();

  /**
   * Informs the implementation, whether elements are selected. It may change
   * its state in response to that or not.
   * 
   * @param elementsSelected <code>true</code>, if there are elements selected.
   */
  void updateState(final boolean elementsSelected);

}
