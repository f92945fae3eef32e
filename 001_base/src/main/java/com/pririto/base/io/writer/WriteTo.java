package com.pririto.base.io.writer;

import com.pririto.base.io.virtual.VirtualFile;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes text into a file: <code>WriteTo.virtualFile(file).using(writer -&gt; writer.print(..))</code>.
 */
public final class WriteTo {

    /**
     * Sends the content to the given {@link PrintWriter}; usually a lambda expression.
     */
    @FunctionalInterface
    public interface Writing {
        void writeTo(PrintWriter writer) throws IOException;
    }

    private final VirtualFile target;

    private WriteTo(final VirtualFile target) {
        this.target = target;
    }

    public static WriteTo virtualFile(final VirtualFile target) {
        return new WriteTo(target);
    }

    /**
     * Replaces the content of the file with what the writing sends, in the encoding of
     * {@link VirtualFile#getWriter()}.
     */
    public void using(final Writing writing) throws IOException {
        target.storeContentGivenBy(writing);
    }
}
