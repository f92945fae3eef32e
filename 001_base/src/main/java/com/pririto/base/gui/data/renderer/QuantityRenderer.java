package com.pririto.base.gui.data.renderer;

import com.pririto.base.gui.component.CellRendererLabel;
import com.pririto.base.gui.component.table.TableColorProviderFactory;
import com.pririto.base.gui.data.bindings.DataResult;
import com.pririto.base.i18n.EmptyText;
import com.pririto.base.i18n.model.I18NResolvable;

import java.text.DecimalFormat;

import javax.measure.quantity.Quantity;
import javax.measure.unit.Unit;
import javax.swing.JComponent;

import org.jscience.physics.amount.Amount;

/**
 * Renders {@link Quantity} values. Values are displayed in a fixed {@link Unit}.
 * 
 * 
 * @param <QUANTITY>
 *          The type of {@link Quantity} to display.
 */
public class QuantityRenderer<QUANTITY extends Quantity>
  extends AbstractAsynchronousRenderer<Amount<QUANTITY>>
{
  private static final long serialVersionUID = 3199008865274490863L;
  /**
   * Every amount is converted to this unit before formatting, whatever unit it was created in.
   */
  private final Unit<QUANTITY> unit;
  private final I18NResolvable failureText;
  private final DecimalFormat format;

  /**
   * Creates a new renderer that displays the quantity in the given {@link Unit} using the default format.
   * 
   * @param unit
   *          The unit to use for displaying the quantities.
   */
  public QuantityRenderer(final Unit<QUANTITY> unit)
  {
    // A default DecimalFormat uses the default locale's pattern and symbols.
    this(unit, new DecimalFormat());
  }

  /**
   * Creates a new renderer that displays the quantity in the given {@link Unit} all values are rendered in that unit
   * using the given {@link DecimalFormat}. The failure text is empty.
   * 
   * @param unit
   *          The unit to display the quantities in.
   * @param format
   *          The format to use when displaying the actual value.
   */
  public QuantityRenderer(final Unit<QUANTITY> unit, final DecimalFormat format)
  {
    this(unit, format, new EmptyText());
  }

  /**
   * Creates a new renderer that displays the quantity in the given {@link Unit} all values are rendered in that unit
   * using the given {@link DecimalFormat}. In case of undisplayable values, the given {@link I18NResolvable} is used to
   * get a valid string.
   * 
   * @param unit
   *          The unit to display the quantities in.
   * @param format
   *          The format to use when displaying the actual value.
   * @param failureText
   *          The fallback text displayed instead of values that cannot be properly displayed. This can either be a
   *          string provided directly or an empty string using {@link EmptyText}.
   */
  public QuantityRenderer(final Unit<QUANTITY> unit, final DecimalFormat format, final I18NResolvable failureText)
  {
    this(unit, format, failureText, new TableColorProviderFactory<DataResult<?,Amount<QUANTITY>>>());
  }

  /**
   * This is the full constructor, and the other constructors delegate to it.
   */
  public QuantityRenderer(Unit<QUANTITY> unit,
                          DecimalFormat format,
                          I18NResolvable failureText,
                          TableColorProviderFactory<DataResult<?, Amount<QUANTITY>>> newFactory)
  {
    super(newFactory);
    this.unit = unit;
    this.format = format;
    this.failureText = failureText;
  }

  @Override
  protected JComponent getComponentFor(final Amount<QUANTITY> value)
  {
    return new CellRendererLabel(renderAsText(value));
  }

  private String getFormattedValue(final Amount<QUANTITY> value)
  {
    // For example, 1.5 km with unit METRE becomes 1500.0, which is then formatted by the
    // DecimalFormat.
    return format.format(value.doubleValue(unit));
  }

  @Override
  public String renderAsText(final Amount<QUANTITY> value)
  {
    // Only null maps to the failure text, while conversion errors propagate and, during cell
    // rendering, are caught by the base class.
    if (null == value)
    {
      return failureText.resolvedText();
    }
    final StringBuilder result = new StringBuilder();
    result.append(getFormattedValue(value));
    result.append(" ");
    // The result is the formatted number, one space, then the unit's toString().
    result.append(unit.toString());

    return result.toString();
  }

}
