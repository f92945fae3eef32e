package com.pririto.base.application.crud;

/**
 * Interface for a CRUD element. A CRUD element is an object in a storage. It
 * provides several needed functions.
 * 
 * @param <I> the type of the identifier.
 */
public interface CrudElement<I> {
  /**
   * Of type I, the same type that CrudModel.updateElement takes as id.
   */
  I getIdentifier();

  String getDenotation();
}
