package com.pririto.base.gui.dialog;

import com.pririto.base.gui.GenericWindowStack;
import com.pririto.base.gui.dialog.button.ButtonRole;
import com.pririto.base.gui.dialog.button.DialogButton;
import com.pririto.base.gui.dialog.defaults.DefaultDialog;
import com.pririto.base.gui.dialog.model.DialogButtonHook;
import com.pririto.base.gui.dialog.model.DialogOption;
import com.pririto.base.gui.help.ContextHelpProvider;
import com.pririto.base.gui.help.DefaultTransientContextHelpProvider;
import com.pririto.base.gui.help.HelpIDAndComponentProvider;
import com.pririto.base.gui.help.HelpIDProvider;
import com.pririto.base.gui.help.HelpIDProviderCollector;
import com.pririto.base.gui.i18n.I18NContext;
import com.pririto.base.gui.lifecycle.GenericListenerRelationHandler;
import com.pririto.base.gui.lifecycle.ListenerRelation;
import com.pririto.base.gui.lifecycle.ListenerRelationHandler;
import com.pririto.base.gui.model.WindowStack;
import com.pririto.base.gui.swing.EDT;
import com.pririto.base.i18n.I18NKey;
import com.pririto.base.i18n.model.I18NKeyed;
import com.pririto.base.i18n.model.I18NResolvable;
import com.pririto.base.input.helper.InputUtil;
import com.pririto.base.input.inputs.InputFactory;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.inputs.layout.StringGridBagLayoutStrategy;
import com.pririto.base.input.types.generic.Value;
import com.pririto.base.input.validation.SwingValidator;
import com.pririto.base.input.validation.ValidationAspect;
import com.pririto.base.input.validation.ValidationAspectHolder;
import com.pririto.base.layout.GridBagLayoutPanel;
import com.pririto.base.listener.ListListenerHandler;
import com.pririto.base.util.GetNameOf;
import com.pririto.base.util.Parameter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Optional;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Base dialog that builds its Swing UI lazily, at most once, on the first prepare(), showDialog()
 * or internal-dialog access. Subclasses supply buildUI() for the content and giveAnswer() for the
 * result after a commit.
 */
public abstract class AbstractPriritoDialog<ANSWER> extends I18NContext implements PriritoDialog<ANSWER>, DialogNotification, ListenerRelationHandler {

	/**
	 * Used by every constructor that takes neither a modality nor a modal flag.
	 */
	public static final Dialog.ModalityType defaultModality = Dialog.ModalityType.DOCUMENT_MODAL;
	
	// Keys for language translations:
	private static final String I18N_TITLE = "title";
	/**
	 * Key part of the default message. A text equal to this bare key is treated as an unresolved
	 * entry and is not shown.
	 */
	private static final String I18N_MESSAGE = "message";

	private final ValidationAspectHolder validationAspects;
	
	private final ListListenerHandler<DialogCloseListener> closeListeners;
	private final GenericListenerRelationHandler listenerRelationHandler;

	/**
	 * Internal instance of the active dialog
	 */
	private SwingInternalPriritoDialog<ANSWER> dialog;
	private ContextHelpProvider contextHelpProvider;
	/**
	 * Set only after the whole blocking build has finished. While buildUI() runs it is still
	 * false. If the build throws, it stays false and the next call builds a new internal dialog.
	 */
	private boolean isUIBuilt;
	private final WindowStack windowStack;
	private final Dialog.ModalityType modality;

	/**
	 * Constructs a document modal dialog on a parentless window stack. The UI is not built yet.
	 * 
	 */
	protected AbstractPriritoDialog() {
		this(GenericWindowStack.getParentlessWindowStack());
	}

	/**
	 * Constructs an empty document modal dialog on the given window stack.
	 * 
	 * @param windowStack
	 *            the window stack this dialog opens on
	 */
	public AbstractPriritoDialog(WindowStack windowStack) throws IllegalArgumentException {
		this(windowStack, defaultModality);
	}

