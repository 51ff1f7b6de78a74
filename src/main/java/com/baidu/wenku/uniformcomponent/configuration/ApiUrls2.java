package com.baidu.wenku.uniformcomponent.configuration;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls;

public class ApiUrls2 {

    /**
     * Every URL here is built once, when the class loads, from the Urls values at that moment.
     * Later changes to Urls hosts do not reach these fields.
     */
    public static String browseRequestUrl = Urls.wenkuHost + "browse/getrequest?";
    public static String baseUrl = Urls.vcodeUrl;

    /**
     * The trailing "?" lets callers append query parameters directly. An extra "?" or leading "&"
     * would produce a malformed query.
     */
    public static String downloadRetypeUrl = Urls.SERVER + "bgk/doc/downloadretype?";
    public static String downloadRtcsUrl = Urls.SERVER + "bgk/doc/downloadrtcs?";
    public static String xreaderDownloadUrl = Urls.SERVER + "browse/interface/nadownloadxreader?";
    public static String xreaderJsonDownloadUrl = Urls.SERVER + "browse/interface/nadownloadxreaderjson?";
    @Deprecated
    public static String xreaderTtfDownloadUrl = Urls.SERVER + "browse/interface/nadownloadxreaderttf?";
    public static String packDownloadUrl = Urls.SERVER + "browse/interface/nadownloadpack?";
    public static String classNewUrl = Urls.SERVER + "naapi/doc/classnew?";
    /**
     * No host prefix, unlike its neighbours, so callers must prepend a server themselves.
     */
    public static String docCommonTagUrl = "naapi/doc/getdoccommontag?";

    public static String myCollectionUrl = Urls.SERVER + Urls.myCollectionPath;
    public static String myDownloadUrl = Urls.SERVER + Urls.myDownloadPath;
    public static String myContributionUrl = Urls.SERVER + Urls.myContributionPath;
    public static String docCountUrl = Urls.SERVER + Urls.docCountPath;

    public static String stSignActivityUrl = Urls.SERVER + Urls.stSignActivityPath;
    public static String signInUrl = Urls.SERVER + "naapi/user/signin?";
    public static String syncNaUrl = Urls.SERVER + Urls.syncNaPath;

    public static String signatureUrl = Urls.SERVER + "user/naapi/getsignature?";
    public static String downloadRetypeApiUrl = Urls.SERVER + Urls.downloadRetypePath;
    public static String appPopWindowUrl = Urls.SERVER + Urls.appPopWindowPath;
    public static String newUserFirstDayUrl = Urls.SERVER + Urls.newUserFirstDayPath;
    public static String newUserSecondDayUrl = Urls.SERVER + Urls.newUserSecondDayPath;
    public static String toTxtUrl = Urls.SERVER + Urls.toTxtPath;
    public static String channelAndTypeUrl = Urls.SERVER + Urls.channelAndTypePath;
    public static String useFreeDocUrl = Urls.SERVER + "naapi/user/useFreeDoc?";
    public static String exchangeTokenUrl = Urls.SERVER + Urls.exchangeTokenPath;
    public static String urlToDocUrl = Urls.SERVER + Urls.urlToDocPath;
    public static String entityByWordUrl = Urls.SERVER + Urls.entityByWordPath;
    public static String translateUrl = Urls.SERVER + Urls.translatePath;
    public static String pptPageUrl = Urls.SERVER + "naapi/doc/pptpage?";
    public static String imageRecognitionUrl = Urls.SERVER + "naapi/api/imagerecognition?";
    public static String wordSegmentUrl = Urls.SERVER + "naapi/api/wordsegment?";
    public static String translateImageUrl = Urls.SERVER + "naapi/api/translateimage?";
    public static String knowledgeImageUrl = Urls.SERVER + "naapi/api/knowledgeimage?";
    public static String knowledgeQueryUrl = Urls.SERVER + "naapi/api/knowledgequery?";
}
