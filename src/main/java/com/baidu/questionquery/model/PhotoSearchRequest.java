/*
 * Builds a photo search request. The image file at the given path is read as Base64 text and sent
 * with the common parameters and a fixed search type.
 */
package com.baidu.questionquery.model;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.model.FileBase64Reader;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

public class PhotoSearchRequest {

    public String imageUrl;

    public PhotoSearchRequest(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * If the file cannot be opened, the exception is printed and an empty image value is sent
     * rather than failing the build.
     */
    public Map<String, String> buildFullParamsMap() {
        Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        String image = "";
        try {
            image = readImageBase64(imageUrl);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        commonParamsMap.put("image", image);
        commonParamsMap.put("search_type", "photo_search");
        return commonParamsMap;
    }

    public String buildRequestUrl() {
        // The path ends in "?" so query parameters can be appended straight after it.
        return ApiUrls.Urls.SERVER + "bgk/bigque/photoconvertword?";
    }

    /**
     * Joins the Base64 chunks the reader yields until it returns null. Each chunk's bytes become
     * text through the platform default charset.
     */
    private String readImageBase64(String mImageUrl) throws FileNotFoundException {
        FileBase64Reader reader = new FileBase64Reader();
        reader.open(new File(mImageUrl));

        // create a string builder to hold the image data
        StringBuilder builder = new StringBuilder();

        byte[] bytes;
        // read image data in chunks and write it to the string builder
        while ((bytes = reader.readBase64Chunk()) != null) {
            builder.append(new String(bytes));
        }
        return builder.toString();
    }
}
