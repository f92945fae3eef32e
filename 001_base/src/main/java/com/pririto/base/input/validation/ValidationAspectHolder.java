package com.pririto.base.input.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for an extensible list of {@link ValidationAspect ValidationAspects}.<br>
 * For proper synchronisation, adding and removing of {@link ValidationAspect
 * ValidationAspects} are synchronized.
 */
public class ValidationAspectHolder {

    /**
     * Holder for the current list of {@link ValidationAspect
     * ValidationAspects}.
     */
    private final List<ValidationAspect> aspectList = new ArrayList<ValidationAspect>();

    /**
     * Adds an instance of {@link ValidationAspect} to the list.<br>
     * {@code null} is ignored.
     * 
     * @param aspect
     *            the aspect to register, maybe {@code null}.
     */
    public void addValidationAspect(final ValidationAspect aspect) {
        // A null aspect is ignored. The same aspect may be added more than once.
        if (aspect != null) {
            synchronized (aspectList) {
                aspectList.add(aspect);
            }
        }
    }

    /**
     * Removes an instance of {@link ValidationAspect} from the list, in case
     * such instance is registered at this holder, before.
     * 
     * @param aspect
     *            the aspect to remove, maybe {@code null}.
     */
    public void removeValidationAspect(final ValidationAspect aspect) {
        if (aspect != null) {
            synchronized (aspectList) {
                // List.remove(Object) removes only the first occurrence, so an aspect added twice
                // stays registered once.
                aspectList.remove(aspect);
            }
        }
    }

    /**
     * Returns an array of the {@link ValidationAspect validation aspects}
     * currently registered at this holder.<br>
     * It is safe to pass the returned reference to other threads.
     * 
     * @return the currently registered {@link ValidationAspect}s.
     */
    public ValidationAspect[] getValidationAspects() {
        final ValidationAspect[] aspects;
        synchronized (aspectList) {
            // Copied under the lock, so the returned array is not affected by later add or remove
            // calls.
            aspects = aspectList.toArray(new ValidationAspect[aspectList.size()]);
        }
        return aspects;
    }
}
