/*
 * A marker type without members, shared by all process contexts.
 */
package com.pririto.base.application.process.context;

public interface ProcessContext {

}
