package component.net.request;

import component.net.dispatcher.IDispatcher;

import java.util.Map;

/**
 * Fluent request builder; buildEvent turns it into a dispatcher.
 */
public interface IRequestBuild {

    IRequestBuild header(String key, String value);

    IRequestBuild addHeader(String key, String value);

    IRequestBuild param(String key, String value);

    IRequestBuild params(Map<String, String> params);

    IRequestBuild url(String url);

    IRequestBuild tag(Object tag);

    IRequestBuild json(String content);

    IRequestBuild byteContent(byte[] bytes);

    IRequestBuild addFile(Mapper<String, String, String> mapper);

    IRequestBuild dir(String dir);

    IRequestBuild fileName(String fileName);

    IDispatcher buildEvent();
}
