/*
 * Writes a flat map to XML and parses it back, keeping each value's Java type by naming the
 * element after the value's class. The two methods must stay in step: writeMap emits any class's
 * simple name, but readMap knows only String, Integer, Long, Float, Boolean and null, and throws
 * on any other element.
 */
package com.ta.utdid2.data.prefs;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes a store's map as XML: one element per entry inside a map element, named for
 * the value's type, with the key in its name attribute and the value as its text, e.g.
 * {@code <Long name="time">1700000000</Long>}. A null value is an empty {@code null} element.
 */
final class XmlMaps {

    static void writeMap(Map<String, ?> map, OutputStream out) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out, "UTF-8");
        // Declares UTF-8 with standalone="yes", matching the encoding passed to setOutput.
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, "map");
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            // getSimpleName drops the package, so a java.lang.Long entry becomes a Long element,
            // the name readMap switches on.
            String type = value == null ? "null" : value.getClass().getSimpleName();
            serializer.startTag(null, type);
            serializer.attribute(null, "name", entry.getKey());
            if (value != null) {
                // The serializer escapes markup characters, which is why ConfigStoreTest's "text
                // <&>" comes back unchanged; a null value writes no text at all.
                serializer.text(value.toString());
            }
            serializer.endTag(null, type);
        }
        serializer.endTag(null, "map");
        serializer.endDocument();
    }

    static Map<String, Object> readMap(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        Map<String, Object> map = new HashMap<>();
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // Depth 1 is the map root element; text, end tags and the root are skipped, so only
            // entry elements reach the switch.
            if (event != XmlPullParser.START_TAG || parser.getDepth() == 1) {
                continue;
            }
            String type = parser.getName();
            // Null when the element has no name attribute; HashMap then stores the value under a
            // null key.
            String key = parser.getAttributeValue(null, "name");
            // nextText also moves the parser to the entry's end tag, so the loop's next() resumes
            // after the entry; an empty null element gives "".
            String text = parser.nextText();
            switch (type) {
                case "String":
                    map.put(key, text);
                    break;
                case "Integer":
                    // A malformed number throws NumberFormatException here, which is not caught or
                    // wrapped.
                    map.put(key, Integer.valueOf(text));
                    break;
                case "Long":
                    map.put(key, Long.valueOf(text));
                    break;
                case "Float":
                    map.put(key, Float.valueOf(text));
                    break;
                case "Boolean":
                    map.put(key, Boolean.valueOf(text));
                    break;
                case "null":
                    // Putting null keeps the key present, so getAll reports it with a null value
                    // rather than dropping it.
                    map.put(key, null);
                    break;
                default:
                    throw new XmlPullParserException("Unknown value type " + type, parser, null);
            }
        }
        // HashMap does not keep the file's order of entries.
        return map;
    }
}
