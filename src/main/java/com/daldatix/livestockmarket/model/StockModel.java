/*
 * Holds one stock quote as 21 private string fields, each with its own getter and setter. Nothing
 * is computed or checked: every value is stored exactly as given and returned unchanged, so all
 * parsing and formatting happens in the callers.
 */
package com.daldatix.livestockmarket.model;

public class StockModel {
    /**
     * All 21 fields are null until their setters run, and numeric-looking values such as
     * current_price stay text, so callers must parse them before any arithmetic.
     */
    private String beta, company, current_price, eps, exg, fwpe, high_price, instown,
            low_price, lstup, mcap, op, pe, percent_change, price_diff, prv_c,
            shares, symbol, vo, whigh_price, wlow_price;

    public String getBeta() {
        return beta;
    }

    public String getCompany() {
        return company;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public String getEps() {
        return eps;
    }

    public String getExg() {
        return exg;
    }

    public String getFwpe() {
        return fwpe;
    }

    public String getHigh_price() {
        return high_price;
    }

    public String getInstown() {
        return instown;
    }

    public String getLow_price() {
        return low_price;
    }

    public String getLstup() {
        return lstup;
    }

    public String getMcap() {
        return mcap;
    }

    public String getOp() {
        return op;
    }

    public String getPe() {
        return pe;
    }

    public String getPercent_change() {
        return percent_change;
    }

    public String getPrice_diff() {
        return price_diff;
    }

    public String getPrv_c() {
        return prv_c;
    }

    public String getShares() {
        return shares;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getVo() {
        return vo;
    }

    public String getWhigh_price() {
        return whigh_price;
    }

    public String getWlow_price() {
        return wlow_price;
    }

    public void setBeta(String beta) {
        this.beta = beta;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Setting current_price does not update price_diff or percent_change; each must be set on its
     * own to stay consistent.
     */
    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public void setEps(String eps) {
        this.eps = eps;
    }

    public void setExg(String exg) {
        this.exg = exg;
    }

    public void setFwpe(String fwpe) {
        this.fwpe = fwpe;
    }

    public void setHigh_price(String high_price) {
        this.high_price = high_price;
    }

    public void setInstown(String instown) {
        this.instown = instown;
    }

    public void setLow_price(String low_price) {
        this.low_price = low_price;
    }

    public void setLstup(String lstup) {
        this.lstup = lstup;
    }

    public void setMcap(String mcap) {
        this.mcap = mcap;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setPe(String pe) {
        this.pe = pe;
    }

    /**
     * Stored as given rather than worked out from current_price and prv_c, so the two can disagree
     * if only one side is updated.
     */
    public void setPercent_change(String percent_change) {
        this.percent_change = percent_change;
    }

    /**
     * Like percent_change, this is never derived here; a caller that changes prices must also set
     * this value itself.
     */
    public void setPrice_diff(String price_diff) {
        this.price_diff = price_diff;
    }

    public void setPrv_c(String prv_c) {
        this.prv_c = prv_c;
    }

    public void setShares(String shares) {
        this.shares = shares;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setVo(String vo) {
        this.vo = vo;
    }

    /**
     * Separate from high_price; nothing here keeps whigh_price and wlow_price in any order
     * relative to each other or to the other prices.
     */
    public void setWhigh_price(String whigh_price) {
        this.whigh_price = whigh_price;
    }

    /**
     * Last setter; like every setter in this class it accepts null or any text without checking
     * it.
     */
    public void setWlow_price(String wlow_price) {
        this.wlow_price = wlow_price;
    }
}
