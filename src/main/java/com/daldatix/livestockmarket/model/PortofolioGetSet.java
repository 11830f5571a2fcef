/*
 * Holds one portfolio holding: company, symbol, trade details, purchase data, current price,
 * change, sign and exchange, all as strings plus an int id. It can be built empty, from symbol and
 * price alone, or from all string values at once; after that the setters change fields one at a
 * time. Accessor names are upper-case labels that map to differently named fields, for example
 * getCURRPRICE reads currentPrice.
 */
package com.daldatix.livestockmarket.model;

public class PortofolioGetSet {

    /**
     * No constructor sets id, so it stays 0 until setId is called.
     */
    int id;
    /**
     * Package-private; unset fields are null, and prices, units and dates are never parsed here.
     */
    String currentPrice, COMPANY, sign, TRAD_TYPE, BSECODE, symbol, units, purchaseDate, perChange, exchange, purchasePrice;

    public PortofolioGetSet() {
    }

    /**
     * Only symbol and currentPrice are set; every other string field stays null and id stays 0.
     */
    public PortofolioGetSet(String symbol, String currentPrice) {
        this.symbol = symbol;
        this.currentPrice = currentPrice;
    }

    /**
     * All eleven parameters are Strings, so swapping two arguments still compiles; callers must
     * follow this exact order, for example CURRPRICE is the eighth argument and is stored in
     * currentPrice.
     */
    public PortofolioGetSet(String COMPANY, String SYMBOL, String BSECODE,
                            String TRAD_TYPE, String UNITS, String PUR_DATE, String PUR_PRICE, String CURRPRICE,
                            String PERCHANGE, String SIGN, String EXG) {
        this.COMPANY = COMPANY;
        this.symbol = SYMBOL;
        this.currentPrice = CURRPRICE;
        this.perChange = PERCHANGE;
        this.BSECODE = BSECODE;
        this.TRAD_TYPE = TRAD_TYPE;
        this.units = UNITS;
        this.purchaseDate = PUR_DATE;
        this.purchasePrice = PUR_PRICE;
        this.sign = SIGN;
        this.exchange = EXG;
    }

    public String getBSECODE() {
        return this.BSECODE;
    }

    public String getCOMPANY() {
        return this.COMPANY;
    }

    /**
     * Returns currentPrice, set either by a constructor or by setCURRPRICE.
     */
    public String getCURRPRICE() {
        return this.currentPrice;
    }

    public String getEXG() {
        return this.exchange;
    }

    public int getId() {
        return this.id;
    }

    public String getPERCHANGE() {
        return this.perChange;
    }

    public String getPUR_DATE() {
        return this.purchaseDate;
    }

    public String getPUR_PRICE() {
        return this.purchasePrice;
    }

    public String getSIGN() {
        return this.sign;
    }

    public String getSYMBOL() {
        return this.symbol;
    }

    public String getTRAD_TYPE() {
        return this.TRAD_TYPE;
    }

    public String getUNITS() {
        return this.units;
    }

    public void setBSECODE(String bSECODE) {
        this.BSECODE = bSECODE;
    }

    public void setCOMPANY(String cOMPANY) {
        this.COMPANY = cOMPANY;
    }

    public void setCURRPRICE(String cURRPRICE) {
        this.currentPrice = cURRPRICE;
    }

    public void setEXG(String eXG) {
        this.exchange = eXG;
    }

    /**
     * The only way id gets a value other than 0.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setPERCHANGE(String pERCHANGE) {
        this.perChange = pERCHANGE;
    }

    public void setPUR_DATE(String pUR_DATE) {
        this.purchaseDate = pUR_DATE;
    }

    public void setPUR_PRICE(String pUR_PRICE) {
        this.purchasePrice = pUR_PRICE;
    }

    public void setSIGN(String sIGN) {
        this.sign = sIGN;
    }

    public void setSYMBOL(String sYMBOL) {
        this.symbol = sYMBOL;
    }

    public void setTRAD_TYPE(String tRAD_TYPE) {
        this.TRAD_TYPE = tRAD_TYPE;
    }

    public void setUNITS(String uNITS) {
        this.units = uNITS;
    }
}
