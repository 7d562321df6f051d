/*
 * Holds one saved keyword, fixed at construction; SearchHistoryManager makes one for each
 * t_history row it reads.
 */
package app.zalletix.model.javabean.cache;

/**
 * A saved search keyword.
 */
public class SearchHistoryBean {

    private final String searchText;

    public SearchHistoryBean(String searchText) {
        this.searchText = searchText;
    }

    public String getSearchText() {
        return searchText;
    }
}
