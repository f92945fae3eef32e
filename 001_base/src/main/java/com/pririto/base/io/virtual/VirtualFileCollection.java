/*
 * Copies the given files into its own list once, at construction, so later changes to the source
 * iterable are not seen, and then applies a FileOperation to each file in that order.
 */
package com.pririto.base.io.virtual;

import com.pririto.base.datatypes.collections.CollectionUtil;
import com.pririto.base.io.file.FileOperation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A collection of {@link VirtualFile} files that supports batch execution of {@link FileOperation}s.
 *
 */
public class VirtualFileCollection {
    private final List<VirtualFile> files = new ArrayList<>();

    public VirtualFileCollection(final VirtualFile... files) {
        this(Arrays.asList(files));
    }

    public VirtualFileCollection(final Iterable<? extends VirtualFile> files) {
        CollectionUtil.addAll(this.files, files);
    }

    /**
     * The first IOException ends the loop and propagates, leaving the files after it untouched
     * while earlier operations stay applied.
     */
    public void perform(final FileOperation operation) throws IOException {
        for (final VirtualFile file : files) {
            operation.operateOn(file);
        }
    }
}
