package com.norvavan.qie.archive;

/**
 * 存档数据，以JSON保存在本地和服务器
 */
public final class SaveData
{
	/** 是否与服务器同步 */
	public boolean a;
	/** 关卡分数 */
	public int[] b;
	/** 武器类型 */
	public String[] c;
	/** 武器是否装备 */
	public boolean[] d;
	/** 武器等级 */
	public String[] e;
	/** 礼物数量 */
	public String f;
	/** 子弹数量 */
	public String[] g;
	/** 道具数量 */
	public String[] h;
	/** 子弹1~3、道具1~3的数量 */
	public String i;
	public String j;
	public String k;
	public String l;
	public String m;
	public String n;
	/** 宝宝数量 */
	public String o;
	/** 签到日期 */
	public String[] p;
	/** 钻石数量 */
	public String q;
}
