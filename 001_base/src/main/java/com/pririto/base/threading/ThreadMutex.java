/*
 * Declares a class with no members, so instances carry only what Object provides.
 */
package com.pririto.base.threading;

public class ThreadMutex
{
}
