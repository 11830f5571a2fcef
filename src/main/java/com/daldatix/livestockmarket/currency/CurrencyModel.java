/*
 * Holds one currency entry: country code and name, currency code and name, and a value named
 * inr_unit. Every field is kept as a String with no parsing or checks. Each field stays null until
 * its setter runs, and setters simply overwrite.
 */
package com.daldatix.livestockmarket.currency;

public class CurrencyModel {


    private String CountryCode;
    private String CountryName;
    private String currency_code;
    private String CurrencyName;
    /**
     * Kept as text, so any caller doing arithmetic must parse it and handle malformed or null
     * values itself.
     */
    private String inr_unit;

    public String getCountryCode() {
        return CountryCode;
    }

    public String getCountryName() {
        return CountryName;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public String getCurrencyName() {
        return CurrencyName;
    }

    public String getInr_unit() {
        return inr_unit;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public void setCurrencyName(String currencyName) {
        CurrencyName = currencyName;
    }

    public void setInr_unit(String inr_unit) {
        this.inr_unit = inr_unit;
    }
}
