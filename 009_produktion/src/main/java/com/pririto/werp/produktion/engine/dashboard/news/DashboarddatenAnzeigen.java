/*
 * Event-bus news that carries an iterable of production numbers. The iterable is stored as given,
 * not copied, and fürProduktionen() returns that same reference.
 */
package com.pririto.werp.produktion.engine.dashboard.news;

import com.pririto.base.eventbus.News;
import com.pririto.werp.domain.produktion.Produktionsnummer;

public class DashboarddatenAnzeigen implements News {

  private final Iterable<Produktionsnummer> produktionen;

  public DashboarddatenAnzeigen(Iterable<Produktionsnummer> produktionen) {
    this.produktionen = produktionen;
  }
  
  public Iterable<Produktionsnummer> fürProduktionen() {
    return produktionen;
  }
}
