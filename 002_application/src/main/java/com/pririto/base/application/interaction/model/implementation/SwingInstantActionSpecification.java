/*
 * Reads an instant action's identifier, title, description, icon and action from a configuration
 * section. The properties "action", "description", "icon" and "title" are looked up on every call
 * rather than cached. The action is not built here: its configured reference name is handed to the
 * supplied ActionManager, together with the session and USER_STARTED as the activation method.
 */
package com.pririto.base.application.interaction.model.implementation;

import com.pririto.base.application.interaction.model.ActionManager;
import com.pririto.base.application.interaction.model.InstantActionSpecification;
import com.pririto.base.application.process.generic.ProcessActivationMethod;
import com.pririto.base.application.process.generic.PriritoAction;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.properties.ConfigurationSection;
import com.pririto.base.properties.Property;

import javax.swing.ImageIcon;

/**
 * SwingInstantActionSpecification - Bildet die Action-Spezifikationen ab, welche durch die
 * Konfigurationen repräsentiert werden.
 * 
 * 
 * @param <S>
 *            PriritoSession
 * 
 * @param <U>
 *            PriritoUser
 * 
 */
public class SwingInstantActionSpecification<S extends PriritoSession<U>,
        U extends PriritoUser> implements InstantActionSpecification<S, U> {
    /**
     * Die zugrunde liegende ConfigurationSection
     */
    private final ConfigurationSection entry;
    /**
     * Turns the configured action reference into an action object for a given session.
     */
    private final ActionManager<S, U> actionManager;

    /**
     * Konstruktor
     * 
     * @param entry
     *            Die zugrunde liegende ConfigurationSection
     */
    public SwingInstantActionSpecification(
            final ConfigurationSection entry,
            ActionManager<S, U> actionManager) {
        this.entry = entry;
        this.actionManager = actionManager;
    }

    /**
     * {@inheritDoc}
     */
    public PriritoAction<S, U> getAction(S session) {
        // Uses the getAction overload without an extra identifier, so an unknown reference
        // surfaces as the NoSuchElementException that ActionManager declares.
        return this.actionManager.getAction(this.getSection().getProperty("action").getValue(), session,
                ProcessActivationMethod.USER_STARTED);
    }

    /**
     * {@inheritDoc}
     */
    public String getDescription() {
        StringBuilder result = new StringBuilder();
        Property property = this.getSection().getProperty("description");
        // If the property's value is null, StringBuilder appends the text "null" instead of
        // failing.
        result.append(property.getValue());
        return result.toString();
    }

    /**
     * Gibt die zugrunde liegende Section zurück
     * 
     * @return
     */
    private ConfigurationSection getSection() {
        return this.entry;
    }

    /**
     * {@inheritDoc}
     */
    public ImageIcon getIcon() {
        // The configured value is passed to ImageIcon as a file name, and a new icon is created on
        // every call.
        return new ImageIcon(this.getSection().getProperty("icon").getValue());
    }

    /**
     * {@inheritDoc}
     */
    public String getIdentifier() {
        return this.getSection().getPartIdentifier();
    }

    /**
     * {@inheritDoc}
     */
    public String getTitle() {
        return this.getSection().getProperty("title").getValue();
    }
}
