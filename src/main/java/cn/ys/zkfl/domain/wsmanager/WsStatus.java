/*
 * Declares two empty nested classes, CODE and TIP, with no members.
 */
package cn.ys.zkfl.domain.wsmanager;

public class WsStatus {
    class CODE {
    }

    class TIP {
    }

}
