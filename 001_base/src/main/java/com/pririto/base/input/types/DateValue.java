/*
 * Holds a date typed as dd.MM.yyyy text, parses the bound input's text on demand and caches the
 * last successful parse in lastValue. Without a bound input, reads fall back to that cache, which
 * the constructor or setValue fills. getValue(true) is the strict path used by validation and
 * getTextualValue: it rethrows parse failures and fails when no date exists. getValue(false) keeps
 * the previous date on bad text and gives the current date when none exists. setValue stores a
 * copy and writes the formatted text back to the input.
 */
package com.pririto.base.input.types;

import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.datetime.util.DateUtil;
import com.pririto.base.input.i18n.Localisation;
import com.pririto.base.input.inputs.InputFactory;
import com.pririto.base.input.inputs.SpinnerInput;
import com.pririto.base.input.inputs.generic.Input;
import com.pririto.base.input.types.generic.ValueBase;
import com.pririto.base.input.types.i18n.EmptyValueInformation;
import com.pririto.base.input.types.i18n.ValueInformation;
import com.pririto.base.input.validation.InvalidInputResult;
import com.pririto.base.input.validation.ValidInputResult;
import com.pririto.base.input.validation.ValidationResult;
import com.pririto.base.programming.NotYetImplementedException;
import com.pririto.base.system.Base;
import com.pririto.base.util.Parameter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.Optional;

import org.joda.time.DateTime;

/**
 * Used for inputting a date. The input represents the following format: DD.MM.YYYY.
 *
 **/
public class DateValue extends ValueBase {

  /** The formatter. */
  private DateFormat formatter;

  /** The unit string. */
  private final String unitString;

  /** The last valid value as object. */
  private Date lastValue;

  /*
   * Constructors.
   */

  public DateValue() {
    this(new EmptyValueInformation());
  }

  /**
   * The information is used for the representation of  the value bound to and for error messags. By default the format "dd.MM.yyyy" is used.
   */
  public DateValue(ValueInformation information) {
    this(information, (Date) null);
  }

  public DateValue(ValueInformation information, LocalDate original, ZoneId zeitzone) {
    // atStartOfDay takes the first moment of the date in the given zone; a null date stays null
    // and reaches the Date constructor.
    this(information, original == null ? null : original.atStartOfDay(zeitzone));
  }

  public DateValue(ValueInformation information, ZonedDateTime original) {
    this(information, original == null ? null : Date.from(original.toInstant()));
  }

  public DateValue(ValueInformation information, Date originalValue) {
    this(information, originalValue, null);
  }

  /**
   * The information is used for therepresentation of  the value bound to and for error messages. By default the format "dd.MM.yyyy" is used.
   */
  protected DateValue(ValueInformation information, Date originalValue, String unitString) {
    super(information, originalValue);

    // Strict parsing, so an out-of-range day or month is rejected. parse(String) still ignores
    // text after a valid date, such as the time that DateTimeChooserInput appends.
    this.formatter = new SimpleDateFormat("dd.MM.yyyy");
    this.formatter.setLenient(false);
    this.unitString = ValueBase.determineUnit(information, unitString);

    this.lastValue = null;
    if (hasOriginalValue()) {
      this.lastValue = originalValue;
    }
  }

  /*
   * Validation.
   */

  @Override
  protected Iterable<ValidationResult> internalValidation() {
    try {
      // Only the strict read can fail here, so a successful parse both validates and refreshes the
      // cache.
      this.lastValue = getValue(true);
      return new SingleElementIterable<ValidationResult>(new ValidInputResult(getSource()));
    } catch (ParseException e) {
      Parameter.isPresent(e);
      return new SingleElementIterable<ValidationResult>(
          new InvalidInputResult(getSource(), Localisation.getLocalizedText("value.date.error.invalidInput")));
    }
  }

  @Override
  public boolean hasValue() {
    // Reports on the cached date, not the current text, so text that no getValue call has parsed
    // yet does not count.
    return null != lastValue;
  }

  public Date getStoredValue() {
    if (null == lastValue) {
      return null;
    }
    // Hands out a copy so the caller's changes never reach lastValue.
    return new Date(lastValue.getTime());
  }

  /*
   * The interface.
   */

  public Date getValue() {
    try {
      // The lenient read swallows parse failures and returns the current date when nothing is
      // cached, so it does not throw here.
      return getValue(false);
    } catch (ParseException e) {
      Parameter.isPresent(e);
      Base.getLogger(this)
          .fatal("Darf nicht passieren.", new Throwable());
      return null;
    }
  }

  public Optional<LocalDateTime> maybeValueAsLocalDateTime(ZoneId zeitzone) {
    // Converts the instant to wall-clock time in the given zone; an empty result stays empty.
    return maybeValue().map(d -> d.toInstant().atZone(zeitzone).toLocalDateTime());
  }

