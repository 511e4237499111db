/*
 * Pairs a scene with the colour and duration of its transition.
 */
package cn.obverel.core;

public final class Fade {

	public float duration;
	final Scene scene;
	public Color color;

	public Fade(Scene scene, Color color, float duration) {
		this.scene = scene;
		this.color = color;
		this.duration = duration;
	}

}
