package cn.ys.zkfl.domain.ext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A goods search: the SearchType tag that picks the strategy and the query parameters. Paging
 * threads read it while the UI changes it, hence the locks.
 */
public class SearchCondition {

    private String currentSearchCate;

    private final Map<String, String> params = new LinkedHashMap<>();

    public static SearchCondition newInstance(String searchCate) {
        SearchCondition sc = new SearchCondition();
        sc.currentSearchCate = searchCate;
        return sc;
    }

    /**
     * Stores the value as text; null removes the key.
     */
    public synchronized void updateSearchKeyValue(String key, Object value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, String.valueOf(value));
        }
    }

    public String getCurrentSearchCate() {
        return currentSearchCate;
    }

    public void setCurrentSearchCate(String currentSearchCate) {
        this.currentSearchCate = currentSearchCate;
    }

    /**
     * A copy of the keys set so far, in the order first set.
     */
    public synchronized Map<String, String> getQueryMap() {
        return new LinkedHashMap<>(params);
    }
}
