/*
 * Horizontally paged level selection. onSceneStart counts the levels from the table, builds one
 * LevelPage per 8 levels side by side and selects page 0. Touches drive a small state machine:
 * down enters Drag, moves shift scrollX and lay the pages out again, and up may change the page
 * before entering Restore. update then eases scrollX to that page's offset and stops. The static
 * instance lets pages and items reach the scene.
 */
package com.norvavan.qie.level;

import cn.obverel.core.Scene;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.audio.MusicPlayer;
import cn.dorravan.addx2d.helper.MathUtil;

import com.norvavan.game.Global;
import com.norvavan.game.MainActivity;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.ui.TitleScene;

public final class LevelSelectScene extends Scene {
	public static LevelSelectScene instance;
	
	private ScrollState state = ScrollState.Stoped;
	private LevelPage[] pages;
	private float[] pageOffsets;	//页面位移
	private int page;
	private float scrollX;//水平滚动位移
	private float touchDownX;
	private float lastTouchX;	//上次触摸X
	private float dragDelta;	//拖动差距
	private int pageCount = 4;  //总页数
	public int levelIndex;		//关卡索引
	boolean leaving;  //正在退出

	// 选择关卡界面
	public LevelSelectScene() {
		LevelSelectScene.instance = this;
		this.setBackgroundImage("images/bg_level.jpg");
		this.addUI(new BackButton(this));
	}
	
	//布置页面
	private void layoutPages() {
		// Page 0 sits at scrollX and each later page one design width to its right, so a scrollX
		// of -2W puts page 2 at x 0, matching pageOffsets.
		this.pages[0].setPosLocal(scrollX, pages[0].localPos.y);
		for (int i = 1; i < pageCount; i++) {
			pages[i].setPosLocal(this.pages[i-1].localPos.x + Viewport.designWidth, this.pages[i].localPos.y);
		}
	}

	// 转到标题界面
	public final void backToTitle() {
		// leaving stops repeated back presses from switching scenes twice; onSceneStart clears it.
		if (!this.leaving) {
			MainActivity.mainActivity.setScene(TitleScene.instance);			
			this.leaving = true;
		}
	}

	//Goto war
	public final void gotoWar(int index) {
		// The chosen zero-based level index is stored in the shared LevelState before switching to
		// WarScene.
		LevelState.instance().selectedLevel = index;
		
    	Global.instance().setActivityDropScale();  //设置掉落比例
		MainActivity.mainActivity.setScene(WarScene.instance);
	}

	@Override
	public final void onKeyBack() {
		super.onKeyBack();
		this.backToTitle();
	}

	@Override
	protected final void onSceneStart() {
		this.leaving = false;
		super.onSceneStart();

		// 统计关卡
		LevelState levelState = LevelState.instance();
		// One table row is not a level; the page count is the level count over 8 rounded up, so 17
		// levels give 3 pages.
		levelState.levelCount = Global.instance().levelsCsv.rows.size() - 1;

		// 页数
		if (levelState.levelCount % 8 == 0) this.pageCount = (levelState.levelCount / 8);
		else this.pageCount = (levelState.levelCount / 8) + 1;

		// 关卡界面
		this.levelIndex = 0;
		// levelIndex is reset just above because each LevelPage constructor reads and advances it.
		this.pages = new LevelPage[pageCount];
		this.pageOffsets = new float[pageCount];
		for (int i = 0; i < pageCount; i++) {
			this.pages[i] = new LevelPage(i * Viewport.designWidth, 0, pageCount, i); 
			this.addUI(this.pages[i]);
			this.pageOffsets[i] = -i* Viewport.designWidth;
		}
		this.setPage(0);
		
		MusicPlayer.play(Global.levelMusic, true);
	}

	@Override
	public final void onTouchDown(float x, float y, int pointerId) {
		super.onTouchDown(x, y, pointerId);
		
		this.touchDownX = x;
		this.lastTouchX = x;
		this.state = ScrollState.Drag;
	}
	
	@Override
	public final void onTouchMove(float x, float y, int pointerId) {
		super.onTouchMove(x, y, pointerId);

		if(this.state == ScrollState.Drag)
		{
			this.dragDelta = x - this.lastTouchX;
			this.scrollX += this.dragDelta;
			this.lastTouchX = x;
			this.layoutPages();
		}
	}
	
	@Override
	public final void onTouchUp(float x, float y, int pointerId) {
		super.onTouchUp(x, y, pointerId);

		// A drag longer than 10% of the design width turns the page, so 100 px on an 800-wide
		// design goes back one page; shorter drags just snap back.
		if (x - this.touchDownX > Viewport.designWidth*0.1f) { //向右拖动
			this.page -= 1;
			this.setPage(this.page);
		} else
		if (this.touchDownX - x > Viewport.designWidth*0.1f) {//向左拖动
			this.page += 1;
			this.setPage(this.page);
		}
		this.state = ScrollState.Restore;
	}

	public final void setPage(int index) {
		// Clamps the page field, so dragging past either end stays on the first or last page.
		if (this.page < 0) this.page = 0;
		if (this.page > this.pageCount-1) this.page = this.pageCount-1;
		for (int i = 0; i < pageCount; i++) {
			if (i == this.page) {
				this.pages[i].setPointScale(1);
			} else {
				this.pages[i].setPointScale(0.5f);
			}
		}
		this.state = ScrollState.Restore;
	}

	@Override
	public final void update() {
		if (this.state == ScrollState.Restore) {
			float deltaX = this.pageOffsets[this.page] - this.scrollX;
			// Covers 20% of the remaining gap each frame, snaps exactly into place once within
			// 0.5, then stops.
			this.scrollX += deltaX * 0.2f;
			if (MathUtil.abs(this.pageOffsets[this.page] - this.scrollX) < 0.5f) {
				this.scrollX = this.pageOffsets[this.page];
				this.state = ScrollState.Stoped;
			}
			this.layoutPages();
		}
		
		super.update();
	}

}
