package com.pririto.base.application.loaders;

import com.pririto.base.application.interaction.model.implementation.GenericMenuBarSpecification;
import com.pririto.base.application.session.PriritoSession;
import com.pririto.base.application.usermanagement.model.PriritoUser;

/**
 * Encapsulates a loader to retrieve or load a complete specification of the
 * menubar.
 * 
 * @param <SESSION>
 *          The type of the session associated with this application.
 * @param <USER>
 *          The type of the user associated with this application.
 */
public interface MenuSpecificationProvider<SESSION extends PriritoSession<USER>, USER extends PriritoUser> {

  /**
   * @return a completely loaded menubar specification.
   */
  GenericMenuBarSpecification<SESSION, USER> getMenuSpecification();

}
