/*
 * One particle owned by a ParticleEmitter, reading its settings from the emitter's package fields.
 * reset gives it a start delay of its index times rate; update counts that delay down by
 * Threshold.value, then calls respawn once to randomise position, velocity, rotation, scale,
 * colour and frame, and from then on moves it each call. When its age passes the emitter's time,
 * it respawns if the emitter is running and looping; otherwise it dies and counts itself in
 * emittedCount, and the particle that brings that count to the emitter's count hides and disables
 * the emitter.
 */
package cn.dorravan.addx2d.display;

import cn.obverel.core.Color;
import cn.obverel.core.Threshold;
import cn.dorravan.addx2d.helper.MathUtil;

final class Particle {
	final ParticleEmitter owner;
	public float x;
	public float y;
	private float velX;
	private float velY;
	public float rotation;
	private float rotSpeed;
	public float scale;
	private float scaleSpeed;
	int frameIndex;
	public Color color;
	public Color colorStep;
	float delay;
	private float lifeTime;
	private float age;
	private float gravityVel;
	boolean alive;
	private boolean spawned;
	private boolean fadeDone;

	Particle(ParticleEmitter emitter) {
		owner = emitter;
		x = 5000;
		y = 5000;
		scale = 1;
		color = Color.white();
		colorStep = Color.white();
	}

	/* called when the particle spawns or loops at the end of its life */
	private void respawn() {
		/* pick random dir for init pos */
		float dirRot = MathUtil.random(0, MathUtil.PI * 2);
		/* distance from center */
		float radius = MathUtil.random(0, owner.startRadius);
		// In world space the spawn point includes the emitter's current worldPos, so particles
		// already out stay put if the emitter moves; otherwise positions are relative and the
		// emitter's applyTransform shifts them.
		if (owner.worldSpace) {
			x = owner.worldPos.x + MathUtil.cos(dirRot) * radius;
			y = owner.worldPos.y + MathUtil.sin(dirRot) * radius;
		} else {
			x = MathUtil.cos(dirRot) * radius;
			y = MathUtil.sin(dirRot) * radius;
		}
		/* pick random dir for speed */
		dirRot = MathUtil.random(0, MathUtil.PI * 2);
		float speed = MathUtil.random(owner.speed[0], owner.speed[1]);
		velX = MathUtil.cos(dirRot) * speed;
		velY = MathUtil.sin(dirRot) * speed;
		/* lifeTime reset */
		lifeTime = owner.time;
		/* rotation speed rand in config value */
		if (owner.rotateEnabled) {
			rotation = MathUtil.random(0, 360);
			rotSpeed = MathUtil.random(owner.rotateSpeed[0], owner.rotateSpeed[1]);
		}
		if (owner.scaleInitEnabled) {
			scale = MathUtil.random(owner.scaleInit[0], owner.scaleInit[1]);
		}
		if (owner.scaleSpeedEnabled) {
			scaleSpeed = MathUtil.random(owner.scaleSpeed[0], owner.scaleSpeed[1]);
		}
		if (owner.colorEnabled) {
			color.red = owner.startColor.red;
			color.green = owner.startColor.green;
			color.blue = owner.startColor.blue;
			if (owner.fadeIn > 0) {
				fadeDone = false;
				color.alpha = 0;
			} else {
				color.alpha = owner.startColor.alpha;
			}
			// The start-to-end difference is spread over lifeTime / Threshold.value updates; red 1
			// to 0 with time 1 and Threshold.value 0.1 gives -0.1 per update.
			colorStep.red = (owner.endColor.red - owner.startColor.red)
					/ (lifeTime / Threshold.value);
			colorStep.green = (owner.endColor.green - owner.startColor.green)
					/ (lifeTime / Threshold.value);
			colorStep.blue = (owner.endColor.blue - owner.startColor.blue)
					/ (lifeTime / Threshold.value);
			colorStep.alpha = (owner.endColor.alpha - owner.startColor.alpha)
					/ (lifeTime / Threshold.value);
		}
		/* gravity init */
		if (owner.gravityEnabled) {
			gravityVel = owner.gravityX;
		}
		// Single-frame sheets keep frameIndex 0.
		if (owner.frameCount > 1) {
			frameIndex = MathUtil.random(0, owner.frameCount - 1);
		}
	}

	public final void reset(int i) {
		// Stagger: with rate 0.1, particle 3 waits 0.3 before its first spawn.
		delay = i * owner.rate;
		age = 0;
		alive = true;
		spawned = false;
	}

	public final void update() {
		if (delay > 0) {
			delay -= Threshold.value;
			return;
		}
		if (!spawned) {
			respawn();
			spawned = true;
		}
		x += velX;
		y += velY;
		if (owner.gravityEnabled) {
			y -= gravityVel;
			gravityVel += owner.gravityY;
		}
		if (owner.rotateEnabled) {
			rotation += rotSpeed;
		}
		if (owner.scaleSpeedEnabled) {
			scale += scaleSpeed;
		}
		if (owner.colorEnabled) {
			color.red += colorStep.red;
			color.green += colorStep.green;
			color.blue += colorStep.blue;
			// While fading in, alpha rises by fadeIn per update up to the start alpha and age does
			// not advance, so the fade does not shorten the life.
			if (owner.fadeIn > 0) {
				if (!fadeDone) {
					color.alpha += owner.fadeIn;
					if (color.alpha >= owner.startColor.alpha) {
						color.alpha = owner.startColor.alpha;
						fadeDone = true;
					}
				} else {
					color.alpha += colorStep.alpha;
					age += Threshold.value;
				}
			} else {
				color.alpha += colorStep.alpha;
				age += Threshold.value;
			}
			if (color.alpha < 0) {
				color.alpha = 0;
			}
		} else {
			age += Threshold.value;
		}

		// Age goes back to 0 so a respawned particle gets a full new life.
		if (age > lifeTime) {
			age = 0;
			if (owner.running && owner.loop) {
				respawn();
			} else {
				alive = false;
				owner.emittedCount++;
				if (owner.emittedCount >= owner.count) {
					owner.setVisible(false);
					owner.setEnable(false);
				}
			}
		}
	}
}
