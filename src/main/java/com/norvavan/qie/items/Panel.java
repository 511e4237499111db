/*
 * Center-anchored sprite: passes the frames, position and height to SlicedSprite with width 0 and
 * anchor Vector2.half().
 */
package com.norvavan.qie.items;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.dorravan.addx2d.display.SlicedSprite;

//以中心为锚点的精灵
public class Panel extends SlicedSprite {

	public Panel(SpriteFrames spriteFrames, float x, float y, float height)
	{
		super(spriteFrames, x, y, 0, height, Vector2.half());
	}
}
