/*
 * Lists page sizes with a fixed width and height in whole millimetres, read back through the two
 * accessors; for example, DIN_A4 gives 210 by 297.
 */
package com.pririto.werp.domain.publishing.detail;

public enum Seitengruf6udfe {
  DIN_A5(148, 210),
  DIN_A4(210, 297);
  private final int breiteInMillimetern;
  private final int höheInMillimetern;

  private Seitengruf6udfe(final int breiteInMillimetern, final int höheInMillimetern) {
    this.breiteInMillimetern = breiteInMillimetern;
    this.höheInMillimetern = höheInMillimetern;
  }
  
  public int breiteInMillimetern() {
    return breiteInMillimetern;
  }

  public int höheInMillimetern() {
    return höheInMillimetern;
  }
}
