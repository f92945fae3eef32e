package com.pririto.base.input.types.i18n;

// has no information at all.
public class EmptyValueInformation extends AbstractValueInformation {

}
