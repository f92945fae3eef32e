/*
 * Binds Joda DateTime values to a column through the failure-handling base binding. The
 * constructors forward name, long-running flag and invalid-value text to the superclass. Rendering
 * uses the formatter from getDateFormatter, and sorting compares instants.
 */
package com.pririto.base.gui.data.bindings;

import com.pririto.base.gui.data.renderer.AbstractAsynchronousRenderer;
import com.pririto.base.gui.data.renderer.DateTimeRenderer;
import com.pririto.base.i18n.model.I18NResolvable;

import java.util.Comparator;

import org.joda.time.DateTime;
import org.joda.time.DateTimeComparator;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Binding of a {@link DateTime} to a column cell.
 *
 * @param <E> Type of element in row.
 */
public abstract class DateTimeColumnBinding<E> extends AbstractFailureHandlingTableColumnBinding<E, DateTime> {
    public DateTimeColumnBinding(String name) {
        super(name);
    }

    public DateTimeColumnBinding(String name, boolean isLongRunning) {
        super(name, isLongRunning);
    }

    public DateTimeColumnBinding(String name, I18NResolvable invalidValueText) {
        super(name, invalidValueText);
    }

    public DateTimeColumnBinding(String name, boolean isLongRunning, I18NResolvable invalidValueText) {
        super(name, isLongRunning, invalidValueText);
    }

    /**
     * A null value counts as invalid, and so does any instant at or before the epoch, because
     * isAfter is strict: exactly 0 ms fails the test.
     */
    protected boolean isValidValue(final DateTime dateTime) {
        return null != dateTime && dateTime.isAfter(0L);
    }

    @Override
    public AbstractAsynchronousRenderer<DateTime> getColumnRenderer() {
        // A new renderer is built on each call, so an overridden getDateFormatter or invalid-value
        // text takes effect.
        return new DateTimeRenderer(getDateFormatter(), getInvalidValueText());
    }

    protected DateTimeFormatter getDateFormatter() {
        // Subclasses override this to change how dates are displayed.
        return DateTimeFormat.forPattern("dd.MM.yyyy HH:mm");
    }

    @Override
    public boolean isSortable() {
        return true;
    }

    @Override
    protected Comparator<DateTime> getComparatorFor() {
        // The comparator is fetched once and captured by the lambda.
        final DateTimeComparator comparator = DateTimeComparator.getInstance();
        return (final DateTime o1, final DateTime o2) -> comparator.compare(o1, o2);
    }
}
