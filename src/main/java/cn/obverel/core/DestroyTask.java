/*
 * Wraps one node so a delayed runner can call that node's destroy() later.
 */
package cn.obverel.core;

import cn.dorravan.addx2d.helper.Action;

final class DestroyTask implements Action{
	final SpriteNode owner;
	DestroyTask(SpriteNode object){
		this.owner = object;
	}
	@Override
	public final void run() {
		this.owner.destroy();
	}
}
