package cn.obverel.core;

import android.view.MotionEvent;

/**
 * 节点
 */
public class Node {

	/**
	 * 节点持有对应的精灵
	 */
	public SpriteNode sprite;

	/**
	 * 添加到精灵列表时回调
	 */
	public void onAdd() {
	}

	/**
	 * 每帧更新状态时回调
	 */
	public void update() {
	}

	/**
	 * 按下返回键时回调
	 */
	public void onKeyBack() {
	}

	/**
	 * 触摸事件发生时回调
	 * @param event 触摸事件
	 */
	public void onTouchEvent(MotionEvent event) {
	}

	/**
	 * 触摸按下时回调
	 * @param x X轴
	 * @param y Y轴
	 * @param pointerId 触摸点Id
	 */
	public void onTouchDown(float x, float y, int pointerId) {
	}

	/**
	 * 触摸移动时回调
	 * @param x X轴
	 * @param y Y轴
	 * @param pointerId 触摸点Id
	 */
	public void onTouchMove(float x, float y, int pointerId) {
	}

	/**
	 * 触摸抬起时回调
	 * @param x X轴
	 * @param y Y轴
	 * @param pointerId 触摸点Id
	 */
	public void onTouchUp(float x, float y, int pointerId) {
	}

}
