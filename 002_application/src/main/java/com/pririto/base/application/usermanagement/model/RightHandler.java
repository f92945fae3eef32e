package com.pririto.base.application.usermanagement.model;

import java.util.Optional;

/**
 * Entity that acts as relation between {@link Right#getIdentifier() right identifier}s and the actual {@link Right} object
 * being referred by the identifier.
 * 
 */
public interface RightHandler {
    /**
     * @return The top-most {@link Right} of the {@link RightHandler}'s tree structure.
     */
    public Right getRootRight();

    /**
     * @return All {@link Right} instances that are maintained by this {@link RightHandler} and considered for
     *         application domain use.
     */
    public Iterable<Right> getRights();

    /**
     * Tries to find an associated {@link Right} for the given <code>identifier</code>.
     * 
     * @param identifier
     *            A value obtained from {@link RightIdentifier#getRepresentation()} via {@link RightIdentifier}.
     * @return The {@link Right} object that is associated with the given <code>identifier</code> in case it could be
     *         identified. Never <code>null</code>, but likely to be {@link Optional#isPresent() present}.
     */
    public default Optional<Right> rightFor(final RightIdentifier identifier) {
        // The identifier must not be null: NO_RIGHT is null, and passing it fails here before any
        // lookup.
        return rightFor(identifier.getRepresentation());
    }

    /**
     * "really" tries to find an associated {@link Right} for the given <code>identifier</code>.
     * 
     * @param identifier
     *            Expectedly a value from {@link Right#getIdentifier()}.
     * @return the {@link Right} object that is associated with the given <code>identifier</code> in case it could be
     *         identified. Never <code>null</code>, but likely to be {@link Optional#isPresent() present}.
     */
    public default Optional<Right> rightFor(final String identifier) {
        // A linear search over getRights(), so the cost grows with the size of the whole tree. If
        // identifiers repeat, the first match in iteration order wins.
        for (Right each : getRights()) {
            // The argument is the receiver, so a null identifier throws, while a right with a null
            // identifier simply does not match.
            if (identifier.equals(each.getIdentifier())) {
                return Optional.of(each);
            }
        }
        return Optional.empty();
    }
}
