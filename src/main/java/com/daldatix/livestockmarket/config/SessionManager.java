/*
 * Persists app settings, flags, two string sets and a series of configuration strings in one
 * private SharedPreferences file, each under its own fixed key. The constructor opens the file and
 * creates a single editor that every setter reuses. Each setter puts one value and then calls
 * commit(), which writes synchronously, so the value is on disk before the setter returns. Getters
 * read straight from the preferences and fall back to a per-key default when a key was never
 * written. That means the string and set getters hand back a non-null default rather than null for
 * a missing key.
 */
package com.daldatix.livestockmarket.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("ALL")
public class SessionManager {
    SharedPreferences  preferences;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Stored here but only used in the constructor, to open the preferences file.
     */
    Context context;
    // Shared preferences file name
    private static final String PREF_NAME = "LiveStockMarket";

    private static String TAG = SessionManager.class.getSimpleName();
    /**
     * Default for both list getters. It holds one element, "empty", so a missing list comes back
     * with size 1, not 0, and callers must test for that marker rather than isEmpty(). The same
     * instance is returned each time, so a caller that adds to it changes the default later calls
     * on this manager return.
     */
    Set<String> emptyStringSet;
    int loginAttempts = 0;
    // Constructor
    public SessionManager(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        // One editor is created here and shared by every setter; because each setter commits right
        // after its put, no change is left pending between calls.
        preferencesEditor = preferences.edit();
        emptyStringSet = new HashSet<String>();
        emptyStringSet.add("empty");
    }

    public void setShowcaseView(String showcase) {
        preferencesEditor.putString("showcase", showcase);
        // commit() returns whether the write succeeded, and that result is dropped here and in
        // every other setter, so a failed write goes unnoticed.
        preferencesEditor.commit();
    }

    public String getShowcaseView() {
        // Returns "yes" until setShowcaseView stores something else; getShowcasePortfolio follows
        // the same rule under its own key.
        return preferences.getString("showcase", "yes");
    }

    public void setShowcasePortfolio(String showcaseport) {
        preferencesEditor.putString("showcasePortfolio", showcaseport);
        preferencesEditor.commit();
    }

    public String getShowcasePortfolio() {
        return preferences.getString("showcasePortfolio", "yes");
    }

    public void setForAdmob(int admob){
        preferencesEditor.putInt("admb",admob);
        preferencesEditor.commit();
    }
    public int getForAdmob(){
        // Returns 0 when nothing was stored; getForNewsAdmob uses a separate key with the same
        // default, so the two values never affect each other.
        return preferences.getInt("admb",0);
    }
    public void setForNewsAdmob(int newsadmob){
        preferencesEditor.putInt("Nadmb",newsadmob);
        preferencesEditor.commit();
    }
    public int getForNewsAdmob(){
        return preferences.getInt("Nadmb",0);
    }
    public void setTheme(String theme) {
        preferencesEditor.putString("theme", theme);
        preferencesEditor.commit();
    }

    public String getTheme() {
        // An empty string, not null, is what a caller sees when no theme was ever saved.
        return preferences.getString("theme", "");
    }

    public String getFormat(){
        // Falls back to "standard" until setFormat stores a value.
        return preferences.getString("format","standard");
    }
    public void setFormat(String format){
        preferencesEditor.putString("format",format);
        preferencesEditor.commit();
    }

    public String getFirstTime(){
        // Returns "no" when the key is absent, so a fresh install reads "no" until setFirstTime
        // writes something.
        return preferences.getString("FirstTime","no");
    }
    public void setFirstTime(String firstTime){
        preferencesEditor.putString("FirstTime",firstTime);
        preferencesEditor.commit();
    }

    public void setGainerList(Set<String> setGainerList){
        // Replaces the whole stored set; there is no way to add or remove a single entry, so
        // callers pass the complete list each time.
        preferencesEditor.putStringSet("GainerList", setGainerList);
        preferencesEditor.commit();
    }
    public Set<String> getGainerList(){
        return preferences.getStringSet("GainerList", emptyStringSet);
    }
    public void setLoserList(Set<String> setLoserList){
        preferencesEditor.putStringSet("LoserList",setLoserList);
        preferencesEditor.commit();
    }

