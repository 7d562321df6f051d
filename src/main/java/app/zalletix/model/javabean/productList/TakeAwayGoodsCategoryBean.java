/*
 * Holds a list of SecondLevelList entries, each with an id, a name and a nested list of
 * ThirdLevelList entries, which carry only an id and a name. Data flows one way, from the top list
 * into each entry's nested list. No ThirdLevelList links back to its parent, so the caller must
 * keep that pairing from the nesting itself.
 */
package app.zalletix.model.javabean.productList;

import java.util.List;

/** The take-away shop's goods categories in three levels. */
public class TakeAwayGoodsCategoryBean {

    private List<SecondLevelList> secondLevelList;

    public List<SecondLevelList> getSecondLevelList() {
        return secondLevelList;
    }

    public void setSecondLevelList(List<SecondLevelList> secondLevelList) {
        this.secondLevelList = secondLevelList;
    }

    /**
     * Ids and names are strings, and the class does not check that ids are unique or non-empty.
     * The nested list is null until it is set.
     */
    public static class SecondLevelList {

        private String secondLevelId;
        private String secondLevelName;
        private List<ThirdLevelList> thirdLevelList;

        public String getSecondLevelId() {
            return secondLevelId;
        }

        public void setSecondLevelId(String secondLevelId) {
            this.secondLevelId = secondLevelId;
        }

        public String getSecondLevelName() {
            return secondLevelName;
        }

        public void setSecondLevelName(String secondLevelName) {
            this.secondLevelName = secondLevelName;
        }

        public List<ThirdLevelList> getThirdLevelList() {
            return thirdLevelList;
        }

        public void setThirdLevelList(List<ThirdLevelList> thirdLevelList) {
            this.thirdLevelList = thirdLevelList;
        }
    }

    /**
     * This is the leaf entry. It holds no further list, so the nesting ends here.
     */
    public static class ThirdLevelList {

        private String thirdLevelId;
        private String thirdLevelName;

        public String getThirdLevelId() {
            return thirdLevelId;
        }

        public void setThirdLevelId(String thirdLevelId) {
            this.thirdLevelId = thirdLevelId;
        }

        public String getThirdLevelName() {
            return thirdLevelName;
        }

        public void setThirdLevelName(String thirdLevelName) {
            this.thirdLevelName = thirdLevelName;
        }
    }
}
