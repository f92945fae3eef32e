package com.pririto.base.gui.data.renderer;

import com.pririto.base.gui.component.CellRendererLabel;
import com.pririto.base.gui.component.table.TableColorProviderFactory;
import com.pririto.base.gui.data.bindings.DataResult;
import com.pririto.base.i18n.EmptyText;
import com.pririto.base.i18n.model.I18NResolvable;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Default renderer for {@link DateTime} values.
 * 
 * 
 */
public class DateTimeRenderer
  extends AbstractAsynchronousRenderer<DateTime>
{
  private static final long serialVersionUID = -8349441413304768164L;
  /**
   * The formatter is transient because DateTimeFormatter is not Serializable, so this field is not
   * restored on deserialization.
   */
  private final transient DateTimeFormatter formatter;
  /**
   * This is a SwingConstants alignment value, such as JLabel.LEADING (the default) or
   * JLabel.RIGHT.
   */
  private int alignment;
  private final I18NResolvable invalidValueText;

  /**
   * Creates a new {@link DateTimeRenderer} with the default date format: <code>dd.MM.yyyy HH:mm</code>.
   */
  public DateTimeRenderer()
  {
    // Invalid values render with EmptyText.
    this(createDefaultFormatter(), new EmptyText());
  }

  /**
   * This constructor uses the default pattern.
   */
  public DateTimeRenderer(TableColorProviderFactory<DataResult<?, DateTime>> factory)
  {
    this(factory, new EmptyText());
  }
  /**
   * Creates a new {@link DateTimeRenderer} with the default date format: <code>dd.MM.yyyy HH:mm</code>.
   */
  public DateTimeRenderer(TableColorProviderFactory<DataResult<?, DateTime>> factory, I18NResolvable invalidValueText)
  {
    this(createDefaultFormatter(), invalidValueText, factory);
  }

  /**
   * Creates a new {@link DateTimeRenderer} with the given {@link DateTimeFormatter}.
   * 
   * @param formatter
   *          The formatter to be used for displaying the date.
   * @param invalidValueText
   *          The text to be displayed if the value is <code>null</code> or otherwise invalid. If no such text is needed
   *          use {@link EmptyText}.
   */
  public DateTimeRenderer(final DateTimeFormatter formatter, final I18NResolvable invalidValueText)
  {
    this(formatter, invalidValueText, new TableColorProviderFactory<DataResult<?,DateTime>>());
  }

  public DateTimeRenderer(final DateTimeFormatter formatter,
      final I18NResolvable invalidValueText,
      TableColorProviderFactory<DataResult<?, DateTime>> factory)
  {
    super(factory);
    this.formatter = formatter;
    this.invalidValueText = invalidValueText;
    this.alignment = JLabel.LEADING;
  }

  protected static DateTimeFormatter createDefaultFormatter()
  {
    // The pattern prints day, month and year followed by 24-hour time, with two-digit fields
    // zero-padded.
    return DateTimeFormat.forPattern("dd.MM.yyyy HH:mm");
  }

  /**
   * The new alignment applies only to labels built after this call.
   */
  public void setTextAlignment(final int alignment)
  {
    this.alignment = alignment;
  }

  @Override
  protected JComponent getComponentFor(final DateTime dateTime)
  {
    final JLabel label = new CellRendererLabel(getTextValueFor(dateTime));
    label.setHorizontalAlignment(alignment);
    return label;
  }

  /**
   * Cell rendering and plain-text output both use this method, so both show the same text for
   * invalid values.
   */
  protected String getTextValueFor(final DateTime dateTime)
  {
    if (!isValidValue(dateTime))
    {
      return invalidValueText.resolvedText();
    }

    // Subclasses change only how valid values look, while the validity check stays here.
    return getTextForValid(dateTime);
  }

  protected String getTextForValid(final DateTime dateTime)
  {
    return formatter.print(dateTime);
  }

  protected boolean isValidValue(final DateTime dateTime)
  {
    // Null counts as invalid, and so does any instant at or before the epoch (0 ms), the epoch
    // itself included.
    return (null != dateTime) && dateTime.isAfter(0l);
  }

  @Override
  public String renderAsText(final DateTime value)
  {
    return getTextValueFor(value);
  }
}
