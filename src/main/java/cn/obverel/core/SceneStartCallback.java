/*
 * Tween callback that, when invoked, has the director enter the scene given at construction.
 */
package cn.obverel.core;

import cn.dorravan.addx2d.helper.tween.Callback;

final class SceneStartCallback implements Callback {

	private final Scene scene;
	final Director director;

	SceneStartCallback(Director director, Scene scene) {
		this.director = director;
		this.scene = scene;
	}

	@Override
	public final void callback() {
		// callback scene enter
		director.enterScene(scene);
	}

}
