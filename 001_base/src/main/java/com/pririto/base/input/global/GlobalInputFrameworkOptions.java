/*
 * Holds process-wide input framework switches as static fields with a getter and setter each, and
 * every switch starts as true. The shown code reads only the checkbox switch, and it does so in
 * the single-argument CheckboxInput constructor.
 */
package com.pririto.base.input.global;

public final class GlobalInputFrameworkOptions {

    private GlobalInputFrameworkOptions() {
        // NB private because static
    }

    // ===============

    private static boolean isUnitIntegratedInTitle = true;

    // ===============

    private static boolean isCheckboxTrailingTitled = true;

    /**
     * When true, CheckboxInput shows the title as the checkbox's own text and gives the title
     * label an empty string; when false, it does the reverse.
     */
    public static boolean isCheckboxTrailingTitled() {
        return GlobalInputFrameworkOptions.isCheckboxTrailingTitled;
    }

    /**
     * Only checkboxes built after this call see the new state; existing ones keep the flag they
     * copied at construction.
     */
    public static void setCheckboxTrailingTitled(final boolean newState) {
        GlobalInputFrameworkOptions.isCheckboxTrailingTitled = newState;
    }

    // ===============

    private static boolean isCommaConversionEnabled = true;

    public static boolean isCommaConversionEnabled() {
        return GlobalInputFrameworkOptions.isCommaConversionEnabled;
    }

    public static void setCommaConversionEnabled(final boolean newState) {
        GlobalInputFrameworkOptions.isCommaConversionEnabled = newState;
    }

    // ===============

    public static boolean isUnitIntegratedInTitle() {
        return GlobalInputFrameworkOptions.isUnitIntegratedInTitle;
    }

    public static void setUnitIntegratedInTitle(final boolean unitIntegratedInTitle) {
        GlobalInputFrameworkOptions.isUnitIntegratedInTitle = unitIntegratedInTitle;
    }

}
