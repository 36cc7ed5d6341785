/*
 * Bus event marking a successful login; it carries no data.
 */
package cn.ys.zkfl.busevent;

import cn.ys.zkfl.commonlib.utils.RxBus;

public class LoginSuccessEvent extends RxBus.BusEvent {
}
