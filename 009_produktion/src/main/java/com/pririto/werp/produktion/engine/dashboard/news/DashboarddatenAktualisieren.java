/*
 * Event-bus news with no fields, so publishing it is itself the whole message.
 */
package com.pririto.werp.produktion.engine.dashboard.news;

import com.pririto.base.eventbus.News;

public class DashboarddatenAktualisieren implements News {
  
}
