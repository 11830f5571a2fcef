/*
 * Drives the news screens of the app under Robolectric and checks what each list shows and which
 * article screen a tap opens. Each test seeds feed items through WebStandIn.addNews and then
 * starts the app. It opens a screen from the drawer or the home screen and waits for the
 * asynchronous load to fill a RecyclerView. It then reads the rows back as lists of text. An
 * article tap is checked either on the NewsDetail screen itself or on the Intent that would start
 * it, through its "url" and "paper" extras; assertArticle holds that Intent check.
 */
package com.daldatix.livestockmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatix.livestockmarket.activity.GoogleNews;
import com.daldatix.livestockmarket.activity.MainTabMenu;
import com.daldatix.livestockmarket.activity.MarketNews;
import com.daldatix.livestockmarket.activity.NewsDetail;
import com.daldatix.livestockmarket.web.WebStandIn;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Market News, Google News and the article screen, reached from the home screen. */
public class NewsTest extends AppTest {

    @Test
    public void marketNewsFromDrawerListsTheFeedAndOpensAnArticle() {
        // The first item's description carries HTML paragraph tags and the second is plain text,
        // so the row checks below show that the list strips markup before display.
        WebStandIn.addNews("market", "ASX closes higher", "https://news.test/asx", "Mon, 01 Jan 2024 10:00:00 GMT", "<p>Miners lead the gains</p>");
        WebStandIn.addNews("market", "Dollar slips", "https://news.test/aud", "Mon, 01 Jan 2024 11:00:00 GMT", "The Aussie falls");
        MainTabMenu home = startApp();
        drawer(home, R.id.nav_market_news);
        // The cast fails if the drawer item started any screen other than MarketNews.
        MarketNews news = (MarketNews) next(home);
        RecyclerView list = news.findViewById(R.id.card_recycler_view);
        // The feed arrives asynchronously, so rows are read only once both are laid out; reading
        // earlier would find an empty list.
        waitUntil("two news rows", () -> list.getChildCount() == 2);

        assertEquals("Market News", news.getSupportActionBar().getTitle());
        // Each row reads in order as title, date string as given, and description with its tags
        // removed.
        assertEquals(Arrays.asList("ASX closes higher", "Mon, 01 Jan 2024 10:00:00 GMT", "Miners lead the gains"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("Dollar slips", "Mon, 01 Jan 2024 11:00:00 GMT", "The Aussie falls"), texts(list.getChildAt(1)));
        // The loading dialog must already be closed once the rows are in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Tapping the second row must open that row's own link, not the first one's.
        list.getChildAt(1).performClick();
        NewsDetail article = (NewsDetail) next(news);
        // Articles opened from the market list are titled IndicesName, while the home card below
        // sends Market News as its paper value.
        assertEquals("IndicesName", article.getSupportActionBar().getTitle());
        // The WebView's last loaded address shows which link the article screen received.
        assertEquals("https://news.test/aud", shadowOf((WebView) article.findViewById(R.id.news_webview)).getLastLoadedUrl());
    }

    @Test
    public void homeHeadlineCardShowsTheFirstMarketNewsAndOpensIt() {
        WebStandIn.addNews("market", "ASX closes higher", "https://news.test/asx", "Mon, 01 Jan 2024 10:00:00 GMT", "<p>Miners lead the gains</p>");
        WebStandIn.addNews("market", "Dollar slips", "https://news.test/aud", "Mon, 01 Jan 2024 11:00:00 GMT", "The Aussie falls");
        MainTabMenu home = startApp();
        // The home card shows only the first feed item, with its description stripped of markup as
        // in the list.
        assertEquals("ASX closes higher", text(home, R.id.title));
        assertEquals("Miners lead the gains", text(home, R.id.description));
        assertEquals("Mon, 01 Jan 2024 10:00:00 GMT", text(home, R.id.date));
        home.findViewById(R.id.newsLayout).performClick();
        // getNextStartedActivity removes the Intent it returns, so the header check further down
        // sees the header's own Intent and not this one.
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetail.class.getName(), article.getComponent().getClassName());
        assertEquals("https://news.test/asx", article.getStringExtra("url"));
        // The home card sends Market News as the paper value, unlike the market list rows.
        assertEquals("Market News", article.getStringExtra("paper"));
        // The header above the card opens the full market news list.
        home.findViewById(R.id.newsHeader).performClick();
        assertEquals(MarketNews.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void marketNewsShowsNoRowsWhenTheFeedFails() {
        WebStandIn.addNews("market", "ASX closes higher", "https://news.test/asx", "Mon, 01 Jan 2024 10:00:00 GMT", "Miners");
        // Failure is set after the item is added, so the item never reaches the screen and only
        // the failure path runs.
        WebStandIn.fail("news", 500);
        MainTabMenu home = startApp();
        drawer(home, R.id.nav_market_news);
        MarketNews news = (MarketNews) next(home);
        // The cast fails if a dialog other than the loading one was the latest shown.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The dialog closing marks the end of the failed load; checking the list before then would
        // prove nothing.
        waitUntil("the progress dialog closes", () -> !dialog.isShowing());
        RecyclerView list = news.findViewById(R.id.card_recycler_view);
        // On failure no adapter is attached at all, so the check is for null rather than for zero
        // rows.
        assertNull(list.getAdapter());
    }

    @Test
    public void googleNewsTabsEachListTheirOwnFeed() {
        // Feed keys are in the same order as the tabs, so index i pairs each key with its tab
        // title below.
        List<String> feeds = Arrays.asList("business", "top", "nation", "world", "health", "science", "technology", "sports", "entertainment");
        for (String feed : feeds) {
            // Each feed gets one item whose title, link and description name that feed, so a row
            // shown under the wrong tab fails the text check.
            WebStandIn.addNews(feed, feed + " story", "https://news.test/" + feed, "Tue, 02 Jan 2024 09:00:00 GMT", "About " + feed);
        }
        MainTabMenu home = startApp();
        drawer(home, R.id.nav_google_news);
        GoogleNews news = (GoogleNews) next(home);
        TabLayout tabs = news.findViewById(R.id.tab_layout);
        // The nation feed's tab is titled Australia; every other title follows its feed key.
        List<String> titles = Arrays.asList("Business", "Top stories", "Australia", "World", "Health", "Science", "Technology", "Sports", "Entertainment");
        assertEquals(titles.size(), tabs.getTabCount());
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            // Clicking the tab's view selects it as a user's tap would, before that tab's page is
            // read.
            tab.view.performClick();
            RecyclerView list = page(news, i).getView().findViewById(R.id.card_recycler_view);
            // Each page holds its own RecyclerView and must show exactly one row.
            waitUntil("the " + titles.get(i) + " row", () -> list.getChildCount() == 1);
            assertEquals(titles.get(i), tab.getText());
            // On these tabs the description ends with three dots, unlike on market news rows.
            assertEquals(Arrays.asList(feeds.get(i) + " story", "Tue, 02 Jan 2024 09:00:00 GMT", "About " + feeds.get(i) + "..."), texts(list.getChildAt(0)));
        }
        // Index 7 is the sports tab, whose single item links to the sports address.
        RecyclerView sports = page(news, 7).getView().findViewById(R.id.card_recycler_view);
        sports.getChildAt(0).performClick();
        assertArticle(shadowOf(news).getNextStartedActivity(), "https://news.test/sports");
    }

    @Test
    public void privacyPolicyOpensTheArticleOnThePrivacyPage() {
        MainTabMenu home = startApp();
        // The privacy drawer item reuses the article screen with its own title and a fixed page
        // address.
        drawer(home, R.id.nav_privacy);
        NewsDetail detail = (NewsDetail) next(home);
        assertEquals("Privacy Policy", detail.getSupportActionBar().getTitle());
        assertEquals("https://policy.example/privacy.html", shadowOf((WebView) detail.findViewById(R.id.news_webview)).getLastLoadedUrl());
    }


    /**
     * Checks that an Intent targets NewsDetail with the given link and with IndicesName as the
     * paper value, which is what the tabbed news rows send.
     */
    private static void assertArticle(Intent intent, String url) {
        assertEquals(NewsDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals("IndicesName", intent.getStringExtra("paper"));
    }
}
