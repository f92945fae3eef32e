package com.pririto.base.gui.support;

import com.pririto.base.gui.swing.EDT;
import com.pririto.base.logging.LoggedObject;
import com.pririto.base.text.Text;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Names each widget without a name in a container by the widget's text.
 */
public class WidgetNamer extends LoggedObject {

    public void nameAllIn(Container container) {
        // Widget names are read and changed on live components, hence the event dispatch thread
        // restriction.
        EDT.only();
        // Without criteria every descendant is a candidate, including plain AWT widgets.
        final WidgetCollector collector = new WidgetCollector();
        final Iterable<Component> widgets = collector.collectFrom(container);
        for (final Component widget : widgets) {
            name(widget);
        }
    }

    protected void name(Component widget) {
        if (!Text.isEmpty(widget.getName())) {
            // do not overwrite existing name
            return;
        }
        nameByText(widget);
    }

    protected void nameByText(Component widget) {
        final String name = retrieveTextFrom(widget);
        getLogger().debug("Setting name " + name + " for widget " + widget);
        widget.setName(name);
    }

    protected String retrieveTextFrom(Component widget) {
        try {
            // getMethod finds only public methods, inherited ones included. A non-public getText
            // counts as absent.
            final Method getTextMethod = widget.getClass().getMethod("getText");
            final Object text = getTextMethod.invoke(widget);
            // A getText returning null yields the four-letter name "null" through
            // String.valueOf(Object).
            return String.valueOf(text);
        } catch (final SecurityException e) {
            getLogger().warn("Not allowed to call getText() reflectively on widget " + widget, e);
        } catch (final NoSuchMethodException e) {
            getLogger().debug("Cannot set name for widget " + widget + ": no getText() method");
        } catch (final IllegalArgumentException e) {
            getLogger().warn("", e);
        } catch (final IllegalAccessException e) {
            getLogger().warn("", e);
        } catch (final InvocationTargetException e) {
            getLogger().warn("", e);
        }
        // Every failure ends here, so nameByText sets a null name.
        return null;
    }
}
