/*
 * Holds an item's review count as an int, its good rate as a string, and a list of Evaluate
 * entries. The count is stored apart from the list, so it is not recomputed from the list's size
 * and can exceed it. The list is null until it is set.
 */
package app.zalletix.model.javabean.productDetail;

import java.util.List;

/** An item's reviews: how many, the share of good ones, the latest. */
public class ProEvaluationInfoBean {

    private int evaluateCount;
    private String goodRate;
    private List<Evaluate> evaluateList;

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(int evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public String getGoodRate() {
        return goodRate;
    }

    public void setGoodRate(String goodRate) {
        this.goodRate = goodRate;
    }

    public List<Evaluate> getEvaluateList() {
        return evaluateList;
    }

    public void setEvaluateList(List<Evaluate> evaluateList) {
        this.evaluateList = evaluateList;
    }

    /**
     * Represents one review entry with nickname, content and created time, all strings. The
     * created value is kept as received, with no date parsing.
     */
    public static class Evaluate {
        private String nickName;
        private String content;
        private String created;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }
    }
}
