package cn.obverel.core;

/**
 * 贴图类型
 * 
 */
public enum TextureType {
	/**
	 * 图片
	 */
	Image,
	/**
	 * 文本
	 */
	Text,
	/**
	 * 数字
	 */
	Number

}
