/*
 * An implementation of the process context that adds no members.
 */
package com.pririto.base.application.process.context;

public class GenericEmptyProcessContext implements ProcessContext {

}
