package com.norvavan.qie.archive;

/**
 * 关卡数据
 */
public final class Level
{
	/**
	 * 当前分数
	 */
	public int score = 0;
}
