/*
 * Reports user activity through ActiveTaskPresenter just before two UI events run: a click on a
 * main recommendation item is reported as activity 3, and the showing of a good detail fragment as
 * activity 4. Both advices report only when UserStore returns a user. The completion callbacks
 * only log whether the report succeeded, and neither advice changes or stops the advised method.
 */
package cn.ys.zkfl.aspect;

import android.text.TextUtils;
import android.util.Log;

import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.presenter.impl.ActiveTaskPresenter;
import cn.ys.zkfl.view.flagment.PDDDetailFragment;
import cn.ys.zkfl.view.flagment.good.GoodDetailFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class TrackBizAspect {

    private static final TrackBizAspect INSTANCE = new TrackBizAspect();

    /**
     * Used by the already-woven call sites.
     */
    public static TrackBizAspect aspectOf() {
        return INSTANCE;
    }

    @Before("execution(* cn.ys.zkfl.view.Layout.MainRecomView.Action.onItemClick(..))")
    public void mainRecommendClick(JoinPoint joinPoint) {
        Log.i("TrackBizAspect", "mainRecommend icon click");
        if (UserStore.getUser() != null) {
            // No item id or good type goes with this report, only the activity code 3.
            ActiveTaskPresenter.reportActive(3, null, null, (isOk, data) -> {
                Log.i("TrackBizAspect", "report active main recommend click,isOk=" + isOk);
            });
        }
    }

    @Before("execution(* cn.ys.zkfl.view.flagment.good.GoodDetailFragment.show(..)) || execution(* cn.ys.zkfl.view.flagment.PDDDetailFragment.show(..))")
    public void showGoodDetail(JoinPoint joinPoint) {
        Log.i("TrackBizAspect", "good detail show,point=" + joinPoint.toString());

        if(UserStore.getUser()==null){
            return;
        }

        String itemId = "";
        int goodType = 0;
        // The advised fragment instance supplies the item id. Good type 2 marks a
        // GoodDetailFragment and 3 a PDDDetailFragment; the second check runs after the first, so
        // its values win if both match.
        Object target = joinPoint.getTarget();
        if (target instanceof GoodDetailFragment) {
            itemId = ((GoodDetailFragment) target).getGoodId();
            goodType = 2;
        }
        if (target instanceof PDDDetailFragment) {
            itemId = ((PDDDetailFragment) target).getGoodId();
            goodType = 3;
        }
        // Nothing is reported when the target matched neither fragment type or its id is null or
        // empty.
        if (!TextUtils.isEmpty(itemId)) {
            ActiveTaskPresenter.reportActive(4, itemId, goodType
                    , (isOk, data) -> {
                        Log.i("TrackBizAspect", "report active show good detail,isOk=" + isOk);
                    });
        }
    }


}
