/*
 * An abstract Activity that boots the engine. onCreate sets up a fullscreen GLSurfaceView driven
 * by SceneRenderer, starts this object's run() on its own thread as the game loop, fills Viewport
 * from the display size, and finally calls the subclass's onMain. The loop updates the current
 * scene every frameInterval milliseconds and requests a render. Touch and back-key events go to
 * the scene and the overlay. setScene and enterScene swap scenes with optional fade-layer tweens.
 * The paused flag is shared between the UI thread (lifecycle and scene switching) and the loop
 * thread.
 */
package cn.obverel.core;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.dorravan.addx2d.audio.MusicPlayer;
import cn.dorravan.addx2d.display.PlainSprite;
import cn.dorravan.addx2d.display.VideoPlayer;
import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.tween.EasingType;
import cn.dorravan.addx2d.helper.tween.Tween;

/**
 * 导演类 创建引擎，管理场景，监听事件
 */
public abstract class Director extends Activity implements Runnable {

	/**
	 * 引擎的单例对象
	 */
	public static Director instance;

	/**
	 * 主线程的handler对象，以便在各个线程更新UI
	 */
	public Handler handler = new Handler();

	Thread gameThread;
	/**
	 * Cleared in onDestroy, which ends the run() loop after its current sleep.
	 */
	boolean running;

	// 游戏循环间隔，和FPS成反比
	public long frameInterval;
	/**
	 * Zero until the first unpaused frame, which marks that no frame time is known yet.
	 */
	long lastFrameTime;
	/**
	 * Armed to 1 by a two-finger press near the top of the screen, and counted down by two-finger
	 * moves in onTouchEvent.
	 */
	float tipTimer;

	// 场景
	public Scene scene;

	public GLSurfaceView glView;
	public SceneRenderer renderer;
	public boolean paused;
	/**
	 * True only while scene.init runs with a loading sprite; onKeyUp ignores keys during that
	 * time.
	 */
	private boolean transitioning;

	/**
	 * 是否处于场景加载过程中
	 */
	public boolean loading;

	// OverLay
	public VideoPlayer overlay;

	public static String getConfigRemind() {
		return "AndroidManifest.xml文件里的MainActivity标签里须加上以下标签,否则程序退到后台在回来时Activity重启会影响原来的已赋值的变量为空，影响程序运行："
				+ "android:configChanges='mcc|mnc|locale|touchscreen|keyboard|keyboardHidden|navigation|screenLayout|fontScale|uiMode|orientation|screenSize|smallestScreenSize'";
	}

	/**
	 * 全局坐标到屏幕坐标转换
	 * @param x 全局x坐标
	 * @param y 全局y坐标
	 * @return 屏幕坐标
	 */
	public static Vector2 touchPointToScreenPoint(float x, float y) {
		// Moves the origin to the screen centre and flips y so up is positive. With a 1080x1920
		// display, offsets are 540 and 960, so a touch at (540, 0) maps to (0, 960).
		return new Vector2(x - Viewport.offsetX, Viewport.offsetY - y);
	}

	private void dispatchTouch(MotionEvent event, int touchChange) {
		// Uses the action index so that in multi-touch events the pointer that changed is
		// reported, not pointer 0.
		int i = event.getActionIndex();
		float x = event.getX(i);
		float y = event.getY(i);

		Vector2 point = touchPointToScreenPoint(x, y);
		// 0 means down, 1 means move and 2 means up; the overlay is told only about up events.
		if (touchChange == 0) {
			scene.onTouchDown(point.x, point.y, event.getPointerId(i));
		} else if (touchChange == 1) {
			scene.onTouchMove(point.x, point.y, event.getPointerId(i));
		} else if (touchChange == 2) {
			scene.onTouchUp(point.x, point.y, event.getPointerId(i));
			if (overlay != null) {
				overlay.onTouchUp();
			}
		}
	}

