package com.pririto.base.gui.data.renderer;

import com.pririto.base.gui.component.CellRendererLabel;
import com.pririto.base.gui.data.bindings.CellEditedListener;
import com.pririto.base.gui.data.bindings.DataResult;
import com.pririto.base.system.Base;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Renders a {@link String} value as text and edits it in a text field. A double click (or typing)
 * starts editing; when editing stops (e.g. with Enter), the entered text is reported to the
 * {@link CellEditedListener} together with the row's element. Cancelling reports nothing.
 *
 * @param <ELEMENT> The type of the element the edited row represents.
 */
public class StringEditorRenderer<ELEMENT> extends AbstractAsynchronousRenderer<String> {
    private static final long serialVersionUID = -2093546145063498413L;

    private final CellEditedListener<ELEMENT, String> listener;
    /**
     * Set on each edit start; null while no cell is edited.
     */
    private DataResult<ELEMENT, String> editedResult;
    private JTextField editor;

    public StringEditorRenderer(final CellEditedListener<ELEMENT, String> listener) {
        this.listener = listener;
    }

    @Override
    protected JComponent getComponentFor(final String value) {
        return new CellRendererLabel(renderAsText(value));
    }

    /**
     * A null value renders as empty text.
     */
    @Override
    public String renderAsText(final String value) {
        return null == value ? "" : value;
    }

    /**
     * Mouse clicks start editing only as double click; other events (keys) always do.
     */
    @Override
    public boolean isCellEditable(final EventObject e) {
        if (e instanceof MouseEvent) {
            return ((MouseEvent) e).getClickCount() >= 2;
        }
        return true;
    }

    /**
     * Returns null (the renderer component is shown) while the value is still loading or cannot
     * be read; such a cell reports no edit.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected JComponent getEditorComponent(final DataResult<?, String> value, final boolean isSelected,
            final int row) {
        this.editedResult = null;
        this.editor = null;
        if (!value.hasLoaded()) {
            return null;
        }
        final String text;
        try {
            text = value.getValue();
        } catch (final Exception e) {
            Base.getLogger(this).error("Error while getting value", e);
            return null;
        }
        this.editedResult = (DataResult<ELEMENT, String>) value;
        this.editor = new JTextField(renderAsText(text));
        // Enter finishes the edit.
        this.editor.addActionListener(e -> stopCellEditing());
        return this.editor;
    }

    @Override
    public boolean stopCellEditing() {
        final DataResult<ELEMENT, String> result = this.editedResult;
        final JTextField field = this.editor;
        this.editedResult = null;
        this.editor = null;
        // Editing ends first, so the table no longer shows the editor when the listener changes
        // the value and the model repaints the cell.
        final boolean stopped = super.stopCellEditing();
        if (null != result && null != field) {
            listener.valueChanged(result.getElement(), field.getText());
        }
        return stopped;
    }

    @Override
    public void cancelCellEditing() {
        this.editedResult = null;
        this.editor = null;
        super.cancelCellEditing();
    }
}
