/*
 * Pooled rising text. fly() reuses the first hidden instance in the static pool, or else creates
 * one and adds it to WarScene and the pool. update then lifts it and lowers its alpha each frame
 * until it hides itself, which frees it for the next fly().
 */
package com.norvavan.qie.sceneWar;

import cn.obverel.core.Color;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.display.GlyphText;

import java.util.ArrayList;

/**
 * 飞字 伤害数字
 */
public final class FloatingText extends GlyphText {
    //存放，方便使用
    static ArrayList<FloatingText> pool = new ArrayList<>();

    private float remaining; //剩余透明度，逐帧递减
    private float riseSpeed = 0.002F * Viewport.designHeight; // 速度

    /**
     * 初始化
     */
    public FloatingText(){
        super("fonts/font.png", 0.0F, 0.0F, 0.05F * Viewport.designHeight);
    }

    /**
     * 释放全部！
     */
    public static void destroyPool(){
        // Only empties the list. Texts already added to a scene stay there.
        pool.clear();
    }

    /**
     * 开始飞
     * @param text
     * @param color
     * @param x
     * @param y
     */
    public static void fly(String text, Color color, float x, float y){
        FloatingText target = null;
        //查找一个空的，设置信息，飞出
        for (int i = 0; i < pool.size(); i++) {
            FloatingText candidate = pool.get(i);//取出来
            if(!candidate.visible) { //空的
                candidate.setVisible(true);//显示来
                candidate.setAlpha(1.F);//透明度 100%
                target = candidate;
                break;
            }
        }

        //没有空的！重新分配
        if (target == null) {
            // Needs WarScene.instance to exist. The new text remains a child of that scene from
            // now on.
            target = new FloatingText();
            WarScene.instance.add(target); //加入场景
            pool.add(target);//加入池 以后循环利用
        }
        // At 0.02 per frame, 2.0 hides the text after 100 frames. setAlpha gets values above 1 for
        // the first 50 of them.
        target.remaining = 2.0F; //重置淡出计数
        target.setColor(color); //颜色
        target.setText(text); //文字
        target.setPosLocal(x, y); //显示出来
    }

    /**
     * 缓慢上升并逐渐消失
     */
    @Override
    public final void update()
    {
        if (visible) { //看见了
            setPosLocal(localPos.x, localPos.y + riseSpeed);//y轴缓慢上升
            remaining -= 0.02F;
            setAlpha(remaining);//透明度下降
            if(remaining <= 0.0F) //完全透明后隐藏
            {
                setVisible(false);
            }
        }
        super.update();
    }
}
