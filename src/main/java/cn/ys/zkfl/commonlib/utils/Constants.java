/*
 * Relative log directory, joined with the platform separator, for example sampleapp/log on
 * Unix-like systems.
 */
package cn.ys.zkfl.commonlib.utils;

import java.io.File;

public class Constants {

    public static final String LOG_PATH = "sampleapp" + File.separator + "log";

}
