package com.pririto.base.gui.data.renderer;

import com.pririto.base.datetime.SpecificallyMentionTodayDateTimeFormatter;
import com.pririto.base.i18n.model.I18NResolvable;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;

/**
 * Renderer for {@link DateTime} values that formats valid values using a
 * {@link SpecificallyMentionTodayDateTimeFormatter}.
 * 
 * 
 */
public class SpecificallyMentionTodayDateTimeRenderer
  extends DateTimeRenderer
{
  private static final long serialVersionUID = 6807337898862310450L;
  /**
   * This field shadows the parent's private formatter, and the same DateTimeFormatter is handed to
   * both the parent and this wrapper.
   */
  private final SpecificallyMentionTodayDateTimeFormatter formatter;

  /**
   * Creates a new renderer.
   * 
   * @param formatter
   *          The format used by the renderer to render the non-today values.
   * @param invalidValueText
   *          The text displayed if the value is null.
   */
  public SpecificallyMentionTodayDateTimeRenderer(final DateTimeFormatter formatter,
      final I18NResolvable invalidValueText)
  {
    super(formatter, invalidValueText);
    // The wrapper also gets invalidValueText, which it uses for null values passed to it.
    this.formatter = new SpecificallyMentionTodayDateTimeFormatter(formatter, invalidValueText);
  }

  @Override
  protected String getTextForValid(final DateTime value)
  {
    // Only valid values reach this method, so null and pre-epoch values still get the parent's
    // invalid-value text.
    return formatter.textFor(value);
  }
}
