/*
 * Holds the two ids that pick out one bought item and the review text, each set and read through
 * plain accessors. Because it is Serializable, the whole object can be passed through Java
 * serialization.
 */
package app.zalletix.model.javabean.evaluate;

import java.io.Serializable;

/** The bought item a review is written for, and the review's text. */
public class OrderEvaluateBean implements Serializable {

    private String localItemId;
    private String itemOrderId;
    /**
     * This stays null until it is set, and the setter stores the text as given, with no trimming
     * or length check.
     */
    private String evaluationContent;

    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public String getItemOrderId() {
        return itemOrderId;
    }

    public void setItemOrderId(String itemOrderId) {
        this.itemOrderId = itemOrderId;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public void setEvaluationContent(String evaluationContent) {
        this.evaluationContent = evaluationContent;
    }
}
