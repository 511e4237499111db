package cn.dorravan.addx2d.helper.tween;

import cn.obverel.core.SpriteNode;

/**
 * 动画帮助类
 */
public class Tween {
	/**
	 * 动画类型
	 */
	public TweenType type;
	/** 线程休眠时间 */
	long sleepMillis = 30;
	/** 每次更新的时间步长 */
	float timeStep = 0.03f;
	/** 延时时间 */
	protected float startDelay = 0;
	/** 动画目标 */
	protected SpriteNode target;
	/** 总真实时间 */
	protected float totalTime = 0;
	/** 当前经历时间 */
	protected float elapsed;
	/** 结束值x、y */
	protected float endX = 0, endY = 0;
	/** 缓动方式 */
	protected Easing easing;
	/** 动画完成监听 */
	protected Callback listener;
	/** 运行状态 */
	boolean running;
	/** 线程 */
	public Thread worker;
	/** 剩余延时时间 */
	float delay;

	/**
	 * 构造器
	 * 
	 * @param startDelay 延时时间
	 * @param target 动画目标
	 * @param totalTime 总真实时间
	 * @param endX 结束点x
	 * @param endY 结束点y
	 * @param easingType 缓动方式
	 * @param listener 监听
	 */
	public Tween(float startDelay, SpriteNode target, float totalTime, float endX, float endY, EasingType easingType,
			Callback listener) {
		// The delay before start is stored in startDelay; startThread copies it into delay, which
		// the worker thread counts down.
		this.startDelay = startDelay;
		this.target = target;
		this.totalTime = totalTime;
		this.endX = endX;
		this.endY = endY;
		this.listener = listener;
		// An EasingType with no case here leaves easing null, and the subclass update() would then
		// throw on easing.get.
		switch (easingType) {
		case Linear:
			easing = new Easing(Easing.NONE);
			break;
		case CubicIn:
			easing = new CubicEasing(Easing.EASE_IN);
			break;
		case CubicOut:
			easing = new CubicEasing(Easing.EASE_OUT);
			break;
		case CubicInOut:
			easing = new CubicEasing(Easing.EASE_IN_OUT);
			break;
		case ElasticIn:
			easing = new ElasticEasing(Easing.EASE_IN);

			break;
		case ElasticOut:
			easing = new ElasticEasing(Easing.EASE_OUT);

			break;
		case ElasticInOut:
			easing = new ElasticEasing(Easing.EASE_IN_OUT);

			break;
		case BackIn:
			easing = new BackEasing(Easing.EASE_IN);

			break;
		case BackOut:
			easing = new BackEasing(Easing.EASE_OUT);

			break;
		case BackInOut:
			easing = new BackEasing(Easing.EASE_IN_OUT);

			break;
		case BounceIn:
			easing = new BounceEasing(Easing.EASE_IN);

			break;
		case BounceOut:
			easing = new BounceEasing(Easing.EASE_OUT);

			break;
		case BounceInOut:
			easing = new BounceEasing(Easing.EASE_IN_OUT);

			break;
		default:
			break;
		}
	}

	/**
	 * 淡化
	 * 
	 * @param startDelay 延时时间
	 * @param target 动画目标
	 * @param totalTime 总真实时间
	 * @param endAlpha 结束时透明度
	 */
	public static void alpha(float startDelay, SpriteNode target, float totalTime, float endAlpha) {
		// With no easing given, the tween runs linearly and has no completion listener.
		alpha(startDelay, target, totalTime, endAlpha, EasingType.Linear, null);
	}

	/**
	 * 淡化
	 * 
	 * @param startDelay 延时时间
	 * @param target 动画目标
	 * @param totalTime 总真实时间
	 * @param endAlpha 结束时透明度
	 * @param easingType 缓动
	 */
	public static void alpha(float startDelay, SpriteNode target, float totalTime, float endAlpha, EasingType easingType) {
		alpha(startDelay, target, totalTime, endAlpha, easingType, null);
	}

	/**
	 * 淡化
	 * 
	 * @param startDelay 延时时间
	 * @param target 动画目标
	 * @param totalTime 总真实时间
	 * @param endAlpha 结束时透明度
	 * @param easingType 缓动
	 * @param listener 监听
	 */
	public static void alpha(float startDelay, SpriteNode target, float totalTime, float endAlpha, EasingType easingType,
			Callback listener) {
		// The end alpha goes into both endX and endY because AlphaTween only reads endX.
		AlphaTween tw = new AlphaTween(startDelay, target, totalTime, endAlpha, endAlpha, easingType, listener);
		// Only the tween is built here; when initData and startThread run is left to
		// target.addTween.
		target.addTween(tw);
	}

	/**
	 * 淡化
	 * 
	 * @param startDelay 延时时间
	 * @param target 动画目标
	 * @param totalTime 总真实时间
	 * @param endAlpha 结束时透明度
	 * @param listener 监听
	 */
	public static void alpha(float startDelay, SpriteNode target, float totalTime, float endAlpha, Callback listener) {
		alpha(startDelay, target, totalTime, endAlpha, EasingType.Linear, listener);
	}

	/**
	 * 移动
	 * 
	 * @param startDelay 延时时间
	 * @param target 动画目标
	 * @param totalTime 总真实时间
	 * @param endX 结束点x
	 * @param endY 结束点y
	 */
	public static void move(float startDelay, SpriteNode target, float totalTime, float endX, float endY) {
		move(startDelay, target, totalTime, endX, endY, EasingType.Linear, null);
	}

