/*
 * Base for work-order messages tied to a user session, which the actions use for publishing and
 * for dialogs.
 */
package com.pririto.werp.produktion.engine.arbeitsauftrag.news;

import com.pririto.base.eventbus.News;
import com.pririto.werp.domain.benutzer.WerpUser;
import com.pririto.werp.domain.session.WerpSession;

public abstract class ArbeitsauftragbasierteNews implements News {
   private final WerpSession session;

   public ArbeitsauftragbasierteNews(final WerpSession session) {
      this.session = session;
   }

   public WerpSession session() {
      return session;
   }

   public WerpUser benutzer() {
      // Throws ClassCastException if the session's user is not a WerpUser.
      return (WerpUser) session().getUser();
   }
}
