package cn.ys.zkfl.ext;

/**
 * Declares an empty class with no fields or methods.
 */
public class IconConstants {
}
