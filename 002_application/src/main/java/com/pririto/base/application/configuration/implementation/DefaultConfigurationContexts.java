/*
 * Three shared contexts whose denotations come from text lookups when the class initializes:
 * SESSION is not persistent, USER and APPLICATION are persistent.
 */
package com.pririto.base.application.configuration.implementation;

import com.pririto.base.application.configuration.ConfigurationContext;
import com.pririto.base.system.Base;

public final class DefaultConfigurationContexts {
    public static final ConfigurationContext SESSION = new GenericConfigurationContext(
            Base.getTextContent().getText("DefaultConfigurationContexts.session"), false);
    public static final ConfigurationContext USER = new GenericConfigurationContext(
            Base.getTextContent().getText("DefaultConfigurationContexts.user"), true);
    public static final ConfigurationContext APPLICATION = new GenericConfigurationContext(
            Base.getTextContent().getText("DefaultConfigurationContexts.application"), true);

    /**
     * Private so the class serves only as a constant holder.
     */
    private DefaultConfigurationContexts() {
    }

}
