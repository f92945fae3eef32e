package com.pririto.base.datatypes.binary;

/**
 * Verschiedene Annahmen über "Alle" in einer Reihe von Flags
 */
public final class AlleFlags {
  private AlleFlags() {
  }
  
  /**
   * Sind die Eingaben alle <code>true</code>?
   */
  public static boolean sindTrue(boolean... flags) {
    return sind(true, flags);
  }
  
  /**
   * Sind die Eingaben alle <code>false</code>?
   */
  public static boolean sindFalse(boolean... flags) {
    return sind(false, flags);
  }
  
  /**
   * Sind die Eingaben alle gleich dem <code>wunschzustand</code>?
   */
  private static boolean sind(boolean wunschzustand, boolean... flags) {
    // With no flags given the loop never runs, so both sindTrue and sindFalse answer true.
    for (boolean each : flags) {
      if (each != wunschzustand) {
        return false;
      }
    }
    return true;
  }
}
