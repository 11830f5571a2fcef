/*
 * Carries one commodity's name, price, price change and percentage change as unparsed strings
 * through getter and setter pairs.
 */
package com.daldatix.livestockmarket.model;

public class CommodityModal {
    String price, name, priceChange, perChange;

    public String getName() {
        return name;
    }

    public String getPerChange() {
        return perChange;
    }

    public String getPrice() {
        return price;
    }

    /**
     * This getter and setPriceChnage are the only accessors for the priceChange field, so callers
     * must use these spellings.
     */
    public String getPriceChnage() {
        return priceChange;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPerChange(String perChange) {
        this.perChange = perChange;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceChnage(String priceChnage) {
        this.priceChange = priceChnage;
    }

}