	/**
	 * Constructs an empty dialog on the given window stack.
	 * 
	 * @param windowStack
	 *            the window stack this dialog opens on
	 * @param isModal
	 *            <code>true</code> the dialog is modal, otherwise it is non modal.
	 */
	public AbstractPriritoDialog(WindowStack windowStack, boolean isModal) throws IllegalArgumentException {
		this(windowStack, "", getModalityTypeFor(isModal));
	}

	/**
	 * Constructs an empty dialog on the given window stack.
	 * 
	 * @param windowStack
	 *            the window stack this dialog opens on
	 * @param modality
	 *            the modality for this dialog
	 */
	public AbstractPriritoDialog(WindowStack windowStack, Dialog.ModalityType modality) throws IllegalArgumentException {
		this(windowStack, "", modality);
	}

	/**
	 * Constructs a document modal dialog on the given window stack.
	 * 
	 * @param windowStack
	 *            the window stack this dialog opens on
	 * @param directKeyBase
	 *            the text of the context key of this dialog
	 */
	public AbstractPriritoDialog(WindowStack windowStack, String directKeyBase) throws IllegalArgumentException {
		this(windowStack, directKeyBase, defaultModality);
	}

	/**
	 * Constructs a dialog on the given window stack.
	 * 
	 * @param windowStack
	 *            the window stack this dialog opens on
	 * @param directKeyBase
	 *            the text of the context key of this dialog
	 * @param isModal
	 *            <code>true</code> the dialog is modal, otherwise it is non modal.
	 */
	public AbstractPriritoDialog(WindowStack windowStack, String directKeyBase, boolean isModal) throws IllegalArgumentException {
		this(windowStack, new I18NKey(directKeyBase), getModalityTypeFor(isModal));
	}

	/**
	 * Constructs a dialog on the given window stack.
	 * 
	 * @param windowStack
	 *            the window stack this dialog opens on
	 * @param directKeyBase
	 *            the text of the context key of this dialog
	 * @param modality
	 *            the modality for this dialog
	 */
	public AbstractPriritoDialog(WindowStack windowStack, String directKeyBase, Dialog.ModalityType modality) throws IllegalArgumentException {
		this(windowStack, new I18NKey(directKeyBase), modality);
	}

	/**
	 * Constructs a document modal dialog in given context on the given window stack.
	 * 
	 * @param windowStack
	 *            the window stack this dialog opens on
	 * @param keyBase
	 *            the context key of this dialog
	 */
	public AbstractPriritoDialog(WindowStack windowStack, I18NKeyed keyBase) throws IllegalArgumentException {
		this(windowStack, keyBase, defaultModality);
	}

	/**
	 * Constructs a dialog in given context on the given window stack.
	 * 
	 * @param windowStack
	 *            the window stack this dialog opens on
	 * @param keyBase
	 *            the context key of this dialog
	 * @param isModal
	 *            <code>true</code> the dialog is modal, otherwise it is non modal.
	 */
	public AbstractPriritoDialog(WindowStack windowStack, I18NKeyed keyBase, boolean isModal) throws IllegalArgumentException {
		this(windowStack, keyBase, getModalityTypeFor(isModal));
	}
	
	/**
	 * Constructs a dialog in given context on the given window stack.
	 * 
	 * @param windowStack
	 *            the window stack this dialog opens on
	 * @param keyBase
	 *            the context key of this dialog
	 * @param modality
	 *            the modality for this dialog
	 */
	public AbstractPriritoDialog(WindowStack windowStack, I18NKeyed keyBase, Dialog.ModalityType modality) throws IllegalArgumentException {
		super(keyBase);

		EDT.whatever();
		
		this.windowStack = windowStack;
		this.modality = modality;
		this.closeListeners = new ListListenerHandler<>("dialogCloseListeners");
		this.validationAspects = new ValidationAspectHolder();
		this.contextHelpProvider = new DefaultTransientContextHelpProvider();
		this.listenerRelationHandler = new GenericListenerRelationHandler();
		
		// Building here would run the subclass's buildUI() before the subclass constructor has
		// initialised its fields, so the UI is built later in prepareUI().
		this.isUIBuilt = false;
	}
	