    public Set<String> getLoserList() {
        return preferences.getStringSet("LoserList",  emptyStringSet);
    }
    public void setEmail(String email) {
        preferencesEditor.putString("email", email);
        preferencesEditor.commit();
    }

    public String getEmail() {
        return preferences.getString("email", "");
    }


    public void setAppOne(String appOne) {
        preferencesEditor.putString("AppOne", appOne);
        preferencesEditor.commit();
    }

    /**
     * Each getter below returns the literal "kuchnahi" when its key was never stored, never null
     * or an empty string. Each key is distinct, so the fourteen values never overwrite one
     * another.
     */
    public String getAppOne() {
        return preferences.getString("AppOne", "kuchnahi");
    }

    public void setGraphUrl(String graphUrl) {
        preferencesEditor.putString("Graph_URL", graphUrl);
        preferencesEditor.commit();
    }

    public String getGraphUrl() {
        return preferences.getString("Graph_URL", "kuchnahi");
    }

    public void setGoogleIndices(String googleIndices) {
        preferencesEditor.putString("GOOGLE_INDICES", googleIndices);
        preferencesEditor.commit();
    }

    public String getGoogleIndices() {
        return preferences.getString("GOOGLE_INDICES", "kuchnahi");
    }

    public void setGoogleMainActivity(String googleMainActivity) {
        preferencesEditor.putString("GOOGLE_Main_Activity", googleMainActivity);
        preferencesEditor.commit();
    }

    public String getGoogleMainActivity() {
        return preferences.getString("GOOGLE_Main_Activity", "kuchnahi");
    }

    public void setMarketNews(String marketNews) {
        preferencesEditor.putString("Market_News", marketNews);
        preferencesEditor.commit();
    }

    public String getMarketNews() {
        return preferences.getString("Market_News", "kuchnahi");
    }

    public void setNewsActivity(String newsActivity) {
        preferencesEditor.putString("News_Activity", newsActivity);
        preferencesEditor.commit();
    }

    public String getNewsActivity() {
        return preferences.getString("News_Activity", "kuchnahi");
    }

    public void setMostActive(String mostActive) {
        preferencesEditor.putString("Most_Active", mostActive);
        preferencesEditor.commit();
    }

    public String getMostActive() {
        return preferences.getString("Most_Active", "kuchnahi");
    }

    public void setMarketGainer(String marketGainer) {
        preferencesEditor.putString("Market_Gainer", marketGainer);
        preferencesEditor.commit();
    }

    public String getMarketGainer() {
        return preferences.getString("Market_Gainer", "kuchnahi");
    }

    public void setMarketLoser(String marketLoser) {
        preferencesEditor.putString("Market_Loser", marketLoser);
        preferencesEditor.commit();
    }

    public String getMarketLoser() {
        return preferences.getString("Market_Loser", "kuchnahi");
    }

    public void setSearch(String search) {
        preferencesEditor.putString("Search", search);
        preferencesEditor.commit();
    }

    public String getSearch() {
        return preferences.getString("Search", "kuchnahi");
    }

    public void setBaseUrl(String baseUrl) {
        preferencesEditor.putString("BASE_URL", baseUrl);
        preferencesEditor.commit();
    }

    public String getBaseUrl() {
        return preferences.getString("BASE_URL", "kuchnahi");
    }

    public void setPathCommodity(String pathCommodity) {
        preferencesEditor.putString("PATH_Commodity", pathCommodity);
        preferencesEditor.commit();
    }

    public String getPathCommodity() {
        return preferences.getString("PATH_Commodity", "kuchnahi");
    }

    public void setGoogleNews(String googleNews) {
        preferencesEditor.putString("Google_News", googleNews);
        preferencesEditor.commit();
    }

    public String getGoogleNews() {
        return preferences.getString("Google_News", "kuchnahi");
    }

    public void setWorstData(String worstData){
        // Passing null to putString removes the key, so the matching getter then returns its
        // fallback literal again; the same holds for every string setter in this class.
        preferencesEditor.putString("WORST_DATA", worstData);
        preferencesEditor.commit();
    }
    public String getWorstData(){
        return preferences.getString("WORST_DATA", "kuchnahi");
    }
}
