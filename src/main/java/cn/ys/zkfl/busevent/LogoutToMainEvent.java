/*
 * Bus event with no fields; receivers act on its type alone.
 */
package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;

public class LogoutToMainEvent extends RxBus.BusEvent {
}
