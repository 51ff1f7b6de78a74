/*
 * Adapts SimpleXmlParser to the SAX XMLReader interface. Callers register handlers through the
 * setters and then call parse, which drives the registered ContentHandler between startDocument
 * and endDocument. parse(String) opens the string as a URL and routes through parse(InputSource),
 * so both entry points share one parsing path. The LexicalHandler callbacks, setFeature and
 * setProperty do nothing unless the static Interceptable is installed, and without it getFeature
 * reports false and getProperty reports null for every name. As in every method here, a non-null
 * result from the interceptable replaces the body's own work.
 */
package com.baidu.wenku.bdreader.readcontrol.epub.parser;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;

public class SaxXmlReader implements XMLReader, LexicalHandler {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Receives every parse event; it must be set before either parse method is called, because
     * parse dereferences it without a check.
     */
    public ContentHandler contentHandler;
    public DTDHandler dtdHandler;
    public ErrorHandler errorHandler;
    public EntityResolver entityResolver;

    @Override
    public void comment(char[] cArr, int i, int i2) throws SAXException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLII(1048576, this, cArr, i, i2);
        }
    }

    @Override
    public void endCDATA() throws SAXException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048577, this);
        }
    }

    @Override
    public void endDTD() throws SAXException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048578, this);
        }
    }

    @Override
    public void endEntity(String str) throws SAXException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048579, this, str);
        }
    }

    @Override
    public void setProperty(String str, Object obj) throws SAXNotRecognizedException, SAXNotSupportedException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLL(1048593, this, str, obj);
        }
    }

    @Override
    public void startCDATA() throws SAXException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeV(1048594, this);
        }
    }

    /**
     * DTD, entity and CDATA boundaries are ignored in the same way as comments.
     */
    @Override
    public void startDTD(String str, String str2, String str3) throws SAXException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLLL(1048595, this, str, str2, str3);
        }
    }

    @Override
    public void startEntity(String str) throws SAXException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeL(1048596, this, str);
        }
    }

    /**
     * No handler is set here, so every handler field stays null until its setter runs.
     */
    public SaxXmlReader() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }

    @Override
    public void parse(InputSource inputSource) throws IOException, SAXException {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048587, this, inputSource) == null) {
            this.contentHandler.startDocument();
            // A new parser is built for each call, so no parser state carries across documents; if
            // parsing throws, endDocument is never sent.
            new SimpleXmlParser(2048).parse(this.contentHandler, (InputStreamReader) inputSource.getCharacterStream());
            this.contentHandler.endDocument();
        }
    }

    @Override
    public void parse(String str) throws IOException, SAXException {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048586, this, str) == null) {
            // The string is opened as a URL and becomes the system identifier and character
            // stream of a new InputSource, and the work is deferred to parse(InputSource).
            InputStreamReader reader = new InputStreamReader(new URL(str).openStream());
            // The reader is opened before the try, so a failed openStream leaves nothing to close;
            // once it is open, finally closes it whether parsing succeeds or throws.
            try {
                InputSource inputSource = new InputSource(str);
                inputSource.setCharacterStream(reader);
                parse(inputSource);
            } finally {
                reader.close();
            }
        }
    }

    /**
     * The resolver is stored for getEntityResolver; the setter and getter pairs below work the
     * same way for the DTD and error handlers.
     */
    @Override
    public void setEntityResolver(EntityResolver entityResolver2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048590, this, entityResolver2) == null) {
            this.entityResolver = entityResolver2;
        }
    }

    @Override
    public EntityResolver getEntityResolver() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048582, this)) == null) ? this.entityResolver : (EntityResolver) invokeV.objValue;
    }

    @Override
    public void setDTDHandler(DTDHandler dTDHandler) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048589, this, dTDHandler) == null) {
            this.dtdHandler = dTDHandler;
        }
    }

    @Override
    public DTDHandler getDTDHandler() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048581, this)) == null) ? this.dtdHandler : (DTDHandler) invokeV.objValue;
    }

    /**
     * Sets the handler that the next parse call sends its events to.
     */
    @Override
    public void setContentHandler(ContentHandler contentHandler2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048588, this, contentHandler2) == null) {
            this.contentHandler = contentHandler2;
        }
    }

    @Override
    public ContentHandler getContentHandler() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048580, this)) == null) ? this.contentHandler : (ContentHandler) invokeV.objValue;
    }

    @Override
    public void setErrorHandler(ErrorHandler errorHandler2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048591, this, errorHandler2) == null) {
            this.errorHandler = errorHandler2;
        }
    }

    @Override
    public ErrorHandler getErrorHandler() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeV = interceptable.invokeV(1048583, this)) == null) ? this.errorHandler : (ErrorHandler) invokeV.objValue;
    }

    /**
     * Without the interceptable the answer is false for any name, whatever setFeature was given.
     */
    @Override
    public boolean getFeature(String str) throws SAXNotRecognizedException, SAXNotSupportedException {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(1048584, this, str)) == null) ? false : invokeL.booleanValue;
    }

    /**
     * Without the interceptable every property reads as null.
     */
    @Override
    public Object getProperty(String str) throws SAXNotRecognizedException, SAXNotSupportedException {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(1048585, this, str)) == null) ? null : invokeL.objValue;
    }

    /**
     * The value is not stored, so getFeature cannot report it.
     */
    @Override
    public void setFeature(String str, boolean z) throws SAXNotRecognizedException, SAXNotSupportedException {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLZ(1048592, this, str, z);
        }
    }
}
