package com.pririto.base.application.usermanagement.model;

import java.io.IOException;
import java.util.Optional;

/**
 * Entity that recurrently loads a {@link PriritoUserGroup} object and confirms all value changes of these objects by
 * logging them and saving their values.
 * 
 */
public interface UserGroupHandler extends UserGroupValueChangeListener {
    public void load() throws IOException;

    /** Adds a new {@link PriritoUserGroup}. */
    public void addUserGroup(PriritoUserGroup priritoUserGroup);

    /**
     * Removes the given {@link PriritoUserGroup} from this {@link UserGroupHandler}.
     * 
     * @param priritoUserGroup
     *            Must not be <code>null</code> and contained in this {@link UserGroupHandler}.
     */
    public void deleteUserGroup(PriritoUserGroup priritoUserGroup);

    /** @return All currently known user groups. */
    public Iterable<PriritoUserGroup> getUserGroups();

    /**
     * Tests whether this {@link UserGroupHandler} has a {@link PriritoUserGroup} with the given
     * <code>identifier</code>.
     * <p>
     * Default implementation is forwarded to {@link #groupFor(String)}.
     * 
     * @param identifier
     *            The {@link PriritoUserGroup#getIdentifier() identifier} of the group.
     */
    public default boolean hasGroup(final String identifier) {
        // This has the same linear cost as groupFor, so checking first and then calling groupFor
        // scans twice.
        return groupFor(identifier).isPresent();
    }

    /**
     * Tries to find the {@link PriritoUserGroup} that is associated with the given <code>identifier</code>.
     * 
     * @param identifier
     *            The {@link PriritoUserGroup#getIdentifier() identifier} of the group.
     * @return The associated group if one could be found, otherwise an empty {@link Optional}.
     */
    public default Optional<PriritoUserGroup> groupFor(final String identifier) {
        for (PriritoUserGroup each : getUserGroups()) {
            // A group's identifier is the receiver. A null argument therefore matches no group and
            // yields an empty Optional rather than an exception.
            if (each.getIdentifier().equals(identifier)) {
                return Optional.of(each);
            }
        }
        return Optional.empty();
    }
}
