package com.pririto.werp.domain.report;

/**
 * Eigenschaften dieser Werp-Instanz.
 */
public interface Anwendungseigenschaften {
  /**
   * Der aussagekräftige Name der Anwendung, 
   * z.B. {@code  erp-system}.
   * 
   * Soll über verschiedene Versionen hinweg konstant bleiben. 
   * 
   * @return der Name der Anwendung
   */
  String anwendungsname();
  
  /**
   * Die Versionsnummer der Anwendung,
   * z.B. {@code 1.0.1} .
   * SemVer wird empfohlen.
   * 
   * @return die Versionsnummer der Anwendung
   */
  String versionsnummer();

  /**
   * Name der Anwendung inklusive der Version
   * z.B. {@code erp-system Version 1.0.1}
   * 
   * @return Name der Anwendung inklusive der Version.
   */
  default String anwendungsversion() {
    // This is plain concatenation, so a null name or version appears as the text null.
    return anwendungsname() + " Version " + versionsnummer();
  }

  /**
   * Kurzfassung der Anwendung inklusive der Version
   * z.B. {@code erp-system 1.0.1}
   * 
   * @return Kurzfassung der Anwendung inklusive der Version.
   */
  default String anwendungsversionKurzfassung() {
    // This uses the same parts as anwendungsversion, joined by one space without the word Version.
    return anwendungsname() + " " + versionsnummer();
  }
}