	/**
	 * 移动
	 * 
	 * @param startDelay 延时时间
	 * @param target 动画目标
	 * @param totalTime 总真实时间
	 * @param endX 结束点x
	 * @param endY 结束点y
	 * @param easingType 缓动方式
	 */
	public static void move(float startDelay, SpriteNode target, float totalTime, float endX, float endY,
			EasingType easingType) {
		move(startDelay, target, totalTime, endX, endY, easingType, null);
	}

	/**
	 * 移动
	 * 
	 * @param startDelay 延时时间
	 * @param totalTime 总真实时间
	 * @param endX 结束点x
	 * @param endY 结束点y
	 * @param easingType 缓动方式
	 * @param target 动画目标
	 * @param listener 监听
	 */
	public static void move(float startDelay, SpriteNode target, float totalTime, float endX, float endY,
			EasingType easingType, Callback listener) {
		target.addTween(new MoveTween(startDelay, target, totalTime, endX, endY, easingType, listener));
	}

	/**
	 * 移动
	 * 
	 * @param startDelay 延时时间
	 * @param totalTime 总真实时间
	 * @param endX 结束点x
	 * @param endY 结束点y
	 * @param target 动画目标
	 * @param listener 监听
	 */
	public static void move(float startDelay, SpriteNode target, float totalTime, float endX, float endY,
			Callback listener) {
		move(startDelay, target, totalTime, endX, endY, EasingType.Linear, listener);
	}

	/**
	 * 旋转
	 * 
	 * @param startDelay 延时时间
	 * @param target 动画目标
	 * @param totalTime 总真实时间
	 * @param endAngle 结束时角度
	 * @param easingType 缓动方式
	 */
	public static void rotate(float startDelay, SpriteNode target, float totalTime, float endAngle, EasingType easingType) {
		rotate(startDelay, target, totalTime, endAngle, easingType, null);
	}

	/**
	 * 旋转
	 * 
	 * @param startDelay 延时时间
	 * @param target 动画目标
	 * @param totalTime 总真实时间
	 * @param endAngle 结束时角度
	 * @param easingType 缓动方式
	 * @param listener 监听
	 */
	public static void rotate(float startDelay, SpriteNode target, float totalTime, float endAngle, EasingType easingType,
			Callback listener) {
		// The end angle fills both endX and endY; RotateTween only reads endX.
		target.addTween(new RotateTween(startDelay, target, totalTime, endAngle, endAngle, easingType, listener));
	}

	/**
	 * 缩放
	 * 
	 * @param startDelay 延时时间
	 * @param target 动画目标
	 * @param totalTime 总真实时间
	 * @param endScalex 结束时缩放比x
	 * @param endScaley 结束时缩放比y
	 */
	public static void scale(float startDelay, SpriteNode target, float totalTime, float endScalex, float endScaley) {
		scale(startDelay, target, totalTime, endScalex, endScaley, EasingType.Linear, null);
	}

	/**
	 * 缩放
	 * 
	 * @param startDelay 延时时间
	 * @param target 动画目标
	 * @param totalTime 总真实时间
	 * @param endScalex 结束时缩放比x
	 * @param endScaley 结束时缩放比y
	 * @param easingType 缓动方式
	 */
	public static void scale(float startDelay, SpriteNode target, float totalTime, float endScalex, float endScaley,
			EasingType easingType) {
		scale(startDelay, target, totalTime, endScalex, endScaley, easingType, null);
	}

	/**
	 * 缩放
	 * 
	 * @param startDelay 延时时间
	 * @param target 动画目标
	 * @param totalTime 总真实时间
	 * @param endScalex 结束时缩放比x
	 * @param endScaley 结束时缩放比y
	 * @param easingType 缓动方式
	 * @param listener 监听
	 */
	public static void scale(float startDelay, SpriteNode target, float totalTime, float endScalex, float endScaley,
			EasingType easingType, Callback listener) {
		target.addTween(new ScaleTween(startDelay, target, totalTime, endScalex, endScaley, easingType, listener));
	}

	/**
	 * 缩放
	 * 
	 * @param startDelay 延时时间
	 * @param target 动画目标
	 * @param totalTime 总真实时间
	 * @param endScalex 结束时缩放比x
	 * @param endScaley 结束时缩放比y
	 * @param listener 监听
	 */
	public static void scale(float startDelay, SpriteNode target, float totalTime, float endScalex, float endScaley,
			Callback listener) {
		scale(startDelay, target, totalTime, endScalex, endScaley, EasingType.Linear, listener);
	}

	/**
	 * The base class does nothing here; each subclass writes its own property of the target.
	 */
	protected void update() {
	}

	/**
	 * Subclasses first snap the target to the end value and then call this, so the listener sees
	 * the final state.
	 */
	protected void finish() {
		if (listener != null)
			listener.callback();
	}

	/** 克隆数据 */
	public final void cloneData(Tween tw) {
		// Copies configuration only. Start and delta values, elapsed, the running flag and the
		// thread are left as they are, so initData must still run.
		startDelay = tw.startDelay;
		totalTime = tw.totalTime;
		endX = tw.endX;
		endY = tw.endY;
		// The Easing instance is shared between the two tweens, not copied.
		easing = tw.easing;
		listener = tw.listener;
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		// Only the elapsed time is reset; subclasses also read the target's current values here as
		// the start.
		elapsed = 0;
	}

	/**
	 * 开启线程
	 */
	public void startThread() {
		// The delay is counted down from startDelay each time the thread starts, so the same tween
		// can be run again.
		delay = startDelay;
		running = true;
		// Each call makes a new thread; a worker that is still running stops on its next step.
		worker = new TweenThread(this);
		worker.start();
	}
}
