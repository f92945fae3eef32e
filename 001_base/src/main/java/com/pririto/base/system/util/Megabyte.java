package com.pririto.base.system.util;

import com.pririto.base.datatypes.Bytes;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Size holder which helps you to deal with memory amounts.
 */
public class Megabyte {

    /**
     * 1024 times 1024 bytes per megabyte.
     */
    private static final int CONVERSION_FACTOR_BYTE = Bytes.MEGABYTE;

    public static final Megabyte AS_MUCH_AS_POSSIBLE = new Megabyte(2047);

    /**
     * English symbols keep the decimal point a dot in any default locale, e.g. 1572864 bytes
     * prints as "1.5 MB".
     */
    private static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("0.0",
        new DecimalFormatSymbols(Locale.ENGLISH));

    private static final String UNIT_STRING = "MB";

    private final long bytes;

    public Megabyte(final double value) {
        // Truncates toward zero: 0.5 gives 524288 bytes.
        this((long) (value * CONVERSION_FACTOR_BYTE));
    }

    public Megabyte(final int value) {
        // Widening to long before multiplying avoids int overflow, since 4096 times 1048576
        // already exceeds Integer.MAX_VALUE.
        this(value * (long) CONVERSION_FACTOR_BYTE);
    }

    /**
     * Inside this class a long argument means bytes. Outside it this constructor is inaccessible,
     * so a long argument resolves to the double constructor and means megabytes.
     */
    private Megabyte(final long bytes) {
        this.bytes = bytes;
    }

    public double getValue() {
        return this.bytes / (double) CONVERSION_FACTOR_BYTE;
    }

    public long inBytes() {
        return this.bytes;
    }

    public static Megabyte fromBytes(final long bytes) {
        return new Megabyte(bytes);
    }

    /**
     * Creates a new instance from a string like: 234 MB or 2 GB.
     * 
     * @param representation The string representation of the amount in MB or GB.
     * @return A new instance based on the given string.
     */
    public static Megabyte fromString(final String representation) {
        double unitFactor = 1;

        if (representation.endsWith("GB")) {
            // A gigabyte counts as 1000 megabytes here, so "2 GB" gives 2000 MB.
            unitFactor = 1000.0;
        }

        final String parseable = representation.replace("MB", "").replace("GB", "");
        // parseDouble ignores surrounding whitespace, so "234 MB" parses. Other units or lowercase
        // units throw NumberFormatException, and null input throws NullPointerException.
        return new Megabyte(unitFactor * Double.parseDouble(parseable));

    }

    /**
     * Tells whether the memory size is less than the size (in bytes) reached
     * from the {@link Megabyte} instance given as a parameter.
     * 
     * @param other The {@link Megabyte} to compare.
     * @return {@code true} when the size (in bytes) is less, {@code false}
     *         otherwise.
     */
    public boolean isLessThan(final Megabyte other) {
        return this.inBytes() < other.inBytes();
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        synchronized (DEFAULT_FORMAT) {
            result.append(DEFAULT_FORMAT.format(getValue()));
        }
        result.append(" ");
        result.append(UNIT_STRING);

        return result.toString();
    }

}
