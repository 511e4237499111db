/*
 * Shared base for war-scene enemies: it holds the sprite parts, weapon, target, current ActorState
 * behavior and a per-enemy state map. Each update turns the enemy toward its target, runs the
 * behavior, eases any knockback offset back toward basePos, and mirrors the world position onto a
 * ring marker sprite. backForce sets basePos and offsetPos, and update later unwinds them.
 * dirtyOverlay is read by beHurt and init, so initDirtyOverlay must run before either.
 */
package com.norvavan.qie.actor;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.SpriteNode;
import cn.obverel.core.Vector2;
import cn.dorravan.addx2d.display.PlainSprite;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.helper.MathUtil;

import com.norvavan.game.LifeObj;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.sceneWar.stars.Star;
import com.norvavan.qie.actor.state.ActorState;
import com.norvavan.qie.weapon.Weapon;
import com.norvavan.qie.weapon.WeaponType;

import java.util.HashMap;

public class EnemyBase extends LifeObj {
	protected SlicedSprite bodySprite;
	protected SlicedSprite eyesSprite;
	protected SlicedSprite mouthSprite;
	protected SlicedSprite handSprite;
	protected SlicedSprite dirtyOverlay;

	public Weapon weapon;
	protected float blinkTimer, eyesClosedTime;

	public ActorState behavior;
	public LifeObj target;

	public float targetAngle;
	public float tiltAngle;
	public float checkTimer;
	public Star star;
	protected float chaseDis;
	protected float goCollideDis;

	public HashMap<String, ActorState> stateMap = new HashMap<String, ActorState>();
	public float checkInterval = 0.5f;

	public Vector2 moveVelocity = Vector2.one();
	private float enemyMoveSpeed = 200;
	Vector2 basePos = new Vector2();
	Vector2 offsetPos = new Vector2();
	public SpriteNode bodyNode = new PlainSprite(0, 0, 0, 0);

	public EnemyBase(String id) {
		super(id);
	}

	/**
	 * Knocks the enemy a distance of force along the angle MathUtil.radian gives for the target
	 * and this enemy's world positions, so target must be non-null. basePos keeps the pre-knock
	 * position, and update eases the offset back to it.
	 */
	public void backForce(float force) {
		basePos.x = localPos.x;
		basePos.y = localPos.y;
		float rad = MathUtil.radian(target.worldPos.x, target.worldPos.y, worldPos.x, worldPos.y);
		offsetPos.x = MathUtil.cos(rad) * force;
		offsetPos.y = MathUtil.sin(rad) * force;
		setPosLocal(basePos.x + offsetPos.x, basePos.y + offsetPos.y);
	}

	@Override
	public void beHurt(int dam) {
		super.beHurt(dam);
		// The float cast keeps this from being integer division, which would give 0 for any hp
		// below maxHp. For example, hp 30 of maxHp 100 gives alpha 0.7.
		dirtyOverlay.setAlpha(1 - hp/ (float) maxHp);
	}

	/**
	 * The overlay is built at body size, added as a child and then disabled.
	 */
	protected final void initDirtyOverlay() {
		dirtyOverlay = new SlicedSprite(new SpriteFrames("images/items.png",
				"images/items.json", "dirty.png"), 0, 0, size);
		add(dirtyOverlay);
		dirtyOverlay.setEnable(false);
	}

	/**
	 * Hides the ring marker, if one was created, before the base death logic runs.
	 */
	public void die() {
		if (sprite != null)
			sprite.setVisible(false);
		super.die();
	}

	public void fire(WeaponType type) {
		if (weapon != null)
			weapon.fire(type);
	}

	public float getChaseDis() {
		return this.chaseDis;
	}

	public float getEnemyMoveSpeed() {
		return this.enemyMoveSpeed;
	}

	public float getGoCollideDis() {
		return this.goCollideDis;
	}

	@Override
	public void init(float x, float y) {
		super.init(x, y);
		// Resets the damage tint so a reused enemy starts unmarked.
		dirtyOverlay.setAlpha(0);
	}

	public void initForWar(Star star) {
		this.star = star;
		add(bodyNode);
	}


	/**
	 * speed is a per-call displacement, not scaled by frame time. moveVelocity is updated even
	 * when speed is zero or negative, but the position moves only for positive speed.
	 */
	public void move(float speed, float rad) {
		moveVelocity.x = MathUtil.cos(rad) * speed;
		moveVelocity.y = MathUtil.sin(rad) * speed;
		if(speed > 0) setPosLocal(localPos.x + moveVelocity.x,localPos.y + moveVelocity.y);
	}

	/**
	 * Clearing stateMap drops every cached behavior state for this enemy.
	 */
	public void onSceneStop() {
		if (weapon != null)
			weapon.onStop();
		stateMap.clear();
	}

	public void openMouth(boolean open) {
		// Frame 1 shows the mouth open and frame 0 shows it closed.
		mouthSprite.setFrameIndex(open ? 1 : 0);
	}

	@Override
	public void update() {
		super.update();
		// While frozen, everything below is skipped: turning, behavior, knockback easing and ring
		// sync.
		if (freezeEffect != null && freezeEffect.visible)
			return;
		
                // 调整角度
		if (target != null) {
			// When the target lies to the right, the angle runs from self to target, the tilt
			// eases toward 180 and Y is mirrored. One frame from tilt 0 gives 0 + 180 × 0.2 = 36.
			if (localPos.x < target.localPos.x) {
				targetAngle = MathUtil.angle(localPos.x, localPos.y, target.localPos.x, target.localPos.y);
				tiltAngle += (180f - tiltAngle) * 0.2f;
				if (scale.y > 0)
					setScaleY(-1);
			} else {
				targetAngle = MathUtil.angle(target.localPos.x, target.localPos.y, localPos.x, localPos.y);
				tiltAngle += (0f - tiltAngle) * 0.2f;
				if (scale.y < 0)
					setScaleY(1);
			}

		} else {
			// With no target, targetAngle decays 20% per frame while tiltAngle keeps its last
			// value.
			targetAngle += (0f - targetAngle) * 0.2f;
		}

		setAngle(targetAngle + tiltAngle);
		
                // 行为更新
		if (behavior != null)
			behavior.update();
		
                // 返回动画更新
		if (MathUtil.abs(offsetPos.x) > 1 || MathUtil.abs(offsetPos.y) > 1) {
			// Each frame removes 20% of the remaining offset, for example 10, then 8, then 6.4.
			offsetPos.x += (0f - offsetPos.x) * 0.2f;
			offsetPos.y += (0f - offsetPos.y) * 0.2f;

			// Snap to zero once within one unit on both axes so the 20% easing ends instead of
			// trailing forever.
			if (MathUtil.abs(offsetPos.x) <= 1 && MathUtil.abs(offsetPos.y) <= 1)
				offsetPos.x = offsetPos.y = 0;

			setPosLocal(basePos.x + offsetPos.x, basePos.y + offsetPos.y);
		}
		
                // 同步位置
		if (sprite != null && sprite.visible)
			sprite.setPosLocal(worldPos.x * WarScene.instance.ring.worldToRingScale, worldPos.y * WarScene.instance.ring.worldToRingScale);

	}

}
