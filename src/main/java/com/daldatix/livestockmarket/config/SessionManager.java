package com.daldatix.livestockmarket.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Wraps one private preferences file named by PREF_NAME. Every setter writes through the same
 * editor and commits at once, so each value is persisted on its own.
 */
@SuppressWarnings("ALL")
public class SessionManager {
    SharedPreferences  preferences;
    SharedPreferences.Editor preferencesEditor;
    Context context;
    // Shared preferences file name
    private static final String PREF_NAME = "LiveStockMarket";

    private static String TAG = SessionManager.class.getSimpleName();
    /**
     * Default for getGainerList and getLoserList. A list that was never saved reads back as a
     * one-element set holding "empty", so its size is 1, not 0.
     */
    Set<String> emptyStringSet;
    int loginAttempts = 0;
    // Constructor
    public SessionManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        // One editor is reused by every setter. commit() writes synchronously on the calling
        // thread, and its boolean result is not checked.
        preferencesEditor = preferences.edit();
        emptyStringSet = new HashSet<String>();
        emptyStringSet.add("empty");
    }

    public void setShowcaseView(String showcase) {
        preferencesEditor.putString("showcase", showcase);
        preferencesEditor.commit();
    }

    public String getShowcaseView() {
        // An unset value reads as "yes". Only an explicit store changes what this returns.
        String showcase = preferences.getString("showcase", "yes");
        return showcase;
    }

    public void setShowcasePortfolio(String showcaseport) {
        preferencesEditor.putString("showcasePortfolio", showcaseport);
        preferencesEditor.commit();
    }

    public String getShowcasePortfolio() {
        String showcaseport = preferences.getString("showcasePortfolio", "yes");
        return showcaseport;
    }

    public void setForAdmob(int admob){
        preferencesEditor.putInt("admb",admob);
        preferencesEditor.commit();
    }
    public int getForAdmob(){
        // A count that was never stored reads as 0. The news count is kept under its own key,
        // "Nadmb", so the two never share a value.
        int admb=preferences.getInt("admb",0);
        return admb;
    }
    public void setForNewsAdmob(int newsadmob){
        preferencesEditor.putInt("Nadmb",newsadmob);
        preferencesEditor.commit();
    }
    public int getForNewsAdmob(){
        int Newsadmb=preferences.getInt("Nadmb",0);
        return Newsadmb;
    }
    public void setTheme(String theme) {
        preferencesEditor.putString("theme", theme);
        preferencesEditor.commit();
    }

    public String getTheme() {
        // An unset theme reads as the empty string, not null.
        String theme = preferences.getString("theme", "");
        return theme;
    }

    public String getFormat(){
        String format=preferences.getString("format","standard");
        return format;
    }
    public void setFormat(String format){
        preferencesEditor.putString("format",format);
        preferencesEditor.commit();
    }

    public String getFirstTime(){
        // An unset value reads as "no".
        String firstTime=preferences.getString("FirstTime","no");
        return firstTime;
    }
    public void setFirstTime(String firstTime){
        preferencesEditor.putString("FirstTime",firstTime);
        preferencesEditor.commit();
    }

    public void setGainerList(Set<String> setGainerList){
        // putStringSet replaces the whole stored set. Passing null removes the key, and the getter
        // then falls back to emptyStringSet.
        preferencesEditor.putStringSet("GainerList", setGainerList);
        preferencesEditor.commit();
    }
    public Set<String> getGainerList(){
        // The returned set belongs to the preferences and must not be modified in place. Change a
        // copy and pass the copy to setGainerList.
        Set<String>  setGainerList=preferences.getStringSet("GainerList", emptyStringSet);
        return setGainerList;
    }
    public void setLoserList(Set<String> setLoserList){
        preferencesEditor.putStringSet("LoserList",setLoserList);
        preferencesEditor.commit();
    }

    public Set<String> getLoserList() {
        // The same rules as getGainerList apply: it falls back to the one-element "empty" set and
        // must not be modified in place.
        Set<String> setLoserList = preferences.getStringSet("LoserList",  emptyStringSet);
        return setLoserList;
    }
    public void setEmail(String email) {
        preferencesEditor.putString("email", email);
        preferencesEditor.commit();
    }

    public String getEmail() {
        String email = preferences.getString("email", "");
        return email;
    }


    public void setone1(String one) {
        preferencesEditor.putString("AppOne", one);
        preferencesEditor.commit();
    }

    /**
     * Each getoneN getter returns the literal "kuchnahi" when its key was never stored, never null
     * or an empty string. Each key is distinct, so the fourteen values never overwrite one
     * another.
     */
    public String getone1() {
        String one = preferences.getString("AppOne", "kuchnahi");
        return one;
    }

    public void setone2(String two) {
        preferencesEditor.putString("Graph_URL", two);
        preferencesEditor.commit();
    }

    public String getone2() {
        String two = preferences.getString("Graph_URL", "kuchnahi");
        return two;
    }

    public void setone3(String three) {
        preferencesEditor.putString("GOOGLE_INDICES", three);
        preferencesEditor.commit();
    }

    public String getone3() {
        String three = preferences.getString("GOOGLE_INDICES", "kuchnahi");
        return three;
    }

    public void setone4(String four) {
        preferencesEditor.putString("GOOGLE_Main_Activity", four);
        preferencesEditor.commit();
    }

    public String getone4() {
        String four = preferences.getString("GOOGLE_Main_Activity", "kuchnahi");
        return four;
    }

    public void setone5(String five) {
        preferencesEditor.putString("Market_News", five);
        preferencesEditor.commit();
    }

    public String getone5() {
        String five = preferences.getString("Market_News", "kuchnahi");
        return five;
    }

    public void setone6(String six) {
        preferencesEditor.putString("News_Activity", six);
        preferencesEditor.commit();
    }

    public String getone6() {
        String six = preferences.getString("News_Activity", "kuchnahi");
        return six;
    }

    public void setone7(String seven) {
        preferencesEditor.putString("Most_Active", seven);
        preferencesEditor.commit();
    }

    public String getone7() {
        String seven = preferences.getString("Most_Active", "kuchnahi");
        return seven;
    }

    public void setone8(String eight) {
        preferencesEditor.putString("Market_Gainer", eight);
        preferencesEditor.commit();
    }

    public String getone8() {
        String eight = preferences.getString("Market_Gainer", "kuchnahi");
        return eight;
    }

    public void setone9(String nine) {
        preferencesEditor.putString("Market_Loser", nine);
        preferencesEditor.commit();
    }

    public String getone9() {
        String nine = preferences.getString("Market_Loser", "kuchnahi");
        return nine;
    }

    public void setone10(String ten) {
        preferencesEditor.putString("Search", ten);
        preferencesEditor.commit();
    }

    public String getone10() {
        String ten = preferences.getString("Search", "kuchnahi");
        return ten;
    }

    public void setone11(String eleven) {
        preferencesEditor.putString("BASE_URL", eleven);
        preferencesEditor.commit();
    }

    public String getone11() {
        String eleven = preferences.getString("BASE_URL", "kuchnahi");
        return eleven;
    }

    public void setone12(String twelve) {
        preferencesEditor.putString("PATH_Commodity", twelve);
        preferencesEditor.commit();
    }

    public String getone12() {
        String twelve = preferences.getString("PATH_Commodity", "kuchnahi");
        return twelve;
    }

    public void setone13(String thirteen) {
        preferencesEditor.putString("Google_News", thirteen);
        preferencesEditor.commit();
    }

    public String getone13() {
        String thirteen = preferences.getString("Google_News", "kuchnahi");
        return thirteen;
    }

    public void setone14(String fourteen){
        preferencesEditor.putString("WORST_DATA", fourteen);
        preferencesEditor.commit();
    }
    public String getone14(){
        String fourteen =preferences.getString("WORST_DATA", "kuchnahi");
        return fourteen;
    }
}