	final void enterScene(Scene newScene) {
		/**
		 * 场景更新为另一个时，清除上个场景的精灵列表，以及各种对象，然后GC上个场景
		 */
		if (this.scene != null) {
			// The old scene is paused, left, marked uninitialized and destroyed before the new one
			// replaces it.
			this.scene.onScenePause();
			this.scene.onSceneLeave();
			this.scene.initialized = false;
			this.scene.destroyOnSceneExit();
			System.gc();
		}

		// Each scene starts with the camera at the origin, whatever scroll the previous scene left
		// behind.
		renderer.setPos(0, 0);

		/**
		 * 进入新场景，调用新场景的初始化方法
		 */
		this.scene = newScene;

		/**
		 * 如果场景包含加载精灵，则执行加载ui的初始化
		 */
		if (this.scene.loadingSprite != null) {
			// While this is set, back-key handling is off and the loading sprite is shown and
			// updated by the renderer during the blocking scene.init call.
			transitioning = true;

			scene.loadingSprite.setVisible(false);
			scene.loadingSprite.initAObject();
			scene.loadingSprite.setEnable(true);// 解除update及touch锁
			scene.loadingSprite.setVisible(true);
		}

		scene.init();// 场景初始化
		
		if (this.scene.loadingSprite != null) {
			scene.loadingSprite.setEnable(false);// update和touch控制不再可用
			scene.loadingSprite.setVisible(false);
			transitioning = false;
		}

		scene.initialized = true;
		scene.onSceneStart();
		// Resumes the game loop, which setScene paused.
		paused = false;

		/**
		 * 如果有要让下一个场景渐入整场的特效，则使用由不透明变透明的Plain精灵辅助进行渐消
		 */
		if (scene.fadeIn != null) {
			// The fade layer covers the whole design area, starts fully opaque in the fade-in
			// color, and HideCallback receives the finished tween.
			if (renderer.fadeLayer == null)
				renderer.fadeLayer = new PlainSprite(0, 0,
						Viewport.designWidth, Viewport.designHeight);
			renderer.fadeLayer.color = scene.fadeIn.color;
			renderer.fadeLayer.setAlpha(1);

			Tween.alpha(0, renderer.fadeLayer, scene.fadeIn.duration, 0,
					EasingType.Linear, new HideCallback(this));
		} else if (renderer.fadeLayer != null) {
			renderer.fadeLayer.setVisible(false);
		}
	}

