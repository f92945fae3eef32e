/*
 * Turns a raw suffix into a key suffix: "dev" gives "@dev", empty gives "".
 */
package com.pririto.base.properties.userLevel;

public interface SuffixProvider {

    SuffixProvider keiner = () -> "";

    String rawSuffix();

    default String asSuffix() {
        if (rawSuffix().isEmpty()) {
            return "";
        }

        return "@" + rawSuffix();
    }
}
