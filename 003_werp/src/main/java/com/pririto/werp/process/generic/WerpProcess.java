/*
 * Base class for processes tied to a WerpSession. Subclasses get the current time from the
 * session's clock, and they show status-line text by publishing it as a SystemMessage on the
 * application bus.
 */
package com.pririto.werp.process.generic;

import com.pririto.base.application.news.SystemMessage;
import com.pririto.base.application.process.generic.AbstractPriritoProcess;
import com.pririto.werp.domain.session.WerpSession;

import java.time.Clock;

public abstract class WerpProcess extends AbstractPriritoProcess<WerpSession> {
    public WerpProcess(WerpSession session) {
        super(session);
    }

    protected Clock zeitgeber() {
        return session().zeitgeber();
    }


    protected void meldeInStatuszeile(String nachricht) {
        applicationBus().publish(new SystemMessage(nachricht));
    }
}
