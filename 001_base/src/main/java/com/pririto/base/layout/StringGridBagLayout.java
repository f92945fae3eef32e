package com.pririto.base.layout;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A {@link GridBagLayout} that also takes its constraints as {@link String}, e.g.
 * "gridx=0, gridy=1, gridwidth=2, weightx=1.0, anchor=WEST, fill=HORIZONTAL, insets=[5,5,5,5]".
 *
 * <p>
 * Pairs are separated by ',' or ';', spaces around keys and values are allowed, keys and the
 * anchor and fill names ignore case. A pair that is not given keeps the default of
 * {@link GridBagConstraints}; a key given twice takes the later value. A closing ']' also ends a
 * pair, so "insets=[3,2,4,3]weighty=1" reads as two pairs. Constraints that are not strings
 * (like {@link GridBagConstraints}) are passed on unchanged.
 * </p>
 */
public class StringGridBagLayout extends GridBagLayout {
    private static final long serialVersionUID = -1796453368210364387L;

    private static final Map<String, Integer> ANCHORS = new HashMap<>();
    private static final Map<String, Integer> FILLS = new HashMap<>();

    static {
        ANCHORS.put("center", GridBagConstraints.CENTER);
        ANCHORS.put("north", GridBagConstraints.NORTH);
        ANCHORS.put("northeast", GridBagConstraints.NORTHEAST);
        ANCHORS.put("east", GridBagConstraints.EAST);
        ANCHORS.put("southeast", GridBagConstraints.SOUTHEAST);
        ANCHORS.put("south", GridBagConstraints.SOUTH);
        ANCHORS.put("southwest", GridBagConstraints.SOUTHWEST);
        ANCHORS.put("west", GridBagConstraints.WEST);
        ANCHORS.put("northwest", GridBagConstraints.NORTHWEST);

        FILLS.put("none", GridBagConstraints.NONE);
        FILLS.put("horizontal", GridBagConstraints.HORIZONTAL);
        FILLS.put("vertical", GridBagConstraints.VERTICAL);
        FILLS.put("both", GridBagConstraints.BOTH);
    }

    public StringGridBagLayout() {
        super();
    }

    /**
     * Containers hand the constraints of both add(String, Component) and add(Component, Object)
     * to this method.
     */
    @Override
    public void addLayoutComponent(Component component, Object constraints) {
        if (constraints instanceof String) {
            super.addLayoutComponent(component, parse((String) constraints));
        } else {
            super.addLayoutComponent(component, constraints);
        }
    }

    /**
     * @throws IllegalArgumentException for a pair without '=', an unknown key or a value that
     *         does not fit its key
     */
    protected GridBagConstraints parse(String constraints) {
        GridBagConstraints result = new GridBagConstraints();
        for (String pair : splitPairs(constraints)) {
            int separator = pair.indexOf('=');
            if (separator < 0) {
                throw new IllegalArgumentException("Missing '=' in \"" + pair + "\" of constraints \""
                        + constraints + "\"");
            }
            String key = pair.substring(0, separator).trim().toLowerCase(Locale.ROOT);
            String value = pair.substring(separator + 1).trim();
            try {
                apply(result, key, value);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Bad value in \"" + pair + "\" of constraints \""
                        + constraints + "\"", e);
            }
        }
        return result;
    }

    private static void apply(GridBagConstraints target, String key, String value) {
        switch (key) {
            case "gridx":
                target.gridx = Integer.parseInt(value);
                break;
            case "gridy":
                target.gridy = Integer.parseInt(value);
                break;
            case "gridwidth":
                target.gridwidth = Integer.parseInt(value);
                break;
            case "gridheight":
                target.gridheight = Integer.parseInt(value);
                break;
            case "weightx":
                target.weightx = Double.parseDouble(value);
                break;
            case "weighty":
                target.weighty = Double.parseDouble(value);
                break;
            case "anchor":
                target.anchor = lookUp(ANCHORS, key, value);
                break;
            case "fill":
                target.fill = lookUp(FILLS, key, value);
                break;
            case "insets":
                target.insets = parseInsets(value);
                break;
            default:
                throw new IllegalArgumentException("Unknown constraint key: " + key);
        }
    }

    private static int lookUp(Map<String, Integer> names, String key, String value) {
        Integer result = names.get(value.toLowerCase(Locale.ROOT));
        if (null == result) {
            throw new IllegalArgumentException("Unknown " + key + ": " + value);
        }
        return result;
    }

    /**
     * Reads "[top,left,bottom,right]"; the brackets may be left out.
     */
    private static Insets parseInsets(String value) {
        String inner = value.replace("[", "").replace("]", "");
        String[] parts = inner.split(",");
        if (parts.length != 4) {
            throw new IllegalArgumentException("Insets need four values [top,left,bottom,right]: "
                    + value);
        }
        return new Insets(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[3].trim()));
    }

    /**
     * Splits at ',' and ';' outside brackets and after each closing bracket; empty pairs are
     * dropped.
     */
    private static List<String> splitPairs(String constraints) {
        List<String> result = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        int depth = 0;
        for (char each : constraints.toCharArray()) {
            if (each == '[') {
                depth++;
                current.append(each);
            } else if (each == ']') {
                depth = Math.max(0, depth - 1);
                current.append(each);
                if (depth == 0) {
                    addPair(result, current);
                }
            } else if ((each == ',' || each == ';') && depth == 0) {
                addPair(result, current);
            } else {
                current.append(each);
            }
        }
        addPair(result, current);
        return result;
    }

    private static void addPair(List<String> pairs, StringBuilder current) {
        String pair = current.toString().trim();
        if (!pair.isEmpty()) {
            pairs.add(pair);
        }
        current.setLength(0);
    }
}
