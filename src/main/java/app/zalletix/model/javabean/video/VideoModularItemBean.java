/*
 * Describes one video layout module: its id, type, style, size and scale, two titles, a spacing
 * flag, and the list of videos it shows. Every size and flag value is kept as a String, so callers
 * must convert them themselves. Both this class and its nested item implement Serializable, so a
 * module can pass whole through Java serialization, such as an Intent extra, as long as the
 * assigned list implementation is serializable too.
 */
package app.zalletix.model.javabean.video;

import java.io.Serializable;
import java.util.List;

public class VideoModularItemBean implements Serializable{

    private String modularId;
    private String modularType;
    private String modularStyle;
    /**
     * Height, width and scale are not parsed here; an empty or non-numeric string reaches whatever
     * code converts it.
     */
    private String modularHeight;
    private String modularWidth;
    private String modularScale;
    private String modularTitle;
    private String modularSubTitle;
    /**
     * Stored as text rather than a boolean, and this class gives it no true or false meaning.
     */
    private String isShowSpace;
    /**
     * Null when never set; the getter hands back this same list, so changes made through it show
     * here.
     */
    private List<ModularDataListBean> modularDataList;

    public String getModularId() {
        return modularId;
    }

    public void setModularId(String modularId) {
        this.modularId = modularId;
    }

    public String getModularType() {
        return modularType;
    }

    public void setModularType(String modularType) {
        this.modularType = modularType;
    }

    public String getModularStyle() {
        return modularStyle;
    }

    public void setModularStyle(String modularStyle) {
        this.modularStyle = modularStyle;
    }

    public String getModularHeight() {
        return modularHeight;
    }

    public void setModularHeight(String modularHeight) {
        this.modularHeight = modularHeight;
    }

    public String getModularWidth() {
        return modularWidth;
    }

    public void setModularWidth(String modularWidth) {
        this.modularWidth = modularWidth;
    }

    public String getModularScale() {
        return modularScale;
    }

    public void setModularScale(String modularScale) {
        this.modularScale = modularScale;
    }

    public String getModularTitle() {
        return modularTitle;
    }

    public void setModularTitle(String modularTitle) {
        this.modularTitle = modularTitle;
    }

    public String getModularSubTitle() {
        return modularSubTitle;
    }

    public void setModularSubTitle(String modularSubTitle) {
        this.modularSubTitle = modularSubTitle;
    }

    public String getIsShowSpace() {
        return isShowSpace;
    }

    public void setIsShowSpace(String isShowSpace) {
        this.isShowSpace = isShowSpace;
    }

    public List<ModularDataListBean> getModularDataList() {
        return modularDataList;
    }

    public void setModularDataList(List<ModularDataListBean> modularDataList) {
        this.modularDataList = modularDataList;
    }

    /**
     * One entry of modularDataList, pairing a cover image URL with a video URL. It is static, so
     * it holds no reference to an outer instance and serializes on its own.
     */
    public static class ModularDataListBean implements Serializable {

        private String videoBgPicUrl;
        private String videoUrl;

        public String getVideoBgPicUrl() {
            return videoBgPicUrl;
        }

        public void setVideoBgPicUrl(String videoBgPicUrl) {
            this.videoBgPicUrl = videoBgPicUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}
