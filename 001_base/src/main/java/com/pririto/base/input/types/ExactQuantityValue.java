/*
 * Restricts a QuantityValue to exact JScience amounts. The constructors, setValue and parsing each
 * yield or check an exact Amount, and formatting prints the amount as a long in the value's unit.
 */
package com.pririto.base.input.types;

import com.pririto.base.input.types.i18n.ValueInformation;

import javax.measure.quantity.Quantity;
import javax.measure.unit.Unit;

import org.jscience.physics.amount.Amount;

public class ExactQuantityValue<Q extends Quantity> extends QuantityValue<Q> {

    public ExactQuantityValue(ValueInformation information,
            Unit<Q> unit, Amount<Q> initialValue)
            throws IllegalArgumentException {
        // The super constructor runs before the check, so an inexact initial value is rejected by
        // an IllegalArgumentException only after the base is built.
        super(information, unit, initialValue);
        ensureExactnessOf(initialValue);
    }

    private boolean isAmountExact(Amount<Q> value) {
        // A null amount counts as exact, so having no value passes every check.
        return null == value || value.isExact();
    }

    private void ensureExactnessOf(Amount<Q> value) {
        if (!isAmountExact(value)) {
            throw new IllegalArgumentException(
                    "You need to provide an exact amount of " + getUnit()
                            + " instead of " + value);
        }
    }

    public ExactQuantityValue(ValueInformation information,
            Unit<Q> unit, Long initialValue) throws IllegalArgumentException {
        this(information, unit, getAmountFor(initialValue, unit));
    }

    private static <Q extends Quantity> Amount<Q> getAmountFor(
            Long initialValue, Unit<Q> unit) {
        if (null == initialValue) {
            return null;
        }
        // Null stays null; for example 5 becomes an exact amount of 5 units.
        return Amount.valueOf(initialValue.longValue(), unit);
    }

    @Override
    protected String getFormattedValueFor(Amount<Q> toFormat) {
        if (null == toFormat) {
            return super.getFormattedValueFor(null);
        }
        return getFormatter().format(toFormat.longValue(getUnit()));
    }

    @Override
    public void setValue(Amount<Q> newValue) {
        ensureExactnessOf(newValue);
        super.setValue(newValue);
    }

    @Override
    protected Amount<Q> parseFromInput() throws NumberFormatException {
        // Only integer text parses, so "2.5" throws NumberFormatException rather than producing an
        // inexact amount.
        return Amount.valueOf(Long.parseLong(retrieveParseableSourceText()),
                getUnit());
    }
}
