/*
 * Wraps an Optional for fluent branching, as in IfPresent.in(opt).then(consumer).orElse(command);
 * each step returns the same wrapper.
 */
package com.pririto.base.functional;

import java.util.Optional;
import java.util.function.Consumer;

public final class IfPresent<T> {

    private final Optional<T> optional;

    private IfPresent(Optional<T> optional) {
        super();

        this.optional = optional;
    }

    public static <T> IfPresent<T> in(Optional<T> optional) {
        return new IfPresent<>(optional);
    }

    public IfPresent<T> then(Consumer<? super T> consumer) {
        this.optional.ifPresent(consumer);
        return this;
    }

    /**
     * Runs the command only when the wrapped Optional is empty; then handles the present case.
     */
    public IfPresent<T> orElse(Command command) {
        if (this.optional.isPresent()) {
            return this;
        }
        command.perform();
        return this;
    }

}
