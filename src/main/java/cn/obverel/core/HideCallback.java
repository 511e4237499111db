/*
 * Tween callback whose callback() hides the director's renderer fade layer.
 */
package cn.obverel.core;

import cn.dorravan.addx2d.helper.tween.Callback;

final class HideCallback implements Callback {

	final Director director;

	HideCallback(Director director) {
		this.director = director;
	}

	@Override
	public final void callback() {
		director.renderer.fadeLayer.setVisible(false);
	}

}