	protected void setupUI() {
		EDT.only();
		
		// Must be assigned before anything below calls getInternalDialog(). With a null field,
		// that call would re-enter prepareUI() and rebuild while already building.
		this.dialog = createSwingDialogOn(this.windowStack);
		this.dialog.setName(this.getClass().getName());
		this.getInternalDialog().getDialog().addWindowListener(new WindowCloseListener());
		// Applies the modality given to the constructor, now that a window exists to carry it.
		this.setModality(modality);
	}

	/** Find out whether the UI is already built up.
	 * @return true if the UI is already built up
	 * @see #prepareUI()
	 */
	protected boolean isBuilt() {
		return this.isUIBuilt;
	}
	
	/** Build up the user interface if not already done.
	 */
	public final void prepare() {
		EDT.whatever();
		this.prepareUI();
	}

	/** Build up the user interface if not already done.
	 */
	protected final void prepareUI() {
		EDT.whatever();
		if (this.isUIBuilt) {
			return;
		}
		// Runs in a fixed order. The window is created first so buildUI() can reach it. The
		// touchscreen adjustments follow the content. repack() comes last so pack() measures the
		// finished content.
		EDT.performBlocking(() -> {
			setupUI();
			buildUI();
			applyTouchscreen();
			repack();
		});
		this.isUIBuilt = true;
	}
	
	protected InputFactory inputFactory() {
		return new InputFactory.DesktopInputFactory();
	}
	
	/**
	 * Empty by default. Runs after buildUI() and before the final repack().
	 */
	protected void applyTouchscreen() {
	}

	/**
	 * Like every accessor that goes through getInternalDialog(), this builds the whole UI if it is
	 * not built yet.
	 */
	protected final void setModal(boolean isModal) {
		this.setModality(getModalityTypeFor(isModal));
	}
	
	protected final void setModality(Dialog.ModalityType modality) {
		this.getInternalDialog().getDialog().setModalityType(modality);
	}
	
	protected final void setAlwaysOnTop(boolean isAlwaysOnTop) {
		this.getInternalDialog().getDialog().setAlwaysOnTop(isAlwaysOnTop);
	}

	/**
	 * Called exactly once from prepareUI(), after setupUI(), so the internal dialog already
	 * exists.
	 */
	protected abstract void buildUI();
	
	protected void arrangeUI() {
	}
	
	/**
	 * Runs on windowClosed, after the close listeners were notified and the listener relations
	 * disconnected.
	 */
	protected void destructUI() {
	}
	
	@Override
	public void addListenerRelation(ListenerRelation relation) {
		this.listenerRelationHandler.addListenerRelation(relation);
	}

	/**
	 * Creates the internal Swing dialog, owned by the active window of the given
	 * window stack if there is one.
	 * 
	 * @param currentStack
	 *            The window stack to open the dialog on
	 * @return The internal dialog.
	 */
	private SwingInternalPriritoDialog<ANSWER> createSwingDialogOn(WindowStack currentStack) {
		// The active window of the stack becomes the owner. No active window gives an ownerless
		// dialog. A Window that is neither a Dialog nor a Frame is rejected with
		// IllegalArgumentException.
		Window activeWindow = currentStack.getActiveWindow();
		SwingInternalPriritoDialog<ANSWER> dialog;

		//@formatter:off
		if (null == activeWindow) {
			dialog = new SwingInternalPriritoDialog<>((Frame) null, currentStack, this.getDefaultTitle(), this, this);
		} else if (activeWindow instanceof Dialog) {
			dialog = new SwingInternalPriritoDialog<>((Dialog) activeWindow, currentStack, this.getDefaultTitle(), this, this);
		} else if (activeWindow instanceof Frame) {
			dialog = new SwingInternalPriritoDialog<>((Frame) activeWindow, currentStack, this.getDefaultTitle(), this, this);
		} else {
			throw new IllegalArgumentException("activeWindow is neither Dialog nor Frame. This should not happen within a Swing application.");
		}
		//@formatter:on

		return dialog;
	}

	/**
	 * The close listener of this dialog.
	 */
	private class WindowCloseListener extends WindowAdapter {

		public WindowCloseListener() {
			super();
		}

