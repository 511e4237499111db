/*
 * Base panel with a full-screen dimming shade that shows and hides itself in one of three ways and
 * records which in state. in() places it at once (0), scaleIn() grows it to full size (1), and
 * moveIn() slides it from a start point to its home position (2). out() reverses whichever was
 * used, and the matching tween callback hides the panel and shade and then calls onExited.
 * onEntered runs when an entry tween ends. Subclasses override these two hooks for their own
 * behaviour.
 */
package cn.dorravan.addx2d.display;

import javax.microedition.khronos.opengles.GL10;

import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.SpriteNode;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.helper.tween.EasingType;
import cn.dorravan.addx2d.helper.tween.Tween;

public class Popup extends SpriteNode {
	/**
	 * Set only by in, scaleIn and moveIn; out reads it to choose the exit.
	 */
	protected int state;
	
	/**
	 * Black at 0.6 alpha over the whole design area. It is kept out of the child list and drawn by
	 * draw().
	 */
	public PlainSprite shade;

	/**
	 * homePos is where the panel rests when shown; exitPos is the start point of the last moveIn,
	 * which out() reuses as the slide-back target.
	 */
	Vector2 homePos = new Vector2();
	Vector2 exitPos = new Vector2();

	public SlicedSprite content;

	public Popup() {
		this("", 0, 0, Viewport.designWidth, Viewport.designHeight);
	}

	public Popup(float _height) {
		this("", 0, 0, 0, _height);
	}

	public Popup(float _width, float _height) {
		this("", 0, 0, _width, _height);
	}

	public Popup(float _posX, float _posY, float _height) {
		this("", _posX, _posY, 0, _height);
	}

	public Popup(float _posX, float _posY, float _width, float _height) {
		this("", _posX, _posY, _width, _height);
	}

	public Popup(SpriteFrames _frames) {
		this(_frames, 0, 0, Viewport.designWidth, Viewport.designHeight);
	}

	public Popup(SpriteFrames _frames, float _width, float _height) {
		this(_frames, 0, 0, _width, _height);
	}

	public Popup(SpriteFrames _frames, float _posX, float _posY, float _height) {
		this(_frames, _posX, _posY, 0, _height);
	}

	public Popup(SpriteFrames _frames, float _posX, float _posY, float _width,
			float _height) {
		super(_frames, _posX, _posY, _width, _height, Vector2.half());

		// Only a frame set builds the sliced background. With null frames, content stays null and
		// setSliced does nothing.
		if (_frames != null) {
			content = new SlicedSprite(_frames, _posX, _posY, _width, _height,
					Vector2.half());
			this.add(content);
		}

		construct(_posX, _posY);
	}

	public Popup(String _texturePath) {
		this(_texturePath, 0, 0, Viewport.designWidth, Viewport.designHeight);
	}

	public Popup(String _texturePath, float _width, float _height) {
		this(_texturePath, 0, 0, _width, _height);
	}

	public Popup(String _texturePath, float _posX, float _posY, float _height) {
		this(_texturePath, _posX, _posY, 0, _height);
	}

	public Popup(String _texturePath, float _posX, float _posY, float _width,
			float _height) {
		super(_texturePath, _posX, _posY, _width, _height, 1, 1,
				Vector2.half());

		// A null or empty path gives no content sprite, which is what the constructors without a
		// texture pass.
		if (_texturePath != null && !_texturePath.equals("")) {
			content = new SlicedSprite(_texturePath, _posX, _posY, _width,
					_height, Vector2.half());
			this.add(content);
		}

		construct(_posX, _posY);
	}

	protected void onEntered() {
	}

	protected void onExited() {
	}

	/**
	 * Starts hidden in place: in(false) sets the panel visible, so renderData.visible is what
	 * keeps it from drawing until shown.
	 */
	public void construct(float _posX, float _posY) {
		renderData.visible = false;

		homePos = new Vector2(_posX, _posY);
		shade = new PlainSprite(0, 0, Viewport.designWidth,
				Viewport.designHeight);
		// Alpha 0.6 matches the target of the fade-in tweens below.
		shade.color = new Color(0, 0, 0, 0.6f);

		in(false);
	}

	/**
	 * The shade draws first so the panel and its children cover it. It is not a child, so nothing
	 * else draws it.
	 */
	public void draw(GL10 gl) {
		if (shade.visible)
			shade.draw(gl);
		super.draw(gl);
	}

