/*
 * Single predicate deciding whether a permittable menu element may appear.
 */
package com.pririto.base.application.interaction;

import com.pririto.base.application.interaction.model.PermittableObject;

public interface PermissionUnit {

    boolean isPermitted(PermittableObject permittableObject);
}
