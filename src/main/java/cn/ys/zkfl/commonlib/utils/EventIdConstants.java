/*
 * Declares a class that holds no fields or methods.
 */
package cn.ys.zkfl.commonlib.utils;

public class EventIdConstants {

}
