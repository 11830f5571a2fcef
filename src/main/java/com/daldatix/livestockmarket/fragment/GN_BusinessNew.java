/*
 * Inherits all behaviour from GN_Health and changes only the address that feed() returns.
 */
package com.daldatix.livestockmarket.fragment;

import com.daldatix.livestockmarket.config.AllConstantKt;

/**
 * GN_Health's list, on the feed AllConstantKt.getAustralia_Business().
 */
public class GN_BusinessNew extends GN_Health {

    @Override
    String feed() {
        return AllConstantKt.getAustralia_Business();
    }
}
