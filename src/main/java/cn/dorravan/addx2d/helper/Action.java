/*
 * Task with no arguments or result; DelayedRunThread calls run once its delay has passed.
 */
package cn.dorravan.addx2d.helper;

/**
 * 方法
 * 
 */
public interface Action {

	void run();
}
