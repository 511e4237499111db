package com.norvavan.qie.ui;

/**
 * Picks the setContent layout; only AwardItems shows items and prices.
 */
public enum AwardType 
{
	AwardItems,//包含奖励道具
	ShopScale,//商店折扣
	DropScale//战斗掉率加强
}
