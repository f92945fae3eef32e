package com.pririto.base.input.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * A synchronized container for managing the list of {@link ValidationResult}
 * objects.
 */
public class ValidationResultHolder {

    /**
     * Holder for the current list of {@link ValidationResult}.
     */
    private final List<ValidationResult> resultList = new ArrayList<ValidationResult>();

    /**
     * Creates a new instance without any {@link ValidationResult}s.
     */
    public ValidationResultHolder() {
        // Delegates with an empty array, so the holder starts with no results.
        this(new ValidationResult[0]);
    }

    /**
     * Creates a new instance with the supplied list of {@link ValidationResult}
     * s.
     * 
     * @param resultList
     *            the results to save.
     */
    public ValidationResultHolder(ValidationResult... resultList) {
        // Unlike addResult(), this constructor does not filter out null elements. A null array
        // throws NullPointerException. No lock is taken because the instance has not been shared
        // yet.
        for (ValidationResult result : resultList) {
            this.resultList.add(result);
        }
    }

    /**
     * Adds an instance of {@link ValidationResult} to the list.<br>
     * {@code null} is ignored.
     * 
     * @param result
     *            the result to register, maybe {@code null}.
     */
    public void addResult(final ValidationResult result) {
        // Null is ignored here, so addResult() never adds a null entry.
        if (null == result) {
            return;
        }
        synchronized (resultList) {
            resultList.add(result);
        }
    }

    /**
     * Removes an instance of {@link ValidationResult} from the list, in case
     * such instance is registered at this holder, before.
     * 
     * @param result
     *            the result to remove, maybe {@code null}.
     */
    public void removeResult(final ValidationResult result) {
        if (null == result) {
            return;
        }
        synchronized (resultList) {
            // Removes only the first entry equal to the argument.
            resultList.remove(result);
        }
    }

    /**
     * Returns a copy of the {@link ValidationResult validation results}
     * currently registered at this holder.<br>
     * It is safe to pass the returned reference to other threads.
     * 
     * @return the currently registered {@link ValidationResult}s.
     */
    public Iterable<ValidationResult> getResults() {
        synchronized (resultList) {
            // Copied while the lock is held, so callers can iterate without locking and without
            // seeing later changes.
            return new ArrayList<ValidationResult>(resultList);
        }
    }
}
