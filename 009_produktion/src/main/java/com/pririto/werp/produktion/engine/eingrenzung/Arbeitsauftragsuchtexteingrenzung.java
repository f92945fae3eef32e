/*
 * Filters work-order data by a free search text. Six labelled text criteria each derive a
 * searchable string from a record, and verfügbareEingrenzungen hands them out read-only so a
 * caller can pick the active ones. grenzeEin splits the search text into words and keeps a record
 * only when every word is accepted by at least one active criterion, so words combine with AND and
 * criteria with OR. The result is a FilteredIterable that wraps the input with that predicate.
 */
package com.pririto.werp.produktion.engine.eingrenzung;

import com.pririto.base.datatypes.collections.iterable.FilteredIterable;
import com.pririto.base.datatypes.collections.iterable.IterableUtil;
import com.pririto.base.logging.LoggedObject;
import com.pririto.werp.engine.eingrenzung.TextEingrenzung;
import com.pririto.werp.produktion.domain.arbeitsauftrag.Arbeitsauftragdaten;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Collections;
import java.util.List;

public class Arbeitsauftragsuchtexteingrenzung extends LoggedObject {

  /**
   * Each entry pairs a label with a function that builds the text to search for one record.
   * Artikel and Arbeitsschritt join number and description with a space, so one word may hit
   * either part. Both date entries go through eingrenzungstextFür, and a missing production start
   * yields an empty string instead of failing.
   */
  private final List<TextEingrenzung<Arbeitsauftragdaten>> eingrenzungen =
      List.of(
          new TextEingrenzung<>("Auftragnummer",
                                arbeitsauftragsdaten -> arbeitsauftragsdaten.auftrag()
                                                                            .identifikation()
                                                                            .alsText()),
          new TextEingrenzung<>("Artikel",
                                arbeitsauftragsdaten -> arbeitsauftragsdaten.auftrag()
                                                                            .fürArtikel()
                                                                            .artikelnummerMitRevision()
                                                       + " "
                                                       + arbeitsauftragsdaten.auftrag()
                                                                             .fürArtikel()
                                                                             .bezeichnung()),
          new TextEingrenzung<>("Arbeitsschritt",
                                arbeitsauftragsdaten -> arbeitsauftragsdaten.auftrag()
                                                                            .tätigkeit()
                                                                            .nummerMitTätigkeit()
                                                       + " "
                                                       + arbeitsauftragsdaten.auftrag()
                                                                             .tätigkeit()
                                                                             .beschreibung()),
          new TextEingrenzung<>("Kommentar",
                                arbeitsauftragsdaten -> arbeitsauftragsdaten.auftrag().kommentar()),
          new TextEingrenzung<>("Produktionsbeginn",
                                arbeitsauftragsdaten -> arbeitsauftragsdaten.auftrag()
                                                                            .produktionsbeginn()
                                                                            .map(date -> eingrenzungstextFür(date))
                                                                            .orElse("")),
          new TextEingrenzung<>("Geplante Fertigstellung",
                                arbeitsauftragsdaten -> eingrenzungstextFür(arbeitsauftragsdaten.auftrag()
                                                                                                .geplanteFertigstellung()))
      );

  /**
   * Joins the ISO form of the date with its FULL localized form, using the JVM's default locale. A
   * user can therefore match either the numeric date or words such as the weekday or month name.
   */
  private static String eingrenzungstextFür(LocalDate datum) {
    return datum.toString()
           + " "
           + datum.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL));
  }

  public Iterable<TextEingrenzung<Arbeitsauftragdaten>> verfügbareEingrenzungen() {
    return Collections.unmodifiableList(eingrenzungen);
  }

  /**
   * Precondition: text must not be null, because isBlank is called on it directly. The active
   * criteria are consulted again for each word of each record as the result is iterated.
   */
  public Iterable<Arbeitsauftragdaten> grenzeEin(Iterable<Arbeitsauftragdaten> auftragsdaten,
                                                 String text,
                                                 Iterable<TextEingrenzung<Arbeitsauftragdaten>> aktiveEingrenzungen) {
    // Computing the size walks the input once, only for this log message.
    getLogger().debug("Filtere " + IterableUtil.getSizeFor(auftragsdaten) + " Aufträge passend zur Eingrenzung");
    // A blank text returns the input itself, unfiltered, before any splitting happens.
    if (text.isBlank()) {
      return auftragsdaten;
    }
    // Splits on runs of whitespace. For example, "schraube 42" gives two words, and a record stays
    // only if some active criterion matches "schraube" and some criterion, possibly another one,
    // matches "42". Leading whitespace yields an empty first word, which is checked like any other
    // word.
    Iterable<String> teile = List.of(text.split("\\s+"));
    return new FilteredIterable<Arbeitsauftragdaten>(auftragsdaten, a -> {
      for (String each : teile) {
        if (!wirdDurchgelassenFür(a, each, aktiveEingrenzungen)) {
          return false;
        }
      }
      return true;
    });
  }

  /**
   * Applies OR across the criteria: it returns true at the first criterion whose durchlassen
   * accepts the word. It returns false if none accept it, so an empty set of active criteria
   * rejects every record for any non-blank search.
   */
  protected boolean wirdDurchgelassenFür(Arbeitsauftragdaten auftrag, String text, Iterable<TextEingrenzung<Arbeitsauftragdaten>> aktiveEingrenzungen) {
    for (TextEingrenzung<Arbeitsauftragdaten> each : aktiveEingrenzungen) {
      if (each.durchlassen(auftrag, text)) {
        return true;
      }
    }
    return false;
  }
}
