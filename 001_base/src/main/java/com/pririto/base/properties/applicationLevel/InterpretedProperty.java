package com.pririto.base.properties.applicationLevel;

import com.pririto.base.logging.LoggedObject;
import com.pririto.base.properties.Configuration;
import com.pririto.base.properties.ConfigurationPart;
import com.pririto.base.properties.Property;
import com.pririto.base.properties.PropertyValueListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A property that will convert the contained value to some specific type, such
 * as an int value.
 * 
 */
public abstract class InterpretedProperty extends LoggedObject implements
        PropertyValueListener {
    private final String section;
    private final String key;
    private final boolean hasDefaultValue;
    /**
     * Stays null until bindTo finds the key in the configuration; isBound, hasValue and
     * notifyChange all depend on it.
     */
    private Property boundProperty;
    /**
     * Set by bindTo even when the key is missing, so commit still reaches the configuration while
     * isBound is false.
     */
    private Configuration boundConfiguration;
    private PropertyMetadata metadata;
    private final List<PropertyChangeListener> propertyChangeListenerList;

    /**
     * Create a new interpreted property.
     * 
     * @param reference
     *            the reference for the property.
     */
    public InterpretedProperty(PropertyReferenceType reference) {
        this(reference, false);
    }

    /**
     * Create a new interpreted property.
     * 
     * @param reference
     *            the reference for the property.
     * @param hasDefaultValue
     *            a flag indicating if this property has a default value.
     */
    public InterpretedProperty(
            PropertyReferenceType reference,
            boolean hasDefaultValue) {

        this.section = reference.getSection();
        this.key = reference.getKey();

        this.hasDefaultValue = hasDefaultValue;

        this.metadata = new PropertyMetadata();
        this.boundProperty = null;
        this.boundConfiguration = null;

        this.propertyChangeListenerList = new ArrayList<PropertyChangeListener>();
    }

    /**
     * Create an interpreted property from an existing property.
     * 
     * @param property
     *            the property.
     */
    public InterpretedProperty(Property property) {
        // Only the key is taken over, with an empty section; the default flag is always true and
        // the given property itself is not bound.
        this(PropertyReference.forKey(property.getKey()), true);

    }

    /**
     * Create a child interpreted property.
     * 
     * @param parent
     *            the parent configuration part.
     * @param reference
     *            the reference for the property, relative to the parent.
     * @param hasDefaultValue
     *            a flag indicating if this property has a default value.
     */
    public InterpretedProperty(
            ConfigurationPart parent,
            PropertyReferenceType reference,
            boolean hasDefaultValue) {

        this(parent.resolveRelativeReference(reference), hasDefaultValue);
        // Binding runs inside the subclass's super call, before subclass constructors assign their
        // defaults; subclasses check isBound afterwards so a loaded value is not replaced by the
        // default.
        bindTo(parent.getConfiguration());
    }

    /**
     * Add a property change listener.
     * 
     * @param changeListener
     *            the listener.
     */
    public void addPropertyChangeListener(PropertyChangeListener changeListener) {
        // Null listeners are ignored; duplicates are not filtered, so a listener added twice is
        // notified twice.
        if (null == changeListener) {
            return;
        }
        synchronized (propertyChangeListenerList) {
            propertyChangeListenerList.add(changeListener);
        }
    }

    /**
     * Remove a property change listener.
     * 
     * @param changeListener
     *            the listener to remove.
     */
    public void removePropertyChangeListener(
            PropertyChangeListener changeListener) {
        if (null == changeListener) {
            return;
        }
        synchronized (propertyChangeListenerList) {
            // Removes one occurrence only, matching by equals.
            propertyChangeListenerList.remove(changeListener);
        }
    }

    /**
     * Notify all listeners, that the property has changed.
     */
    protected void firePropertyChanged() {
        // Listeners run while the list lock is held; adding or removing a listener from inside a
        // callback changes the list during iteration and throws ConcurrentModificationException.
        synchronized (propertyChangeListenerList) {
            for (PropertyChangeListener propertyChangeListener : propertyChangeListenerList) {
                propertyChangeListener.propertyChanged(this);
            }
        }
    }

    /**
     * Bind this property to a configuration.
     * 
     * @param configuration
     *            the configuration to bind this property to.
     */
    public void bindTo(Configuration configuration) {
        boundConfiguration = configuration;

        // When the key is absent nothing is bound and no value is loaded; the in-memory value is
        // kept and notifyChange writes nothing.
        if (boundConfiguration.hasProperty(section, key)) {
            if (hasDefaultValue) {
                this.boundProperty = getDefaultValuedProperty(
                        configuration, section, key);
            } else {
                this.boundProperty = configuration.getProperty(section, key);
            }

            // Loads the bound value once; later changes arrive only after enableRealtimeUpdate.
            propertyValueChanged(boundProperty);
        }
    }

    /**
     * Enable realtime update of this property.
     */
    public void enableRealtimeUpdate() {
        // Requires a bound property; unbound, getBoundProperty returns null and this throws
        // NullPointerException.
        getBoundProperty().addPropertyValueListener(this);
    }

    /**
     * Disable realtime update of this property.
     */
    public void disableRealtimeUpdate() {
        getBoundProperty().removePropertyValueListener(this);
    }

    /**
     * Create or return a default property value based on the input.
     * 
     * @param boundConfiguration
     *            the configuration the property is read from.
     * @param section
     *            the section of the property (or entry).
     * @param key
     *            the key of the property.
     * @return the default property object.
     */
    protected abstract Property getDefaultValuedProperty(
            Configuration boundConfiguration,
            String section,
            String key);

    /**
     * This method is called when this interpreted property wants to notify the
     * configuration, that the value has to be rewritten.
     */
    protected abstract void notifyChange();

    @Override
    public abstract void propertyValueChanged(Property source);

    /**
     * Check, if the property is bound, meaning it has its boundProperty
     * initialized.
     * 
     * @return <code>true</code> if it is bound.
     */
    protected boolean isBound() {
        return boundProperty != null;
    }

    /**
     * Return the bound property.
     * 
     * @return the bound property, if isBound == <code>true</code>.
     */
    protected Property getBoundProperty() {
        return boundProperty;
    }

    /**
     * Commit this property: This will write back all the changed data to the
     * configuration.
     */
    public void commit() {
        // Does nothing if bindTo was never called.
        if (null != boundConfiguration) {
            boundConfiguration.commit();
        }
    }

    /**
     * Get the key under which this property resides.
     * 
     * @return the property key.
     */
    public String getKey() {
        return key;
    }

    /**
     * Check if the bound property has a value.
     * 
     * @return <code>true</code> if it has a value.
     */
    public boolean hasValue() {
        // False while unbound, even if an in-memory default is set.
        return isBound() && getBoundProperty().hasValue();
    }

    /**
     * Get the generic value of this property.
     * 
     * @return the property value.
     */
    public abstract Object getGenericValue();

    /**
     * Set the metadata for this property.
     * 
     * @param metadata
     *            the new metadata.
     */
    public void setMetadata(PropertyMetadata metadata) {
        this.metadata = metadata;
    }

    /**
     * Get the metadata for this property.
     * 
     * @return the metadata.
     */
    public PropertyMetadata getMetadata() {
        return metadata;
    }

    protected static boolean hasDefaultValue(Object defaultValue) {
        // A default counts as present exactly when it is not null.
        return (defaultValue != null);
    }
}
