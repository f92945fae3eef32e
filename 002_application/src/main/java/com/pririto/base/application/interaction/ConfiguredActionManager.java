/*
 * Serves actions described by an ActionSpecificationLoader, which the constructor loads once from
 * the given configuration. Each lookup fetches the specification for a reference and wraps it in a
 * new SwingPriritoAction, together with the session, title, activation method and context
 * provider. The action takes the specification's target process, resolved for that session, and
 * its display name. The performAction overloads build such an action as user-started and run it,
 * returning the Thread from perform. The reference list and the aggregated specification both come
 * from the loader's reference array.
 */
package com.pririto.base.application.interaction;

import com.pririto.base.application.interaction.configuration.ActionLoaderConfiguration;
import com.pririto.base.application.interaction.model.ActionManager;
import com.pririto.base.application.interaction.model.ActionSpecification;
import com.pririto.base.application.interaction.model.ActionsSpecification;
import com.pririto.base.application.interaction.model.ActivationContextProvider;
import com.pririto.base.application.interaction.model.InvocationSelectionMode;
import com.pririto.base.application.interaction.model.implementation.ActionSpecificationContainer;
import com.pririto.base.application.loaders.ActionSpecificationLoader;
import com.pririto.base.application.process.generic.ProcessActivationMethod;
import com.pririto.base.application.process.generic.PriritoAction;
import com.pririto.base.application.process.generic.SwingPriritoAction;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.datatypes.collections.iterable.EmptyIterable;
import com.pririto.base.logging.LoggedObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.NoSuchElementException;

public class ConfiguredActionManager<S extends PriritoSession<U>, U extends PriritoUser>
        extends LoggedObject
        implements ActionManager<S, U> {

    private final ActionSpecificationLoader<S, U> loader;
    private final ActivationContextProvider contextProvider;

    /**
     * The loader is created and loaded here, so every lookup relies on what was loaded at
     * construction. An IOException is logged as fatal and not rethrown, so construction still
     * completes.
     */
    public ConfiguredActionManager(final ActionLoaderConfiguration configuration,
                                   final ActivationContextProvider contextProvider) {
        this.contextProvider = contextProvider;
        this.loader = new ActionSpecificationLoader<S, U>(
            configuration);
        try {
            this.loader.load();
        } catch (IOException e) {
            this.getLogger()
                .fatal(e.getMessage(), e);
        }
    }

    @Override
    public Iterable<String> getAllActionReferences() {
        // Arrays.asList gives a fixed-size list view over the loader's array, so callers cannot
        // add or remove references through it.
        return Arrays.asList(this.getActionReferences());
    }

    @Override
    public PriritoAction<S, U> getAction(final String reference,
                                          final S session, final
                                          ProcessActivationMethod
                                                  entranceSpecification,
                                          final Object... temporaryParameters
    )
            throws NoSuchElementException {
        // Passes an empty string as the title, so the action gets no caller-chosen title.
        return this.getAction(reference, session, "", entranceSpecification,
            temporaryParameters);
    }

    @Override
    public PriritoAction<S, U> getAction(final String reference,
                                          final S session,
                                          final String title,
                                          final ProcessActivationMethod
                                                  entranceSpecification,
                                          final Object... temporaryParameters)
            throws NoSuchElementException {
        // A new action object is built on every call and nothing is cached, so the target process
        // is resolved for the given session each time.
        ActionSpecification<S, U> specification = this.getLoader()
            .getActionSpecification(reference);
        return new SwingPriritoAction<S, U>(session, specification
            .getTargetProcess(session), title, specification
            .getProcessDisplayName(), this.getContextProvider(),
            entranceSpecification, temporaryParameters
        );
    }

    private ActionSpecificationLoader<S, U> getLoader() {
        return this.loader;
    }

    private ActivationContextProvider getContextProvider() {
        return this.contextProvider;
    }

    public String[] getActionReferences() {
        return this.loader.getActionReferences();
    }

    /**
     * Defaults the start type to TOGGLE_ENABLED.
     */
    @Override
    public Thread performAction(final String actionReference, final S session) {
        return this.performAction(actionReference, session,
            InvocationSelectionMode.TOGGLE_ENABLED);
    }

    @Override
    public Thread performAction(String actionReference,
                                S session,
                                InvocationSelectionMode startType) {
        // Every performAction overload marks the action USER_STARTED.
        return this.getAction(actionReference,
            session, ProcessActivationMethod.USER_STARTED).perform(startType);
    }

    @Override
    public Thread performAction(final String actionReference,
                                final S session,
                                final Object... temporaryParameters) {
        // Here the temporary parameters go to perform, not to getAction, so the action itself is
        // built without any.
        return this.getAction(actionReference,
            session, ProcessActivationMethod.USER_STARTED).perform
            (temporaryParameters);
    }

    @Override
    public ActionsSpecification<S, U>
    getActionReferenceSpecification() {
        // The container starts from an empty iterable and receives one specification per
        // reference, in the order of the loader's array, each looked up freshly from the loader.
        ActionSpecificationContainer<S, U> actionsSpecification =
            new ActionSpecificationContainer<S, U>(
                new EmptyIterable());
        for (String actionReference : this.getActionReferences()) {
            actionsSpecification.addActionSpecification(
                this.loader.getActionSpecification(actionReference));
        }
        return actionsSpecification;
    }
}
