/*
 * Plain data holder for one help entry: title, body text, icon.
 */
package com.baidu.wenku.newscanmodule.help.model;

public class HelpInfo {
    public String title;
    public String content;
    public int icon;

    public HelpInfo() {

    }
}
