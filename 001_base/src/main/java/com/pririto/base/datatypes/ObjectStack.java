package com.pririto.base.datatypes;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.List;

/**
 * Utility class for stack behavior.
 *
 */
public final class ObjectStack {

    private final List<Object> stackList;

    public ObjectStack() {
        stackList = new ArrayList<Object>();
    }

    /**
     * Returns and then removes the uppermost element from the stack.
     * @return the uppermost element from the stack
     * @throws EmptyStackException is thrown if the stack is empty
     */
    public synchronized Object pop() throws EmptyStackException {
        final Object result = peek();

        // The int overload removes by index, so the top element is removed, not an equal object
        // further down.
        stackList.remove(getTopPosition());

        return result;
    }




    /**
     * Pushes a new element to the stack.
     * @param object the new object
     */
    public synchronized void push(final Object object) {
        // Nulls are dropped silently, so pop and peek never return null. Pushing null does not
        // change the size.
        if (null != object) {
            stackList.add(object);
        }
    }

    private int getTopPosition() {
        return getSize() - 1;
    }

    public boolean isEmpty() {
        return 0 == getSize();
    }

    /**
     * @return the current number of objetcs on the stack
     */
    public int getSize() {
        return stackList.size();
    }

    /**
     * Returns the object on top of the stack.
     * @return the object on top of the stack
     * @throws EmptyStackException if the stack is empty
     */
    public synchronized Object peek() throws EmptyStackException {

        // The empty check runs before any removal, so pop on an empty stack leaves the stack
        // unchanged.
        if (isEmpty()) {
            throw new EmptyStackException();
        }

        return stackList.get(getTopPosition());

    }




    /**
     * Checks if the stack contains the given object.
     * @param object the object in question
     * @return true if the stack contains the object, false otherwise
     */
    public synchronized boolean contains(final Object object) {
        return stackList.contains(object);
    }


}
