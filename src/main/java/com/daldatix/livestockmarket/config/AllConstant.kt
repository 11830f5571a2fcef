/*
 * Holds RSS feed addresses for national, business, entertainment, health, science, sports,
 * technology, top and world news. Each one is a mutable top-level string pinned to the Australian
 * English edition through its ned, gl and hl query parameters, and callers request it as it
 * stands.
 */
package com.daldatix.livestockmarket.config

 var Australia =
    "https://news.google.com/news/rss/headlines/section/topic/NATION?ned=au&gl=AU&hl=en-AU"
 var Australia_Business =
    "https://news.google.com/news/rss/search/section/q/Treasurer%20of%20Australia/Treasurer%20of%20Australia?ned=au&hl=en-AU&gl=AU"
 var Business =
    "https://news.google.com/news/rss/headlines/section/topic/BUSINESS?ned=au&gl=AU&hl=en-AU"
 var Entertainment =
    "https://news.google.com/news/rss/headlines/section/topic/ENTERTAINMENT?ned=au&gl=AU&hl=en-AU"
 var Health =
    "https://news.google.com/news/rss/headlines/section/topic/HEALTH?ned=au&gl=AU&hl=en-AU"


 var Science =
    "https://news.google.com/news/rss/headlines/section/topic/SCIENCE?ned=au&gl=AU&hl=en-AU"
 var Sports =
    "https://news.google.com/news/rss/headlines/section/topic/SPORTS?ned=au&gl=AU&hl=en-AU"


 var Technology =
    "https://news.google.com/news/rss/headlines/section/topic/TECHNOLOGY?ned=au&gl=AU&hl=en-AU"
 /**
  * Unlike the topic feeds, this one has no section path and instead repeats the locale,
  * URL-encoded, in the ict parameter.
  */
 var Top_Story =
    "https://news.google.com/news/rss/?cf=all&pz=1&ict=lnhl%3Den-AU&gl=AU&ned=au&hl=en-AU"

 var World =
    "https://news.google.com/news/rss/headlines/section/topic/WORLD?ned=au&gl=AU&hl=en-AU"
