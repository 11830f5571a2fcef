/*
 * Answers depend only on the URL, unlike the real services: the method, headers and body of a
 * request never reach answer, nothing goes over a network, every figure is computed from the
 * in-memory tables when the request arrives, and a service named in fail keeps answering with that
 * status until clear or install runs.
 */
package com.daldatix.livestockmarket.web;

import android.content.Context;

import com.daldatix.livestockmarket.config.SessionManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * Stands in for the web services the app reads: Yahoo Finance (v7 quote, v8 chart, search, the
 * au.finance.yahoo.com movers pages, headline RSS), Google News RSS, the currency rate feed, the Play
 * store page, and the services behind the app's hidden settings (quote pages, price text and news
 * RSS), which it serves at addresses of its own on host stand-in.test. Every answer is computed per
 * request from the data held here. The app's own HTTP code reaches it unchanged: http and https URLs
 * open a connection answered in process, and config.Rush's Apache client goes through
 * ShadowAbstractHttpClient.
 */
public final class WebStandIn {
    public static final String HOST = "stand-in.test";
    /** Quote pages with "google.finance.data" rows, or with "&output=json" the "// [" quote array. */
    public static final String FINANCE = "https://" + HOST + "/finance?q=";
    /** Price text in the "getprices" form: q=SYMBOL&x=EXCHANGE&i=seconds&p=period. */
    public static final String PRICES = "https://" + HOST + "/getprices?q=";
    /** RSS 2.0 of one feed: a topic, a symbol or a news query. */
    public static final String NEWS = "https://" + HOST + "/rss?feed=";
    public static final String MARKET_NEWS = NEWS + "market";
    public static final String SEARCH = "https://" + HOST + "/search?q=";

    /** One instrument. Null numbers are ones the instrument has none of (e.g. an index's P/E). */
    public static class Instrument {
        public String symbol, google, shortName, longName, exchange;
        public double price, previousClose, open;
        public long volume;
        public Double marketCap, pe, eps, beta;
        /** Closing prices by time in epoch seconds. */
        public final TreeMap<Long, Double> history = new TreeMap<>();
    }

    public static class NewsItem {
        public String title, link, pubDate, description;
    }

    /** One answer: status, content type and body. */
    public static class Answer {
        public final int status;
        public final String contentType;
        public final byte[] body;

