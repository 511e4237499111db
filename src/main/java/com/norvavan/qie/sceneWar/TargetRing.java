/*
 * A single target ring drawn in the upper-right UI, whose worldToRingScale maps world units to
 * ring units. create builds it once and adds it to the current WarScene, which must already exist.
 * onSceneStop clears the static so that the next create builds and adds a new ring.
 */
package com.norvavan.qie.sceneWar;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.game.Global;

public final class TargetRing extends SlicedSprite {
    static TargetRing instance;
    public float worldToRingScale;

    private TargetRing() {
        super(new SpriteFrames("images/space.png", "images/space.json",
                        "quan.png"), Viewport.designWidth * 0.41f,
                Viewport.designHeight * 0.35f, Viewport.designHeight * 0.28f);

        setColor(0f, 0.8f, 0.8f);
        setAlpha(0.5f);

        // Fifty-five percent of the ring height covers half the world, so a ring 200 high in a
        // world of half-size 1000 gives a scale of 0.11.
        worldToRingScale = height * 0.55f / Global.worldHalfSize;
    }

    public static TargetRing create() {
        // The null check keeps one ring per scene, so repeated create calls return the same
        // instance without adding it to the UI again.
        if (instance == null) {
            instance = new TargetRing();
            WarScene.instance.addUI(instance);
        }

        return instance;
    }

    public void onSceneStop() {
        instance = null;
    }
}
