package com.norvavan.game;

import cn.dorravan.addx2d.display.GlyphText;
import cn.obverel.core.Director;
import cn.obverel.core.Scene;
import cn.obverel.core.SpriteNode;
import cn.obverel.core.Viewport;
import com.norvavan.qie.level.LevelItem;
import com.norvavan.qie.level.LevelSelectScene;
import com.norvavan.qie.sceneWar.WarScene;

/** Steps the battle tests share: from the start to the level select, into a level, past the help. */
final class BattleSteps {

	/** Starts the game, closes the starter gift and taps the title's battle button. */
	static GameHost toLevels() throws java.io.IOException {
		GameHost host = new GameHost();
		host.waitFor("the title", 30, () -> host.showsText(host.activity.getString(R.string.touchToStart)));
		// A tap at the world origin's screen point starts the game from the title.
		host.tap(Viewport.offsetX, Viewport.offsetY);
		fromTitle(host);
		return host;
	}

	/** Closes the starter gift the title shows and taps the battle button. */
	static void fromTitle(GameHost host) {
		host.waitFor("the starter gift", 15, () -> host.shows("DetailCloseButton"));
		// Tapping inside the wait repeats the tap in case the first one lands before the gift
		// takes touches.
		host.waitFor("the starter gift to close", 10, () -> {
			if (host.shows("DetailCloseButton"))
				host.tap("DetailCloseButton");
			return !host.shows("DetailCloseButton");
		});
		host.tap("WarButton");
		to(host, LevelSelectScene.instance);
	}

	/** Waits until the scene has started. */
	static void to(GameHost host, Scene scene) {
		// The scene alone is not enough: the director stays paused while the switch runs.
		host.waitFor(scene.getClass().getSimpleName(), 15, () -> host.scene() == scene && !Director.instance.paused);
	}

	/**
	 * The level item with that tab index on the page shown, or null; enter fails on null.
	 */
	static LevelItem level(GameHost host, int index) {
		for (SpriteNode n : host.visibleNodes())
			if (n instanceof LevelItem && ((LevelItem) n).tabIndex == index)
				return (LevelItem) n;
		return null;
	}

	/** Taps the level on the page shown and waits for its battle. */
	static void enter(GameHost host, int index) {
		host.tap(level(host, index));
		to(host, WarScene.instance);
	}

	/** Closes the help window of the first battle; the battle goes on. */
	static void closeHelp(GameHost host) {
		// Taps close on every frame until loading ends and the window is gone.
		host.waitFor("the battle to go on", 10, () -> {
			if (host.shows("HelpCloseButton"))
				host.tap("HelpCloseButton");
			return !Director.instance.loading && !host.shows("HelpWindow");
		});
	}

	/** The number a HUD button shows. */
	static String label(SpriteNode node) {
		// The first GlyphText child; null when the node has none.
		for (SpriteNode c : node.children)
			if (c instanceof GlyphText)
				return ((GlyphText) c).text;
		return null;
	}
}
