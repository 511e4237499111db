/*
 * Manages one screen's content as four node layers (world objects, UI nodes, popups, top nodes)
 * plus an overlay and a background sprite, and routes draw, update, init, input and exit calls
 * through them. Each layer has a cached count that the add and remove methods refresh, and the
 * loops run up to that count. A node added while initialized is true is initialised at once and
 * flagged temporary; destroyOnSceneExit frees all textures and drops temporary nodes while keeping
 * the rest. Input goes only to the last visible popup when there is one, otherwise to UI nodes and
 * then world objects.
 */
package cn.obverel.core;

import android.view.MotionEvent;

import cn.dorravan.addx2d.display.Popup;
import cn.dorravan.addx2d.display.PlainSprite;
import cn.dorravan.addx2d.display.SlicedSprite;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Scene {

	//fixed objects
	public PlainSprite overlay;
	public SlicedSprite backgroundSprite;
	public SlicedSprite loadingSprite;
	/**
	 * When true, the add methods initialise a new node immediately and flag it temporary, so
	 * destroyOnSceneExit drops it later.
	 */
	public boolean initialized;

	// game objects
	public ArrayList<SpriteNode> objects = new ArrayList<SpriteNode>();
	/**
	 * UI nodes get input only when no popup is visible, and drawUI draws them before popups.
	 */
	public ArrayList<SpriteNode> uiObjects = new ArrayList<SpriteNode>();
	/**
	 * List order is stacking order: the last visible popup takes all touch input and key back.
	 */
	public ArrayList<Popup> uiSprites = new ArrayList<Popup>();
	/**
	 * Top nodes are drawn last by drawUI and updated first by update; they receive no touch or key
	 * back events.
	 */
	public ArrayList<SpriteNode> topObjects = new ArrayList<SpriteNode>();

	// transitions
	public Fade fadeIn = new Fade(this, Color.black(), 0.2f);
	/**
	 * Both transitions default to black with a duration of 0.2; setFadeIn and setFadeOut replace
	 * them.
	 */
	public Fade fadeOut = new Fade(this, Color.black(), 0.2f);

	// counters
	private int objectCount;
	/**
	 * These cached sizes bound the loops instead of size(), so every list change must go through
	 * the add or remove methods to keep them in step.
	 */
	private int uiCount;
	private int uiSpriteCount;
	private int topObjectCount;

	protected void onScenePause() {
	}

	/**
	 * Ignores a node already in the list. The node's isTemp copies initialized, so nodes added
	 * before the scene is initialised survive destroyOnSceneExit and later ones do not; the node
	 * also records this scene as its uiManager.
	 */
	public void add(SpriteNode obj) {
		if (!objects.contains(obj)) {
			if (initialized) {
				obj.initAObject();
			}
			objects.add(obj);
			objectCount = objects.size();
			obj.uiManager = this;
			obj.isTemp = initialized;
		}
	}

	/**
	 * Same rules as add, for the top layer.
	 */
	public void addTopObj(SpriteNode obj) {
		if (!topObjects.contains(obj)) {
			if (initialized) {
				obj.initAObject();
			}
			topObjects.add(obj);
			topObjectCount = topObjects.size();
			obj.uiManager = this;
			obj.isTemp = initialized;
		}
	}

	/**
	 * Same rules as add, for the UI node layer.
	 */
	public void addUI(SpriteNode obj) {
		if (!uiObjects.contains(obj)) {
			if (initialized) {
				obj.initAObject();
			}
			uiObjects.add(obj);
			uiCount = uiObjects.size();
			obj.uiManager = this;
			obj.isTemp = initialized;
		}
	}

	/**
	 * Same rules as add, for the popup layer.
	 */
	public void addUI(Popup obj) {
		if (!uiSprites.contains(obj)) {
			if (initialized) {
				obj.initAObject();
			}
			uiSprites.add(obj);
			uiSpriteCount = uiSprites.size();
			obj.uiManager = this;
			obj.isTemp = initialized;
		}
	}

	protected void onSceneLeave() {
	}

	/**
	 * Runs in two passes. The first frees texture coordinates, GL texture and bitmap, then
	 * destroys the background and every node. The second rebuilds each layer from the nodes whose
	 * isTemp is false, strips temporary children from every node it visits, and clears all
	 * children of temporary ones. The overlay and loading sprite are left alone.
	 */
	public void destroyOnSceneExit() {
		int i, size;
		if(backgroundSprite != null) {
			backgroundSprite.destroyTexCoords();
			backgroundSprite.destroyTexIdAndBmp();
			backgroundSprite.destroy();
		}
		// Loops run over copies of the layers, since destroy() removes temporary nodes from them.
		for (Popup obj : new ArrayList<Popup>(uiSprites)) {
			obj.destroyTexCoords();
			obj.destroyTexIdAndBmp();
			obj.destroy();
		}
		for (SpriteNode obj : new ArrayList<SpriteNode>(uiObjects)) {
			obj.destroyTexCoords();
			obj.destroyTexIdAndBmp();
			obj.destroy();
		}
		for (SpriteNode obj : new ArrayList<SpriteNode>(objects)) {
			obj.destroyTexCoords();
			obj.destroyTexIdAndBmp();
			obj.destroy();
		}
		for (SpriteNode obj : new ArrayList<SpriteNode>(topObjects)) {
			obj.destroyTexCoords();
			obj.destroyTexIdAndBmp();
			obj.destroy();
		}
		ArrayList<Popup> keptUiSprites = new ArrayList<Popup>();
		// Example: popups [A permanent, B temporary] leave [A] and a count of 1.
		size = uiSpriteCount;
		for (i = 0; i < size; i++) {
			Popup obj = uiSprites.get(i);
			if (!obj.isTemp)
				keptUiSprites.add(obj);
			obj.removeAllChildrenTempObj();
			if (obj.isTemp) {
				obj.clearChildren();
			}
		}
		uiSprites = keptUiSprites;
		uiSpriteCount = uiSprites.size();
		ArrayList<SpriteNode> keptUiObjects = new ArrayList<SpriteNode>();
		size = uiCount;
		for (i = 0; i < size; i++) {
			SpriteNode obj = uiObjects.get(i);
			if (!obj.isTemp)
				keptUiObjects.add(obj);
			obj.removeAllChildrenTempObj();
			if (obj.isTemp) {
				obj.clearChildren();
			}
		}
		uiObjects = keptUiObjects;
		uiCount = uiObjects.size();
		ArrayList<SpriteNode> keptObjects = new ArrayList<SpriteNode>();
		size = objectCount;
		for (i = 0; i < size; i++) {
			SpriteNode obj = objects.get(i);
			if (!obj.isTemp)
				keptObjects.add(obj);
			obj.removeAllChildrenTempObj();
			if (obj.isTemp) {
				obj.clearChildren();
			}
		}
		objects = keptObjects;
		objectCount = objects.size();
		ArrayList<SpriteNode> keptTopObjects = new ArrayList<SpriteNode>();
		size = topObjectCount;
		for (i = 0; i < size; i++) {
			SpriteNode obj = topObjects.get(i);
			if (!obj.isTemp)
				keptTopObjects.add(obj);
			obj.removeAllChildrenTempObj();
			if (obj.isTemp) {
				obj.clearChildren();
			}
		}
		topObjects = keptTopObjects;
		topObjectCount = topObjects.size();
	}

	/**
	 * Draws the overlay, then the background, then visible world objects; UI layers are drawn by
	 * drawUI. A node that throws is logged and skipped so the rest still draw, and the size check
	 * guards against a count larger than the list.
	 */
	public void draw(GL10 gl) {
		if (overlay != null && overlay.visible) {
			overlay.draw(gl);
		}
		if (backgroundSprite != null && backgroundSprite.visible) {
			backgroundSprite.draw(gl);
		}
		for (int i = 0; i < objectCount; i++) {
			try {
				if (i < objects.size()) {
					SpriteNode obj = objects.get(i);
					if (obj.visible) {
						obj.draw(gl);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Draws visible UI nodes, then popups, then top nodes, each inside its own try so one failure
	 * does not stop the others.
	 */
	public void drawUI(GL10 gl) {
		int i;
		for (i = 0; i < uiCount; i++) {
			try {
				SpriteNode obj = uiObjects.get(i);
				if (obj.visible) {
					obj.draw(gl);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (i = 0; i < uiSpriteCount; i++) {
			try {
				Popup ui = uiSprites.get(i);
				if (ui.visible) {
					ui.draw(gl);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (i = 0; i < topObjectCount; i++) {
			try {
				SpriteNode obj = topObjects.get(i);
				if (obj.visible) {
					obj.draw(gl);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Initialises the background and every node of each layer; the overlay is not initialised
	 * here.
	 */
	public void init() {
		int i;
		if (backgroundSprite != null) {
			backgroundSprite.initAObject();
		}
		for (i = 0; i < objectCount; i++) {
			SpriteNode obj = objects.get(i);
			obj.initAObject();
		}
		for (i = 0; i < uiCount; i++) {
			SpriteNode obj = uiObjects.get(i);
			obj.initAObject();
		}
		for (i = 0; i < uiSpriteCount; i++) {
			Popup obj = uiSprites.get(i);
			obj.initAObject();
		}
		for (i = 0; i < topObjectCount; i++) {
			SpriteNode obj = topObjects.get(i);
			obj.initAObject();
		}
	}

	/**
	 * Every world and UI node gets key back, but among popups only the last visible one does.
	 * Example: popups [A visible, B visible, C hidden] send it to B alone.
	 */
	public void onKeyBack() {
		int i;
		for (i = 0; i < objectCount; i++) {
			SpriteNode obj = objects.get(i);
			obj.onKeyBack();
		}
		for (i = 0; i < uiCount; i++) {
			SpriteNode obj = uiObjects.get(i);
			obj.onKeyBack();
		}
		for (i = uiSpriteCount - 1; i >= 0; i--) {
			Popup ui = uiSprites.get(i);
			if (!ui.visible) continue;
			ui.onKeyBack();
			break;
		}
	}

	/**
	 * Clearing the director's loading flag lets update() resume updating world objects.
	 */
	protected void onSceneStart() {
		Director.instance.loading = false;
	}

	/**
	 * Searches popups from last to first; the first visible one gets the touch and the method
	 * returns, so UI nodes and world objects see it only when no popup is visible. No hit test
	 * happens here: each of those nodes receives the coordinates.
	 */
	public void onTouchDown(float x, float y, int pointerId) {
		int i;
		for (i = uiSpriteCount - 1; i >= 0; i--) {
			Popup ui = uiSprites.get(i);
            if (!ui.visible) continue;
            ui.onTouchDown(x, y, pointerId);
            return;
		}
		for (i = 0; i < uiCount; i++) {
			SpriteNode obj = uiObjects.get(i);
			obj.onTouchDown(x, y, pointerId);
		}
		for (i = 0; i < objectCount; i++) {
			SpriteNode obj = objects.get(i);
			obj.onTouchDown(x, y, pointerId);
		}
	}

	/**
	 * Same routing as onTouchDown, for the raw MotionEvent.
	 */
	public void onTouchEvent(MotionEvent event) {
		int i;
		for (i = uiSpriteCount - 1; i >= 0; i--) {
			Popup ui = uiSprites.get(i);
			if (!ui.visible) continue;
			ui.onTouchEvent(event);
			return;
		}
		for (i = 0; i < uiCount; i++) {
			SpriteNode obj = uiObjects.get(i);
			obj.onTouchEvent(event);
		}
		for (i = 0; i < objectCount; i++) {
			SpriteNode obj = objects.get(i);
			obj.onTouchEvent(event);
		}
	}

	/**
	 * Same routing as onTouchDown.
	 */
	public void onTouchMove(float x, float y, int pointerId) {
		int i;
		for (i = uiSpriteCount - 1; i >= 0; i--) {
			Popup ui = uiSprites.get(i);
			if (!ui.visible) continue;
			ui.onTouchMove(x, y, pointerId);
			return;
		}
		for (i = 0; i < uiCount; i++) {
			SpriteNode obj = uiObjects.get(i);
			obj.onTouchMove(x, y, pointerId);
		}
		for (i = 0; i < objectCount; i++) {
			SpriteNode obj = objects.get(i);
			obj.onTouchMove(x, y, pointerId);
		}
	}

	/**
	 * Same routing as onTouchDown.
	 */
	public void onTouchUp(float x, float y, int pointerId) {
		int i;
		for (i = uiSpriteCount - 1; i >= 0; i--) {
			Popup ui = uiSprites.get(i);
			if (!ui.visible) continue;
			ui.onTouchUp(x, y, pointerId);
			return;
		}
		for (i = 0; i < uiCount; i++) {
			SpriteNode obj = uiObjects.get(i);
			obj.onTouchUp(x, y, pointerId);
		}
		for (i = 0; i < objectCount; i++) {
			SpriteNode obj = objects.get(i);
			obj.onTouchUp(x, y, pointerId);
		}
	}

	/**
	 * Removes the node and refreshes the count; the node's uiManager and isTemp are left as they
	 * were.
	 */
	public void remove(SpriteNode obj) {
		if (objects.contains(obj)) {
			objects.remove(obj);
			objectCount = objects.size();
		}
	}

	public void removeTopObj(SpriteNode obj) {
		if (topObjects.contains(obj)) {
			topObjects.remove(obj);
			topObjectCount = topObjects.size();
		}
	}

	public void removeUI(SpriteNode obj) {
		if (uiObjects.contains(obj)) {
			uiObjects.remove(obj);
			uiCount = uiObjects.size();
		}
	}

	public void removeUI(Popup ui) {
		if (uiSprites.contains(ui)) {
			uiSprites.remove(ui);
			uiSpriteCount = uiSprites.size();
		}
	}

	/**
	 * Replaces the background with a sprite at 0, 0 of the design width and height with anchor
	 * (0.5, 0.5). The previous sprite is not destroyed, and the new one is initialised by init(),
	 * not here.
	 */
	public void setBackgroundImage(String src) {
		backgroundSprite = new SlicedSprite(src,
				0, 0, Viewport.designWidth, Viewport.designHeight, Vector2.half());
		backgroundSprite.className = "backgroundImage";
	}

	public void setFadeIn(Fade f) {
		fadeIn = f;
	}

	public void setFadeOut(Fade f) {
		fadeOut = f;
	}

	public void setLoadingSprite(SlicedSprite slicedSprite) {
		loadingSprite = slicedSprite;
	}

	/**
	 * Moving the popup to the end makes drawUI draw it after the other popups and puts it first in
	 * line for input and key back; the size, and so the count, is unchanged.
	 */
	public void setUILayerTop(Popup ui) {
		if (uiSprites.contains(ui)) {
			uiSprites.remove(ui);
			uiSprites.add(ui);
		}
	}

	/**
	 * Updates top nodes, popups, UI nodes, then world objects, each only when updateEnabled; world
	 * objects are skipped while the director is loading. The try wraps all loops, so one exception
	 * ends the rest of this pass, unlike in draw.
	 */
	public void update() {
		try {
			int i;
			for (i = 0; i < topObjectCount; i++) {
				SpriteNode obj = topObjects.get(i);
				if (obj.updateEnabled) {
					obj.update();				
				}
			}
			for (i = 0; i < uiSpriteCount; i++) {
				Popup ui = uiSprites.get(i);
				if (ui.updateEnabled) {
					ui.update();				
				}
			}
			for (i = 0; i < uiCount; i++) {
				SpriteNode obj = uiObjects.get(i);
				if (obj.updateEnabled) {
					obj.update();				
				}
			}
			if (!Director.instance.loading) {
				for (i = 0; i < objectCount; i++) {
					SpriteNode obj = objects.get(i);
					if (obj.updateEnabled) {
						obj.update();				
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
