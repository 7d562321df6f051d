// Small working replacement for the maker's file description (not served).
package com.u1city.androidframe.common.file;

/** Which kind of file (type) and its name, for FileManager.getFile. */
public class FileConfig {

    private int type;
    private String fileName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
