package com.android.zalletix.common.im;

/**
 * One IM account, as ContactInfoManager fills it: the customer ("ldy_" + customer id, with its
 * password) or the guide ("dg_" + guider id).
 */
public class ContactInfo {

    private String id;
    private String nickName;
    private String avatarPath;
    private String password;

    public void setId(String id) {
        this.id = id;
    }

    /** The IM account id. */
    public String getUserId() {
        // Null until setId is called. ImManager takes a null guide id to mean there is no chat.
        return id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /** The name shown for the account: its nick. */
    public String getShowName() {
        // Null until setNickName is called. There is no fallback to the id.
        return nickName;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
