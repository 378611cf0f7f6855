/*
 * Mutable holder of one share's text, link, thumbnail and flags, empty and false by default.
 */
package com.norronor.share;

public class ShareContent {
    public String title = "";

    public String content = "";

    public String image = "";

    public String url = "";

    public boolean useContentTitle = false;

    public boolean showPoster = false;
}
