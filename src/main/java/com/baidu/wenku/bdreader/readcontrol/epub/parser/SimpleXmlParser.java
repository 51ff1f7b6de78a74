package com.baidu.wenku.bdreader.readcontrol.epub.parser;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * Reads an epub XML document (opf, ncx) and passes its elements and text to a ContentHandler.
 * Element names arrive without their namespace prefix, so "dc:title" is reported as "title".
 * Document start and end are left to the caller (SaxXmlReader sends them itself).
 */
public class SimpleXmlParser {
    public int bufferSize;

    public SimpleXmlParser(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void parse(final ContentHandler handler, InputStreamReader reader) throws IOException, SAXException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        try {
            factory.newSAXParser().parse(new InputSource(new BufferedReader(reader, bufferSize)), new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    handler.startElement(uri, localName, qName, attributes);
                }

                @Override
                public void endElement(String uri, String localName, String qName) throws SAXException {
                    handler.endElement(uri, localName, qName);
                }

                @Override
                public void characters(char[] ch, int start, int length) throws SAXException {
                    handler.characters(ch, start, length);
                }

                // External DTDs are not fetched; an empty one stands in for them.
                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new java.io.StringReader(""));
                }
            });
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }
}
