/*
 * Reads, saves and clears a customer's search keywords, kept per customer and search type in the
 * t_history table of the database that AppDataCache holds. Each call fetches that database again.
 * Rows for one customer and type are ordered by their ID column, so saving a keyword deletes its
 * old row first and then inserts a new one that sorts as newest.
 */
package app.zalletix.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.zalletix.App;
import app.zalletix.model.javabean.cache.SearchHistoryBean;

import com.android.zalletix.common.AppDataCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A customer's search keywords per search type (0 goods, 1 take-away goods), kept in the app
 * database's t_history table.
 */
public class SearchHistoryManager {

    private static final SearchHistoryManager instance = new SearchHistoryManager();

    public static SearchHistoryManager getInstance() {
        return instance;
    }

    private SQLiteDatabase db() {
        return AppDataCache.getInstance(App.getContext()).getDatabase();
    }

    /** Newest first. */
    public List<SearchHistoryBean> getSearchHistory(long customerId, int searchType) {
        List<SearchHistoryBean> list = new ArrayList<SearchHistoryBean>();
        // ID desc gives newest first because each save inserts a fresh row, and column 0 of the
        // cursor is searchText.
        Cursor c = db().rawQuery("select searchText from t_history where customerId = ? and searchType = ? order by ID desc",
                new String[]{String.valueOf(customerId), String.valueOf(searchType)});
        while (c.moveToNext()) {
            list.add(new SearchHistoryBean(c.getString(0)));
        }
        c.close();
        return list;
    }

    /** Keeps the keyword once, as the newest entry. */
    public void saveSearchHistory(String keyword, long customerId, int searchType) {
        String[] args = {String.valueOf(customerId), String.valueOf(searchType), keyword};
        // Without this delete a repeated keyword would be listed twice; for example, saving "tea"
        // again removes its older row, so it moves to the top.
        db().delete("t_history", "customerId = ? and searchType = ? and searchText = ?", args);
        ContentValues values = new ContentValues();
        values.put("searchText", keyword);
        values.put("customerId", customerId);
        values.put("searchType", searchType);
        // searchTime is written, but the list query orders by ID and not by this value.
        values.put("searchTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        db().insert("t_history", null, values);
    }

    public void clearSearchHistory(long customerId, int searchType) {
        db().delete("t_history", "customerId = ? and searchType = ?",
                new String[]{String.valueOf(customerId), String.valueOf(searchType)});
    }
}
