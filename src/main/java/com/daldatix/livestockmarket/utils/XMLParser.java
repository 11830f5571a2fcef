/*
 * Turns XML text into a DOM with getDomElement, then reads tag texts below an element with
 * getValue. Neither method gives null for bad or absent input, so callers can loop over the
 * results without checks.
 */
package com.daldatix.livestockmarket.utils;

import android.util.Log;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLParser {

    /**
     * Parses the text into a DOM. Text that does not parse gives an empty document, never null.
     */
    public Document getDomElement(String xml) {
        DocumentBuilder builder;
        try {
            builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            // A configuration failure is rethrown unchecked, because no document, not even an
            // empty one, can be built without a builder.
            throw new RuntimeException(e);
        }
        try {
            // A null xml makes StringReader throw NullPointerException, which the catch below
            // turns into an empty document.
            return builder.parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            Log.e("XMLParser", e.toString());
            // The empty document has no root, so getDocumentElement returns null and any tag
            // search finds nothing.
            return builder.newDocument();
        }
    }

    /**
     * The text of the first tag element below item, or "" when there is none.
     */
    public String getValue(Element item, String tag) {
        // Searches all descendants in document order, not only direct children, so a deeper tag of
        // the same name can come first.
        NodeList nodes = item.getElementsByTagName(tag);
        if (nodes.getLength() == 0) {
            return "";
        }
        // getTextContent joins the text of all descendants, e.g. <title>a<b>c</b></title> gives
        // "ac".
        return nodes.item(0).getTextContent();
    }
}
