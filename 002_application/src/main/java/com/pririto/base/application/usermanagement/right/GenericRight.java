package com.pririto.base.application.usermanagement.right;

import com.pririto.base.application.usermanagement.model.Right;

import java.util.ArrayList;
import java.util.List;

/**
 * A combining class for a right, that has to be initialized with a {@link #GenericRight(String, String) identifier and
 * an associated description}. Further, arbitrary {@link #getChildren() children rights} may represent sub-rights.
 * 
 * 
 */
public class GenericRight implements Right {
    private boolean isInternal;
    private final String identifier;
    private final List<Right> childrenList;
    private final String denotation;
    /**
     * Both stay null until setParentRight or setParentRightIdentifier is called.
     */
    private Right parent = null;
    private String parentRightIdentifier = null;

    /**
     * Default constructor.
     * 
     * @param identifier
     *            The unique identifier of this {@link Right}.
     * @param denotation
     *            The human-readable description. Must not be <code>null</code>.
     */
    public GenericRight(final String identifier, final String denotation) {
        this.denotation = denotation;
        this.identifier = identifier;
        isInternal = false;
        childrenList = new ArrayList<Right>();
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getDenotation() {
        return denotation;
    }

    /**
     * Marks the given identifier as parent. This method is used during the parsing process.
     * 
     * @param parentRightIdentifier
     *            The intended parent. Must not be <tt>null</tt>.
     */
    public void setParentRightIdentifier(final String parentRightIdentifier) {
        this.parentRightIdentifier = parentRightIdentifier;
    }

    @Override
    public String getParentRightIdentifier() {
        return parentRightIdentifier;
    }

    @Override
    public Right getParentRight() {
        return parent;
    }

    @Override
    public boolean hasParentRight() {
        return getParentRight() != null;
    }

    @Override
    public void setParentRight(final Right newParent) {
        parent = newParent;
        // Cleared first, so passing null also drops any identifier set earlier from a "parent"
        // attribute.
        parentRightIdentifier = null;

        if (newParent != null) {
            parentRightIdentifier = newParent.getIdentifier();
            // Registers this right with the new parent so that its getChildren includes it.
            parent.addChildRight(this);
        }
    }

    @Override
    public void addChildRight(final Right right) {
        // Null children are ignored without an error.
        if (right != null) {
            // The list itself is the lock for add, remove and the snapshot in getChildren.
            synchronized (childrenList) {
                childrenList.add(right);
            }
        }
    }

    /**
     * Removes a sub-right.
     * 
     * @param accessControl
     *            The right, that has to be removed.
     */
    public void removeChildAccess(final Right accessControl) {
        synchronized (childrenList) {
            childrenList.remove(accessControl);
        }
    }

    @Override
    public Right[] getChildren() {
        final Right[] rights;
        synchronized (childrenList) {
            // Returns a copy, so callers can iterate while other threads add or remove children.
            rights = childrenList.toArray(new Right[childrenList.size()]);
        }
        return rights;
    }

    @Override
    public boolean getIsInternal() {
        return isInternal;
    }

    @Override
    public void setIsInternal(final boolean isInternal) {
        this.isInternal = isInternal;
    }

    @Override
    public String toString() {
        return getDenotation();
    }

    @Override
    public boolean equals(final Object obj) {
        // Any Right with the same identifier is equal, whatever its class. Non-Right objects fall
        // back to identity. A null identifier throws here and in hashCode.
        if (obj instanceof Right) {
            final Right reference = (Right) obj;
            return getIdentifier().equals(reference.getIdentifier());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return getIdentifier().hashCode();
    }
}
