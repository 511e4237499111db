/*
 * Sprite node that owns a fixed pool of Particle objects and draws them with one texture, each
 * with its own translation, rotation, scale, colour and frame. The setParticle methods store
 * ranges and switch on optional effects, which Particle reads at respawn and on each update.
 * setParticleCount replaces the pool with particles that are not alive, so nothing draws until
 * start resets them with staggered delays and shows and enables the node. update advances live
 * particles before the base update; when looping is off or the emitter is stopped, finished
 * particles die and the emitter hides itself once the count is reached.
 */
package cn.dorravan.addx2d.display;

import javax.microedition.khronos.opengles.GL10;

import cn.obverel.core.BlendMode;
import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.SpriteNode;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;

public class ParticleEmitter extends SpriteNode {
	private Particle[] particles = new Particle[0];
	/**
	 * Pool size; update, drawQuad and start each walk this many entries.
	 */
	int count;
	Color startColor = Color.white();
	Color endColor = Color.white();
	float fadeIn;
	boolean worldSpace = true;
	public int frameCount = 1;
	public boolean loop;
	public boolean running;
	float[] speed;
	float[] rotateSpeed;
	float[] scaleInit;
	float[] scaleSpeed;
	float gravityX;
	float gravityY;
	float startRadius;
	float time;
	float rate;
	/**
	 * Particles that ended without respawning; reaching count ends the effect.
	 */
	int emittedCount;
	boolean rotateEnabled;
	boolean scaleInitEnabled;
	boolean scaleSpeedEnabled;
	boolean colorEnabled;
	boolean gravityEnabled;

	public ParticleEmitter(SpriteFrames frames, float x, float y, float w) {
		super(frames, x, y, w, w, Vector2.half());
		frameCount = frames.frameCount;
		if (frames != null) {
			initDefaults();
		}
	}

	public ParticleEmitter(String imageName, float x, float y, float w) {
		super(imageName, x, y, w, w, 1, 1, Vector2.half());
		if (imageName != null && !imageName.equals("")) {
			initDefaults();
		}
	}

	/**
	 * Defaults: 10 particles, life 1, speed 1% of design height per update, 0.1 between spawns,
	 * looping; rotation, scale and gravity are switched on with zero ranges.
	 */
	private void initDefaults() {
		setParticleCount(10);
		setParticleTime(1);
		setParticleSpeed(Viewport.designHeight * 0.01f, Viewport.designHeight * 0.01f);
		setParticleRotateSpeed(0, 0);
		setParticleScaleInit(1, 1);
		setParticleScaleSpeed(0, 0);
		setParticleGravity(0, 0);
		setParticleRate(0.1f);
		setParticleLoop(true);
	}

	@Override
	protected final void drawQuad(GL10 gl) {
		if (renderData.texCoordBuffer != null) {
			for (int i = 0; i < count; i++) {
				Particle p = particles[i];
				// Particles still waiting out their delay have not spawned yet, so they are
				// skipped.
				if (p.alive && p.delay <= 0) {
					gl.glPushMatrix();
					gl.glTranslatef(p.x, p.y, 0);
					gl.glRotatef(p.rotation, 0, 0, 1);
					gl.glScalef(p.scale, p.scale, 1);
					gl.glColor4f(p.color.red, p.color.green, p.color.blue,
							p.color.alpha);
					// Each frame uses 8 floats of texture coordinates (4 vertices of u,v).
					renderData.texCoordBuffer.position(p.frameIndex * 8);
					gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, renderData.texCoordBuffer);
					gl.glDrawElements(GL10.GL_TRIANGLES, 6,
							GL10.GL_UNSIGNED_SHORT, renderData.indexBuffer);
					gl.glPopMatrix();
				}
			}
		}
	}

	@Override
	protected final void applyTransform(GL10 gl) {
		// Only local-space particles follow the emitter; world-space ones already hold world
		// coordinates.
		if (!worldSpace) {
			gl.glTranslatef(worldPos.x, worldPos.y, 0);
		}
	}

	@Override
	protected final void applyBlend(GL10 gl) {
		if (blendMode == BlendMode.ALPHA) {
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		} else if (blendMode == BlendMode.LIGHTADD_ALPHA) {
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		} else if (blendMode == BlendMode.BlackHide) {
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
		}
	}

	public void setParticleColor(float inSpeed, Color start, Color end) {
		fadeIn = inSpeed;
		startColor.red = start.red;
		startColor.green = start.green;
		startColor.blue = start.blue;
		startColor.alpha = start.alpha;
		endColor.red = end.red;
		endColor.green = end.green;
		endColor.blue = end.blue;
		endColor.alpha = end.alpha;
		colorEnabled = true;
	}

	public void setParticleColor(Color start, Color end) {
		setParticleColor(0, start, end);
	}

	/**
	 * Fresh particles are not alive, so a new pool stays idle until start.
	 */
	public void setParticleCount(int value) {
		count = value;
		particles = new Particle[count];
		for (int i = 0; i < count; i++) {
			particles[i] = new Particle(this);
		}
	}

	public void setParticleGravity(float gx, float gy) {
		gravityX = gx;
		gravityY = gy;
		gravityEnabled = true;
	}

	public void setParticleIsWorld(boolean value) {
		worldSpace = value;
	}

	public void setParticleLoop(boolean value) {
		loop = value;
	}

	public void setParticleRate(float value) {
		rate = value;
	}

	public void setParticleRotateSpeed(float min, float max) {
		rotateSpeed = new float[] { min, max };
		rotateEnabled = true;
	}

	public void setParticleScaleInit(float min, float max) {
		scaleInit = new float[] { min, max };
		scaleInitEnabled = true;
	}

	public void setParticleScaleSpeed(float min, float max) {
		scaleSpeed = new float[] { min, max };
		scaleSpeedEnabled = true;
	}

	public void setParticleSpeed(float min, float max) {
		speed = new float[] { min, max };
	}

	public void setParticleStartRadius(float value) {
		startRadius = value;
	}

	public void setParticleTime(float value) {
		time = value;
	}

	/**
	 * Particle i waits i times rate before its first spawn.
	 */
	public void start() {
		if (particles != null) {
			running = true;
			for (int i = 0; i < count; i++) {
				particles[i].reset(i);
			}
		}
		emittedCount = 0;
		setVisible(true);
		setEnable(true);
	}

	/**
	 * Running off makes looping particles die at the end of their current life instead of
	 * respawning.
	 */
	public void stop() {
		running = false;
	}

	@Override
	public void update() {
		for (int i = 0; i < count; i++) {
			Particle p = particles[i];
			if (p.alive) {
				p.update();
			}
		}
		super.update();
	}
}
