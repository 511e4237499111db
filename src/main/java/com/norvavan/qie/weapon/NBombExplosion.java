/*
 * Staged nuclear blast effect for NBombMissile. explosion arms it at a point, and update first
 * shrinks and fades in a converging sprite. When that sprite collapses, the effect flashes the
 * screen, hides the missile and its smoke, hides the aim reticle, damages every monster and star
 * within Viewport.offsetX of the blast, shakes the screen and plays a sound. Two expanding sprites
 * then finish. The effect hides itself once the slowest sprite has faded, which frees it for reuse
 * from the missile's pool.
 */
package com.norvavan.qie.weapon;

import cn.obverel.core.BlendMode;
import cn.obverel.core.Color;
import cn.obverel.core.Director;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.audio.SoundEffects;
import cn.dorravan.addx2d.display.PlainSprite;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.helper.MathUtil;
import com.norvavan.qie.actor.Monster;
import com.norvavan.qie.sceneWar.WarManager;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.sceneWar.stars.Star;

public final class NBombExplosion extends HitEffect {

    public NBombExplosion() {
        super("", 0, 0, Viewport.designHeight);

        // Full-screen white flash added to the UI layer, so it covers the view wherever the blast
        // is.
        screenFlash = new PlainSprite(0, 0, Viewport.designWidth, Viewport.designHeight);
        screenFlash.setColor(Color.white());
        WarScene.instance.addUI(screenFlash);
        screenFlash.setVisible(false);

        bombSprite1 = new SlicedSprite("particles/nbomb1.png", 0, 0, Viewport.designHeight, Viewport.designHeight);
        bombSprite1.setBlendMode(BlendMode.LIGHTADD_ALPHA);
        add(bombSprite1);
        bombSprite1.setVisible(false);

        bombSprite2 = new SlicedSprite("particles/nbomb2.png", 0, 0, Viewport.designHeight, Viewport.designHeight);
        bombSprite2.setBlendMode(BlendMode.LIGHT_NO_ALPHA);
        add(bombSprite2);
        bombSprite2.setVisible(false);

        bombSprite3 = new SlicedSprite("particles/nbomb3.png", 0, 0, Viewport.designWidth);
        bombSprite3.setBlendMode(BlendMode.LIGHTADD_ALPHA);
        add(bombSprite3);
        bombSprite3.setVisible(false);

        // Starts hidden and disabled; nothing in update runs until explosion shows bombSprite1.
        setVisible(false);
        setEnable(false);
    }

    SlicedSprite bombSprite1;
    SlicedSprite bombSprite2;
    SlicedSprite bombSprite3;
    PlainSprite screenFlash;

    /** 在指定位置引爆核弹 */
    public final void explosion(float x, float y, NBombMissile owner, int hurtValue) {
        setPosLocal(x, y);
        this.owner = owner;
        this.hurtValue = hurtValue;
        bombSprite1.setScale(3);
        bombSprite1.setAlpha(0);
        bombSprite1.setVisible(true);
        setVisible(true);
        setEnable(true);
    }

    NBombMissile owner;
    int hurtValue;

    @Override
    public final void update() {
        if (bombSprite1.visible) {
            // Each update, alpha closes 10% of the gap to 1 and scale shrinks by 10%. From 3, the
            // scale drops below 0.1 after 33 updates, which triggers detonation.
            bombSprite1.setAlpha(bombSprite1.color.alpha + (1 - bombSprite1.color.alpha) * 0.1f);
            bombSprite1.setScale(bombSprite1.scale.x + (0 - bombSprite1.scale.x) * 0.1f);

            if (bombSprite1.scale.x < 0.1f) {
                bombSprite1.setVisible(false);
                screenFlash.setAlpha(1);
                screenFlash.setVisible(true);

                bombSprite2.setScale(0);
                bombSprite2.setVisible(true);
                bombSprite3.setAlpha(1);
                bombSprite3.setScale(0);
                bombSprite3.setVisible(true);

                owner.setVisible(false);
                owner.stopSmoke();
                WarManager.instance().aimReticle.show(false);

                // Copies the monsters into an array first, so the damage loop works on a fixed set
                // even if beHurt changes the scene list.
                int monCount = WarManager.instance().sceneObjects.size();
                Monster[] mons = new Monster[monCount];
                for (int i = 0; i < monCount; i++) {
                    mons[i] = WarManager.instance().sceneObjects.get(i);
                }
                for (int i = 0; i < mons.length; i++) {
                    Monster monster = mons[i];
                    float dis = MathUtil.distance(worldPos.x, worldPos.y, monster.worldPos.x, monster.worldPos.y);
                    if (dis <= Viewport.offsetX) {
                        monster.beHurt(hurtValue);
                    }
                }

                int starCount = WarManager.instance().stars.length;
                for (int i = 0; i < starCount; i++) {
                    Star star = WarManager.instance().stars[i];
                    float dis = MathUtil.distance(worldPos.x, worldPos.y, star.worldPos.x, star.worldPos.y);
                    if (dis <= Viewport.offsetX) {
                        star.beHurt(hurtValue);
                    }
                }

                Director.instance.renderer.shake(Viewport.designHeight * 0.04f);
                SoundEffects.play("sounds/hedan.mp3");
            }
        }

        if (screenFlash.visible) {
            // Flash opacity follows bombSprite3's alpha minus 0.08, so it fades along with that
            // layer and hides once that alpha drops below about 0.09.
            screenFlash.setAlpha(bombSprite3.color.alpha - 0.08f);
            if (screenFlash.color.alpha < 0.01f) {
                screenFlash.setVisible(false);
            }
        }

        if (bombSprite2.visible) {
            // Scale closes 20% of the gap to 2 each update and passes 1.9 after 14 updates.
            bombSprite2.setScale(bombSprite2.scale.x + (2 - bombSprite2.scale.x) * 0.2f);
            if (bombSprite2.scale.x > 1.9f) {
                bombSprite2.setVisible(false);
            }
        }

        if (bombSprite3.visible) {
            bombSprite3.setScale(bombSprite3.scale.x + (2 - bombSprite3.scale.x) * 0.01f);
            // Fading 0.008 per update from 1 takes about 124 updates, and the end of this fade
            // also hides the whole effect.
            bombSprite3.setAlpha(bombSprite3.color.alpha - 0.008f);
            if (bombSprite3.color.alpha <= 0.01f) {
                bombSprite3.setVisible(false);
                setVisible(false);
            }
        }
    }
}
