/*
 * Swing label showing one module's current state as an icon with a tooltip. Two event-bus
 * subscribers feed it: state-change news updates the shown state, and module-started news replaces
 * the held specification and resets the display to the unknown state. Both kinds of news are
 * filtered by the module type of the specification given to the constructor, not by the field that
 * is later replaced. Every label change is routed onto the event dispatch thread through EDT.
 */
package com.pririto.base.application.module.gui;

import com.pririto.base.application.module.ModuleSpecification;
import com.pririto.base.application.module.icon.StateIcon;
import com.pririto.base.application.module.news.ModuleStarted;
import com.pririto.base.application.module.news.ModuleStateChanged;
import com.pririto.base.application.module.state.ModuleState;
import com.pririto.base.eventbus.EventBus;
import com.pririto.base.eventbus.util.Subscriber;
import com.pririto.base.eventbus.util.SubscriberAttaching;
import com.pririto.base.gui.component.generic.UIComponent;
import com.pririto.base.gui.icon.IconProvider;
import com.pririto.base.gui.swing.EDT;

import javax.swing.JLabel;

public class ModuleStateIndicator extends UIComponent<JLabel> {

    private final JLabel display;
    private final Subscriber<ModuleStateChanged> stateChanges;
    private final Subscriber<ModuleStarted> modeChanges;
    /**
     * Not final because it is replaced when a module of the same type starts, so the icon and
     * tooltip then use the new mode and denotation.
     */
    private ModuleSpecification forModule;

    public ModuleStateIndicator(ModuleSpecification forModule, ModuleState initialState) {
        this.forModule = forModule;
        // The label is created once here and returned by buildComponent, so any state set before
        // the component is built is kept.
        this.display = EDT.query(() -> new JLabel());
        EDT.perform(() -> changeState(initialState));

        this.stateChanges = new Subscriber<>(ModuleStateChanged.class, received -> {
            ModuleStateChanged news = received;
            if (forModule.getType().equals(news.forModule())) {
                EDT.perform(() -> changeState(news.toState()));
            }
        });

        this.modeChanges = new Subscriber<>(ModuleStarted.class, received -> {
            ModuleStarted news = received;
            ModuleSpecification newSpecification = news.module()
                .specification();
            if (forModule.getType().equals(newSpecification.getType())) {
                this.forModule = newSpecification;
                EDT.perform(() -> changeState(ModuleState.unknown));
            }
        });
    }

    /**
     * Takes the mode's icon for the module identifier and lays the state's overlay on top of it.
     */
    private IconProvider iconFor(ModuleState state) {
        EDT.always();

        return StateIcon.onTopOf(this.forModule.getMode()
                                        .modeIcon()
                                        .apply(this.forModule.getIdentifier()))
                        .forState(state.overlay());
    }

    /**
     * Nothing is received until this is called; the two attachings are chained so the caller gets
     * one handle for both subscribers.
     */
    public SubscriberAttaching subscribeTo(EventBus applicationBus) {
        SubscriberAttaching first = Subscriber.attach(this.stateChanges, applicationBus);
        SubscriberAttaching second = Subscriber.attach(this.modeChanges, applicationBus);

        return first.chainWith(second);
    }

    protected void changeState(ModuleState moduleState) {
        getLogger().debug("Changed displayed module state of " + this.forModule.getDenotation() + " to "
                          + moduleState.denotation());
        EDT.always();

        this.display.setIcon(iconFor(moduleState).icon());
        this.display.setToolTipText(this.forModule.getDenotation() + ": "
                                    + moduleState.denotation()
                                                 .resolvedText());
    }

    @Override
    protected JLabel buildComponent() {
        EDT.always();

        return this.display;
    }

}
