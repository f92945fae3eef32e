/*
 * Lays out a selectable element list above a CRUD button panel and passes model change
 * notifications (add, delete, update) on to that list. Selection changes drive the button panel:
 * updateState gets true only while the list has a selection. The button panel is given this view
 * through setView, and updateView clears the model's caches before the list refreshes.
 */
package com.pririto.base.application.crud.gui;

import com.pririto.base.application.crud.CrudButtonPanel;
import com.pririto.base.application.crud.CrudElement;
import com.pririto.base.application.crud.CrudModel;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.layout.StringGridBagLayout;

import javax.swing.JPanel;

/**
 * Verwaltet ein generisches GUI Element.
 */
public class GenericElementManagementView<E extends CrudElement<I>, I>
		extends JPanel implements ElementManagementView<E, I> {
	private static final long serialVersionUID = -5433247265841182019L;

	private final CrudModel<E, I> model;
	private final CrudButtonPanel<E, I> buttonPanel;
	private final WindowStack session;
	private final SelectableElementView<E, I> selectableElementView;

	public GenericElementManagementView(final WindowStack session,
			final SelectableElementView<E, I> selectableElementView,
			final CrudButtonPanel<E, I> buttonPanel,
			final CrudModel<E, I> model) {
		// StringGridBagLayout takes constraints as strings, which is why add() below is given
		// strings such as "gridx=0,gridy=0".
		super(new StringGridBagLayout());
		this.model = model;
		this.session = session;
		this.selectableElementView = selectableElementView;
		this.buttonPanel = buttonPanel;
		// Called last in the constructor because buildUI reads selectableElementView and
		// buttonPanel; a subclass override runs before that subclass's own fields are set.
		buildUI();
	}

	protected void buildUI() {
		selectableElementView.addListSelectionListener(
				(e) -> buttonPanel.updateState(!getSelectableElementView()
						.isSelectionEmpty()));
		buttonPanel.setView(this);
		// The list in row 0 gets weighty=1 and fill=BOTH, so it takes all extra height, while the
		// buttons in row 1 only stretch horizontally.
		add("anchor=SOUTH,gridx=0,gridy=0,fill=BOTH,weighty=1,insets=[5,5,5,5]",
				getSelectableElementView().getComponent());
		add("anchor=SOUTH,gridx=0,gridy=1,fill=HORIZONTAL,insets=[5,5,5,5]",
				buttonPanel.getPanel());
		// Starts disabled because no row is selected yet; after this, the selection listener keeps
		// the state current.
		buttonPanel.updateState(false);
	}

	

	@Override
	public void elementAdded(E element) {
		getSelectableElementView().elementInserted(element);
	}

	@Override
	public void elementDeleted(E element, int index) {
		getSelectableElementView().elementDeleted(element, index);
	}

	@Override
	public void elementUpdated(E element) {
		getSelectableElementView().elementUpdated(element);
	}

	@Override
	public void updateView() {
		// Caches are cleared first so the refresh reads fresh data from the model rather than
		// stale cached values.
		getModel().clearCaches();
		getSelectableElementView().refresh();
	}

	protected final CrudModel<E, I> getModel() {
		return model;
	}

	/**
	 * @see ElementManagementView
	 * @return the SelectableElementView.
	 */
	public SelectableElementView<E, I> getSelectableElementView() {
		return selectableElementView;
	}

	/**
	 * @return the WindowStack.
	 */
	public WindowStack getWindowStack() {
		return session;
	}

	@Override
	public E getSelectedElement() {
		return getSelectableElementView().getSelectedElement();
	}

}
