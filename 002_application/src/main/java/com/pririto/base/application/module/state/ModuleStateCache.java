/*
 * Remembers the latest state per module type by listening to state-change news on the event bus,
 * and answers lookups from that memory.
 */
package com.pririto.base.application.module.state;

import com.pririto.base.application.module.ModuleTypeSpecification;
import com.pririto.base.application.module.news.ModuleStateChanged;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.util.Subscriber;
import com.pririto.base.logging.LoggedObject;

import java.util.HashMap;
import java.util.Map;

public class ModuleStateCache extends LoggedObject implements ModuleStateProvider {

    /**
     * Keyed by type identifier; later news for the same type overwrites earlier news.
     */
    private final Map<String, ModuleState> latestStates = new HashMap<>();
    private final Subscriber<ModuleStateChanged> allChanges = new Subscriber<>(ModuleStateChanged.class, received -> {
        ModuleStateChanged news = received;
        // Writes and reads both lock the map, since HashMap itself does not guard against
        // concurrent use.
        synchronized (this.latestStates) {
            this.latestStates.put(news.forModule()
                                      .getIdentifier(), news.toState());
        }
    });

    public void subscribeTo(EventBus applicationBus) {
        Subscriber.attach(this.allChanges, applicationBus);
    }

    @Override
    public ModuleState latestStateFor(ModuleTypeSpecification moduleType) {
        synchronized (this.latestStates) {
            String lookupKey = moduleType.getIdentifier();
            // Types with no news received yet yield unknown rather than null.
            if (!this.latestStates.containsKey(lookupKey)) {
                return ModuleState.unknown;
            }

            return this.latestStates.get(lookupKey);
        }
    }

}
