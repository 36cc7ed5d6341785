package cn.ys.zkfl.view.flagment.usercenter;

/**
 * The user center's refresh: from 1 is throttled to once per 20 s, from 2 always refreshes.
 */
public interface IUserCenterFun {
    void refreshUcInfoForwardly(int from);
}
