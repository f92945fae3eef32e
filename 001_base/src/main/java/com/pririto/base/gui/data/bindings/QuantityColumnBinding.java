/*
 * Binds JScience Amount values to a column and renders them in a unit fixed at construction. The
 * constructors cover the four combinations of long-running flag and invalid-value text. Subclasses
 * supply each value, and sorting uses Amount's own ordering.
 */
package com.pririto.base.gui.data.bindings;

import com.pririto.base.gui.data.renderer.AbstractAsynchronousRenderer;
import com.pririto.base.gui.data.renderer.QuantityRenderer;
import com.pririto.base.i18n.model.I18NResolvable;

import java.util.Comparator;

import javax.measure.quantity.Quantity;
import javax.measure.unit.Unit;

import org.jscience.physics.amount.Amount;

/**
 * A {@link TableColumnBinding} for a {@link Quantity} value.
 *
 * @param <DATA> Type of data (row element).
 * @param <QUANTITY> Type of Quantity.
 */
public abstract class QuantityColumnBinding<DATA, QUANTITY extends Quantity> extends
		AbstractFailureHandlingTableColumnBinding<DATA, Amount<QUANTITY>> {

	/** The unit of the quantity that is displayed. */
	private final Unit<QUANTITY> displayedUnit;

    /**
     * displayedUnit is final, so every constructor must set it after the super call.
     */
    public QuantityColumnBinding(String name, Unit<QUANTITY> displayedUnit, boolean isLongRunning, I18NResolvable invalidValueText) {
        super(name, isLongRunning, invalidValueText);
        this.displayedUnit = displayedUnit;
    }

	public QuantityColumnBinding(String name, Unit<QUANTITY> displayedUnit, boolean isLongRunning) {
	    super(name, isLongRunning);
	    this.displayedUnit = displayedUnit;
    }

	public QuantityColumnBinding(String name, Unit<QUANTITY> displayedUnit, I18NResolvable invalidValueText) {
	    super(name, invalidValueText);
	    this.displayedUnit = displayedUnit;
    }

	public QuantityColumnBinding(String name, Unit<QUANTITY> displayedUnit) {
		super(name);
		this.displayedUnit = displayedUnit;
	}

	/**
	 * Redeclared abstract so that each subclass must return an Amount for its row element.
	 */
	@Override
	public abstract Amount<QUANTITY> getValueFor(DATA element, int index);

	@Override
	public AbstractAsynchronousRenderer<Amount<QUANTITY>> getColumnRenderer() {
		// Only displayedUnit is handed to the renderer; the invalid-value text is not passed here.
		return new QuantityRenderer<QUANTITY>(displayedUnit);
	}
	
	@Override
	public boolean isSortable() {
	    return true;
	}

	@Override
	protected Comparator<Amount<QUANTITY>> getComparatorFor() {
	    // A null first operand throws a NullPointerException, since compareTo is called on it
	    // directly.
	    return (final Amount<QUANTITY> o1, final Amount<QUANTITY> o2) -> o1.compareTo(o2);
	}
}
