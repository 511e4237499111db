/*
 * A scene-graph node that holds a textured quad, its local and world transform, child nodes,
 * attached Node controllers and tweens. Setters for position, angle and scale recompute world
 * positions down the subtree through updateChildTransform. Each frame, update() walks enabled
 * children and then the controllers. draw() renders this quad inside its own pushed matrix, then
 * draws visible children after popping it. Touch and key events go to children first and then to
 * this node's controllers. Nodes added after the current scene is initialized are marked
 * temporary, and only temporary nodes are torn down by destroy().
 */
package cn.obverel.core;

import android.util.Log;
import android.view.MotionEvent;

import cn.dorravan.addx2d.display.Popup;
import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.MathUtil;
import cn.dorravan.addx2d.helper.tween.Tween;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class SpriteNode {
	protected BlendMode blendMode = BlendMode.ALPHA;
	
	/**
	 * worldPos is derived from localPos and the parent chain, so it should be set through
	 * setPosLocal, setX or setY rather than written directly.
	 */
	public Vector2 localPos = Vector2.zero(), worldPos = Vector2.zero(), skew = Vector2.zero(),
			anchor = Vector2.half(), cutRatio = Vector2.one(), scale = Vector2.one();
	public float angle = 0, width, height;
	public Color color = Color.white();
	public String className = "";
	/**
	 * isTemp is set in add() when the scene was already initialized, and destroy() acts only when
	 * it is true.
	 */
	public boolean updateEnabled = true, visible = true, delayedVisible, isTemp;
	/**
	 * delayFrames stays at -1 when no delayed visibility change is pending; childCount caches
	 * children.size() and must be refreshed after every list change, because the loops bound
	 * themselves by it.
	 */
	private int delayFrames = -1, childCount;
	public Sprite renderData;
	
	public ArrayList<SpriteNode> children = new ArrayList<SpriteNode>();
	public ArrayList<Node> functions = new ArrayList<Node>();
	public SpriteNode parent = null;
	public Scene uiManager = null;       //对于ui对象来说，uiManager是他ui的容器
	/**
	 * A value of 0 means the texture id has not been looked up yet; draw() fills it from
	 * Sprite.textureCache on first use.
	 */
	public int textureId = 0;
	public ArrayList<Tween> tweens = new ArrayList<Tween>();
	
	/**
	 * World and local positions start equal because the node has no parent yet; anchor is stored
	 * by reference, not copied.
	 */
	public SpriteNode(SpriteFrames frames, float x, float y, float width, float height, Vector2 anchor) {// 构造方法
		this.width = width;
		this.height = height;
		this.worldPos.x = x;
		this.localPos.x = x;
		this.worldPos.y = y;
		this.localPos.y = y;
		this.anchor = anchor;
		renderData = new Sprite(this, frames, width, height, anchor);
		// Records the runtime subclass name, not "SpriteNode", when a subclass is constructed.
		className = this.getClass().getSimpleName();
	}
	
	public SpriteNode(String resourceName, float x, float y, float width, float height, int columns, int rows, Vector2 anchor) {// 构造方法
		this.width = width;
		this.height = height;
		this.worldPos.x = x;
		this.localPos.x = x;
		this.worldPos.y = y;
		this.localPos.y = y;
		this.anchor = anchor;
		renderData = new Sprite(this, resourceName, width, height, columns, rows, anchor);
		className = this.getClass().getSimpleName();
		
	}
	
	/**
	 * Worked example: parent world (100,50), scale (2,2), child local (10,5) gives (120,60) before
	 * MathUtil.angleToNewPoint is applied with the parent's world position and angle; the method
	 * then recurses so every descendant follows.
	 */
	private void updateChildTransform(SpriteNode child) {//更新子对象的世界坐标
		if (child.parent == null) {
			child.worldPos.x = child.localPos.x;
			child.worldPos.y = child.localPos.y;
		} else {
			child.worldPos.x = child.parent.worldPos.x;
			child.worldPos.y = child.parent.worldPos.y;
			child.worldPos.x += child.localPos.x * child.parent.scale.x;
			child.worldPos.y += child.localPos.y * child.parent.scale.y;
			// The returned vector replaces the child's worldPos object rather than updating it in
			// place.
			child.worldPos = MathUtil.angleToNewPoint(child.worldPos, child.parent.worldPos, child.parent.angle);
		}
		
		for (int i = 0; i < child.childCount; i++) {
			updateChildTransform(child.children.get(i));
		}
	}
	
	protected void drawQuad(GL10 gl) {// 绘制多边形
		if (renderData.loaded && renderData.texCoordBuffer != null) {
			// Each frame occupies 8 floats in the texture-coordinate buffer (four corners, two
			// coordinates each), so frame 3 starts at offset 24.
			renderData.texCoordBuffer.position(renderData.frameIndex * 8);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, renderData.texCoordBuffer);// 指定纹理坐标
		}
		// Six indices draw the quad as two triangles.
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, renderData.indexBuffer);// 以索引数组发渲染
	}
	
	public void add(SpriteNode object) {// 添加子对象
		// A node already present is ignored, so adding it twice keeps a single entry.
		if (children.contains(object)) {
			return;
		}
		if (Director.instance.scene != null) {
			// Children added after the scene has initialized get their texture buffers built at
			// once and become eligible for destroy().
			object.isTemp = Director.instance.scene.initialized;
			if (object.isTemp) {
				object.initAObject();
			}
		}
		children.add(object);
		childCount = children.size();
		object.parent = this;
		updateChildTransform(object);
	}
	
	public void addFunction(Node fun) {// 添加控制器
		// A controller can belong to only one sprite; removeFunction clears fun.sprite so it can
		// be attached elsewhere.
		if (fun.sprite == null) {
			functions.add(fun);
			fun.sprite = this;
			fun.onAdd();
		} else {
			Log.e("Addx2D", "function have target oready,pleash remove from target and add agian");
		}
	}
	
	/**
	 * Replaces oldChild in place, keeping its slot and position so draw order is preserved; falls
	 * back to appending when oldChild is not a direct child.
	 */
	public void addOrChange(SpriteNode oldChild, SpriteNode newChild){
		for(int i=0; i<childCount; i++){
			SpriteNode child = children.get(i);
			if(child == oldChild){
				children.set(i, newChild);
				// Unlike add(), this path always initializes the new child's buffers and leaves
				// its isTemp flag unchanged.
				newChild.initAObject();
				newChild.parent = this;
				newChild.localPos.x = child.localPos.x;
				newChild.localPos.y = child.localPos.y;
				newChild.worldPos.x = child.worldPos.x;
				newChild.worldPos.y = child.worldPos.y;
				updateChildTransform(newChild);
				return;
			}
		}
		add(newChild);
	}
	
	public void addTween(Tween tween) {// 添加tween

		// Only one tween per type is kept: a new tween of an existing type copies its data into
		// the stored one, which is reinitialized and started only if it has no worker, and the
		// argument itself is not stored.
		for (int i = 0; i < tweens.size(); i++) {
			Tween tw = tweens.get(i);
			if (tw.type == tween.type) {
				tw.cloneData(tween);
				tw.initData();
				if(tw.worker==null)
					tw.startThread();
				return;
			}
		}
		tweens.add(tween);
		tween.initData();
		tween.startThread();
	}
	
	protected void applyTransform(GL10 gl) {// 转换坐标点/修改基本属性
		gl.glTranslatef(worldPos.x, worldPos.y, 0);
		// Rotation accumulates up the parent chain; for example, own 10, parent 30 and grandparent
		// 15 give 55 degrees. Position comes from worldPos, which already holds the parent offset.
		float totalAngle = angle;
		SpriteNode node = parent;
		while (node != null) { // 当前对象受父对象的影响
			totalAngle += node.angle;
			node = node.parent;
		}
		gl.glRotatef(totalAngle, 0, 0, 1);// 旋转
		// Only this node's scale is applied here, since setScale already copies a parent's scale
		// down to its children.
		gl.glScalef(scale.x, scale.y, 1);// 缩放
		gl.glColor4f(color.red, color.green, color.blue, color.alpha);// 设置颜色
	}
	
	protected void applyBlend(GL10 gl) {
		if (blendMode == BlendMode.ALPHA) {
			// With ALPHA mode, GL_SRC_ALPHA is used only while the color is translucent; at full
			// alpha the source is added with GL_ONE.
			if (color.alpha < 1)
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			else
				gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		} else if (blendMode == BlendMode.LIGHT_NO_ALPHA) {
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		} else if (blendMode == BlendMode.LIGHTADD_ALPHA) {
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		} else if (blendMode == BlendMode.BlackHide) {
			// Adding source and destination unweighted means black source pixels add nothing and
			// so leave the background unchanged.
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
		}
	}

	public void clearChildren(){ //清理所有的子对象
		// Descendants are emptied depth-first before this list is cleared.
		for(int i=0; i<children.size(); i++){
			children.get(i).clearChildren();
		}
		children.clear();
		childCount = children.size();
	}
	
	public void destroy() { // 清理自身 最高级object
		// Non-temporary nodes ignore destroy(). Temporary ones release texture coordinates, drop
		// their children, leave every uiManager list that holds them, then detach from the parent.
		if (this.isTemp) {
			destroyTexCoords();
			clearChildren();
			if (uiManager != null) {
				if (uiManager.uiSprites.contains(this)) {
					// The cast requires any node found in uiSprites to be a Popup.
					uiManager.removeUI((Popup) this);
				}
				if (uiManager.uiObjects.contains(this)) {
					uiManager.removeUI(this);
				}
				if (uiManager.objects.contains(this)) {
					uiManager.remove(this);
				}
				if (uiManager.topObjects.contains(this)) {
					uiManager.removeTopObj(this);
				}
				
			}
			if (parent != null && parent.children.contains(this)) {
				parent.remove(this);
			}
		}
	}
	
	public void destroy(float delayTime) { // 清理自身 最高级object
		// A zero or negative delay destroys immediately; otherwise a DestroyTask is handed to
		// AppUtils.runFunctionDelay.
		if (delayTime <= 0)
			destroy();
		else
			AppUtils.runFunctionDelay(delayTime, new DestroyTask(this));
	}
	
	public void destroyTexCoords() {// 清移纹理 改坐标和颜色的对象及其子对象的纹理。
		// Children release their texture coordinates before this node does.
		for (int i = 0; i < childCount; i++) {
			children.get(i).destroyTexCoords();
		}
		renderData.destroyTexCoords();
	}
	
	public void destroyTexIdAndBmp() {// 清移纹理 改坐标和颜色的对象及其子对象的纹理。
		for (int i = 0; i < childCount; i++) {
			children.get(i).destroyTexIdAndBmp();
		}
		renderData.destroyTexIdAndBmp();
	}
	
	public void draw(GL10 gl) {// 绘画自身
		// The matrix push/pop keeps this node's transform from leaking into siblings and children,
		// which are drawn after the pop using their own world positions.
		gl.glPushMatrix();// 堆入矩阵/堆出矩阵/// 储存该层次
		if (renderData.visible && renderData.vertexBuffer != null && renderData.indexBuffer != null) {
			applyTransform(gl);// 转换坐标点/修改基本属性
			
			try {
				gl.glEnable(GL10.GL_CULL_FACE);// 启用剔除
				gl.glCullFace(GL10.GL_BACK);// 剔除正背面
				// A single negative scale axis mirrors the quad and reverses its winding, so the
				// front face is flipped to stop back-face culling from discarding it; scale (-1,1)
				// gives -1 and selects GL_CW.
				if (scale.x * scale.y < 0) {
					gl.glFrontFace(GL10.GL_CW);// 时间缓绕
				} else {
					gl.glFrontFace(GL10.GL_CCW);
				}
				
				gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
				// 3.指定顶点/4.允许使用顶点数组
				gl.glVertexPointer(2, GL10.GL_FLOAT, 0, renderData.vertexBuffer);// 指定
				// 第一个参数是2就仅仅是取x,y
				
				if (renderData.loaded && renderData.texCoordBuffer != null) {
					gl.glEnable(GL10.GL_TEXTURE_2D);
					gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
					// The texture id is fetched from the cache once, while it is still 0, and
					// reused on later frames.
					if (textureId == 0 && Sprite.textureCache.containsKey(renderData.textureKey)) {
						textureId = Sprite.textureCache.get(renderData.textureKey).getTextureID(gl, renderData.type);
					}
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
				}
				
				applyBlend(gl); // BLEND FUNC
				drawQuad(gl);// 绘制
				
				if (renderData.loaded) {
					gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
					gl.glDisable(GL10.GL_TEXTURE_2D);
				}
				gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
				gl.glDisable(GL10.GL_CULL_FACE);// 关闭剔除
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The countdown moves only on frames that reach this block. setVisible(v, 3) counts 3,
			// 2, 1 and then 0, and applies the change on the fourth such draw.
			if (delayFrames == 0) {
				setVisible(delayedVisible);
				delayFrames = -1;
			}
			if (delayFrames > 0)
				delayFrames -= 1;
		}
		
		gl.glPopMatrix();//// 抛出该层次
		
		// Children draw after the parent, so they appear on top of it, and only children whose
		// visible flag is set are drawn.
		if (childCount > 0) {// 绘制有子对象
			for (int i = 0; i < childCount; i++) {
				SpriteNode obj = children.get(i);
				if (obj != null && obj.visible)
					obj.draw(gl);
			}
		}
	}
	
	public String getBmpPath(){
		return renderData.imagePath;
	}
	
	public int getCurrFrameIndex() {// 获取当前帧数
		return renderData.frameIndex;
	}
	
	public int getFramesCount() {// 获取总帧数
		return renderData.cellCount;
	}
	
	public SpriteFrames getJsonData() {// 获取精灵数据
		return renderData.frames;
	}
	
	public void initAObject() {// 初始化 设置顶点 颜色 纹理
		// This node's texture buffers are built before those of its subtree.
		renderData.initTextureBuffer();// 初始化纹理缓冲
		for (int i = 0; i < childCount; i++) {
			children.get(i).initAObject();
		}
	}
	
	public void onKeyBack() {// 按键返回接收处理
		for (int i = 0; i < functions.size(); i++)
			functions.get(i).onKeyBack();
	}
	
	public void onTouchDown(float touchX, float touchY, int id) {// 触屏按下处理
		// An invisible node blocks touch handling for its whole subtree; children receive the
		// event before this node's controllers.
		if (!visible) {
			return;
		}
		for (int i = 0; i < childCount; i++)// 依次给子对象赋值
			children.get(i).onTouchDown(touchX, touchY, id);
		for (int i = 0; i < functions.size(); i++)// 依次给控制器复制
			functions.get(i).onTouchDown(touchX, touchY, id);
	}
	
	public void onTouchEvent(MotionEvent event) {// 触屏事件处理
		// Raw motion events are not gated by visibility and reach only this node's controllers,
		// not its children.
		for (int i = 0; i < functions.size(); i++)
			functions.get(i).onTouchEvent(event);
	}
	
	public void onTouchMove(float touchX, float touchY, int id) {
		if (!visible) {
			return;
		}
		for (int i = 0; i < childCount; i++)
			children.get(i).onTouchMove(touchX, touchY, id);
		for (int i = 0; i < functions.size(); i++)
			functions.get(i).onTouchMove(touchX, touchY, id);
	}
	
	public void onTouchUp(float touchX, float touchY, int id) {
		if (!visible) {
			return;
		}
		for (int i = 0; i < childCount; i++)
			children.get(i).onTouchUp(touchX, touchY, id);
		for (int i = 0; i < functions.size(); i++)
			functions.get(i).onTouchUp(touchX, touchY, id);
	}
	
	public void remove(SpriteNode child) {
		if (children.contains(child)) {
			// The child's parent link is cleared so it can be added elsewhere; a node that is not
			// a child leaves the list unchanged.
			children.remove(child);
			child.parent = null;
			childCount = children.size();
		}
	}
	
	public void removeAllChildrenTempObj(){
		// Only direct children are filtered. The list is replaced with a new object, so any
		// outside reference to the old list will not see the removal.
		ArrayList<SpriteNode> newChildren = new ArrayList<SpriteNode>();
		for(int i=0; i<childCount; i++){
			SpriteNode kid = children.get(i);
			if(!kid.isTemp){
				newChildren.add(kid);
			}
		}
		children = newChildren;
		childCount = children.size();
	}
	
	public void removeFunction(Node fun) {// 移除控制器
		if (functions.contains(fun)) {
			fun.sprite = null;
			functions.remove(fun);
		}
	}
	
	public void setAlpha(float alpha) { // 设置透明度
		// Out-of-range values are clamped, for example 1.4 becomes 1. The clamped alpha overwrites
		// the alpha of every descendant, unlike setColor, which changes only this node.
		if (alpha > 1)
			alpha = 1;
		if (alpha < 0)
			alpha = 0;
		this.color.alpha = alpha;
		for (int i = 0; i < childCount; i++)
			children.get(i).setAlpha(alpha);
	}
	
	public void setAnchor(float x, float y) {// 设置锚点
		// Each anchor setter builds a new Vector2, so the previous anchor object is replaced
		// rather than changed.
		setAnchor(new Vector2(x, y));
	}
	
	public void setAnchor(Vector2 anchor) {// 设置锚点
		this.anchor = anchor;
		if (renderData != null) {
			renderData.setAnchor(anchor);
		}
	}
	
	public void setAnchorX(float x) {// 设置锚点
		setAnchor(new Vector2(x, this.anchor.y));
	}
	
	public void setAnchorY(float y) {// 设置锚点
		setAnchor(new Vector2(this.anchor.x, y));
	}
	
	public void setAngle(float angle) {// 设置欧拉角度
		// Only children are repositioned; this node's own worldPos stays as it was.
		this.angle = angle;
		for (int i = 0; i < childCount; i++) {
			SpriteNode child = children.get(i);
			updateChildTransform(child);
		}
	}
	
	public void setColor(float red, float green, float blue) {// 设置颜色
		// The three-argument form always sets full opacity.
		this.setColor(red, green, blue, 1);
	}
	
	public void setColor(float r, float g, float b, float a) {// 设置颜色
		this.color.red = r;
		this.color.green = g;
		this.color.blue = b;
		this.color.alpha = a;
	}
	
	public void setColor(Color color) {// 设置颜色
		
		this.setColor(color.red, color.green, color.blue, color.alpha);
	}

	public void setCutRatio(float x, float y) { // 设置裁剪比例
		this.cutRatio.x = x;
		this.cutRatio.y = y;
		// The quad geometry and its texture coordinates are rebuilt together, so a cut takes
		// effect on both shape and image.
		renderData.setSize(width, height, anchor, skew, cutRatio);
		renderData.setTexCoordsBuffer();
	}
	
	public void setEnable(boolean value) {// 使能设置
		this.updateEnabled = value;
	}
	
	public void setFrameIndex(int index) {// 设置 帧 索引
		renderData.frameIndex = index;
	}
	
	public void setH(float h) { // 设置 尺寸H
		this.setSize(this.width, h);
	}
	
	public void setJsonData(SpriteFrames jsData) {// 加载精灵
		setJsonData(jsData, width, height);
	}
	
	public void setJsonData(SpriteFrames jsData, float newH) {// 加载精灵
		// Passing width 0 derives the width from the first frame's aspect ratio; newH 100 with a
		// 200x50 source gives width 400.
		setJsonData(jsData, 0, newH);
	}
	
	public void setJsonData(SpriteFrames jsData, float newW, float newH) {// 更换精灵
		// A null sprite description is ignored and the current frames stay.
		if (jsData != null) {
			renderData.frames = jsData;
			renderData.imagePath = jsData.imageName;
			if (newW == 0)// 只指定高度
				this.width = newH * jsData.sourceWidth[0] / jsData.sourceHeight[0];
			else
				this.width = newW;
			this.height = newH;
			this.setSize(this.width, newH);
			renderData.initTextureBuffer();
		}
	}
	
	public void setBlendMode(BlendMode type) {// 设置 混合度
		blendMode = type;
	}
	
	public void setPosLocal(float x, float y) { // 设置局部坐标
		this.localPos.x = x;
		this.localPos.y = y;
		// Recomputes this node's world position from its parent, then every descendant's.
		updateChildTransform(this);
	}
	
	public void setPosLocal(Vector2 vec2) { // 设置坐标
		this.setPosLocal(vec2.x, vec2.y);
	}
	
	public void setScale(float scale) { // 设置尺寸
		this.setScale(new Vector2(scale, scale));
	}
	
	public void setScale(float x, float y) { // 设置尺寸
		this.setScale(new Vector2(x, y));
	}
	
	public void setScale(Vector2 scale) { // 设置尺寸
		// All descendants end up referencing this same Vector2, so changing its fields directly
		// would rescale the whole subtree; the setters avoid that by always passing a fresh
		// vector.
		this.scale = scale;
		for (int i = 0; i < childCount; i++) {
			SpriteNode child = children.get(i);
			child.setScale(scale);
			// Child positions are recomputed after the child's scale is set, because the offsets
			// are multiplied by this node's scale.
			updateChildTransform(child);
		}
	}
	
	public void setScaleX(float x) { // 设置尺寸
		this.setScale(new Vector2(x, scale.y));
	}
	
	public void setScaleY(float y) { // 设置尺寸
		this.setScale(new Vector2(scale.x, y));
	}
	
	public void setSize(float w, float h) { // 设置尺寸
		this.width = w;
		this.height = h;
		// The render data may not exist yet, so only the fields are stored in that case.
		if (renderData != null) {
			renderData.setSize(w, h, anchor, skew, cutRatio);
		}
	}
	
	public void setSize(Vector2 vec2) { // 设置 尺寸
		this.setSize(vec2.x, vec2.y);
	}
	
	public void setSkew(float skewX, float skewY) {//设置字体型变
		setSkew(new Vector2(skewX, skewY));
	}
	
	public void setSkew(Vector2 skew) {//设置字体型变
		this.skew = skew;
		if (renderData != null) {
			renderData.setSkew(skew);
		}
	}
	
	public void setSkewX(float skewX) {
		setSkew(new Vector2(skewX, this.skew.y));
	}
	
	public void setSkewY(float skewY) {
		setSkew(new Vector2(this.skew.x, skewY));
	}
	
	public void setTextNumberInfo() {
		renderData.setTextNumberInfo();
	}
	
	public void setTextStaticInfo(String text, float fontSize, Color fontColor, String fontName) {
		// The font color object is stored by reference as this node's color.
		color = fontColor;
		renderData.setTextStaticInfo(text, fontSize, fontName);
	}
	//是否显示
	public void setVisible(boolean value) {// 是否显示
		this.visible = value;
	}
	
	public void setVisible(boolean value, int frames) {// 延迟若干帧后设置显示
		// A zero or negative frame count applies the change immediately; otherwise draw() counts
		// the frames down.
		if (frames <= 0) {
			setVisible(value);
		} else {
			delayedVisible = value;
			delayFrames = frames;
		}
	}
	
	public void setW(float w) { // 设置 尺寸W
		this.setSize(w, this.height);
	}
	
	public void setX(float x) { // 设置 局部X坐标
		this.setPosLocal(x, this.localPos.y);
	}
	
	public void setY(float y) { // 设置 局部Y坐标
		this.setPosLocal(this.localPos.x, y);
	}
	
	public void update() {// 每桢更新
		// Children update before this node's controllers; a child with updateEnabled false skips
		// its whole subtree, and a node's own flag is checked by its parent, not by itself.
		if (childCount > 0) {// 有子对象
			for (int i = 0; i < childCount; i++) {
				SpriteNode child = children.get(i);
				if (child.updateEnabled)// 启用更新
					child.update();
			}
		}
		for (int i = 0; i < functions.size(); i++) {
			functions.get(i).update();
		}
	}

}
