/*
 * Event-bus news that carries one work-order dashboard to its subscribers. The constructor stores
 * the reference, and dashboard() returns that same reference.
 */
package com.pririto.werp.produktion.engine.dashboard.news;

import com.pririto.base.eventbus.News;
import com.pririto.werp.produktion.gui.entities.arbeitsauftrag.ArbeitsauftragDashboard;

public class DashboardAnzeigen implements News {

  private final ArbeitsauftragDashboard dashboard;

  public DashboardAnzeigen(ArbeitsauftragDashboard dashboard) {
    this.dashboard = dashboard;
  }
  
  public ArbeitsauftragDashboard dashboard() {
    return dashboard;
  }

}