  public Optional<Date> maybeValue() {
    Input source = getSource();
    // With no input the cache is reported; with an input, blank or null text gives empty instead
    // of the current date that getValue(false) would return.
    if (null == source) {
      return Optional.ofNullable(getStoredValue());
    }
    String angabe = source.getText();
    if (angabe == null || angabe.isBlank()) {
      return Optional.empty();
    }

    try {
      // Non-blank text that fails to parse does not give empty: the lenient read returns the
      // cached date, or the current date if none.
      Date result = getValue(false);
      return Optional.ofNullable(result);
    } catch (ParseException e) {
      return Optional.empty();
    }
  }

  public LocalDateTime getValuesAsLocalDateTime() {
    return DateUtil.javaLocalDateTimeFrom(getValueAsDateTime());
  }

  public DateTime getValueAsDateTime() {
    try {
      // Joda's Object constructor accepts the Date and uses the default time zone.
      return new DateTime(getValue(false));
    } catch (ParseException e) {
      Parameter.isPresent(e);
      Base.getLogger(this)
          .fatal("Darf nicht passieren.", new Throwable());
      return null;
    }
  }

  public Date getValue(boolean internalAccess) throws ParseException {
    if (hasSource()) {
      try {
        ensureSource();
        // The formatter is not lenient, so a day of 32 fails; on success the parsed date replaces
        // the cache.
        Date parsedDate = this.getFormatter()
            .parse(this.getSource()
                .getText());
        lastValue = parsedDate;
      } catch (ParseException e) {
        // Strict callers get the failure; lenient callers fall through and keep the previous
        // cached date.
        if (internalAccess) {
          throw e;
        }
      }
    }

    // With nothing cached, the strict read throws an empty ParseException at offset 0, while the
    // lenient read returns the current date without caching it.
    if (null == lastValue) {
      if (internalAccess) {
        throw new ParseException("", 0);
      } else {
        return new Date();
      }
    }

    // Returns a copy of the cache.
    return getStoredValue();
  }

  @Override
  protected String getCurrentValueRepresentation() {
    // Gives an empty string when nothing is cached; otherwise getValue() may reparse the input
    // text first.
    if (!hasValue()) {
      return "";
    }
    Date value = getValue();
    return getDateRepresentation(value);
  }

  private void ensureSource() throws ParseException {
    if (this.getSource() == null) {
      throw new ParseException(Localisation.getLocalizedString("errormessage.noboundinput"), 0);
    }
  }

  @Override
  public String getRestrictionDescription() {
    StringBuffer result = new StringBuffer();
    result.append(Localisation.getLocalizedString("value.date.input.description"));
    return result.toString();
  }

  @Override
  public String getUnitString() {
    return this.unitString;
  }

  @Override
  public String getTextualValue() {
    try {
      // Uses the strict read, so invalid or empty text falls through to getEmptyTextFromSource.
      return getDateRepresentation(getValue(true));
    } catch (ParseException e) {
      Parameter.isPresent(e);
      return getEmptyTextFromSource();
    }
  }

  protected String getEmptyTextFromSource() {
    Input input = getSource();
    if (null == input) {
      return null;
    }
    String inputText = input.getText();
    // Only empty text on a value that may be empty gives ""; every other failure, including no
    // bound input, gives null.
    if (inputText.isEmpty() && canBeEmpty()) {
      return "";
    }

    return null;
  }

  private String getDateRepresentation(Date value) {
    // setFormatter accepts null, in which case the Date's own toString is used.
    if (this.hasFormatter()) {
      return this.getFormatter()
          .format(value);
    }
    return String.valueOf(value);
  }

  /**
   * Sets a new Value which is internally cloned.
   */
  public void setValue(Date value) {
    // Stores a copy of the argument, so later changes to it leave the cache alone; refreshTo then
    // writes the text, which is empty for null.
    setOriginalValueIfNoSource(value);

    if (null == value) {
      this.lastValue = null;
    } else {
      this.lastValue = new Date(value.getTime());
    }
    refreshTo(value);
  }

  public void refresh() {
    // Rewrites the input in the formatter's form, using the current date when nothing is cached.
    refreshTo(getValue());
  }

  protected void refreshTo(Date value) {
    String representation = null == value ? "" : getDateRepresentation(value);
    setInputText(representation);
  }

  /**
   * Checks whether a formatter is set for value output.
   */
  public boolean hasFormatter() {
    return this.getFormatter() != null;
  }

  public void setValue(Date value, DateFormat newFormatter) {
    // The formatter is swapped first so that setValue writes the text in the new format.
    setFormatter(newFormatter);
    setValue(value);
  }

  /**
   * Gets the formatter.
   */
  public DateFormat getFormatter() {
    return this.formatter;
  }

  /**
   * Sets the new formatter.
   */
  public void setFormatter(DateFormat formatter) {
    // The formatter serves both parsing and output, so this also changes what input text is
    // accepted.
    this.formatter = formatter;
  }

  @Deprecated
  @Override
  public Input createNaturalInput() {
    return new SpinnerInput(this);
  }

  @Override
  public Input createNaturalInput(InputFactory factory) {
    throw new NotYetImplementedException("createNaturalInput");
  }

}