	/**
	 * 退出游戏
	 */
	public void exitGame() {
		/**
		 * 非OverLay状态下退出，杀掉自己的进程即可
		 */
		if (overlay == null) {
			// Ends the whole process; with an overlay present, this method does nothing.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	// 各子类实现的方法，Enter这个游戏后自动调用该方法
	public abstract void onMain();

	public String getAuthorInfo() {
		return "李华";
	}

	/**
	 * 创建引擎：全屏、GL视图、游戏线程，并读取屏幕尺寸
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 没标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		// Set before onMain and before any scene exists, so subclasses and audio code can reach
		// the activity through Director.instance.
		instance = this;
		glView = new GLSurfaceView(this);
		glView.setKeepScreenOn(true);
		renderer = new SceneRenderer();
		glView.setRenderer(renderer);
		setContentView(glView);
		// Frames are drawn only when run() calls requestRender, so the loop's pace is also the
		// drawing pace.
		glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

		// 1000 / 30 gives a 33 ms sleep between loop iterations.
		setFPS(30);

		// The loop starts before Viewport is filled, but it does no work until a scene is set.
		gameThread = new Thread(this);
		running = true;
		gameThread.start();

		DisplayMetrics metrics = this.getApplicationContext().getResources().getDisplayMetrics();
		Viewport.designWidth = metrics.widthPixels;
		Viewport.designHeight = metrics.heightPixels;
		Viewport.offsetX = Viewport.designWidth * 0.5f;
		Viewport.offsetY = Viewport.designHeight * 0.5f;
		// Called last, once Viewport sizes and offsets are ready for the game's setup.
		onMain();
	}

	@Override
	protected void onDestroy() {
		running = false;
		gameThread = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning false leaves the key to the system's default handling during a scene load.
		if (transitioning)
			return false;

		// Only a tracked, uncancelled back key counts, and it is consumed even when there is no
		// scene.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
				&& !event.isCanceled()) {
			if (scene != null) {
				scene.onKeyBack();
			}
			if (overlay != null) {
				overlay.onKeyBack();
			}
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Music is handled first, so its playing state is recorded before playback stops.
		MusicPlayer.onActivityPause();
		if (scene != null) {
			scene.onScenePause();
		}
		if (overlay != null) {
			overlay.pause();
		}
		paused = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (overlay != null) {
			overlay.resume();
		}
		paused = false;
		super.onResume();
		// Runs after super.onResume, and restarts music only if it was playing when the activity
		// paused.
		MusicPlayer.onActivityResume();
	}

	public void update() {
	}

	/**
	 * 游戏循环：按帧间隔更新场景并请求渲染
	 */
	@Override
	public void run() {
		while (running) {
			if (scene != null) {
				if (!paused) {
					if (lastFrameTime != 0) {
						// Stores half the elapsed seconds since the last frame: a 66 ms gap gives
						// 0.033.
						Threshold.value = (System.currentTimeMillis() - lastFrameTime) / 2000f;
					}
					lastFrameTime = System.currentTimeMillis();
					scene.update();
					if (scene != null) {
						scene.update();
					}
				}
				// Rendering is requested even while paused, so the screen keeps drawing the
				// current state.
				glView.requestRender();
			}
			try {
				Thread.sleep(frameInterval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void pauseThread() {
		paused = true;
	}

	public void resumeThread() {
		paused = false;
	}

	/**
	 * 导演调用当前场景的onTouchEvent方法
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scene == null)
			return false;

		// The scene always sees the raw event before the per-pointer dispatch below.
		scene.onTouchEvent(event);
		try {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				// If both fingers land in the top 20% of the height (under 384 px on a 1920 px
				// screen), the countdown is armed.
				if (event.getPointerCount() == 2) {
					if (event.getY(0) < Viewport.designHeight * 0.2f
							&& event.getY(1) < Viewport.designHeight * 0.2f) {
						tipTimer = 1;
					}
				}
				dispatchTouch(event, 0);
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				// Lifting any finger cancels the countdown.
				tipTimer = 0;
				dispatchTouch(event, 2);
				break;
			case MotionEvent.ACTION_MOVE:
				dispatchTouch(event, 1);
				if (tipTimer > 0) {
					if (event.getPointerCount() == 2) {
						// With 33 ms frames (about 0.0165 per frame), about 61 two-finger moves
						// empty the timer and show the reminder.
						tipTimer -= Threshold.value;
						if (tipTimer <= 0) {
							AppUtils.remind("Engine Author:lihua E-Mail:lihua@mail.example");
						}
					}
				}
				break;
			}
		} catch (Exception e) {
			// Exceptions from scene or overlay handlers are caught here, so the method still
			// reports the event as consumed.
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 切换场景，当前场景有渐出效果时先渐出再进入新场景
	 */
	public void setScene(Scene newScene) {
		// The game loop stops updating the old scene; enterScene clears this flag again.
		paused = true;

		if (scene != null) {
			if (scene.fadeOut != null) {
				// Relies on renderer.fadeLayer already existing, which the first drawn frame or an
				// earlier enterScene ensures. The layer fades from transparent to opaque, and
				// newScene goes to SceneStartCallback.
				renderer.fadeLayer.color = scene.fadeOut.color;
				renderer.fadeLayer.setAlpha(0);
				renderer.fadeLayer.setVisible(true);
				Tween.alpha(0, renderer.fadeLayer, scene.fadeOut.duration, 1,
						EasingType.Linear,
						new SceneStartCallback(this, newScene));
			} else {
				enterScene(newScene);
			}
		} else {
			enterScene(newScene);
		}
	}

	/**
	 * 设置每秒多少帧
	 * @param fps 帧率
	 */
	public void setFPS(int fps) {
		// Integer division: 60 fps gives 16 ms, fps above 1000 gives 0, and 0 fps throws
		// ArithmeticException.
		frameInterval = 1000 / fps;
	}
}
