/*
 * Holds one market index entry as plain strings: country, flag image, index name and symbols,
 * current price, change values, date/zone and a URL. It contains no logic beyond getters and
 * setters. All fields start as null until their setter is called. Nothing converts or validates
 * the values, so numbers such as prices and percentages stay in whatever text form the caller
 * supplied.
 */
package com.daldatix.livestockmarket.gsm;

public class GSMStockModel {

private String chg_s;
private String compare_s;
private String country_s;
private String countryimage;
private String currprice_s;
private String datezone_s;
private String google_index_s;
private String index_symbol_s;
/**
 * This is the only field starting with a capital letter; its accessors are
 * `getIndicename`/`setIndicename`.
 */
private String Indicename;
private String perchg_s;
private String url_s;
private String yahoo;

public String getChg_s() {
return chg_s;
}

public void setChg_s(String chg_s) {
this.chg_s = chg_s;
}

public String getCompare_s() {
return compare_s;
}

public void setCompare_s(String compare_s) {
this.compare_s = compare_s;
}

public String getCountry_s() {
return country_s;
}

public void setCountry_s(String country_s) {
this.country_s = country_s;
}

public String getCountryimage() {
return countryimage;
}

public void setCountryimage(String countryimage) {
this.countryimage = countryimage;
}

public String getCurrprice_s() {
return currprice_s;
}

public void setCurrprice_s(String currprice_s) {
this.currprice_s = currprice_s;
}

public String getDatezone_s() {
return datezone_s;
}

public void setDatezone_s(String datezone_s) {
this.datezone_s = datezone_s;
}

public String getGoogle_index_s() {
return google_index_s;
}

public void setGoogle_index_s(String google_index_s) {
this.google_index_s = google_index_s;
}

public String getIndex_symbol_s() {
return index_symbol_s;
}

public void setIndex_symbol_s(String index_symbol_s) {
this.index_symbol_s = index_symbol_s;
}

public String getIndicename() {
return Indicename;
}

public void setIndicename(String indicename) {
this.Indicename = indicename;
}

public String getPerchg_s() {
return perchg_s;
}

public void setPerchg_s(String perchg_s) {
this.perchg_s = perchg_s;
}

public String getUrl_s() {
return url_s;
}

public void setUrl_s(String url_s) {
this.url_s = url_s;
}

public String getYahoo() {
return yahoo;
}

public void setYahoo(String yahoo) {
this.yahoo = yahoo;
}
}
