/*
 * Maps each SearchType to a search strategy object and caches it, so later requests for the same
 * type get the same instance. createGoodSearchStrategy checks the shared static strategyHolder
 * first, builds the matching strategy on a miss and stores it before returning it. Callers then
 * run the actual search through the returned strategy.
 */
package cn.ys.zkfl.biz.searchgood;

import cn.ys.zkfl.biz.searchgood.inteface.ISearchGoodStrategy;
import cn.ys.zkfl.domain.ext.SearchType;

import java.util.HashMap;
import java.util.Map;

public class SearchGoodFactory {


    public static Map<SearchType, ISearchGoodStrategy> strategyHolder = new HashMap<>();


    public static ISearchGoodStrategy createGoodSearchStrategy(SearchType searchType) {
        if (strategyHolder.containsKey(searchType)) {
            return strategyHolder.get(searchType);
        }
        // Stays null for types the switch does not handle; such types are returned as null and
        // never cached, so each call for them goes through the switch again.
        CommonSearchStrategy strategy = null;
        switch (searchType) {
            case TAO_BAO_NEW:
                strategy = new TaobaoSearchStrategy();
                strategyHolder.put(searchType, strategy);
                break;

            case CHAO_JI_QUAN:
                strategy = new CjqSearchStrategy();
                strategyHolder.put(searchType, strategy);
                break;
            case PDD:
                strategy = new PddSearchStrategy();
                strategyHolder.put(searchType, strategy);
                break;

            case V1:
                strategy = new V1SearchStrategy();
                strategyHolder.put(searchType,strategy);
                break;

            case CATEGORY:strategy = new CategoryRankingStrategy();
                strategyHolder.put(searchType, strategy);
                break;
            case CATEGORY_TOP_TB:
                // The two top-ranking types share one class and differ only by the constructor
                // argument, 1 here and 2 below.
                strategy = new CategoryTopRankingStrategy(1);
                strategyHolder.put(searchType,strategy);
                break;
            case CATEGORY_TOP_PDD:
                strategy = new CategoryTopRankingStrategy(2);
                strategyHolder.put(searchType,strategy);
                break;
            default:
                break;
        }
        return strategy;
    }

}
