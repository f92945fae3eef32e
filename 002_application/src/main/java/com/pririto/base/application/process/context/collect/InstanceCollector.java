/*
 * Accumulates instances in an ArrayList in the order they are added, keeping duplicates; single
 * items, iterables and collections each have their own add method.
 */
package com.pririto.base.application.process.context.collect;

import com.pririto.base.datatypes.collections.CollectionUtil;
import com.pririto.base.datatypes.collections.iterable.SingleElementIterable;
import com.pririto.base.logging.LoggedObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class InstanceCollector<O> extends LoggedObject {

    private final List<O> instancesList = new ArrayList<O>();

    public void addInstance(O instance) {
        addInstances(new SingleElementIterable<O>(instance));
    }
    
    /**
     * Java picks this overload only when the static type is an Iterable but not a Collection;
     * lists and sets go to the other overload.
     */
    public void addInstances(Iterable<O> instances) {
        CollectionUtil.addAll(instancesList, instances);
    }

    public void addInstances(Collection<O> instanceCollection) {
        instancesList.addAll(instanceCollection);
    }

    /**
     * Returns the internal list itself, so changes made through it alter the collector.
     */
    public List<O> getAsList() {
        return instancesList;
    }
    
    public int getInstanceCount() {
        return getAsList().size();
    }
    
}
