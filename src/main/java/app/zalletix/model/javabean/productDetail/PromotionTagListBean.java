/*
 * Wraps a list of PromotionTag entries, each a name and a content string. The outer bean holds
 * only that list, which is null until set.
 */
package app.zalletix.model.javabean.productDetail;

import java.util.List;

/** An item's promotion tags. */
public class PromotionTagListBean {

    private List<PromotionTag> promotionTagList;

    public List<PromotionTag> getPromotionTagList() {
        return promotionTagList;
    }

    public void setPromotionTagList(List<PromotionTag> promotionTagList) {
        this.promotionTagList = promotionTagList;
    }

    /**
     * Represents a single tag whose name and content are set independently, so either may be null
     * without the other.
     */
    public static class PromotionTag {
        private String tagName;
        private String tagContent;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTagContent() {
            return tagContent;
        }

        public void setTagContent(String tagContent) {
            this.tagContent = tagContent;
        }
    }
}
