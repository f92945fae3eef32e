/*
 * Provides a button bar with create, edit and delete actions for the elements of a CRUD model.
 * Each button's action hands off to one method here. That method opens a dialog from the context's
 * factory on the chosen window stack, then, on commit or confirmation, changes the model first and
 * tells the view afterwards. The shared CrudContext supplies the model, mapper, factory and item
 * label, and the session is passed on to the dialogs.
 */
package com.pririto.base.application.crud.gui.standard;

import com.pririto.base.application.crud.CreationException;
import com.pririto.base.application.crud.CrudElement;
import com.pririto.base.application.crud.CrudModel;
import com.pririto.base.application.crud.ValueMapper;
import com.pririto.base.application.crud.gui.CreationDialog;
import com.pririto.base.application.crud.gui.CrudDialogFactory;
import com.pririto.base.application.crud.gui.GenericButtonPanel;
import com.pririto.base.application.crud.gui.GenericButtonSpecification;
import com.pririto.base.application.crud.gui.UpdateDialog;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.datatypes.collections.iterable.EmptyIterable;
import com.pririto.base.gui.dialog.defaults.DefaultDialog;
import com.pririto.base.gui.dialog.defaults.QuestionDialog;
import com.pririto.base.gui.i18n.DefaultI18NDisplayInformation;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.i18n.I18NText;
import com.pririto.base.system.Base;

public class StandardCrudButtonPanel<E extends CrudElement<I>, I> extends GenericButtonPanel<E, I> {
	private static final long serialVersionUID = 4010839791836377374L;
	private final PriritoSession<?> session;
	private final WindowStack windowStack;
	private final CrudContext<E, I> context;

	/**
	 * Uses the session's main window stack as the parent for all dialogs.
	 */
	public StandardCrudButtonPanel(PriritoSession<?> session, I18NKey baseKey, CrudContext<E, I> context, final StandardRightsProvider rightsProvider) {
		this(session, session.getMainWindowStack(), baseKey, context, rightsProvider);
	}

	public StandardCrudButtonPanel(PriritoSession<?> session, WindowStack windowStack, I18NKey baseKey, CrudContext<E, I> context, final StandardRightsProvider rightsProvider) {
		// Starts with no buttons; the three below are added in the order create, edit, delete.
		super(session, new EmptyIterable<>());

		this.session = session;
		this.windowStack = windowStack;
		this.context = context;

		// Each label is built from baseKey plus a suffix, with the item type label as text
		// argument, and each action is paired with the matching right from rightsProvider.
		addButton(new GenericButtonSpecification<>(new DefaultI18NDisplayInformation(new I18NText(baseKey.withKeyPart("button.create"), getItemTypeDenotation())),
				selectedElement -> {
					createNewContentObject();
					return false;
				}, rightsProvider.getCreateRight(), false, true));

		addButton(new GenericButtonSpecification<>(new DefaultI18NDisplayInformation(new I18NText(baseKey.withKeyPart("button.edit"), getItemTypeDenotation())),
				selectedElement -> {
					updateSelectedContentObject(selectedElement);
					return false;
				}, rightsProvider.getEditRight(), true, false));

		addButton(new GenericButtonSpecification<>(new DefaultI18NDisplayInformation(new I18NText(baseKey.withKeyPart("button.delete"), getItemTypeDenotation())),
				selectedElement -> {
					deleteSelectedContentObject(selectedElement);
					return false;
				}, rightsProvider.getDeleteRight(), true, false));
	}

	/**
	 * Message keys for the dialogs here are fixed under GenericElementManagementView, not under
	 * baseKey.
	 */
	private I18NKey getLevelFullKey(String partialKey) {
		return I18NKey.buildFromParts("GenericElementManagementView", partialKey);
	}

	protected CrudDialogFactory<E, I> getDialogFactory() {
		return context.getDialogFactory();
	}

	protected ValueMapper<E, I> getValueMapper() {
		return context.getValueMapper();
	}

	protected String getItemTypeDenotation() {
		return context.getItemTypeDenotation();
	}

	public void createNewContentObject() {
		try {
			CreationDialog<E, I> dialog = getDialogFactory().createCreationDialog(session, getWindowStack(), getModel(), getValueMapper());

			dialog.showDialog();

			// Only a committed dialog produces an element; cancelling leaves the model and view
			// untouched.
			if (dialog.wasClosedByCommit()) {
				E element = dialog.createElement();
				getModel().addElement(element);
				getView().elementAdded(element);
			}
		} catch (CreationException e) {
			// A CreationException raised inside the try is shown to the user and logged, and
			// nothing is added then.
			DefaultDialog.showErrorDialog(getWindowStack(), getLevelFullKey("error.create.object"), e.getMessage());
			Base.getLogger(this).error("Error while creating a " + getItemTypeDenotation(), e);
		}
	}

	public void deleteSelectedContentObject(E element) {
		boolean deleteConfirmed = QuestionDialog.showYesNoDecisionDialog(getWindowStack(), getLevelFullKey("question.remove.object"),
				getItemTypeDenotation(), element.getDenotation());

		if (deleteConfirmed) {
			// The index is read before deletion, because afterwards the model can no longer report
			// where the element was, and the view needs that position.
			int index = getModel().indexOf(element);
			getModel().deleteElement(element);
			getView().elementDeleted(element, index);
		}
	}

	public void updateSelectedContentObject(E element) {
		// The identifier is taken before the dialog runs, so the model can find the entry by the
		// key it had before the edit.
		I oldDenotation = element.getIdentifier();

		UpdateDialog<E, I> dialog = getDialogFactory().createUpdateDialog(session, getWindowStack(), element, getValueMapper());

		dialog.showDialog();

		if (dialog.wasClosedByCommit()) {
			// The dialog writes its changes into the element before the model and view are told.
			dialog.updateElement();
			getModel().updateElement(oldDenotation, dialog.getElement());
			getView().elementUpdated(dialog.getElement());
			getView().elementUpdated(element);
		}
	}

	public WindowStack getWindowStack() {
		return windowStack;
	}

	public CrudModel<E, I> getModel() {
		return context.getModel();
	}
}
