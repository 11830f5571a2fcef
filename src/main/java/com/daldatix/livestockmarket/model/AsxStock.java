/*
 * Holds one listed company's code, name, industry and flag as plain strings, filled either field
 * by field through the setters or all at once through setAll.
 */
package com.daldatix.livestockmarket.model;

public class AsxStock {
    /**
     * Package-private and null until set, so code in the same package can read or write them
     * without the accessors.
     */
    String code, company, industry, flag;

    public String getCode() {
        return code;
    }

    public String getCompany() {
        return company;
    }

    public String getFlag() {
        return flag;
    }

    public String getIndustry() {
        return industry;
    }

    /**
     * Parameter order is company first, then code; propertyType is stored as industry, and flag is
     * always reset to "0", discarding any earlier value.
     */
    public void setAll(String company, String code, String propertyType) {
        this.code = code;
        this.company = company;
        this.industry = propertyType;
        this.flag = "0";
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }
}
