/*
 * Builds a table of contents from an NCX document as a SAX handler. parseState tracks nesting: 0
 * is outside navMap, 1 is in navMap between entries, 2 is inside a navPoint, 3 is inside its
 * navLabel, and 4 is inside the label's text element. Open navPoints sit on navPointStack so that
 * nested entries can be built. Each one moves into navPointMap, keyed and sorted by playOrder,
 * when its end tag arrives. Callers set contentBase before parsing and read the result through
 * getNavPoints afterwards.
 */
package com.baidu.wenku.bdreader.readcontrol.epub.parser;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NcxParser extends DefaultHandler {
    public String contentBase = "";
    /**
     * Play order given to navPoints that have no playOrder attribute. Counting up from -65535
     * places them ahead of explicit orders, in document order.
     */
    public int nextImplicitPlayOrder = -65535;
    public int parseState = 0;
    public ArrayList<NavPoint> navPointStack = new ArrayList<>();
    public TreeMap<Integer, NavPoint> navPointMap = new TreeMap<>();

    /**
     * A playOrder value that can't be parsed becomes 0, so it can collide with other such values
     * and with a real order 0.
     */
    private int parsePlayOrder(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // SAX may deliver a label in several chunks, so each chunk is appended to the innermost
        // open navPoint.
        if (this.parseState == 4) {
            NavPoint navPoint = this.navPointStack.get(this.navPointStack.size() - 1);
            navPoint.label += new String(ch, start, length);
        }
    }

    public Map<Integer, NavPoint> getNavPoints() {
        return this.navPointMap;
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Tags are lower-cased and interned so the == checks against string literals below compare
        // the same instances.
        String tag = localName.toLowerCase().intern();
        switch (this.parseState) {
            case 1:
                if ("navmap" != tag) {
                    return;
                }
                this.parseState = 0;
                return;
            case 2:
                if ("navpoint" == tag) {
                    NavPoint navPoint = this.navPointStack.get(this.navPointStack.size() - 1);
                    // An entry whose label text is empty gets "..." as its label.
                    if (navPoint.label.length() == 0) {
                        navPoint.label = "...";
                    }
                    // A later navPoint with the same playOrder replaces the earlier one in the
                    // map.
                    this.navPointMap.put(navPoint.playOrder, navPoint);
                    this.navPointStack.remove(this.navPointStack.size() - 1);
                    // Returns to state 2 while an enclosing navPoint is still open, and otherwise
                    // to the navMap level.
                    this.parseState = !this.navPointStack.isEmpty() ? 2 : 1;
                }
                if ("navlabel" != tag) {
                    return;
                }
                this.parseState = 2;
                return;
            case 3:
                if ("navlabel" == tag) {
                    this.parseState = 2;
                    return;
                }
                return;
            case 4:
                if ("text" != tag) {
                    return;
                }
                this.parseState = 3;
                return;
            default:
                return;
        }
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        int intValue;
        super.startElement(uri, localName, qName, attributes);
        String tag = localName.toLowerCase().intern();
        switch (this.parseState) {
            case 0:
                if ("navmap" == tag) {
                    this.parseState = 1;
                    return;
                }
                return;
            case 1:
                if ("navpoint" == tag) {
                    String value = attributes.getValue("playOrder");
                    if (value != null) {
                        intValue = parsePlayOrder(value);
                    } else {
                        intValue = this.nextImplicitPlayOrder;
                        this.nextImplicitPlayOrder = intValue + 1;
                    }
                    // Depth is the stack size before the push: 0 for top-level entries, 1 for
                    // their children, and so on.
                    this.navPointStack.add(new NavPoint(intValue, this.navPointStack.size()));
                    this.parseState = 2;
                    return;
                }
                return;
            case 2:
                if ("navpoint" == tag) {
                    String value2 = attributes.getValue("playOrder");
                    int playOrder;
                    if (value2 != null) {
                        playOrder = parsePlayOrder(value2);
                    } else {
                        playOrder = this.nextImplicitPlayOrder;
                        this.nextImplicitPlayOrder = playOrder + 1;
                    }
                    // A nested navPoint leaves the state at 2; only the stack grows.
                    this.navPointStack.add(new NavPoint(playOrder, this.navPointStack.size()));
                    return;
                } else if ("navlabel" == tag) {
                    this.parseState = 3;
                    return;
                } else if ("content" == tag) {
                    int size = this.navPointStack.size();
                    if (size > 0) {
                        // src gets contentBase as a prefix and is attached to the innermost open
                        // navPoint. For example, base "OEBPS/" and src "ch1.html#p2" give
                        // "OEBPS/ch1.html#p2".
                        this.navPointStack.get(size - 1).contentSrc = this.contentBase + attributes.getValue("src");
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 3:
                if ("text" == tag) {
                    this.parseState = 4;
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * One TOC entry, holding its nesting depth, play order, accumulated label text and content
     * path; label and contentSrc start empty.
     */
    public static class NavPoint {
        public int depth;
        public int playOrder;
        public String label = "";
        public String contentSrc = "";

        public NavPoint(int playOrder, int depth) {
            this.playOrder = playOrder;
            this.depth = depth;
        }
    }
}
