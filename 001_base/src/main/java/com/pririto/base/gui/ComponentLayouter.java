package com.pririto.base.gui;

import java.awt.Component;
import java.awt.Dimension;

/**
 * Verschiebt Komponenten an zweifellos definierte Positionen in einer übergeordneten Komponente ({@link #parent}).
 */
public class ComponentLayouter {

    /**
     * Reference for all placements; its size is read anew on every call, so the parent must
     * already be laid out.
     */
    private final Component parent;

    public ComponentLayouter(Component parent) {
        this.parent = parent;
    }

    /**
     * Platziert die Komponente am oberen Rand der übergeordneten Komponente.
     * 
     * @param toLayout
     *            Zu platzierende Komponente
     * @param topMargin
     *            Abstand zum oberen Rand der übergeordneten Komponente
     */
    public void atCenteredTop(Component toLayout, int topMargin) {
        // Uses the preferred size, so the component's current size does not matter here.
        final Dimension preferredSize = toLayout.getPreferredSize();
        final Dimension size = this.parent.getSize();
        // Integer halves: parent width 300 and preferred width 101 give x = 150 - 50 = 100. A
        // component wider than its parent gets a negative x.
        toLayout.setBounds(size.width / 2 - preferredSize.width / 2, topMargin, preferredSize.width, preferredSize.height);
    }

    /**
     * Skaliert die Komponente auf die Größe der übergeordneten Komponente.
     * 
     * @param toLayout
     *            Zu skalierende Komponente
     */
    public void fullSize(Component toLayout) {
        final Dimension size = this.parent.getSize();
        toLayout.setBounds(0, 0, size.width, size.height);
    }

    /**
     * Positioniert die Komponente links oben innerhalb der übergeordneten Komponente
     * 
     * @param toLayout
     *            Komponente, die positioniert werden soll.
     * @param topMargin
     *            Abstand nach oben
     * @param leftMargin
     *            Abstand nach links
     */
    public void topLeft(Component toLayout, int topMargin, int leftMargin) {
        // Only moves the component; the parent's size is not used.
        toLayout.setLocation(leftMargin, topMargin);
    }

    /**
     * Positioniert die Komponente rechts oben innerhalb der übergeordneten Komponente.
     * 
     * @param toLayout
     *            Komponente, die positioniert werden soll.
     * @param topMargin
     *            Abstand zum oberen Rand
     * @param rightMargin
     *            Abstand zum rechten Rand
     */
    public void topRight(Component toLayout, int topMargin, int rightMargin) {
        final Dimension size = this.parent.getSize();
        // Uses the component's current width, so its size must be set before this call.
        toLayout.setLocation(size.width - rightMargin - toLayout.getWidth(), topMargin);
    }

    /**
     * Positioniert die Komponente links unten innerhalb der übergeordneten Komponente.
     * 
     * @param toLayout
     *            Die zu positionierende Komponente
     * @param bottomMargin
     *            Abstand vom unteren Rand
     * @param leftMargin
     *            Abstand vom linken Rand
     */
    public void bottomLeft(Component toLayout, int bottomMargin, int leftMargin) {
        final Dimension size = this.parent.getSize();

        // Uses the component's current height, so its size must be set before this call.
        toLayout.setLocation(leftMargin, size.height - bottomMargin - toLayout.getHeight());
    }

}
