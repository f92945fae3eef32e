package com.pririto.base.application.crud.gui;

import com.pririto.base.application.crud.ButtonSpecification;
import com.pririto.base.application.crud.CrudButtonPanel;
import com.pririto.base.application.crud.CrudElement;
import com.pririto.base.application.crud.CrudProcess;
import com.pririto.base.application.process.UserCancelledProcess;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.gui.dialog.button.NonvalidatingDialogButton;
import com.pririto.base.layout.StringGridBagLayout;
import com.pririto.base.threading.Executable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A set of buttons that make possible to execute processes that work with a dynamic
 * array of objects of the given types. The buttons and the appropriate
 * functions must be added before the panel is returned or shown. The functions
 * are processes that work with a given dynamic array.
 * <p>
 * The panel works on an {@link ElementManagementView}.
 * </p>
 * 
 * @param <E> the type of the objects, the processes work with.
 */
public class GenericButtonPanel<E extends CrudElement<I>, I> extends JPanel
    implements
    CrudButtonPanel<E, I> {
  private static final long serialVersionUID = 2293968434247789974L;

  /**
   * Only these buttons follow updateState; all others keep the state from isInitiallyEnabled.
   */
  private final List<JButton> selectAwareButtons;

  /**
   * An int which counts the added JButtons.
   */
  private int buttonIndex;
  /**
   * Null until setView; it must be set before a button is clicked, because the process gets this
   * view's selected element.
   */
  private ElementManagementView<E, I> view;
  private final PriritoSession<?> session;

  /**
   * This constructor builds a new button panel without knowing about the
   * calling view.
   * 
   * @param buttons it is a list of the used button specifications which will be added.
   */
  public GenericButtonPanel(final PriritoSession<?> session, final Iterable<ButtonSpecification<E, I>> buttons) {
    super(new StringGridBagLayout());
    this.session = session;
    this.buttonIndex = 0;
    this.view = null;
    this.selectAwareButtons = new ArrayList<JButton>();

    buildUI(buttons);
  }

  /**
   * This class starts the process of the CrudButton. The process should update
   * the view. To update the view, the container gives the panel the necessary
   * methods.
   * 
   */
  private class CrudButtonProcessStarter implements ActionListener {

    private final CrudProcess<E, I> process;

    public CrudButtonProcessStarter(final CrudProcess<E, I> process) {
      super();
      this.process = process;
    }

    /**
     * @return the process this starter runs.
     */
    private CrudProcess<E, I> getProcess() {
      return process;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
      // The process runs through an Executable started from the click handler, not inside the
      // listener itself.
      final Executable runner = new Executable("CRUD process") {
        @Override
        protected void execute() throws Exception {
          try {
            // The selected element may be null when nothing is selected.
            final boolean hasToUpdate =
                CrudButtonProcessStarter.this.getProcess()
                    .startProcess(GenericButtonPanel.this.getView().getSelectedElement());
            // The view is refreshed only when the process returns true.
            if (hasToUpdate) {
              GenericButtonPanel.this.getView().updateView();
            }
          } catch (final UserCancelledProcess cancelException) {
            getLogger().debug("User cancellation of CRUD process.");
          }
        }
      };
      runner.startExecution();
    }
  }

  /**
   * Adds a button for each given specification.
   * 
   * @param processs the specifications of the buttons to add.
   */
  protected void buildUI(final Iterable<ButtonSpecification<E, I>> processs) {
    for (final ButtonSpecification<E, I> current : processs) {
      addButton(current);
    }
  }

  @Override
  public void updateState(final boolean elementsSelected) {
    for (final JButton button : this.selectAwareButtons) {
      button.setEnabled(elementsSelected);
    }
  }

  @Override
  public void addButton(final ButtonSpecification<E, I> specification) {
    // Buttons the session does not allow are not created at all and take no grid column.
    if (!session.isAllowed(specification.getRightIdentifier())) {
      return;
    }

    final JButton button = new NonvalidatingDialogButton(specification.getDisplayInformation());
    button.addActionListener(new CrudButtonProcessStarter(specification.getButtonProcess()));
    // For select-aware buttons, updateState(false) below overrides this initial state.
    button.setEnabled(specification.isInitiallyEnabled());

    // gridx counts only added buttons, so they form one row without gaps: the third allowed button
    // gets gridx=2.
    this.add("anchor=SOUTH,gridx=" + this.buttonIndex + ",gridy=0,fill=HORIZONTAL,insets=[5,5,5,5]",
             button);

    this.buttonIndex++;

    if (specification.isSelectionAware()) {
      this.selectAwareButtons.add(button);
      // Disables every select-aware button, including ones added earlier, so isInitiallyEnabled
      // has no effect on them.
      updateState(false);
    }
  }

  @Override
  public JPanel getPanel() {
    return this;
  }

  @Override
  public ElementManagementView<E, I> getView() {
    return view;
  }

  @Override
  public void setView(final ElementManagementView<E, I> newView) {
    view = newView;
  }
}
