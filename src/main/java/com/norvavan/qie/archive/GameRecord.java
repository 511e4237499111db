package com.norvavan.qie.archive;

/**
 * One ranking entry: order is the rank, count the ranked value.
 */
public class GameRecord
{
	/** 排名 */
	public int order;
	/** 昵称 */
	public String name;
	/** 头像地址 */
	public String icon;
	/** 排名描述 */
	public String desc;
	/** 数值 */
	public int count;
}
