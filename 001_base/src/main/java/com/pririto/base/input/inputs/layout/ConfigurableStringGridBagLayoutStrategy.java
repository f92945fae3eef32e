/*
 * Grid bag strategy whose three anchors can be overridden for one row at a time. Each anchor is
 * held in a RevertingOption. Building a row's constraints reads each anchor, and every read resets
 * it to its default. So an override set before addTo applies to that input only.
 */
package com.pririto.base.input.inputs.layout;

public class ConfigurableStringGridBagLayoutStrategy extends StringGridBagLayoutStrategy {

	private final RevertingOption<String> titleAnchor;

	private final RevertingOption<String> inputAnchor;

	private final RevertingOption<String> unitAnchor;

    /**
     * @see StringGridBagLayoutStrategy#StringGridBagLayoutStrategy()
     */
    public ConfigurableStringGridBagLayoutStrategy() {
        this(0, 0);
    }

    /**
     * @see StringGridBagLayoutStrategy#StringGridBagLayoutStrategy(int, int)
     */
    public ConfigurableStringGridBagLayoutStrategy(int x, int y) {
        super(x, y);
        this.titleAnchor = new RevertingOption<>(super.getTitleLabelAnchor());
        this.inputAnchor = new RevertingOption<>(super.getInputComponentAnchor());
        this.unitAnchor = new RevertingOption<>(super.getUnitLabelAnchor());
    }

    @Override
    protected String getInputComponentAnchor() {
    	return this.inputAnchor.getCurrentValue();
    }

    @Override
    protected String getTitleLabelAnchor() {
    	return this.titleAnchor.getCurrentValue();
    }

    @Override
    protected String getUnitLabelAnchor() {
        return unitAnchor.getCurrentValue();
    }

    /**
     * The override lasts for one read of the anchor, which happens when the next row's constraints
     * are built.
     */
    public void overrideTitleLabelAnchorForNext(String anchor) {
    	titleAnchor.setCurrentValue(anchor);
    }

    public void overrideInputComponentAnchorForNext(String anchor) {
    	inputAnchor.setCurrentValue(anchor);
    }

    public void overrideUnitLabelAnchorForNext(String anchor) {
    	unitAnchor.setCurrentValue(anchor);
    }

}