		/**
		 * {@inheritDoc}
		 * */
		@Override
		public void windowClosed(WindowEvent e) {
			// AWT sends windowClosed only after the window has been disposed, so hiding alone does
			// not run this. The order is: listeners first, while relations are still connected,
			// then disconnect, then tear down the UI.
			super.windowClosed(e);
			AbstractPriritoDialog.this.notifyCloseListeners();
			AbstractPriritoDialog.this.disconnectListeners();
			AbstractPriritoDialog.this.destructUI();
		}
	}

	/** Disconnect all registered listener relations. */
	protected void disconnectListeners() {
		// showDialog() connects the relations again on every show, so a reopened dialog gets them
		// back.
		this.listenerRelationHandler.disconnectListenerRelations();
	}

	/**
	 * Add a close listener that will be notified as soon as user or system closes
	 * this dialog.
	 * 
	 * @param listener
	 */
	public void addCloseListener(DialogCloseListener listener) {
		this.closeListeners.addListener(listener);
	}

	/**
	 * Remove a close listener that was previously added to this dialog.
	 * 
	 * @param listener
	 */
	public void removeCloseListener(DialogCloseListener listener) {
		this.closeListeners.removeListener(listener);
	}

	/**
	 * Tells this dialog to notify everyone registered as close listener that the
	 * dialog has been closed.
	 */
	void notifyCloseListeners() {
		// Listeners receive this wrapper, not the Swing window.
		this.closeListeners.notifyListeners((listener) -> listener.dialogClosed(this));
	}

	/**
	 * Set the context help ID for the entire dialog.
	 * 
	 * @param helpContextID
	 */
	protected void setHelpContextID(String helpContextID) {
		// The root pane covers the whole dialog. Calling this before the UI is built triggers the
		// build.
		registerHelpContext(this.getInternalDialog().getDialog().getRootPane(), helpContextID);
	}

	public ContextHelpProvider getHelpContext() {
		return this.contextHelpProvider;
	}

	/**
	 * Replace the default help context provider with the given one. An old,
	 * previously set provider is copied via
	 * {@link ContextHelpProvider#copyTo(ContextHelpProvider)}.
	 * <p>
	 * Note that the given provider should provide its own default behavior on top
	 * of not mapped context help IDs to react gracefully when a given context ID
	 * was not registered.
	 * 
	 * @param provider
	 */
	public void setContextHelpProvider(ContextHelpProvider provider) {
		// Registrations made on the old provider are copied into the new one before the swap, so
		// earlier registerHelpContext calls are not lost.
		this.contextHelpProvider.copyTo(provider);
		this.contextHelpProvider = provider;
	}

	/**
	 * Helper method to quickly register a component with its context help ID.
	 * 
	 * @param component
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	protected void registerHelpContext(Component component, String context) {
		this.getHelpContext().register(component, context);
	}

	protected String getDefaultTitle() {
		// This is an identity comparison, so only the NOT_GIVEN instance itself, returned by an
		// override, yields an empty title. The title is resolved when the window is created in
		// setupUI().
		if (I18NKey.NOT_GIVEN == this.getDefaultTitleKey()) {
			return "";
		} else {
			return this.getDefaultTitleKey().resolvedText();
		}
	}

	protected final void setDefaultTitle() {
		this.setTitle(this.getDefaultTitle());
	}

	protected I18NKey getDefaultTitleKey() {
		return this.getI18NBase().withKeyPart(AbstractPriritoDialog.I18N_TITLE);
	}

	protected final void setTitle(String text) {
		this.getInternalDialog().getDialog().setTitle(text);
	}

	protected final void setTitle(I18NResolvable title) {
		this.setTitle(title.resolvedText());
	}

	public static String getDefaultCommitButtonTitle() {
		return SwingInternalPriritoDialog.getDefaultCommitButtonTitle();
	}

	public static String getDefaultCancelButtonTitle() {
		return SwingInternalPriritoDialog.getDefaultCancelButtonTitle();
	}

	public static String getDefaultCloseButtonTitle() {
		return SwingInternalPriritoDialog.getDefaultCloseButtonTitle();
	}
	
	public void addValidationAspects(ValidationAspect... aspects) {
		for (ValidationAspect aspect : aspects) {
			this.validationAspects.addValidationAspect(aspect);
		}
	}
	
	public void removeValidationAspects(ValidationAspect... aspects) {
		for (ValidationAspect aspect : aspects) {
			this.validationAspects.removeValidationAspect(aspect);
		}
	}

	/**
	 * Returns true only if the skip option was chosen. Choosing cancel, or any other answer
	 * including null, gives false.
	 */
	public static boolean askToSkipWarning(WindowStack session, String title, String message, String skipOptionTitle, String cancelOptionTitle) {
		DialogOption skipOption = new GenericDialogOption(skipOptionTitle);
		DialogOption cancelOption = new GenericDialogOption(cancelOptionTitle, true);
		DialogOption[] options = new DialogOption[] { skipOption, cancelOption };

		DialogOption answer = DefaultDialog.showWarningOptionDialog(session, title, message, options);

		return skipOption.equals(answer);
	}

