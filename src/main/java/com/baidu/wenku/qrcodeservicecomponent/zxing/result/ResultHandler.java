package com.baidu.wenku.qrcodeservicecomponent.zxing.result;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

/**
 * Turns a decoded barcode into the text shown and handed on: parseResult reads its type (link,
 * text, contact, ...), getDisplayContents gives that type's display text.
 */
public class ResultHandler {
    private final Result rawResult;
    private ParsedResult parsedResult;

    public ResultHandler(Result rawResult) {
        this.rawResult = rawResult;
    }

    public void parseResult() {
        parsedResult = ResultParser.parseResult(rawResult);
    }

    /**
     * The raw text until parseResult has run. Carriage returns are dropped.
     */
    public CharSequence getDisplayContents() {
        String contents = parsedResult != null ? parsedResult.getDisplayResult() : rawResult.getText();
        return contents.replace("\r", "");
    }
}