        Answer(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";
    private static final String XML = "text/xml; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";

    private static final Map<String, Instrument> instruments = new LinkedHashMap<>();
    private static final Map<String, List<NewsItem>> news = new HashMap<>();
    private static final Map<String, String> rates = new LinkedHashMap<>();
    private static final Map<String, String> storeVersions = new HashMap<>();
    private static final Map<String, Integer> failures = new HashMap<>();
    private static final List<String> requests = new ArrayList<>();

    private WebStandIn() {
    }

    // ---------------------------------------------------------------- API for the start and tests

    /**
     * Routes every http and https URL of this JVM to the stand-in, with no data, failures or
     * requests. The URL factory can be set once per JVM;
     * a later call (also from another Robolectric sandbox) points it at this class's data.
     */
    public static synchronized void install() {
        try {
            URL.setURLStreamHandlerFactory(protocol ->
                    "http".equals(protocol) ? new Handler(80) : "https".equals(protocol) ? new Handler(443) : null);
        } catch (Error alreadySet) {
            // Set by an earlier install; re-pointed below.
        }
        try {
            URLConnection connection = new URL("http://" + HOST + "/").openConnection();
            connection.getClass().getField("route").set(null, (Function<String, Object[]>) WebStandIn::respond);
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("another URLStreamHandlerFactory is installed", e);
        }
        clear();
    }

    /** Writes the stand-in's addresses into the app's hidden settings (SessionManager's 14 values). */
    public static void writeSettings(Context context) {
        SessionManager session = new SessionManager(context);
        session.setAppOne(FINANCE);                                  // AppOne
        session.setGraphUrl(PRICES);                                 // Graph_URL
        session.setGoogleIndices(FINANCE);                           // GOOGLE_INDICES
        session.setGoogleMainActivity(FINANCE);                      // GOOGLE_Main_Activity
        session.setMarketNews(MARKET_NEWS);                          // Market_News
        session.setNewsActivity(NEWS);                               // News_Activity
        session.setMostActive("https://" + HOST + "/most-active");   // Most_Active
        session.setMarketGainer("https://" + HOST + "/gainers");     // Market_Gainer
        session.setMarketLoser("https://" + HOST + "/losers");       // Market_Loser
        session.setSearch(SEARCH);                                   // Search
        session.setBaseUrl("https://" + HOST + "/");                 // BASE_URL
        session.setPathCommodity(FINANCE);                           // PATH_Commodity
        session.setGoogleNews(NEWS + "business");                    // Google_News
        session.setWorstData(FINANCE);                               // WORST_DATA
    }

    /** Forgets all data, failures and requests. */
    public static synchronized void clear() {
        instruments.clear();
        news.clear();
        rates.clear();
        storeVersions.clear();
        failures.clear();
        requests.clear();
    }

    /** Adds (or replaces) an instrument; open starts at the previous close, names at the symbol. */
    public static synchronized Instrument addInstrument(String symbol, String exchange, double price, double previousClose, long volume) {
        Instrument instrument = new Instrument();
        instrument.symbol = symbol;
        instrument.shortName = symbol;
        instrument.longName = symbol;
        instrument.exchange = exchange;
        instrument.price = price;
        instrument.previousClose = previousClose;
        instrument.open = previousClose;
        instrument.volume = volume;
        instruments.put(symbol.toUpperCase(Locale.ROOT), instrument);
        return instrument;
    }

    /** The instrument with this symbol, or null. */
    public static synchronized Instrument instrument(String symbol) {
        return instruments.get(symbol.toUpperCase(Locale.ROOT));
    }

    /** Adds a closing price at a time in epoch seconds to an instrument's history. */
    public static synchronized void addHistory(String symbol, long epochSeconds, double close) {
        instrument(symbol).history.put(epochSeconds, close);
    }

    /**
     * Adds a news item to a feed. Feeds: a Google News topic ("business", "top", "world"; a search
     * feed by its query, "treasurer of australia"), "market" (Market_News), a symbol ("BHP.AX", for
     * the headline feed), or a News_Activity query ("currency:usd", "AUDUSD"). Case does not matter.
     */
    public static synchronized void addNews(String feed, String title, String link, String pubDate, String description) {
        NewsItem item = new NewsItem();
        item.title = title;
        item.link = link;
        item.pubDate = pubDate;
        item.description = description;
        news.computeIfAbsent(feed.toLowerCase(Locale.ROOT), k -> new ArrayList<>()).add(item);
    }

    /** Sets the rupees one unit of a currency costs. */
    public static synchronized void setRate(String currencyCode, String inrUnit) {
        rates.put(currencyCode, inrUnit);
    }

    /** Sets the version the store page lists for a package. */
    public static synchronized void setStoreVersion(String packageName, String version) {
        storeVersions.put(packageName, version);
    }

    /**
     * Makes a service answer every request with this status (e.g. 500). Services: quote, chart,
     * search, movers, news, rates, store, finance (quote pages), prices.
     */
    public static synchronized void fail(String service, int status) {
        failures.put(service, status);
    }

    /** The URLs requested so far, in order. */
    public static synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Answers one request; the URL handler and the Apache client shadow come here. */
    public static synchronized Answer answer(String url) {
        requests.add(url);
        URL u;
        try {
            u = new URL(url);
        } catch (IOException e) {
            return notFound();
        }
        String host = u.getHost().toLowerCase(Locale.ROOT);
        String path = u.getPath();
        Map<String, String> query = query(u.getQuery());
        String service = service(host, path);
        if (service == null) {
            // Any host gets an answer here, so a host or path outside the routes in service gets
            // this 404 page where a real network would give an unknown-host or connection error.
            return notFound();
        }
        if (failures.containsKey(service)) {
            return new Answer(failures.get(service), TEXT, "Service unavailable");
        }
        try {
            return answer(service, host, path, query);
        } catch (RuntimeException e) {
            return new Answer(400, TEXT, "Bad Request");
        }
    }

    private static Answer answer(String service, String host, String path, Map<String, String> query) {
        switch (service) {
            case "quote":
                return quote(query.get("symbols"));
            case "chart":
                return chart(decode(path.substring(path.lastIndexOf('/') + 1)), query.get("range"), query.get("interval"));
            case "search":
                return search(query.get("q"));
            case "movers":
                return movers(path.substring(path.lastIndexOf('/') + 1));
            case "news":
                return rss(feed(host, path, query));
            case "rates":
                return rates();
            case "store":
                return store(query.get("id"));
            case "finance":
                return finance(query.get("q"), "json".equals(query.get("output")));
            default:
                return prices(query.get("q"), query.get("x"), query.get("i"), query.get("p"));
        }
    }

    // ---------------------------------------------------------------- routing

    private static String service(String host, String path) {
        if (host.endsWith("finance.yahoo.com")) {
            if (path.startsWith("/v7/finance/quote")) return "quote";
            if (path.startsWith("/v8/finance/chart/")) return "chart";
            if (path.startsWith("/v1/finance/search")) return "search";
            if (path.startsWith("/rss/2.0/headline")) return "news";
        }
        if (host.equals("au.finance.yahoo.com") || host.equals(HOST)) {
            if (path.equals("/gainers") || path.equals("/losers") || path.equals("/most-active")) return "movers";
        }
        if (host.equals("news.google.com") && path.startsWith("/news/rss")) return "news";
        if (host.equals("rates.example") && path.equals("/api/latest_rates.php")) return "rates";
        if (host.equals("play.google.com") && path.equals("/store/apps/details")) return "store";
        if (host.equals(HOST)) {
            if (path.equals("/finance")) return "finance";
            if (path.equals("/getprices")) return "prices";
            if (path.equals("/rss")) return "news";
            if (path.equals("/search")) return "search";
        }
        return null;
    }

    /** The news feed a URL names: a Google News topic or search query, a symbol, or "feed=". */
    private static String feed(String host, String path, Map<String, String> query) {
        if (host.equals(HOST)) {
            return query.get("feed");
        }
        if (host.endsWith("finance.yahoo.com")) {
            return query.get("s");
        }
        for (String marker : new String[]{"/topic/", "/q/"}) {
            int at = path.indexOf(marker);
            if (at >= 0) {
                return decode(path.substring(at + marker.length()).split("/")[0]);
            }
        }
        return "top";
    }

    private static Map<String, String> query(String query) {
        Map<String, String> map = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.putIfAbsent(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                }
            }
        }
        return map;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    private static Answer notFound() {
        return new Answer(404, HTML, "<html><body>Not Found</body></html>");
    }

