/*
 * Loads the category tree from the server, turns it into CategoryVo objects and hands lists of
 * them to a CategoryView. Both fetch paths build a map from top-level id to top-level category,
 * fill nested "next" arrays through handleInjectCateVo and keep the result in cachedVos. Once that
 * map is non-empty, every later request is served from it without a network call, whichever path
 * filled it. getTopCategorys and getSimpleCategorys report the top level through onTopCateGet, and
 * getChildCategorys reports one top category's flattened children through onChildCateGet.
 * Subscriptions are added to mSubscriptions from BasePresenter.
 */
package cn.ys.zkfl.presenter.impl;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.CategoryVo;
import cn.ys.zkfl.domain.httpservice.FqbbHttpService;
import cn.ys.zkfl.view.view.CategoryView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CategoryPresenter extends BasePresenter {
    /**
     * May be null; every callback checks it before use.
     */
    private CategoryView categoryView;
    /**
     * Top-level categories keyed by id, in server order. A repeated id keeps its first position
     * but takes the later entry's value.
     */
    private LinkedHashMap<Integer, CategoryVo> cachedVos;

    public CategoryPresenter(CategoryView view) {
        this.categoryView = view;
    }

    /**
     * Emits the top-level categories in server order. A failed request ends in onTopCateGet(false,
     * null). So does a reply with s of 0: the map arrives as null, and reading its values throws
     * inside map.
     */
    public void getTopCategorys() {
        mSubscriptions.add(createGetCategoryObserver()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new Func1<LinkedHashMap<Integer, CategoryVo>, List<CategoryVo>>() {
                    @Override
                    public List<CategoryVo> call(LinkedHashMap<Integer, CategoryVo> integerCategoryVoLinkedHashMap) {
                        return new ArrayList<CategoryVo>(integerCategoryVoLinkedHashMap.values());
                    }
                })
                .subscribe(new Subscriber<List<CategoryVo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (categoryView != null)
                            categoryView.onTopCateGet(false, null);
                    }

                    @Override
                    public void onNext(List<CategoryVo> categoryVos) {
                        if (categoryView != null)
                            categoryView.onTopCateGet(true, categoryVos);
                    }
                })
        );
    }

    /**
     * Works like getTopCategorys but fetches from the simple endpoint; it also reports through
     * onTopCateGet and returns the cached tree when one already exists.
     */
    public void getSimpleCategorys() {
        mSubscriptions.add(createGetSimpleCategoryObserver()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new Func1<LinkedHashMap<Integer, CategoryVo>, List<CategoryVo>>() {
                    @Override
                    public List<CategoryVo> call(LinkedHashMap<Integer, CategoryVo> integerCategoryVoLinkedHashMap) {
                        return new ArrayList<CategoryVo>(integerCategoryVoLinkedHashMap.values());
                    }
                })
                .subscribe(new Subscriber<List<CategoryVo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (categoryView != null)
                            categoryView.onTopCateGet(false, null);
                    }

                    @Override
                    public void onNext(List<CategoryVo> categoryVos) {
                        if (categoryView != null)
                            categoryView.onTopCateGet(true, categoryVos);
                    }
                })
        );
    }

    /**
     * 一级分类对应下级分类列表
     * 二级分类数据
     */
    public void getChildCategorys(final int id) {
        // Example: if top category 10 has children A (next a1, a2) and B, the list is A, a1, a2,
        // B, and anything below a1 is not added. An unknown id, a null map or no children gives
        // onChildCateGet(true, null).
        mSubscriptions.add(createGetCategoryObserver()
                .map(new Func1<LinkedHashMap<Integer, CategoryVo>, List<CategoryVo>>() {
                    @Override public List<CategoryVo> call(LinkedHashMap<Integer, CategoryVo> integerCategoryVoLinkedHashMap) {
                        if(integerCategoryVoLinkedHashMap == null || integerCategoryVoLinkedHashMap.isEmpty() || !integerCategoryVoLinkedHashMap.containsKey(id))return null;
                        return integerCategoryVoLinkedHashMap.get(id).getNext();
                    }
                })
                .map(new Func1<List<CategoryVo>, List<CategoryVo>>() {
                    @Override public List<CategoryVo> call(List<CategoryVo> categoryVos) {
                        List<CategoryVo> appendList;
                        if(categoryVos == null || categoryVos.isEmpty())return null;
                        appendList = new ArrayList<>();
                        for(CategoryVo vo : categoryVos) {
                            appendList.add(vo);
                            List<CategoryVo> next = vo.getNext();
                            if(next != null) {
                                appendList.addAll(next);
                            }
                        }
                        return appendList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<CategoryVo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (categoryView != null)
                            categoryView.onChildCateGet(false, null);
                    }

                    @Override
                    public void onNext(List<CategoryVo> categoryVos) {
                        if (categoryView != null) {
                            categoryView.onChildCateGet(true, categoryVos);
                        }
                    }
                }));
    }

    /**
     * Serves the cached map when it is non-empty; otherwise it requests the full tree and adds to
     * the existing map if one is present.
     */
    private Observable<LinkedHashMap<Integer, CategoryVo>> createGetCategoryObserver() {
        if(cachedVos != null && !cachedVos.isEmpty()) {
            return Observable.just(cachedVos);
        }

        return ServiceManager.createService(FqbbHttpService.class)
                .getFullCategorys()
                .map(new Func1<JSONObject, LinkedHashMap<Integer, CategoryVo>>() {
                    @Override
                    public LinkedHashMap<Integer, CategoryVo> call(JSONObject object) {
                        // A null reply or s of 0 emits null and leaves the cache as it was.
                        if (object == null || object.getIntValue("s") == 0) return null;
                        if(cachedVos == null)cachedVos = new LinkedHashMap<Integer, CategoryVo>();
                        JSONArray jsonArr = object.getJSONArray("r");
                        JSONObject jsonObj;
                        //top
                        for (int i = 0; i < jsonArr.size(); i++) {
                            CategoryVo topCate = new CategoryVo();
                            topCate.setIndex(i);
                            topCate.setLevel(1);
                            jsonObj = jsonArr.getJSONObject(i);
                            handleInjectCateVo(topCate, jsonObj, 0);
                            cachedVos.put(topCate.getId(), topCate);
                        }
                        return cachedVos;
                    }
                });
    }

    /**
     * Unlike the full path, a successful reply here replaces cachedVos with a new map.
     */
    private Observable<LinkedHashMap<Integer, CategoryVo>> createGetSimpleCategoryObserver() {
        if(cachedVos != null && !cachedVos.isEmpty()) {
            return Observable.just(cachedVos);
        }

        return ServiceManager.createService(FqbbHttpService.class)
                .getSimpleCategorys()
                .map(new Func1<JSONObject, LinkedHashMap<Integer, CategoryVo>>() {
                    @Override
                    public LinkedHashMap<Integer, CategoryVo> call(JSONObject object) {
                        if (object == null || object.getIntValue("s") == 0) return null;
                        cachedVos = new LinkedHashMap<>();
                        JSONArray jsonArr = object.getJSONArray("r");
                        JSONObject jsonObj;
                        //top
                        for (int i = 0; i < jsonArr.size(); i++) {
                            CategoryVo topCate = new CategoryVo();
                            topCate.setIndex(i);
                            topCate.setLevel(1);
                            jsonObj = jsonArr.getJSONObject(i);
                            handleInjectCateVo(topCate, jsonObj, 0);
                            cachedVos.put(topCate.getId(), topCate);
                        }
                        return cachedVos;
                    }
                });
    }

    /**
     * Fills cate from jsonObj and builds its children recursively. cate's level must be set before
     * the call, since children take level + 1. Example: top id 10 holds id 20, which holds id 30.
     * Id 10 gets topId 0, id 20 gets topId 10 because its parent is level 1, and id 30 copies 20's
     * topId, which is 10. A missing "next" leaves next null, while an empty array gives an empty
     * list.
     */
    private void handleInjectCateVo(CategoryVo cate, JSONObject jsonObj, Integer topId) {
        if(jsonObj == null)return;
        int level = cate.getLevel();
        cate.setId(jsonObj.getInteger("id"));
        cate.setImg(jsonObj.getString("img"));
        cate.setName(jsonObj.getString("name"));
        cate.setTopId(topId);
        JSONArray childArr = jsonObj.getJSONArray("next");
        if(childArr == null) {
            cate.setNext(null);
            return;
        }
        List<CategoryVo> list = new ArrayList<>();
        //sub
        for (int j = 0; j < childArr.size(); j++) {
            CategoryVo subCate = new CategoryVo();
            subCate.setLevel(level + 1);
            subCate.setIndex(j);
            JSONObject jsonSub = childArr.getJSONObject(j);
            if(level == 1) {//top
                handleInjectCateVo(subCate, jsonSub, cate.getId());//set own id as topid
            }else {
                handleInjectCateVo(subCate, jsonSub, cate.getTopId());//set top as topid
            }
            list.add(subCate);
        }
        cate.setNext(list);
    }
}
