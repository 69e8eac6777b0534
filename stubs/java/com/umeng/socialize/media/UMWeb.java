/*
 * Stand-in for Umeng Share (com.umeng.socialize.media.UMWeb): a web link card (url, title,
 * description, thumbnail). It only holds values.
 */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        super(url);
    }
}
