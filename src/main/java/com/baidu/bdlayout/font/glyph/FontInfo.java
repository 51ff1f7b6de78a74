/*
 * Holds a font's description and its list of per-glyph metrics, and serialises both to JSON.
 * toJson writes fontname, fontsize, bold, italic and fontheight, then a glyphinfo array built by
 * glyphToJson for each entry. A JSONException from either method makes that method return null.
 * Glyph objects carry code, leftspace, rightspace, width and height, but not lineHeight.
 */
package com.baidu.bdlayout.font.glyph;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FontInfo {
    public String fontName;
    public int fontHeight;
    /**
     * The size, bold and italic values are strings and are written as JSON strings, while
     * fontHeight is written as a number.
     */
    public String fontSize;
    public String bold;
    public String italic;
    public ArrayList<GlyphMetrics> glyphInfos;

    /**
     * Empty strings and an empty list mean a fresh instance serialises to every key with blank
     * values and an empty glyphinfo array, instead of failing in the loop.
     */
    public FontInfo() {
        this.fontName = "";
        this.fontSize = "";
        this.bold = "";
        this.italic = "";
        this.fontHeight = 0;
        this.glyphInfos = new ArrayList<>();
    }

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("fontname", this.fontName);
            obj.put("fontsize", this.fontSize);
            obj.put("bold", this.bold);
            obj.put("italic", this.italic);
            obj.put("fontheight", this.fontHeight);
            JSONArray glyphs = new JSONArray();

            // Entries are serialised in list order, so glyphinfo keeps the order of glyphInfos.
            for(int i = 0; i < this.glyphInfos.size(); ++i) {
                JSONObject glyph = this.glyphToJson(this.glyphInfos.get(i));
                // Null results are dropped, so three glyphs of which one is null yield a
                // two-element array.
                if(glyph != null) {
                    glyphs.put(glyph);
                }
            }

            obj.put("glyphinfo", glyphs);
            return obj;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public JSONObject glyphToJson(GlyphMetrics info) {
        // A null glyph yields null, which toJson then skips.
        if(info == null) {
            return null;
        } else {
            JSONObject obj = new JSONObject();

            try {
                obj.put("code", info.getCode());
                obj.put("leftspace", info.getLeftSpace());
                obj.put("rightspace", info.getRightSpace());
                obj.put("width", info.getWidth());
                obj.put("height", info.getHeight());
                return obj;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