	public Window getDialogWindow() {
		return this.getInternalDialog().getDialog();
	}

	/**
	 * Accessing the dialog before prepare() builds the full UI as a side effect and logs the
	 * calling methods.
	 */
	private SwingInternalPriritoDialog<ANSWER> getInternalDialog() {
		if (null == this.dialog) {
			this.getLogger().warn("Preparing dialog UI for internal access from " + GetNameOf.myCallingMethods(3));
			this.prepareUI();
		}
		return this.dialog;
	}


	protected void setHelpButton(JButton button) {
		this.getInternalDialog().setHelpButton(button);
	}
	
	public SwingValidator createValidator() {
		return new SwingValidator(
				this.getInternalDialog().getDialog(), 
				this.validationAspects.getValidationAspects());
	}

	/**
	 * Disable the generic close button to provide your own handling.
	 */
	public void disableGenericCloseButton() {
		// Only the internal dialog's window listener is removed. WindowCloseListener stays
		// attached, so close notifications still fire once the window is disposed.
		this.getInternalDialog().getDialog().removeWindowListener(this.getInternalDialog());
	}

	@Override
	public boolean isVisible() {
		return this.getInternalDialog().getDialog().isVisible();
	}
	
	public DialogButton getCancelButton() {
		return this.getInternalDialog().getCancelButton();
	}
	
	public DialogButton getCommitButton() {
		return this.getInternalDialog().getCommitButton();
	}

	public void addMessage(DialogMessage message) {
		this.getInternalDialog().addMessage(message);
	}
	
	public void addMessage(String message) {
		// Drops a text equal to the bare default message key, which is what an unresolved default
		// entry yields.
		if (message.equals(AbstractPriritoDialog.I18N_MESSAGE)) {
			return;
		}
		this.getInternalDialog().addMessage(message);
	}

	public void addMessage(I18NResolvable message) {
		this.getInternalDialog().addMessage(message.resolvedText());
	}

	protected String getDefaultI18NMessage() {
		return this.getTextEntry(AbstractPriritoDialog.I18N_MESSAGE);
	}
	
	public void addDefaultI18NMessage() {
		String defaultMessage = this.getDefaultI18NMessage();
		
		// An entry that comes back equal to its own key is taken as missing and only logged.
		if (defaultMessage.equals(AbstractPriritoDialog.I18N_MESSAGE)) {
			this.getLogger().debug("Keine passende Dialognachricht in den I18N-Dateien gefunden.");
		} else {
			this.addMessage(defaultMessage);
		}
	}
	
	public void addI18NMessage(String i18nKeyPart) {
		this.addMessage(this.getTextEntry(i18nKeyPart));
	}
	
	public void addMessage(String message, Color color) {
		this.getInternalDialog().addMessage(message, color);
	}
	
	public void addI18NMessage(String i18nKeyPart, Color color) {
		this.addMessage(this.getTextEntry(i18nKeyPart), color);
	}
	
	@Override
	public void closeDialog(DialogButton button) {
		this.getInternalDialog().closeDialog(button);
	}
	
	public DialogButton getCloseButton() {
		return this.getInternalDialog().getCloseButton();
	}

	@Override
	public void hideDialog() {
		this.getInternalDialog().hideDialog();
	}
	
