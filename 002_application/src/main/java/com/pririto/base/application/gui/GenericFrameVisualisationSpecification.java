package com.pririto.base.application.gui;

import com.pririto.base.application.gui.model.FrameVisualisationSpecification;

import javax.swing.ImageIcon;

/**
 * {@link FrameVisualisationSpecification} holding a given title and icon.
 */
public class GenericFrameVisualisationSpecification implements FrameVisualisationSpecification {

    /** Title in the presentation item. */
    private final String title;
    /** Icon of the presentation item. */
    private final ImageIcon icon;

    /**
     * @param title title in the presentation item
     * @param icon icon of the presentation item
     */
    public GenericFrameVisualisationSpecification(String title, ImageIcon icon) {
        this.title = title;
        this.icon = icon;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public ImageIcon getIcon() {
        return this.icon;
    }
}
