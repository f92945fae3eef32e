package com.pririto.base.application.usermanagement.right;

import com.pririto.base.application.usermanagement.model.Right;
import com.pririto.base.application.usermanagement.model.RightConfiguration;
import com.pririto.base.application.usermanagement.model.RightHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Default implementation for a generic {@link RightHandler}, which is backed by XML configuration files. The current
 * implementation is restricted to the usage of {@link GenericRight} objects.
 * 
 */
public class DefaultRightHandler implements RightHandler {
    private enum RightCategory {
        PUBLIC, INTERNAL;
    }

    /** The root right. */
    private final RootRight rootAccessControl;

    /**
     * Creates the right handler from the specified right configuration.
     * 
     * @param rightConfiguration
     *            The right configuration used for loading the rights XML file(s) from.
     */
    public DefaultRightHandler(final RightConfiguration rightConfiguration) {
        // The tree is built in a local and assigned only once every file has loaded.
        final RootRight rootControl = new RootRight();

        // Public files are loaded before internal ones, and this order sets the order of the
        // root's children.
        for (File configurationFile : rightConfiguration.getRightConfigurationFiles()) {
            loadRights(rootControl, configurationFile, RightCategory.PUBLIC);
        }
        for (File configurationFile : rightConfiguration.getInternalRightConfigurationFiles()) {
            loadRights(rootControl, configurationFile, RightCategory.INTERNAL);
        }
        rootAccessControl = rootControl;
    }

    private void loadRights(final RootRight rootControl, final File configurationFile, final RightCategory category) {
        final Right[] rights = RightParserHandler.loadRights(configurationFile);

        for (Right right : rights) {
            // Only the top-level rights of each file are flagged. Nested children keep the
            // GenericRight default of false.
            right.setIsInternal(RightCategory.INTERNAL == category);
            // The root gains the right as a child, but the right's own parent stays as parsed,
            // which is null at top level.
            rootControl.addChildRight(right);
        }
    }

    @Override
    public RootRight getRootRight() {
        return rootAccessControl;
    }

    /**
     * Adds a new {@link Right}. The parent {@link Right} is automatically set to the {@link #getRootRight() root
     * right}.
     * 
     * @param newRight
     *            The new {@link Right}.
     */
    public void addRight(final Right newRight) {
        // For GenericRight, setting the parent also adds the right to the root's children list.
        newRight.setParentRight(getRootRight());
    }

    /**
     * Finds the children rights of a {@link Right} by its right identifier.
     * 
     * @param rightIdentifier
     *            The parent right identifier.
     * @return All children rights of that identifier. Might be an empty iterable but not <code>null</code>.
     */
    public Iterable<Right> getDependentRightsFor(final String rightIdentifier) {
        final List<Right> result = new ArrayList<>();
        // Only the root's direct children are searched. They are matched by their declared parent
        // identifier, not by their actual parent.
        final Right[] potentiallyMismounted = getRootRight().getChildren();

        for (Right right : potentiallyMismounted) {
            if (rightIdentifier.equals(right.getParentRightIdentifier())) {
                result.add(right);
            }
        }
        return result;
    }

    @Override
    public Iterable<Right> getRights() {
        final List<Right> rightList = new ArrayList<>();
        // Pre-order walk that includes the root itself, so rightFor("Root") resolves to the root
        // right.
        addRights(rightList, getRootRight());
        return rightList;
    }

    /**
     * Generates a list of all rights including this right and all there descendants.
     * 
     * @param accessControlList
     *            All rights including this right and all there descendants.
     * @param parentControl
     *            The current parent.
     */
    private static void addRights(final List<Right> accessControlList, final Right parentControl) {
        accessControlList.add(parentControl);

        for (Right control : parentControl.getChildren()) {
            addRights(accessControlList, control);
        }
    }

    /**
     * Removes a {@link Right} from this {@link DefaultRightHandler}.
     * 
     * @param dependent
     *            The descendant to delete.
     */
    public void removeRight(final Right dependent) {
        // Only the root's direct children are compared, by identifier.
        for (Right current : getRootRight().getChildren()) {
            if (dependent.getIdentifier().equals(current.getIdentifier())) {
                // List.remove relies on equals, which GenericRight bases on the identifier.
                getRootRight().removeChildAccess(dependent);
            }
        }
    }
}
