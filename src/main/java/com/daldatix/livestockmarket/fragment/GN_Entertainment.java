/*
 * Inherits all behaviour from GN_Health and changes only the address that feed() returns.
 */
package com.daldatix.livestockmarket.fragment;

import com.daldatix.livestockmarket.config.AllConstantKt;

/**
 * GN_Health's list, on the feed AllConstantKt.getEntertainment().
 */
public class GN_Entertainment extends GN_Health {

    @Override
    String feed() {
        return AllConstantKt.getEntertainment();
    }
}
