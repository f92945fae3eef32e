package com.pririto.base.application.usermanagement.right;

import com.pririto.base.application.usermanagement.model.Right;
import com.pririto.base.loader.xml.AbstractXMLModelHandler;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.ParseException;

import org.jdom2.Document;

/**
 * Handler for access control configuration file specifications.
 * 
 */
public class RightParserHandler extends AbstractXMLModelHandler {
    private final RightParser parser = new RightParser();

    /**
     * Default constructor.
     */
    public RightParserHandler(final File specificationFile) {
        super(specificationFile, false);
        // A missing specification file is saved as an empty rights model.
        if (!specificationFile.exists()) {
            try {
                saveModel(new Right[0]);
            } catch (final IOException e) {
                getLogger().error("Could not save access control data.", e);
            }
        }
    }

    @Override
    protected Document marshalModel(final Object model) {
        // The model must be a Right array; anything else fails with ClassCastException.
        return parser.factorDocument((Right[]) model);
    }

    /**
     * @return All root rights that have been defined by the managed XML {@link Document}.
     */
    public Right[] getRootRights() {
        return (Right[]) getModel(false);
    }

    /**
     * Sets the given rights as {@link #getRootRights() root rights}.
     */
    public void setRootRights(final Right[] rights) {
        try {
            saveModel(rights);
        } catch (final IOException e) {
            // Save failures are logged and passed on to callers such as saveRights.
            getLogger().error("Could not save access control data.", e);
            throw new UncheckedIOException("Could not save access control data.", e);
        }
    }

    @Override
    protected Object unmarshalModel(final Document document) {
        getLogger().debug("Loading access control data from " + document);
        try {
            return parser.parseDocument(document);
        } catch (final ParseException e) {
            getLogger().error("Could not read in access control data.", e);
            // A malformed document becomes a null model instead of an exception; loadRights turns
            // that into an empty array.
            return null;
        }
    }

    /**
     * Reads in the provided rights file.
     * 
     * @param specFile
     *            The file specifying the rights.
     * @return The list of the rights defined in file.
     */
    public static Right[] loadRights(final File specFile) {
        final Right[] result = new RightParserHandler(specFile).getRootRights();
        // Null, for example from a parse error, is mapped to an empty array, so callers never
        // receive null.
        if (null == result) {
            return new Right[0];
        }
        return result;
    }

    /**
     * Saves the given {@link Right}s in a file using the {@link RightParser}.
     * 
     * @param specFile
     *            The file, where the {@link Right}s shall be stored.
     * @param rights
     *            The rights we want to be store in the file.
     */
    public static void saveRights(final File specFile, final Right... rights) {
        new RightParserHandler(specFile).setRootRights(rights);
    }
}
