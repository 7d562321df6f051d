/* Small working replacement for the maker's banner/link bean (not served). */
package com.u1city.module.model;

import java.io.Serializable;

/** A banner or link: what it opens (type, id, linkId, linkValue, url) and how it shows. */
public class BaseModel implements Serializable {

    private int id;
    private int type;
    private String linkId;
    private String linkValue;
    private String picUrl;
    private String title;
    private String url;
    private String content;

    public BaseModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** A numeric id given as text; anything else gives 0. */
    public void setId(String id) {
        try {
            this.id = Integer.parseInt(id == null ? "" : id.trim());
        } catch (NumberFormatException e) {
            this.id = 0;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setLinkId(int linkId) {
        this.linkId = String.valueOf(linkId);
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