    /** The instruments a comma list names (Yahoo symbols, "EXCHANGE:SYMBOL" or Google ids), known ones in order. */
    private static List<Instrument> lookup(String list) {
        List<Instrument> found = new ArrayList<>();
        if (list == null) {
            return found;
        }
        for (String name : list.replace("[", "").replace("]", "").split(",")) {
            Instrument instrument = find(name.trim());
            if (instrument != null) {
                found.add(instrument);
            }
        }
        return found;
    }

    private static Instrument find(String name) {
        if (name.isEmpty()) {
            return null;
        }
        Instrument instrument = instruments.get(name.toUpperCase(Locale.ROOT));
        if (instrument == null) {
            for (Instrument candidate : instruments.values()) {
                if (name.equalsIgnoreCase(candidate.google)) {
                    return candidate;
                }
            }
            if (name.contains(":")) {
                instrument = instruments.get(name.substring(name.indexOf(':') + 1).toUpperCase(Locale.ROOT));
            }
        }
        return instrument;
    }

    // ---------------------------------------------------------------- figures

    private static int decimals(double price) {
        return Math.abs(price) < 2 ? 4 : 2;
    }

    private static BigDecimal round(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP);
    }

    private static String plain(double value, int decimals) {
        return round(value, decimals).toPlainString();
    }

    private static String grouped(double value, int decimals) {
        return String.format(Locale.US, "%,." + decimals + "f", round(value, decimals));
    }

