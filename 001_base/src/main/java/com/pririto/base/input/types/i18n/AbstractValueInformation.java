/*
 * Holds the title, description, unit and help context strings behind the ValueInformation getters.
 * Every constructor chains into the four-argument one: missing parts default to null, and the
 * no-argument form uses an empty title and description. Protected setters let subclasses replace
 * fields after construction.
 */
package com.pririto.base.input.types.i18n;

import com.pririto.base.text.Text;

public abstract class AbstractValueInformation implements ValueInformation {

    private String title;
    private String description;
    private String helpContext;
    private String unit;

    public AbstractValueInformation() {
        this("", "");
    }

    public AbstractValueInformation(String title, String description) {
        this(title, description, null);
    }

    public AbstractValueInformation(String title, String description, String unit) {
        this(title, description, unit, null);
    }

    public AbstractValueInformation(String title, String description, String unit, String helpContext) {
        this.title = title;
        this.description = description;
        this.unit = unit;
        this.helpContext = helpContext;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getHelpContext() {
        return helpContext;
    }

    @Override
    public String getUnit() {
        return unit;
    }

    protected void setDescription(String description) {
        this.description = description;
    }

    protected void setTitle(String title) {
        this.title = title;
    }

    protected void setHelpContext(String helpContext) {
        this.helpContext = helpContext;
    }

    /**
     * Used by subclasses that only decide on a unit after the super constructor has run, as
     * I18NValueInformation does.
     */
    protected void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * A null unit, or one that Text.hasContent rejects, counts as no unit, so callers should check
     * this before using getUnit.
     */
    @Override
    public boolean hasUnit() {
        return Text.hasContent(getUnit());
    }

}
