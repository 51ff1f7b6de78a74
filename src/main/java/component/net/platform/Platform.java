/*
 * Abstracts the HTTP backend: factory methods that each return a request builder for one request
 * style, plus cancel, proxy and cookie settings.
 */
package component.net.platform;

import component.net.request.IRequestBuild;

import java.util.Map;

public interface Platform {

    IRequestBuild doGet();

    IRequestBuild doPost();

    IRequestBuild doJsonPost();

    IRequestBuild doBytePost();

    IRequestBuild doUploadFile();

    IRequestBuild downLoadFile();

    void cancel(Object tag);

    void setProxy(Map<String, String> host);

    void setCookie(String domain, String cookie);
}
