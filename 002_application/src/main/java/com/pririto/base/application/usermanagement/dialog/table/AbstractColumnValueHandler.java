package com.pririto.base.application.usermanagement.dialog.table;

import com.pririto.base.i18n.I18NKey;

/**
 * Base implementation of {@linkplain ColumnValueHandler}.<br>
 * <ul>
 * <li>Sets column to not editable.
 * </ul>
 *
 * @param <T> Type for holding single table values.
 * @param <K> Compareable value type.
 */
public abstract class AbstractColumnValueHandler<T, K extends Comparable<K>> implements ColumnValueHandler<T, K> {
    private I18NKey i18nKey;

    /**
     * Construct with internationalisation key without parameters.
     */
    public AbstractColumnValueHandler() {
        // Uses a key built without parameters.
        this(new I18NKey());
    }

    /**
     * Local initialisation constructor.
     *
     * @param i18nKey The key to use here.
     */
    public AbstractColumnValueHandler(final I18NKey i18nKey) {
        this.i18nKey = i18nKey;
    }

    /**
     * Get the internationalisation key.
     *
     * @return The key.
     */
    protected final I18NKey getI18NKey() {
        return i18nKey;
    }

    /**
     * Get the column name by returning the resolved key.
     */
    @Override
    public String getColumnName() {
        // The key is resolved on every call, so the column name is not cached.
        return getI18NKey().resolvedText();
    }

    /**
     * Default returns no editable fields.
     */
    @Override
    public boolean isEditable() {
        // Editable columns must come from AbstractEditableColumnValueHandler, because
        // AbstractHandlerTableModel.setValueAt casts the handler to EditableColumnValueHandler.
        return false;
    }
}
