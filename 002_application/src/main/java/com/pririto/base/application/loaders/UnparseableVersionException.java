package com.pririto.base.application.loaders;

/**
 * Exception thrown if it was not possible to parse an item version from some
 * text and another failure was supposed from that.
 */
public class UnparseableVersionException extends RuntimeException {

  /**
   * A fixed value keeps serialized instances compatible across recompilations of this class.
   */
  private static final long serialVersionUID = 1087833977735355839L;

  /**
   * Constructs an exception.
   */
  public UnparseableVersionException() {
    // Unchecked, so callers are not forced to declare or catch it.
    super();
  }

  /**
   * Parametrized constructor.
   * 
   * @param message
   *          The message describing the error.
   * @param cause
   *          The error that caused this exception.
   */
  public UnparseableVersionException( String message, Throwable cause ) {
    super( message, cause );
  }

  /**
   * Parametrized constructor.
   * 
   * @param message
   *          The message describing the error.
   */
  public UnparseableVersionException( String message ) {
    super( message );
  }

  /**
   * Parametrized constructor.
   * 
   * @param cause
   *          The error that caused this exception.
   */
  public UnparseableVersionException( Throwable cause ) {
    super( cause );
  }
}