    /** 7125000 as "7.13M", as Yahoo shows volumes and market caps. */
    private static String abbreviated(double value) {
        String[] units = {"", "k", "M", "B", "T"};
        int unit = 0;
        while (Math.abs(value) >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        return unit == 0 ? plain(value, 0) : plain(value, 2) + units[unit];
    }

    private static double change(Instrument i) {
        return i.price - i.previousClose;
    }

    private static double percent(Instrument i) {
        return i.previousClose == 0 ? 0 : change(i) / i.previousClose * 100;
    }

    /** The history's last point, or 0 when it has none. */
    private static long last(Instrument i) {
        return i.history.isEmpty() ? 0 : i.history.lastKey();
    }

    /** {low, high} of the price, the open and the history in the span before the last point. */
    private static double[] range(Instrument i, long seconds) {
        double low = Math.min(i.price, i.open), high = Math.max(i.price, i.open);
        for (double close : i.history.tailMap(last(i) - seconds, false).values()) {
            low = Math.min(low, close);
            high = Math.max(high, close);
        }
        return new double[]{low, high};
    }

    private static JsonObject value(double raw, int decimals, String fmt) {
        JsonObject value = new JsonObject();
        value.addProperty("raw", round(raw, decimals));
        value.addProperty("fmt", fmt);
        return value;
    }

    private static JsonObject count(double raw) {
        JsonObject value = new JsonObject();
        value.addProperty("raw", (long) raw);
        value.addProperty("fmt", abbreviated(raw));
        return value;
    }

    // ---------------------------------------------------------------- answers

    /** Yahoo v7 quote: one result per known symbol, in request order; percents without "%". */
    private static Answer quote(String symbols) {
        JsonArray result = new JsonArray();
        Map<String, Instrument> known = new LinkedHashMap<>();
        for (String symbol : (symbols == null ? "" : symbols).split(",")) {
            String key = symbol.trim().toUpperCase(Locale.ROOT);
            if (instruments.containsKey(key)) {
                known.put(key, instruments.get(key));
            }
        }
        for (Instrument i : known.values()) {
            int d = decimals(i.price);
            double[] day = range(i, 86400);
            double[] year = range(i, 365 * 86400L);
            JsonObject q = new JsonObject();
            q.addProperty("symbol", i.symbol);
            q.addProperty("shortName", i.shortName);
            q.addProperty("longName", i.longName);
            q.addProperty("fullExchangeName", i.exchange);
            // Each figure is a {raw, fmt} pair whatever the query asks, whereas Yahoo's quote
            // gives bare numbers unless formatted=true is requested.
            q.add("regularMarketPrice", value(i.price, d, grouped(i.price, d)));
            q.add("regularMarketChange", value(change(i), d, plain(change(i), d)));
            q.add("regularMarketChangePercent", value(percent(i), 4, plain(percent(i), 2)));
            q.add("regularMarketPreviousClose", value(i.previousClose, d, grouped(i.previousClose, d)));
            q.add("regularMarketOpen", value(i.open, d, grouped(i.open, d)));
            q.add("regularMarketDayLow", value(day[0], d, grouped(day[0], d)));
            q.add("regularMarketDayHigh", value(day[1], d, grouped(day[1], d)));
            q.add("fiftyTwoWeekLow", value(year[0], d, grouped(year[0], d)));
            q.add("fiftyTwoWeekHigh", value(year[1], d, grouped(year[1], d)));
            String yearRange = grouped(year[0], d) + " - " + grouped(year[1], d);
            JsonObject fiftyTwoWeekRange = new JsonObject();
            fiftyTwoWeekRange.addProperty("raw", yearRange);
            fiftyTwoWeekRange.addProperty("fmt", yearRange);
            q.add("fiftyTwoWeekRange", fiftyTwoWeekRange);
            q.add("regularMarketVolume", count(i.volume));
            q.add("bid", value(i.price, d, grouped(i.price, d)));
            if (i.marketCap != null) q.add("marketCap", count(i.marketCap));
            if (i.pe != null) q.add("trailingPE", value(i.pe, 2, plain(i.pe, 2)));
            if (i.eps != null) q.add("epsTrailingTwelveMonths", value(i.eps, 2, plain(i.eps, 2)));
            if (i.beta != null) q.add("beta", value(i.beta, 2, plain(i.beta, 2)));
            result.add(q);
        }
        JsonObject quoteResponse = new JsonObject();
        quoteResponse.add("result", result);
        quoteResponse.add("error", null);
        JsonObject body = new JsonObject();
        body.add("quoteResponse", quoteResponse);
        return new Answer(200, JSON, GSON.toJson(body));
    }

    private static long seconds(String range) {
        // A range that is not digits then letters, such as ytd or max, takes the whole stored
        // history; for ytd this is more than Yahoo's year-to-date span.
        if (range == null || !range.matches("[0-9]+[a-zA-Z]+")) {
            return Long.MAX_VALUE / 2;
        }
        long n = Long.parseLong(range.replaceAll("[^0-9]", ""));
        String unit = range.replaceAll("[0-9]", "");
        long day = 86400;
        switch (unit) {
            case "d": return n * day;
            case "wk": return n * 7 * day;
            case "mo": case "M": return n * 31 * day;
            case "y": case "Y": return n * 366 * day;
            default: return n * 60;
        }
    }

    /** Yahoo v8 chart: the stored history within the range that ends at its last point. */
    private static Answer chart(String symbol, String range, String interval) {
        Instrument i = find(symbol);
        if (i == null) {
            return new Answer(404, JSON, "{\"chart\":{\"result\":null,\"error\":{\"code\":\"Not Found\",\"description\":\"No data found, symbol may be delisted\"}}}");
        }
        int d = decimals(i.price);
        JsonArray timestamps = new JsonArray(), closes = new JsonArray();
        // The interval only appears in the meta: every stored point in the range is returned,
        // where Yahoo samples the series at that interval.
        for (Map.Entry<Long, Double> point : i.history.tailMap(last(i) - seconds(range), false).entrySet()) {
            timestamps.add(point.getKey());
            closes.add(round(point.getValue(), d));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("symbol", i.symbol);
        meta.addProperty("exchangeName", i.exchange);
        meta.addProperty("regularMarketPrice", round(i.price, d));
        meta.addProperty("chartPreviousClose", round(i.previousClose, d));
        meta.addProperty("range", range);
        meta.addProperty("dataGranularity", interval);
        JsonObject quote = new JsonObject();
        for (String key : new String[]{"open", "high", "low", "close"}) {
            // All four series are the same array of closes and no volume series is given, so each
            // bar's open, high and low equal its close, unlike Yahoo's chart.
            quote.add(key, closes);
        }
        JsonArray quotes = new JsonArray();
        quotes.add(quote);
        JsonObject indicators = new JsonObject();
        indicators.add("quote", quotes);
        JsonObject result = new JsonObject();
        result.add("meta", meta);
        result.add("timestamp", timestamps);
        result.add("indicators", indicators);
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject chart = new JsonObject();
        chart.add("result", results);
        chart.add("error", null);
        JsonObject body = new JsonObject();
        body.add("chart", chart);
        return new Answer(200, JSON, GSON.toJson(body));
    }

    /** Yahoo search: the instruments whose symbol or name contains q, ignoring case. */
    private static Answer search(String q) {
        JsonArray quotes = new JsonArray();
        String term = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        for (Instrument i : instruments.values()) {
            if (!term.isEmpty() && (i.symbol.toLowerCase(Locale.ROOT).contains(term)
                    || i.shortName.toLowerCase(Locale.ROOT).contains(term) || i.longName.toLowerCase(Locale.ROOT).contains(term))) {
                JsonObject quote = new JsonObject();
                quote.addProperty("exchange", i.exchange);
                quote.addProperty("shortname", i.shortName);
                quote.addProperty("longname", i.longName);
                quote.addProperty("symbol", i.symbol);
                quotes.add(quote);
            }
        }
        // Only these four fields per quote and no news list are given, whereas Yahoo's search
        // answer also carries news and more fields for each quote.
        JsonObject body = new JsonObject();
        body.addProperty("count", quotes.size());
        body.add("quotes", quotes);
        return new Answer(200, JSON, GSON.toJson(body));
    }

    /** Movers page: links naming the ASX (.AX) instruments with the largest rises, falls or volume. */
    private static Answer movers(String kind) {
        List<Instrument> list = new ArrayList<>();
        for (Instrument i : instruments.values()) {
            if (i.symbol.toUpperCase(Locale.ROOT).endsWith(".AX")
                    && (kind.equals("most-active") || (kind.equals("gainers") ? percent(i) > 0 : percent(i) < 0))) {
                list.add(i);
            }
        }
        Comparator<Instrument> order = kind.equals("most-active") ? Comparator.comparingLong((Instrument i) -> -i.volume)
                : Comparator.comparingDouble((Instrument i) -> kind.equals("gainers") ? -percent(i) : percent(i));
        Collections.sort(list, order);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(kind).append("</title></head><body><table><tbody>\n");
        // The page is a bare table of at most 25 rows, without the scripts and layout of Yahoo's
        // own page.
        for (Instrument i : list.subList(0, Math.min(25, list.size()))) {
            int d = decimals(i.price);
            html.append("<tr><td><a href=\"/quote/").append(i.symbol).append("\">").append(i.symbol).append("</a></td><td>")
                    .append(escape(i.shortName)).append("</td><td>").append(plain(i.price, d)).append("</td><td>")
                    .append(plain(change(i), d)).append("</td><td>").append(plain(percent(i), 2)).append("%</td><td>")
                    .append(abbreviated(i.volume)).append("</td></tr>\n");
        }
        return new Answer(200, HTML, html.append("</tbody></table></body></html>").toString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** RSS 2.0 of a feed's items; a feed without items gives a channel without items. */
    private static Answer rss(String feed) {
        String key = feed == null ? "" : feed.toLowerCase(Locale.ROOT);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>")
                .append(escape(key)).append("</title><link>https://").append(HOST).append("/</link><description>")
                .append(escape(key)).append("</description>\n");
        for (NewsItem item : news.getOrDefault(key, Collections.emptyList())) {
            // Items carry only title, link, pubDate and description; Google News items also have
            // guid and source elements, which never appear here.
            xml.append("<item><title>").append(escape(item.title)).append("</title><link>").append(escape(item.link))
                    .append("</link><pubDate>").append(escape(item.pubDate)).append("</pubDate><description>")
                    .append(escape(item.description)).append("</description></item>\n");
        }
        return new Answer(200, XML, xml.append("</channel></rss>\n").toString());
    }

    /** The rate feed: "// [" then {currency_code, inr_unit} objects. */
    private static Answer rates() {
        JsonArray array = new JsonArray();
        for (Map.Entry<String, String> rate : rates.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("currency_code", rate.getKey());
            item.addProperty("inr_unit", rate.getValue());
            array.add(item);
        }
        return new Answer(200, JSON, "// " + GSON.toJson(array));
    }

    /** The store page: the version in an itemprop="softwareVersion" element of a "Current Version" block. */
    private static Answer store(String packageName) {
        String version = packageName == null ? null : storeVersions.get(packageName);
        if (version == null) {
            return notFound();
        }
        return new Answer(200, HTML, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(packageName)
                + "</title></head><body><div><div>Current Version</div><span><div itemprop=\"softwareVersion\"> "
                + escape(version) + " </div></span></div></body></html>");
    }

    /**
     * Quote page (WORST_DATA and kin): rows in "google.finance.data"; company, related and each
     * row's values are JSON text inside strings, values = [symbol, name, price, change, previous
     * close, percent, open, volume, exchange, day range]. With json, the "// [" array of {l, c, cp, ...}.
     */
    private static Answer finance(String q, boolean json) {
        List<Instrument> found = lookup(q);
        if (json) {
            JsonArray array = new JsonArray();
            for (Instrument i : found) {
                int d = decimals(i.price);
                double[] day = range(i, 86400);
                double[] year = range(i, 365 * 86400L);
                JsonObject item = new JsonObject();
                item.addProperty("t", i.symbol);
                item.addProperty("e", i.exchange);
                item.addProperty("name", i.longName);
                item.addProperty("l", plain(i.price, d));
                item.addProperty("c", (change(i) >= 0 ? "+" : "") + plain(change(i), d));
                item.addProperty("cp", plain(percent(i), 2));
                item.addProperty("op", plain(i.open, d));
                item.addProperty("lo", plain(day[0], d));
                item.addProperty("hi", plain(day[1], d));
                item.addProperty("lo52", plain(year[0], d));
                item.addProperty("hi52", plain(year[1], d));
                item.addProperty("vo", abbreviated(i.volume));
                if (i.marketCap != null) {
                    item.addProperty("mc", abbreviated(i.marketCap));
                    item.addProperty("shares", abbreviated(i.marketCap / i.price));
                }
                if (i.pe != null) item.addProperty("pe", plain(i.pe, 2));
                if (i.eps != null) item.addProperty("eps", plain(i.eps, 2));
                if (i.beta != null) item.addProperty("beta", plain(i.beta, 2));
                array.add(item);
            }
            return new Answer(200, JSON, "// " + GSON.toJson(array));
        }
        JsonArray rows = new JsonArray();
        for (Instrument i : found) {
            int d = decimals(i.price);
            double[] day = range(i, 86400);
            JsonArray values = new JsonArray();
            for (String field : new String[]{i.symbol, i.shortName, plain(i.price, d), plain(change(i), d), plain(i.previousClose, d),
                    plain(percent(i), 2), plain(i.open, d), abbreviated(i.volume), i.exchange, plain(day[0], d) + " - " + plain(day[1], d)}) {
                values.add(field);
            }
            JsonObject row = new JsonObject();
            row.addProperty("values", GSON.toJson(values));
            rows.add(row);
        }
        JsonObject related = new JsonObject();
        related.add("rows", rows);
        JsonObject company = new JsonObject();
        company.addProperty("related", GSON.toJson(related));
        JsonObject data = new JsonObject();
        data.addProperty("company", GSON.toJson(company));
        return new Answer(200, HTML, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Quotes</title><script>google.finance.data = "
                + GSON.toJson(data) + ";</script></head><body></body></html>");
    }

    /** Price text in the "getprices" form: an "a" line with the first time, then offset,close lines. */
    private static Answer prices(String q, String x, String interval, String period) {
        Instrument i = q == null ? null : x == null || x.isEmpty() ? find(q) : find(x + ":" + q);
        if (i == null && q != null) {
            i = find(q);
        }
        long step = interval == null ? 86400 : Long.parseLong(interval);
        StringBuilder text = new StringBuilder("EXCHANGE%3D").append(x == null ? "" : x)
                .append("\nMARKET_OPEN_MINUTE=600\nMARKET_CLOSE_MINUTE=960\nINTERVAL=").append(step)
                .append("\nCOLUMNS=DATE,CLOSE\nDATA=\nTIMEZONE_OFFSET=0\n");
        if (i != null) {
            int d = decimals(i.price);
            Long first = null;
            for (Map.Entry<Long, Double> point : i.history.tailMap(last(i) - seconds(period), false).entrySet()) {
                if (first == null) {
                    first = point.getKey();
                    text.append('a').append(first);
                } else {
                    text.append((point.getKey() - first) / step);
                }
                text.append(',').append(plain(point.getValue(), d)).append('\n');
            }
        }
        return new Answer(200, TEXT, text.toString());
    }

    // ---------------------------------------------------------------- default data

    /** Loads instruments.csv, history.csv, news.json, rates.csv and store.csv from the class path. */
    public static synchronized void loadDefaults() {
        for (String[] f : csv("/instruments.csv")) {
            Instrument i = addInstrument(f[0], f[4], Double.parseDouble(f[5]), Double.parseDouble(f[6]), Long.parseLong(f[8]));
            i.google = f[1].isEmpty() ? null : f[1];
            i.shortName = f[2];
            i.longName = f[3];
            i.open = Double.parseDouble(f[7]);
            i.marketCap = number(f, 9);
            i.pe = number(f, 10);
            i.eps = number(f, 11);
            i.beta = number(f, 12);
        }
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        time.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (String[] f : csv("/history.csv")) {
            try {
                addHistory(f[0], time.parse(f[1]).getTime() / 1000, Double.parseDouble(f[2]));
            } catch (java.text.ParseException e) {
                throw new IllegalArgumentException(f[1], e);
            }
        }
        try (Reader reader = new InputStreamReader(resource("/news.json"), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> feed : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                if (feed.getValue().isJsonArray()) {
                    for (JsonElement element : feed.getValue().getAsJsonArray()) {
                        JsonObject item = element.getAsJsonObject();
                        addNews(feed.getKey(), item.get("title").getAsString(), item.get("link").getAsString(),
                                item.get("pubDate").getAsString(), item.get("description").getAsString());
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String[] f : csv("/rates.csv")) {
            setRate(f[0], f[1]);
        }
        for (String[] f : csv("/store.csv")) {
            setStoreVersion(f[0], f[1]);
        }
    }

    private static Double number(String[] fields, int index) {
        return index < fields.length && !fields[index].isEmpty() ? Double.valueOf(fields[index]) : null;
    }

    private static InputStream resource(String name) {
        InputStream stream = WebStandIn.class.getResourceAsStream(name);
        if (stream == null) {
            throw new IllegalStateException(name + " is not on the class path");
        }
        return stream;
    }

    /** The rows of a CSV resource without its "#" comment lines and header; fields hold no commas. */
    private static List<String[]> csv(String name) {
        List<String[]> rows = new ArrayList<>();
        try (Scanner scanner = new Scanner(resource(name), "UTF-8")) {
            boolean header = true;
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                if (line.startsWith("#") || line.trim().isEmpty()) {
                    continue;
                }
                if (!header) {
                    rows.add(line.split(",", -1));
                }
                header = false;
            }
        }
        return rows;
    }

    // ---------------------------------------------------------------- the URL route

    private static Object[] respond(String url) {
        Answer answer = answer(url);
        return new Object[]{answer.status, answer.contentType, answer.body};
    }

    /**
     * Both http and https use this handler, so an https URL opens a plain HttpURLConnection, not
     * an HttpsURLConnection; a cast to the latter fails and no TLS settings apply.
     */
    static final class Handler extends URLStreamHandler {
        private final int port;

        Handler(int port) {
            this.port = port;
        }

        @Override
        protected URLConnection openConnection(URL url) {
            return new Connection(url);
        }

        @Override
        protected URLConnection openConnection(URL url, Proxy proxy) {
            return new Connection(url);
        }

        @Override
        protected int getDefaultPort() {
            return port;
        }
    }

    /**
     * An HttpURLConnection answered in process. Its route is a JDK type set by install(), so a
     * factory loaded by one Robolectric sandbox can answer from another's stand-in.
     */
    public static final class Connection extends HttpURLConnection {
        /**
         * getOutputStream is not overridden, so writing a request body throws URLConnection's
         * UnknownServiceException instead of sending it as the JDK's connection does.
         */
        public static volatile Function<String, Object[]> route;
        private Object[] answer;
        private final List<String[]> headers = new ArrayList<>();

        Connection(URL url) {
            super(url);
        }

        @Override
        public void connect() {
            if (answer == null) {
                // The route sees only the URL, so a request method, request properties, timeouts
                // or redirect settings set on this connection change nothing.
                answer = route.apply(url.toString());
                headers.add(new String[]{"Content-Type", (String) answer[1]});
                headers.add(new String[]{"Content-Length", String.valueOf(((byte[]) answer[2]).length)});
                connected = true;
            }
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }

        @Override
        public int getResponseCode() {
            connect();
            return (Integer) answer[0];
        }

        @Override
        public String getResponseMessage() {
            int status = getResponseCode();
            // The message is fixed by the status, where the JDK's connection reports the reason
            // phrase the server sent.
            return status == 200 ? "OK" : status == 404 ? "Not Found" : "Error";
        }

        @Override
        public InputStream getInputStream() throws IOException {
            int status = getResponseCode();
            // Only 404 gives FileNotFoundException here; the JDK's connection gives it for 410 as
            // well.
            if (status == 404) {
                throw new FileNotFoundException(url.toString());
            }
            if (status >= 400) {
                throw new IOException("Server returned HTTP response code: " + status + " for URL: " + url);
            }
            return new ByteArrayInputStream((byte[]) answer[2]);
        }

        @Override
        public InputStream getErrorStream() {
            return answer != null && (Integer) answer[0] >= 400 ? new ByteArrayInputStream((byte[]) answer[2]) : null;
        }

        @Override
        public String getHeaderField(String name) {
            connect();
            for (String[] header : headers) {
                if (header[0].equalsIgnoreCase(name)) {
                    return header[1];
                }
            }
            return null;
        }

        @Override
        public Map<String, List<String>> getHeaderFields() {
            connect();
            // The map lacks the null key holding the status line that the JDK's getHeaderFields
            // includes, and has only these two headers.
            Map<String, List<String>> map = new LinkedHashMap<>();
            for (String[] header : headers) {
                map.put(header[0], Collections.singletonList(header[1]));
            }
            return Collections.unmodifiableMap(map);
        }

        @Override
        public String getHeaderFieldKey(int n) {
            connect();
            // Index 0 is Content-Type here; in the JDK's connection, index 0 is the status line
            // with a null key, and the server's own headers follow it.
            return n < headers.size() ? headers.get(n)[0] : null;
        }

        @Override
        public String getHeaderField(int n) {
            connect();
            return n < headers.size() ? headers.get(n)[1] : null;
        }
    }
}
