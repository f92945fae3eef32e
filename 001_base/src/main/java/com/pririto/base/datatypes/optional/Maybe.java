package com.pririto.base.datatypes.optional;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A result or condition is maybe a success or an failure.
 */
public final class Maybe<T> {

	/** Success */
	public static <T> Maybe<T> success(final T result) {
		// A null result still counts as success, just without a value.
		return success(Optional.ofNullable(result));
	}
	/** Success */
	public static <T> Maybe<T> success(final Optional<T> result) {
		return new Maybe<>(result, Optional.empty());
	}

	/** Failure */
	public static <T> Maybe<T> failure(final Exception error) {
		// A null error gives an instance that reports success, because failure is decided only by
		// the presence of an error.
		return new Maybe<>(Optional.empty(), Optional.ofNullable(error));
	}

	/** Failure */
	public static <T> Maybe<T> failure(final String errorMessage) {
		return failure(new RuntimeException(errorMessage));
	}

	private final Optional<T> result;
	private final Optional<Exception> error;

	private Maybe(final Optional<T> result, final Optional<Exception> error) {
		this.result = result;
		this.error = error;
	}

	/** Everything is fine. */
	public boolean hasSucceeded() {
		// Success depends on the error alone; the result may be empty either way.
		return this.error.isEmpty();
	}

	/** Something went wrong. */
	public boolean hasFailed() {
		return !hasSucceeded();
	}

	/**
	 * Success without a result is also possible: the condition has to fulfill
	 * completely.
	 */
	public Optional<T> optionalResult() {
		return this.result;
	}

	/** A guaranteed result. */
	public T resultOr(final T fallback) {
		return optionalResult().orElse(fallback);
	}

	/** A result or an exception will be thrown. */
	public T result() {
		// Throws NoSuchElementException on failure and on a success without a result.
		return optionalResult().get();
	}

	/**
	 * If an error occured during the operation this error will be stored here.
	 */
	public Optional<Exception> optionalError() {
		return this.error;
	}

	/**
	 * If an error occured during the operation this error will be stored here.
	 */
	public Exception error() {
		// Never null: without a stored error, a fresh placeholder exception is returned.
		return optionalError().orElse(new RuntimeException("Unbekannter Fehler"));
	}

	/**
	 * If there is an exception thrown it will be forwarded into the current
	 * context, otherwise the given result will be returned.
	 */
	public T resultOrError() throws Exception {
		// A success with an empty result also throws, using the placeholder exception.
		return optionalResult().orElseThrow(this::error);
	}

	/** @see Optional#map(Function) */
	public <U> Maybe<U> map(final Function<? super T, ? extends U> mapper) {
		Objects.requireNonNull(mapper);
		if (hasFailed()) {
			// Carries the same error over to the new result type.
			return failure(error());
		} else {
			// A mapper returning null gives a success without a result.
			return success(this.result.map(mapper::apply));
		}
	}

	/** If successful, performs the given action with the optional result. */
	public void ifSuccessful(final Consumer<Optional<T>> action) {
		if (hasSucceeded()) {
			action.accept(optionalResult());
		}
	}

	/**
	 * If there is an error, you can do something with it, represented by the
	 * given action.
	 */
	public void ifFailed(final Consumer<Exception> action) {
		if (hasFailed()) {
			action.accept(error());
		}
	}

	/**
	 * In every case, something will be happening: either your success action or
	 * your failure action.
	 */
	public void onCompletion(final Consumer<Optional<T>> successful, final Consumer<Exception> failed) {
		// The state doesn't change, so exactly one of the two actions runs.
		ifSuccessful(successful);
		ifFailed(failed);
	}

	/**
	 * With no conditions at all, the result is true.
	 */
	public static boolean allSucceeded(final Maybe<?>... conditions) {
		for (final Maybe<?> each : conditions) {
			if (each.hasFailed()) {
				return false;
			}
		}
		return true;
	}
}
