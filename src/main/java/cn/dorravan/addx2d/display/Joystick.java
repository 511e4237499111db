/*
 * Virtual joystick built on Button, a base sprite with a child knob sprite. A press moves the base
 * to the touch point and sets pressed. While pressed, move events for the pressing pointer place
 * the knob at the touch angle, no farther than 30% of the base height from the base centre. Each
 * update passes the current distance and angle to the subclass through onDrag, until release or
 * hiding sends base and knob home.
 */
package cn.dorravan.addx2d.display;

import android.view.MotionEvent;

import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.dorravan.addx2d.helper.MathUtil;

public abstract class Joystick extends Button {
	SlicedSprite knob;
	private float dragDistance;
	private float dragAngle;
	public boolean pressed;
	/**
	 * Position given at construction; onEnd and setVisible(false) move the base back here.
	 */
	Vector2 homePos = Vector2.zero();

	public Joystick(SpriteFrames frames, float x, float y, float size) {
		super(frames, x, y, size);
		homePos.x = x;
		homePos.y = y;
		knob = new SlicedSprite(frames, 0, 0, size * 0.5f);
		knob.setFrameIndex(1);
		add(knob);
	}

	public Joystick(String frame, String knobFrame, float x, float y, float size) {
		super(frame, x, y, size);
		homePos.x = x;
		homePos.y = y;
		knob = new SlicedSprite(knobFrame, 0, 0, size * 0.5f);
		add(knob);
	}

	public void onBegin() {
		pressed = true;
	}

	@Override
	public void onClickDown(float x, float y) {
		super.onClickDown(x, y);
		setPosLocal(x, y);
		onBegin();
	}

	@Override
	public void onClickUp() {

	}

	/**
	 * Called from update on every frame where dragDistance is positive, with the angle in radians
	 * as atan2 returns it.
	 */
	public abstract void onDrag(float dis, float angleRd);

	public void onEnd() {
		this.setPosLocal(homePos);
		knob.setPosLocal(Vector2.zero());
		pressed = false;
		dragDistance = 0;
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		if (pressed) {
			try {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_MOVE:
					// The pressing pointer's index is found from its id, whatever other fingers are
					// down.
					int id = event.findPointerIndex(pressedPointer);
					Vector2 move = Director.touchPointToScreenPoint(event.getX(id),
							event.getY(id));
					dragAngle = (float) Math.atan2(move.y - localPos.y, move.x
							- localPos.x);
					dragDistance = MathUtil.distance(move.x, move.y, localPos.x,
							localPos.y);
					// Clamp: for a base 100 high, a drag 50 away is cut to 30, so the knob stays
					// within the base.
					if (dragDistance > height * 0.3f) {
						dragDistance = height * 0.3f;
					}
					float tempX = (float) Math.cos(dragAngle) * dragDistance;
					float tempY = (float) Math.sin(dragAngle) * dragDistance;
					knob.setPosLocal(tempX, tempY);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onTouchUp(float x, float y, int id) {
		// Only the pointer that began the press ends it; another finger lifting leaves the drag
		// alone.
		if (id == pressedPointer) {
			this.onEnd();
		}
		super.onTouchUp(x, y, id);
	}

	@Override
	public void setVisible(boolean v) {
		super.setVisible(v);
		if (!v) {
			setPosLocal(homePos);
			knob.setPosLocal(Vector2.zero());
			pressed = false;
			dragDistance = 0;
			onEnd();
		}
	}

	@Override
	public void update() {
		if (dragDistance > 0) {
			onDrag(dragDistance, dragAngle);
		}
		super.update();
	}
}
