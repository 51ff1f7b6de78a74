// Stand-in for a device's SAX parser factory, the one SAXParserFactory.newInstance() gives: the
// host's parser (the JVM's) with the device's defaults, which process namespaces unless told not
// to (elements then come with their local names). The JVM's own default leaves namespaces off. Taken
// by the host through its service file META-INF/services/javax.xml.parsers.SAXParserFactory.
package com.baidu.student;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class DeviceSaxParserFactory extends SAXParserFactory {
    private final SAXParserFactory host = SAXParserFactory.newDefaultInstance();

    public DeviceSaxParserFactory() {
        setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        host.setNamespaceAware(isNamespaceAware());
        host.setValidating(isValidating());
        return host.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        host.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return host.getFeature(name);
    }
}
