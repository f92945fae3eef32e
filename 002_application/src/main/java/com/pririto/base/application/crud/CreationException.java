package com.pririto.base.application.crud;

/**
 * An exception which is thrown during value creation. This exception encapsules
 * some kind of exception that may occur during element creation.
 * 
 */
public class CreationException extends Exception {
  /**
   * Fixed so that serialized instances stay compatible while the class shape is unchanged.
   */
  private static final long serialVersionUID = -5543275237763777847L;

  /**
   * Constructor for a new {@link CreationException}.
   * 
   * @param s the message.
   * @param t the throwable that caused this exception.
   */
  public CreationException(final String s, final Throwable t) {
    // Keeps the cause, so the underlying creation failure stays in the stack trace.
    super(s, t);
  }
}
