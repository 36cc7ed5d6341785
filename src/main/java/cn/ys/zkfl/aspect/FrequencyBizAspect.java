/*
 * Throttles calls to UserCenterFragment.refreshUcInfoForwardly with around advice held by one
 * shared aspect instance. The first argument picks the mode: 2 always runs the refresh, 1 runs it
 * only when more than 20 seconds have passed since the last run, and any other value skips it with
 * a debug log. Every advised call shares one field that holds the time of the last completed run.
 */
package cn.ys.zkfl.aspect;

import android.util.Log;

import java.util.Date;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class FrequencyBizAspect {

    /**
     * Millisecond time of the last refresh that completed. It starts at 0, so the first mode-1
     * call passes the 20-second check.
     */
    private long last_user_info_refreshforwardly = 0;

    private static final FrequencyBizAspect INSTANCE = new FrequencyBizAspect();

    /**
     * The members below are the ones the already-woven call sites use.
     */
    public static FrequencyBizAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * This pair of static accessors reads and writes the throttle time of a given aspect instance
     * for callers outside the class.
     */
    public static long ajc$inlineAccessFieldGet$cn_ys_zkfl_aspect_FrequencyBizAspect$cn_ys_zkfl_aspect_FrequencyBizAspect$last_user_info_refreshforwardly(FrequencyBizAspect aspect) {
        return aspect.last_user_info_refreshforwardly;
    }

    public static void ajc$inlineAccessFieldSet$cn_ys_zkfl_aspect_FrequencyBizAspect$cn_ys_zkfl_aspect_FrequencyBizAspect$last_user_info_refreshforwardly(FrequencyBizAspect aspect, long value) {
        aspect.last_user_info_refreshforwardly = value;
    }

    @Around("execution(* cn.ys.zkfl.view.flagment.usercenter.UserCenterFragment.refreshUcInfoForwardly(..))")
    public void inteceptUserInfoRefreshForwardly(ProceedingJoinPoint joinPoint) {

        long currentTime = new Date().getTime();
        try {
            Object[] agrs = joinPoint.getArgs();

            Integer isRefresh = (Integer) agrs[0];
            //强制，或者大于20S
            if (2 == isRefresh || 1 == isRefresh && currentTime - last_user_info_refreshforwardly > 20000) {
                joinPoint.proceed();
                // Set only after proceed returns, so a refresh that throws goes to the catch and
                // leaves the old time, and the next mode-1 call is not blocked.
                last_user_info_refreshforwardly = currentTime;
                return;
            }

            Log.d("FrequencyBizAspect", "inteceptUserInfoRefreshForwardly");

        } catch (Throwable e) {
            Log.e("FrequencyBizAspect", "refresh failed", e);
        }


    }
}
