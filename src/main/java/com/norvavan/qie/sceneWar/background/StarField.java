/*
 * Builds a child sprite for each star on two rings around the node's origin and moves them with
 * the camera. The constructor places eight stars. initAObject copies each star's local position
 * into its world position. Each update then adds half of Global.cameraDelta to that world
 * position, so the field moves at half the camera rate.
 */
package com.norvavan.qie.sceneWar.background;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.SpriteNode;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.helper.MathUtil;

import com.norvavan.game.Global;

/**
 * Decorative star field that scrolls with the parallax offset.
 * Stars are placed on two rings around the centre: four on the inner ring
 * and four on the outer ring, offset by an eighth of a turn.
 */
public final class StarField extends SlicedSprite {

    int starCount;

    public StarField() {
        super("", 0.0F, 0.0F, 0.0F, 0.0F);

        // Inner ring: radius is 0.4 of design height and the stars sit at quarter turns, so the
        // star at angle 0.5π lands at x 0, y 0.4H.
        addStar("star_small_01.png", 0.0F,
                Viewport.designHeight * 0.4F);
        addStar("star_small_01.png", 0.5F * MathUtil.PI,
                Viewport.designHeight * 0.4F);
        addStar("star_small_01.png", MathUtil.PI,
                Viewport.designHeight * 0.4F);
        addStar("star_small_01.png", 1.5F * MathUtil.PI,
                Viewport.designHeight * 0.4F);
        // Outer ring: twice the inner radius, with angles shifted by π/4 so these stars fall
        // between the inner ones.
        addStar("star_small_02.png", 0.25F * MathUtil.PI,
                Viewport.designHeight * 0.8F);
        addStar("star_small_02.png", 0.75F * MathUtil.PI,
                Viewport.designHeight * 0.8F);
        addStar("star_small_02.png", 1.25F * MathUtil.PI,
                Viewport.designHeight * 0.8F);
        addStar("star_small_02.png", 1.75F * MathUtil.PI,
                Viewport.designHeight * 0.8F);

        // Recorded after all the adds, so both loops visit children from index 0 up to this count.
        starCount = children.size();
    }

    private void addStar(String texKey, float angle, float radius) {
        // Converts polar to Cartesian coordinates: angle 0.25π at radius 0.8H gives about (0.566H,
        // 0.566H). Each star is sized to 0.2 of design height.
        float x = MathUtil.cos(angle) * radius;
        float y = MathUtil.sin(angle) * radius;
        add(new SlicedSprite(new SpriteFrames("images/space.png",
                "images/space.json", texKey), x, y,
                Viewport.designHeight * 0.2F));
    }

    @Override
    public final void initAObject() {
        int n = starCount;
        for (int i = 0; i < n; i++) {
            SpriteNode star = children.get(i);
            // Resets each star's world position to its ring placement, so the offsets added in
            // update accumulate from there.
            star.worldPos.x = star.localPos.x;
            star.worldPos.y = star.localPos.y;
        }
    }

    @Override
    public final void update() {
        super.update();

        int n = starCount;
        for (int i = 0; i < n; i++) {
            SpriteNode star = children.get(i);
            // Adds half of the camera delta on each call, so a delta of 10 units moves each star
            // 5.
            star.worldPos.x += 0.5F * Global.cameraDelta.x;
            star.worldPos.y += 0.5F * Global.cameraDelta.y;
        }
    }
}
