/*
 * Holds two base addresses that end in an open query parameter, so callers append a
 * comma-separated symbol list or a search term.
 */
package com.daldatix.livestockmarket.utils

 var Main_URL =
    "https://query1.finance.yahoo.com/v7/finance/quote?lang=en-US&formatted=true&fields=symbol,shortName,longName,regularMarketPrice,regularMarketChange,regularMarketChangePercent,fiftyTwoWeekRange,regularMarketDayLow,regularMarketDayHigh,regularMarketTime,regularMarketOpen,regularMarketPreviousClose&symbols="
 var Search_URL =
    "https://mobile-query.finance.yahoo.com/v1/finance/search?q="
