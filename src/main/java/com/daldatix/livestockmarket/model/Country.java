/*
 * Holds one name. toString returns it unchanged, so a Country whose name was never set prints as
 * null.
 */
package com.daldatix.livestockmarket.model;

/**
 * One search suggestion. toString gives the name, which is what a picked suggestion writes into
 * the text field.
 */
public class Country {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
