/*
 * Enumerates resource types, each with an int code; Image has code 1.
 */
package cn.ys.zkfl.commonlib.utils;

public enum ResourceType {
	//图片资源类型
	Image(1);
	private int TypeCode;
	
	private ResourceType(int code)
	{
		this.TypeCode = code;
	}
}