	public void setDefaultButton(DialogButton button) {
		this.getInternalDialog().setDefaultButton(button);
	}

	public void setContent(JPanel contentPanel) {
		this.getInternalDialog().setDialogContent(contentPanel);
	}
	
	public void setNonCollapsable() {
		this.getInternalDialog().setNonCollapsable();
	}

	public JPanel getContent() {
		return this.getInternalDialog().getDialogContent();
	}

	@Override
	public Optional<ANSWER> showDialog() {
		// Steps run in order on the EDT. The UI is built if needed, relations are connected for
		// this showing, then the dialog is shown; it collects the help IDs from its components
		// once its content is in place, before it becomes visible.
		EDT.performBlocking(() -> {
			this.prepareUI();
			this.listenerRelationHandler.connectListenerRelations();
			this.getInternalDialog().showDialog();
		});

		// Read after the blocking section has returned.
		return this.provideAnswer();
	}

	/**
	 * Provides the correctly typed but optional answer.
	 * 
	 * @return The answer.
	 */
	protected Optional<ANSWER> provideAnswer() {
		// giveAnswer() is consulted only after a commit. Cancel, close or any other button yields
		// an empty Optional.
		if (!this.wasClosedByCommit()) {
			return Optional.empty();
		}
		return this.giveAnswer();
	}
	
	/** Produces an answer from the closed dialog to be provided by {@link #showDialog()}.
	 * @return The optional answer as Optional-wrapped value.
	 */
	protected abstract Optional<ANSWER> giveAnswer();

	/**
	 * Query all relevant descendants for providing a help ID.
	 */
	void registerHelpContexts() {
		//@formatter:off
		HelpIDProvider[] providers = HelpIDProviderCollector.getHelpIDProviderFor(this.getInternalDialog().getDialog().getRootPane());
		// Providers that are neither a Component nor expose one are skipped, and so are those
		// returning a null component.
		for (HelpIDProvider provider : providers) {
			Component component = null;

			if (provider instanceof Component) {
				component = (Component) provider;
			} else if (provider instanceof HelpIDAndComponentProvider) {
				component = ((HelpIDAndComponentProvider) provider).getComponent();
			}

			if (null != component) {
				registerHelpContext(component, provider.getHelpContextID());
			}
		}
		//@formatter:on
	}

	public boolean wasClosedBy(DialogButton button) {
		return this.getInternalDialog().wasClosedBy(button);
	}
	
	public void addHookForClose(DialogButtonHook hook) {
		this.addHook(hook, this.getInternalDialog().getCloseButton());
	}
	
	public void addHookForCommit(DialogButtonHook hook) {
		this.addHook(hook, this.getInternalDialog().getCommitButton());
	}
	
	public void addHookForCancel(DialogButtonHook hook) {
		this.addHook(hook, this.getInternalDialog().getCancelButton());
	}

	/**
	 * A null button is ignored, so hooking a button the dialog does not have is a no-op.
	 */
	private void addHook(DialogButtonHook hook, DialogButton button) {
		if (button != null) {
			button.addButtonHook(hook);
		}
	}
	
	protected JPanel buildInputContent(Input... inputs) {
		return this.buildInputContent(Arrays.asList(inputs));
	}
	
	protected JPanel buildInputContent(Iterable<Input> inputs) {
		// Inputs are added in iteration order. An empty iterable yields an empty panel.
		GridBagLayoutPanel content = new GridBagLayoutPanel();
		StringGridBagLayoutStrategy layoutStrategy = new StringGridBagLayoutStrategy();
		
		for (Input input : inputs) {
			input.addToPanel(content, layoutStrategy);
		}
		
		return content;
	}

	protected void buildInputDialog(String message, Input[] inputs, String commitButtonTitle) {
		this.buildMainInputDialogContent(message, inputs);
		this.addButton().commitButton(commitButtonTitle, "");
		this.addButton().cancelButton();
	}

	protected void buildInputDialog(String message, Input[] inputs, DialogButton commitButton) {
		this.buildMainInputDialogContent(message, inputs);
		this.addButton().commitButton(commitButton);
		this.addButton().cancelButton();
	}

