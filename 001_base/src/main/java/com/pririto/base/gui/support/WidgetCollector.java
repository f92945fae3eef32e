package com.pririto.base.gui.support;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;

/**
 * The widget collector collects GUI elements from a given root container, following the hierarchy and
 * evaluating the configured criteria to decide which elements to keep or to drop.
 */
public class WidgetCollector {

    public interface WidgetCriteria {

        boolean accepts(Component component);

    }

    /**
     * This accepts Swing components and Swing top-level containers such as JFrame or JDialog.
     * Plain AWT widgets are rejected.
     */
    public static final WidgetCriteria ONLY_SWING = component -> {
        if (component instanceof JComponent) {
            return true;
        }
        if (component instanceof RootPaneContainer) {
            return true;
        }
        return false;
    };

    private final List<WidgetCriteria> criterias = new ArrayList<WidgetCriteria>();

    /**
     * With no criteria every component is accepted, since an empty list lets isAcceptedByCriterias
     * return true.
     */
    public WidgetCollector(WidgetCriteria... criterias) {
        super();
        Collections.addAll(this.criterias, criterias);
    }

    public Iterable<Component> collectFrom(Container root) {
        if (null == root) {
            return Collections.emptyList();
        }
        // The root itself is never added. Only its descendants are, depth-first in child order.
        return collect(widgetsIn(root), andPutThemInto(new ArrayList<Component>()));
    }

    protected List<Component> collect(Container current, List<Component> result) {
        for (Component component : current.getComponents()) {
            // add widget if accepted by criterias
            if (isAcceptedByCriterias(component)) {
                result.add(component);
            }
            // Rejected containers are still descended into, so accepted children below them are
            // kept.
            if (component instanceof Container) {
                // recursive call for container-like objects
                collect((Container) component, result);
            }
        }
        return result;
    }

    protected boolean isAcceptedByCriterias(Component component) {
        for (final WidgetCriteria criteria : criterias) {
            // Criteria combine with AND, and the first rejection ends the check.
            if (!criteria.accepts(component)) {
                // deny further checks to save some time
                return false;
            }
        }
        return true;
    }

    private List<Component> andPutThemInto(ArrayList<Component> result) {
        return result;
    }

    private Container widgetsIn(Container root) {
        return root;
    }
}
