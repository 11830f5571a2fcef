/*
 * Everything except the feed address comes from GN_Health; feed() is the one hook it overrides.
 */
package com.daldatix.livestockmarket.fragment;

import com.daldatix.livestockmarket.config.AllConstantKt;

/**
 * GN_Health's list, on the feed AllConstantKt.getBusiness().
 */
public class GN_Business extends GN_Health {

    @Override
    String feed() {
        return AllConstantKt.getBusiness();
    }
}