	protected void buildMainInputDialogContent(String message, Input... inputs) {
		this.buildMainInputDialogContent(message, Arrays.asList(inputs));
	}
	
	protected void buildMainInputDialogContent(String message, Iterable<Input> inputs) {
		this.addMessage(message);

		JPanel content = this.buildInputContent(inputs);
		this.setContent(content);
	}

	protected void buildDefaultI18NInputDialog(Value... values) {
		// Uses the same key part as the default message, resolved against this dialog's key base.
		this.buildDefaultInputDialog(this.getI18NBase().withKeyPart("message"), values);
	}
	
	protected void buildDefaultInputDialog(String message, Value... values) {
		this.buildInputDialog(message, InputUtil.createDefaultInputsFor(this.inputFactory(), values));
	}

	protected void buildDefaultInputDialog(I18NKey message, Value... values) {
		this.buildDefaultInputDialog(message.resolvedText(), values);
	}
	
	protected void buildInputDialog(String message, Input... inputs) {
		this.buildInputDialog(message, Arrays.asList(inputs));
	}
	
	protected void buildInputDialog(String message, Iterable<Input> inputs) {
		this.buildMainInputDialogContent(message, inputs);
		this.addButton().commitCancelButtons();
	}
	
	public DialogButtonAdder addButton() {
		// Returns a new adder on each call. Calling it builds the UI if that has not happened yet.
		return new DialogButtonAdder(this, this.getInternalDialog(), this.getI18NBase());
	}
	
	@Override
	public boolean wasClosedByCancel() {
		return this.getInternalDialog().wasClosedByCancel();
	}
	
	@Override
	public boolean wasClosedByCommit() {
		return this.getInternalDialog().wasClosedByCommit();
	}
	
	protected WindowStack getWindowStack() {
		return this.windowStack;
	}

	/**
	 * DOCUMENT_MODAL blocks only windows sharing this dialog's document root. MODELESS blocks
	 * nothing.
	 */
	private static Dialog.ModalityType getModalityTypeFor(boolean isModal) {
		if (isModal) {
			return Dialog.ModalityType.DOCUMENT_MODAL;
		} else {
			return Dialog.ModalityType.MODELESS;
		}
	}

	/** Resize the dialog to the preferred size of its content.
	 */
	@Override
	public void repack() {
		EDT.only();
		this.getInternalDialog().getDialog().pack();
	}
	
	public void disposeWithoutClosing() {
		// isVisible() builds the UI if needed, so the field is set when read here. Does nothing
		// while the dialog is showing.
		if (!this.isVisible()) {
			this.dialog.getDialog().dispose();
		}
	}
	
	public void disposeOnClose() {
		// With DISPOSE_ON_CLOSE, closing disposes the window, which is what delivers windowClosed
		// to WindowCloseListener.
		EDT.performBlocking(() -> this.getInternalDialog().getDialog().setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE));
	}

	protected boolean hasButtons() {
		return this.getInternalDialog().hasButtons();
	}

	public void removeAllButtons() {
		this.getInternalDialog().removeAllButtons();
	}

	/** Tells this dialog whether it can be closed via the given button,
	 * that is whether {@link #canCloseWith(DialogButton, ButtonRole)} answers {@link CloseDecision#proceed}.
	 */
	@Override
	public final boolean wantsToCloseWith(DialogButton source) {
		// With no match, the role stays optional. A button equal to both the commit and the cancel
		// button ends up as cancel, because that check comes last. A missing commit or cancel
		// button never matches.
		ButtonRole role = ButtonRole.optional;
		if (source.equals(this.getCommitButton())) {
			role = ButtonRole.commit;
		}
		if (source.equals(this.getCancelButton())) {
			role = ButtonRole.cancel;
		}

		return CloseDecision.proceed == this.canCloseWith(source, role);
	}
	
	protected enum CloseDecision {
		proceed,
		veto
	}
	
	/**
	 * Proceeds by default. Override this to veto closing, for example on invalid input after a
	 * commit.
	 */
	protected CloseDecision canCloseWith(DialogButton source, ButtonRole role) {
		Parameter.arePresent(source, role);
		return CloseDecision.proceed;
	}
}
