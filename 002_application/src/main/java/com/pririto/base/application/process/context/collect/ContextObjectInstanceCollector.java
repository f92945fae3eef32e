/*
 * Collects objects into one list: the instances passed to the constructor, plus the values
 * returned by a given object's getter-like methods, optionally preceded by that object itself.
 */
package com.pririto.base.application.process.context.collect;

import java.util.Arrays;

public class ContextObjectInstanceCollector extends InstanceCollector<Object> {

    public ContextObjectInstanceCollector(Object ... instances) {
        addInstances(Arrays.asList(instances));
    }
    
    public void addGetterInstances(Object someObject) {
        Object[] retrievedObjects = GetterMethodBasedContextObjectProvider.retrieveObjectsByGetterMethodsFrom(someObject);
        addInstances(Arrays.asList(retrievedObjects));
    }
    
    /**
     * The object itself goes into the list before its getter values.
     */
    public void addInstanceAndGetterInstances(Object someObject) {
        addInstances(Arrays.asList(someObject));
        addGetterInstances(someObject);
    }

}
