/*
 * Draws the current scene of Director.instance on the GL thread. Each frame it clears to
 * backgroundColor, then draws the scene world through a camera that setPos moves and shake()
 * jitters. It then draws the scene UI with a fixed camera, and finally the fade layer and loading
 * sprite on top. onSurfaceChanged builds an orthographic projection whose height always spans
 * Viewport.designHeight and whose width follows the surface's aspect ratio.
 */
package cn.obverel.core;

import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import cn.dorravan.addx2d.display.PlainSprite;
import cn.dorravan.addx2d.helper.MathUtil;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 场景渲染类
 */
public final class SceneRenderer implements GLSurfaceView.Renderer {

	/**
	 * 渲染器拥有GL对象
	 */
	public GL10 gl;

	/**
	 * 背景颜色
	 */
	public Color backgroundColor = Color.black();

	/**
	 * 渐变层
	 */
	public PlainSprite fadeLayer;

	private float cameraX;
	private float cameraY;
	private float shakeX;
	private float shakeY;
	private float shakeLevel;
	private float shakeIntensity;

	/**
	 * 每帧绘制时回调
	 */
	@Override
	public final void onDrawFrame(GL10 gl) {

		/**
		 * 指定下面操作为针对ModelView而不是Projection 这样的好处为，绘制的时候，所有精灵都是以自己为原点，自己为基准的，详见OpenGL坐标系
		 */
		gl.glMatrixMode(GL10.GL_MODELVIEW);

		/**
		 * 设置背景色，清屏
		 */
		gl.glClearColor(backgroundColor.red, backgroundColor.green,
				backgroundColor.blue, backgroundColor.alpha);
		// Depth is cleared along with color even though depth testing is disabled in
		// onSurfaceCreated.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		// With no scene, only the cleared background is shown.
		if (Director.instance.scene == null)
			return;

		// 处理震动
		if (shakeIntensity > 0) {
			shakeX = MathUtil.random(-shakeIntensity, shakeIntensity);
			shakeY = MathUtil.random(-shakeIntensity, shakeIntensity);
			// Intensity shrinks by 10% each frame: 20 becomes 18, then 16.2, and so on. It drops
			// below 1 after 29 frames and is then zeroed. Resetting shakeLevel lets weaker shakes
			// start again.
			shakeIntensity += (0 - shakeIntensity) * 0.1f;
			if (shakeIntensity < 1) {
				shakeIntensity = shakeLevel = shakeX = shakeY = 0;
			}
		}

		// 设置本帧要绘制时的目标点，即改变画布中心点，主要视觉上改变可视范围来达到滚屏效果
		gl.glLoadIdentity();
		GLU.gluLookAt(gl, cameraX + shakeX, cameraY + shakeY, 0,
				cameraX + shakeX, cameraY + shakeY, -1, 0, 1, 0);
		Director.instance.scene.draw(gl);

		// The identity camera keeps the UI fixed on screen, unaffected by scrolling or shake.
		gl.glLoadIdentity();
		GLU.gluLookAt(gl, 0, 0, 0, 0, 0, -1, 0, 1, 0);
		Director.instance.scene.drawUI(gl);

		// Created lazily and hidden so that the fade code in Director finds a layer after the
		// first frame.
		if (fadeLayer == null) {
			fadeLayer = new PlainSprite(0, 0, Viewport.designWidth,
					Viewport.designHeight);
			fadeLayer.setVisible(false);
		}

		if (fadeLayer.visible) {
			fadeLayer.draw(gl);
		}

		if (Director.instance.scene.loadingSprite != null) {
			// The loading sprite is updated here in the render pass, not by the game loop,
			// whenever enterScene has enabled it.
			if (Director.instance.scene.loadingSprite.updateEnabled) {
				Director.instance.scene.loadingSprite.update();
			}
			if (Director.instance.scene.loadingSprite.visible) {
				Director.instance.scene.loadingSprite.draw(gl);
			}
		}
	}

	/**
	 * 游戏视图改变时回调
	 */
	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		this.gl = gl;

		/**
		 * 改变后，以中间为中心，换句话说，窗口的中心点总是0，0
		 */
		gl.glViewport(0, 0, width, height);

		/**
		 * 这里是按照手机的高宽比，以超出视图的大小设置个正交投影
		 */
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// With designHeight 1920 on a 1080x1920 surface, halfHeight is 960 and halfWidth is
		// 960*1080/1920 = 540.
		float halfWidth = Viewport.designHeight * 0.5f * width / height;
		float halfHeight = Viewport.designHeight * 0.5f;
		// The z range of -101 to 101 leaves room for sprites drawn at z values in that band.
		gl.glOrthof(-halfWidth, halfWidth, -halfHeight, halfHeight, -101, 101);

		/**
		 * 以原点为视点初始化位置
		 */
		GLU.gluLookAt(gl, 0, 0, 0, 0, 0, -1, 0, 1, 0);
	}

	/**
	 * 游戏视图被创建时回调
	 */
	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		this.gl = gl;

		/**
		 * 开启混色支持，这样可以让图片的透明和精灵的透明作用，整合最终透明
		 */
		gl.glEnable(GL10.GL_BLEND);

		/**
		 * 关闭深度检测，绘制的时候根据z值进行绘制
		 */
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);

		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
	}

	/**
	 * 设置背景色
	 */
	public final void setBackGroundColor(float r, float g, float b) {
		backgroundColor.red = r;
		backgroundColor.green = g;
		backgroundColor.blue = b;
	}

	/**
	 * Unlike the three-float overload, this one also copies alpha.
	 */
	public final void setBackGroundColor(Color color) {
		backgroundColor.red = color.red;
		backgroundColor.green = color.green;
		backgroundColor.blue = color.blue;
		backgroundColor.alpha = color.alpha;
	}

	/**
	 * 设置视图中心位置（滚屏功能实现）
	 * @param x X轴
	 * @param y Y轴
	 */
	public final void setPos(float x, float y) {
		cameraX = x;
		cameraY = y;
	}

	public final void shake(float intensity) {
		// Only a stronger shake replaces one in progress; shakeLevel keeps the starting strength
		// until the decay ends.
		if (shakeLevel < intensity) {
			shakeIntensity = shakeLevel = intensity;
		}
	}

	public final float x() {
		return cameraX;
	}

	public final float y() {
		return cameraY;
	}
}
