/*
 * Decides whether one user may use a permittable object by asking the user manager for rights
 * named after that object.
 */
package com.pririto.base.application.usermanagement.data;

import com.pririto.base.application.interaction.PermissionUnit;
import com.pririto.base.application.interaction.model.PermittableObject;
import com.pririto.base.application.usermanagement.model.RightIdentifier;
import com.pririto.base.application.usermanagement.model.PriritoUser;
import com.pririto.base.application.usermanagement.model.UserManager;

public class UserPermissionUnit<U extends PriritoUser> implements PermissionUnit {
    private final UserManager<U> userManager;

    private final U user;


    public UserPermissionUnit(
            UserManager<U> userManager,
            U user)
    {
        this.userManager = userManager;
        this.user = user;
    }


    @Override
    public boolean isPermitted(PermittableObject permittableObject) {
        // An internal object needs the user.management.internal right in addition to its own. With
        // only the object's own right, an internal object is refused while a non-internal one is
        // allowed.
        if (permittableObject.isInternal() && !getUserManager().hasPermission(getUser(), new RightIdentifier("user.management.internal"))) {
            return false;
        }

        // The object's reference name is used as the identifier of the right to check.
        return getUserManager().hasPermission(getUser(), new RightIdentifier(permittableObject.getReferenceName()));
    }


    private U getUser() {
        return user;
    }


    private UserManager<U> getUserManager() {
        return userManager;
    }

}
