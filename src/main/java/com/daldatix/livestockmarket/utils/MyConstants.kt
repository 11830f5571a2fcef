/*
 * Collects request addresses for quotes, charts, symbol search, news feeds and market lists as
 * read-only top-level strings. They come in three kinds: prefixes ending in an open query
 * parameter that callers append to, format templates whose %s slots are filled in order, and
 * complete addresses used unchanged. The symbol lists are comma-separated so they can be appended
 * straight onto a quote prefix.
 */
package com.daldatix.livestockmarket.utils

 /**
  * Quote prefix ending in symbols=. Appending USA, for example, yields one request covering every
  * listed symbol, with a wider field set than GURLS.
  */
 val GURL: String =
    "https://query1.finance.yahoo.com/v7/finance/quote?lang=en-US&formatted=true&fields=symbol,shortName,longName,regularMarketPrice,regularMarketChange,regularMarketChangePercent,fiftyTwoWeekRange,regularMarketDayLow,regularMarketDayHigh,regularMarketTime,regularMarketOpen,regularMarketPreviousClose,beta,regularMarketVolume,marketCap,trailingPE,trailingEps,dividendRate,dividendYield,averageVolume,targetMeanPrice,averageDailyVolume3Month&symbols="

 /**
  * The chart address is split in two, and callers place the symbol and any range or interval
  * parameters between these parts.
  */
 val GRAPHPART_1: String = "https://query1.finance.yahoo.com/v8/finance/chart/"
 /**
  * Has no leading ? or &, so whatever comes before it must end with a separator.
  */
 val GRAPHPART_2: String = "corsDomain=finance.yahoo.com&.tsrc=finance"

 val GURLS: String =
    "https://query1.finance.yahoo.com/v7/finance/quote?lang=en-US&formatted=true&fields=symbol,shortName,longName,regularMarketPrice,regularMarketChange,regularMarketChangePercent&symbols="
 /**
  * Comma-separated with no spaces, to match the symbols= parameter of the quote prefixes.
  */
 val USA: String =
    "INDEXTSI:JX,INDEXTSI:OSPTX,INDEXNYSEGIS:NYA,INDEXDJX:.DJI,INDEXNASDAQ:.IXIC,INDEXSP:.INX,INDEXSP:SP100,INDEXCBOE:VIX,INDEXDJX:DJC,INDEXNASDAQ:NDX,INDEXSP:SP400"

 val INDICES: String =
    "INDEXNYSEGIS:XAX,INDEXCBOE:BXNT,INDEXCBOE:BXNT,INDEXCBOE:VIX,INDEXDJX:DJT,INDEXDJX:DJU,INDEXDJX:DJUSGL,INDEXDJX:DJUSVL,INDEXDJX:DJUSGS,INDEXDJX:DJUSVS,INDEXDJX:DWCF,INDEXDJX:DJDVP"

 val COMMO: String = "http://www.indexq.org/"
 val GAINER: String = "https://au.finance.yahoo.com/gainers"
 val LOSER: String = "https://au.finance.yahoo.com/losers"
 val MACTIVE: String = "https://au.finance.yahoo.com/most-active"
 val GNEWS: String = "https://finance.google.com/finance/company_news?q="

 val GNEWSFRANCE: String =
    "https://news.google.com/news/rss/headlines/section/topic/NATION?ned=us&hl=en&gl=GB"

 val GNEWSBUS: String =
    "https://news.google.com/news/rss/headlines/section/topic/BUSINESS?ned=us&gl=GB&hl=en"

 val GNEWSSPO: String =
    "https://news.google.com/news/rss/headlines/section/topic/SPORTS?ned=us&gl=GB&hl=en"

 val GNEWSSCI: String =
    "https://news.google.com/news/rss/headlines/section/topic/SCIENCE?ned=us&gl=GB&hl=en"

 val GNEWSHEALTH: String =
    "https://news.google.com/news/rss/headlines/section/topic/HEALTH?ned=us&gl=GB&hl=en"

 val GNEWSTECH: String =
    "https://news.google.com/news/rss/headlines/section/topic/TECHNOLOGY?ned=us&gl=GB&hl=en"

 val GNEWSENTER: String =
    "https://news.google.com/news/rss/headlines/section/topic/ENTERTAINMENT?ned=us&gl=GB&hl=en"

 val GNEWSWOR: String =
    "https://news.google.com/news/rss/headlines/section/topic/WORLD?ned=us&hl=en&gl=GB"
 val GNEWSTOP: String =
    "https://news.google.com/news/rss/?cf=all&pz=1&ict=lnhl%3Den-US&gl=US&ned=us&hl=en"

 /**
  * Already carries the CURRENCY: prefix in q, so callers append only the currency code.
  */
 val GNEWSCURRENCY: String = "https://finance.google.com/finance/company_news?q=CURRENCY:"

 val GALL: String = "https://finance.google.com/finance/info?infotype=infoquoteall&q="

 val GETPRICES: String = "https://finance.google.com/finance/getprices?q="

 /**
  * The slots are filled by position as symbol, range and interval, e.g. String.format(GGRAPH, sym,
  * "1d", "5m").
  */
 val GGRAPH: String =
    "https://partner-query.finance.yahoo.com/v8/finance/chart/%s?range=%s&includePrePost=false&interval=%s&corsDomain=finance.yahoo.com"

 /**
  * The slots fill q, x and p in that order, while the f and df parameters stay fixed.
  */
 val GOGRAPH: String =
    "https://finance.google.com/finance/getprices?q=%s&x=%s&p=%s&f=d,c,o,h,l&df=cpct&auto=1"
 val GSEARCH: String =
    "http://d.yimg.com/autoc.finance.yahoo.com/autoc?callback=YAHOO.Finance.SymbolSuggest.ssCallback&region=US&lang=en-US&query="

 val TOPNEWS: String =
    "https://feeds.finance.yahoo.com/rss/2.0/headline?s=%s&region=US&lang=en-US"

 val MKTNEWS: String = "http://www.abc.net.au/news/feed/51892/rss.xml"
 /**
  * The backslash escapes Kotlin string templates, so a literal dollar sign is sent in the filter
  * value.
  */
 val BSEGAINER: String =
    "http://www.bseindia.com/markets/Equity/EQReports/MktWatchR.aspx?filter=gainer*group\$all\$a&Page=1"

 val BSELOSER: String =
    "http://www.bseindia.com/markets/equity/EQReports/mktwatchR.aspx?expandable=2&filter=loser*all\$all\$"

 val CURRENCY: String = "https://www.indianstockexchange.in/apis/currency_json.php"

 /**
  * The symbols are built into the address, so it is requested unchanged, unlike the prefixes
  * above.
  */
 val Commodity_New: String =
    "https://query1.finance.yahoo.com/v7/finance/quote?lang=en-US&formatted=true&fields=symbol,shortName,regularMarketPrice,regularMarketChange,regularMarketChangePercent&symbols=GC=F,ZG=F,SI=F,ZI=F,PL=F,HG=F,PA=F,CL=F,HO=F,NG=F,RB=F,BZ=F,B0=F,C=F,O=F,KW=F,RR=F,SM=F,BO=F,S=F,FC=F,LH=F,LC=F,CC=F,KC=F,CT=F,LB=F,OJ=F,SB=F"