	public void in() {
		in(true);
	}

	/**
	 * Shows the panel at once at its home position with no motion; the shade is the only thing
	 * that fades in.
	 */
	public void in(boolean _showShade) {
		// Resetting position and scale also undoes an earlier moveIn offset or scale-out.
		setPosLocal(homePos);
		setVisible(true);
		setEnable(true);

		if (_showShade) {
			shade.setAlpha(0);
			shade.setVisible(true);
			shade.setEnable(true);

			Tween.alpha(0f, shade, 0.2f, 0.6f, EasingType.Linear);
		} else {
			shade.setVisible(false);
			shade.setEnable(false);
		}

		setScale(1);

		state = 0;
	}

	public void moveIn() {
		moveIn(true);
	}

	/**
	 * Unlike moveIn(), this overload defaults to no shade.
	 */
	public void moveIn(Vector2 _from, float _animTime) {
		moveIn(_from, _animTime, false);
	}

	public void moveIn(Vector2 _from, float _animTime, boolean _showShade) {
		if (_showShade) {
			shade.setAlpha(0);
			shade.setVisible(true);
			shade.setEnable(true);

			Tween.alpha(0f, shade, _animTime, 0.6f, EasingType.Linear);
		} else {
			shade.setVisible(false);
			shade.setEnable(false);
		}

		// Kept by reference, so later changes to the caller's vector also move the exit target.
		exitPos = _from;

		setPosLocal(exitPos);
		setVisible(true);
		setEnable(true);

		// Slides to homePos with BackOut easing; MoveInCallback then calls onEntered.
		Tween.move(0, this, _animTime, homePos.x, homePos.y, EasingType.BackOut,
				new MoveInCallback(this));

		state = 2;
	}

	public void moveIn(boolean _showShade) {
		// Starts at the home x and the design height. For a home of (0, 0) on a 720-high design,
		// it slides from (0, 720) to (0, 0), and out() slides back to that same point.
		moveIn(new Vector2(homePos.x, Viewport.designHeight), 0.2f, _showShade);
	}

	/**
	 * In states 1 and 2, hiding happens in the tween callback, so the panel stays visible for the
	 * 0.2 s animation. A panel already going out keeps going: starting its exit over from where it
	 * stands would push a move-out further off at each call.
	 */
	public void out() {
		if (!updateEnabled)
			return;
		// Disabled before any tween starts, so input stops at once while the exit animates.
		setEnable(false);
		// State 0 hides at once and calls no onExited, unlike the two animated exits.
		if (state == 0) {
			setVisible(false);
			shade.setVisible(false);
			shade.setEnable(false);
		} else if (state == 1) {
			if (shade.visible)
				Tween.alpha(0f, shade, 0.2f, 0f, EasingType.Linear);

			Tween.scale(0f, this, 0.2f, 0f, 0f, EasingType.BackIn,
					new ScaleOutCallback(this));
		} else if (state == 2) {
			if (shade.visible)
				Tween.alpha(0f, shade, 0.2f, 0f, EasingType.Linear);

			Tween.move(0, this, 0.2f, exitPos.x, exitPos.y, EasingType.BackIn,
					new MoveOutCallback(this));
		}
	}

	public void scaleIn() {
		scaleIn(true);
	}

	public void scaleIn(boolean _showShade) {
		if (_showShade) {
			shade.setAlpha(0);
			shade.setVisible(true);
			shade.setEnable(true);

			Tween.alpha(0f, shade, 0.2f, 0.6f, EasingType.Linear);
		} else {
			shade.setVisible(false);
			shade.setEnable(false);
		}

		setVisible(true);
		setEnable(true);

		// Scales to 1 with BackOut easing; ScaleInCallback then calls onEntered.
		Tween.scale(0f, this, 0.2f, 1f, 1f, EasingType.BackOut,
				new ScaleInCallback(this));

		state = 1;
	}

	/**
	 * Forwarded to content only, so a popup without background frames ignores it.
	 */
	public void setSliced(float _pieceHeight, float _left, float _right, float _top,
			float _bottom) {
		if (content != null)
			content.setSliced(_pieceHeight, _left, _right, _top, _bottom);
	}
}
