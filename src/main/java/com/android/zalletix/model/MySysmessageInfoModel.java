/*
 * Describes one system message in the user's inbox: an id, a title, a creation time, a source, a
 * read flag, content, a type and the advise text. It is a Serializable bean with setters and
 * getters and no logic. The numbers start at 0 and the strings at null until set.
 */
package com.android.zalletix.model;

import java.io.Serializable;

public class MySysmessageInfoModel implements Serializable {
    private int messageId;//消息id
    private String title;//消息标题
    /**
     * Kept as a string and never parsed here, so sorting or showing it by date is up to the
     * caller.
     */
    private String created;//消息时间
    private String messageFrom;//消息来源
    /**
     * Only the values 0 and 1 are described; the int itself accepts any value, and a new message
     * starts at 0.
     */
    private int readed;//0未读，1已读
    private String content;//不为空，展示发送消息
    /**
     * Although its values are digits, type is a String, so checks must compare against "1" and not
     * 1.
     */
    private String type;//0用户 1优惠券 2提醒
    private String adviseWord;//消息内容

    /**
     * Setters are plain assignments with no checks.
     */
    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setMessageFrom(String messageFrom) {
        this.messageFrom = messageFrom;
    }

    public void setReaded(int readed) {
        this.readed = readed;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAdviseWord(String adviseWord) {
        this.adviseWord = adviseWord;
    }

    /**
     * Getters return the stored values as set, with null for strings that were never set.
     */
    public int getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated() {
        return created;
    }

    public String getMessageFrom() {
        return messageFrom;
    }

    public int getReaded() {
        return readed;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getAdviseWord() {
        return adviseWord;
    }
}
