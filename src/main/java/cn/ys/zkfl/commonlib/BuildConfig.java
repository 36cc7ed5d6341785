package cn.ys.zkfl.commonlib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
