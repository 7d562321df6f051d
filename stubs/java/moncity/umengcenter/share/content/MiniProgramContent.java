// Small working replacement for the maker's WeChat mini program card (not served).
package moncity.umengcenter.share.content;

/** A mini program card: the program's user name and its code image url. */
public class MiniProgramContent {

    private String codeUrl;
    private String userName;

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
