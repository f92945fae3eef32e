/*
 * Decides which child rights of a right are visible: TOTAL shows all of them, PUBLIC hides those
 * marked internal. Each constant holds its own traverser, and getVisibleChildren hands work to it
 * after handling a null parent.
 */
package com.pririto.base.application.usermanagement.data;

import com.pririto.base.application.usermanagement.model.Right;

import java.util.ArrayList;
import java.util.List;

public enum CredentialType {
    TOTAL(new TotalRightTraverser()),
    PUBLIC(new PublicRightTraverser());



    private interface IRightTraverser {
        Right[] getVisibleChildren(Right parentRight);
    }

    private final IRightTraverser traverser;


    CredentialType(final IRightTraverser traverser) {
        this.traverser = traverser;
    }


    public Right[] getVisibleChildren(Right parentRight) {
        // A null parent gives an empty array for both types and never reaches the traverser.
        if (parentRight == null) {
            return new Right[0];
        }

        return traverser.getVisibleChildren(parentRight);
    }


    private static class TotalRightTraverser implements IRightTraverser {
        @Override
        public Right[] getVisibleChildren(Right parentRight) {
            return parentRight.getChildren();
        }
    }


    private static class PublicRightTraverser implements IRightTraverser {
        @Override
        public Right[] getVisibleChildren(Right parentRight) {
            Right[] rights = parentRight.getChildren();

            List<Right> publicRightList = new ArrayList<>();

            // For children a (internal) and b, PUBLIC returns only b while TOTAL returns both; the
            // kept children stay in their original order.
            for (Right right : rights) {
                if (!right.getIsInternal()) {
                    publicRightList.add(right);
                }
            }

            return publicRightList.toArray(new Right[publicRightList.size()]);
        }
    }
}
