/*
 * A collectible dropped in battle. The constructor builds a bag sprite with a type icon, reads
 * count and pay from dropsCsv, and adds a badge for drop scales 2 to 4. drop() places it, gives it
 * a random drift and rolls whether it is lucky. update() slows the drift each frame and, once the
 * live hero is close, moves the item to the UI layer and tweens it to a HUD button. One of the
 * callback classes then hides it and credits the reward. A lucky bullet or prop goes to its skill
 * button; otherwise it goes to the bag.
 */
package com.norvavan.qie.sceneWar;

import cn.obverel.core.Color;
import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.audio.SoundEffects;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.helper.MathUtil;
import cn.dorravan.addx2d.helper.tween.Tween;

import com.norvavan.game.Global;
import com.norvavan.qie.backpack.ItemType;

public final class DropItem extends SlicedSprite {
    /**
     * Set only by rollDrop. When true, a bullet or prop flies to its own HUD button rather than
     * the bag, and it shows as an enlarged bare icon.
     */
    private boolean lucky;
    /**
     * Quantity text read from dropsCsv. The lucky and medical paths parse or use it through the
     * callbacks. It stays null when the type matches no constructor branch.
     */
    String count;
    private String pay;
    private SlicedSprite icon;

    /**
     * OnStar until drop() sets Adrift. Pickup in update sets Flying, and update moves or collects
     * the item only while it is Adrift, so each drop is collected at most once.
     */
    private DropState state = DropState.OnStar;
    public ItemType type;
    /**
     * Distance moved per frame along direction, which is in radians. update shrinks it by 2% per
     * frame.
     */
    float speed;
    float direction;
    /**
     * Angle added each frame while adrift: -1 or 1, chosen in drop().
     */
    float spin;

    /**
     * 初始化
     * @param itemType
     */
    public DropItem(ItemType itemType)
    {
        super(new SpriteFrames("images/items.png", "images/items.json", "icon_bag.png"),
                0.0F, 0.0F, Viewport.designHeight * 0.07F);

        type = itemType;

        // The icon sits 0.3 heights along x from the centre, with y offset -0.3 heights. The scale
        // badge uses the mirrored x at the same y.
        float bgOffset = height*0.3f;
        float offset = -bgOffset;
        float size = height * 0.8f;
        String iconName = null;
        // Each type picks an icon and reads count (first argument 1) and pay (first argument 2)
        // from its own CSV column, 1 to 8. rollDrop reads the same column for its chance.
        if(type == ItemType.Bullet1){
            iconName = "icon_putongzidan.png";
            count = Global.instance().dropsCsv.getDataByIndex(1, 1);
            pay = Global.instance().dropsCsv.getDataByIndex(2, 1);
        }else if(type == ItemType.Bullet2){
            iconName = "icon_ranshaodan.png";
            count = Global.instance().dropsCsv.getDataByIndex(1, 2);
            pay = Global.instance().dropsCsv.getDataByIndex(2, 2);
        }else if(type == ItemType.Bullet3){
            iconName = "icon_huojiandan.png";
            count = Global.instance().dropsCsv.getDataByIndex(1, 3);
            pay = Global.instance().dropsCsv.getDataByIndex(2, 3);
        } else if(type == ItemType.Medical1) {
            iconName = "icon_bag_medical1.png";
            // Medical bags swap in another background frame and shrink the icon. Its size becomes
            // 0.64 of the height and its y offset -0.21 instead of -0.3.
            size *= 0.8f;
            offset *= 0.7f;
            this.setJsonData(new SpriteFrames("images/items.png", "images/items.json", "icon_bag_medical.png"));
            count = Global.instance().dropsCsv.getDataByIndex(1, 4);
            pay = Global.instance().dropsCsv.getDataByIndex(2, 4);
        } else if(type == ItemType.Medical2) {
            iconName = "icon_bag_medical2.png";
            size *= 0.8f;
            offset *= 0.7f;
            this.setJsonData(new SpriteFrames("images/items.png", "images/items.json", "icon_bag_medical.png"));
            count = Global.instance().dropsCsv.getDataByIndex(1, 5);
            pay = Global.instance().dropsCsv.getDataByIndex(2, 5);
        }else if(type == ItemType.Prop1){
            iconName = "icon_hedan.png";
            count = Global.instance().dropsCsv.getDataByIndex(1, 6);
            pay = Global.instance().dropsCsv.getDataByIndex(2, 6);
        }else if(type == ItemType.Prop2) {
            iconName = "icon_bingshuang.png";
            count = Global.instance().dropsCsv.getDataByIndex(1, 7);
            pay = Global.instance().dropsCsv.getDataByIndex(2, 7);
        }else if(type == ItemType.Prop3) {
            iconName = "icon_hudun.png";
            count = Global.instance().dropsCsv.getDataByIndex(1, 8);
            pay = Global.instance().dropsCsv.getDataByIndex(2, 8);
        }

        this.icon = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", iconName), bgOffset, offset, size);
        this.add(icon);
        // A yellow badge is added only for scales 2, 3 and 4. The scale is read once here, so a
        // later change to it does not alter an existing item's badge.
        if(Global.instance().getActivityDropScale() == 2){
            SlicedSprite icon2 = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "bag_num2.png"), -bgOffset, offset, size);
            this.add(icon2);
            icon2.setColor(Color.yellow());
        }
        else if(Global.instance().getActivityDropScale() == 3){
            SlicedSprite icon2 = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "bag_num3.png"), -bgOffset, offset, size);
            this.add(icon2);
            icon2.setColor(Color.yellow());
        }
        else if(Global.instance().getActivityDropScale() == 4){
            SlicedSprite icon2 = new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "bag_num4.png"), -bgOffset, offset, size);
            this.add(icon2);
            icon2.setColor(Color.yellow());
        }
    }

    /**
     * 按配置的概率判定是否幸运掉落
     * @param index
     */
    private void rollDrop(int index) {
        // Row 8 of this type's column holds a '|'-separated value, and its first field is the
        // percent threshold. parseInt throws if that field is not an integer.
        int v = Integer.parseInt(Global.instance().dropsCsv.getDataByIndex(8, index).split("\\|")[0]);
        // A reused drop rolls afresh, as a bag again until the roll says otherwise.
        lucky = false;
        color.alpha = 1.0f;
        icon.setPosLocal(height * 0.3f, -height * 0.3f);
        icon.setScale(1f);
        // For example, with v = 30 any roll below 30 makes the drop lucky. The bag background then
        // goes fully transparent and the icon moves to the centre at 2.2 times scale.
        if(MathUtil.random(0, 100) < v) {
            lucky = true;
            color.alpha = 0.0f;
            icon.setPosLocal(0f, 0f);
            icon.setScale(2.2f);
        }
    }

    /**
     * 显示出来
     * @param x
     * @param y
     */
    public final void drop(float x, float y)
    {
        // Each call resets position, motion and state, so the same instance can be dropped again
        // after it was collected and hidden.
        this.setVisible(true);
        this.setPosLocal(x, y);
        // Random heading from 0 to 2π, with a starting speed of 0.5% of the design height. For a
        // design height of 1000, that is 5 per frame.
        this.direction = MathUtil.random(0.0F, MathUtil.PI * 2.0F);
        this.speed = 0.005F * Viewport.designHeight;
        this.spin = MathUtil.random(0, 2) == 0 ? -1.0F : 1.0F;
        this.state = DropState.Adrift;
        // Only bullet and prop types roll. Medical types keep their previous lucky value, and
        // update does not read it for them.
        if(type == ItemType.Bullet1){
            rollDrop(1);
        }else if(type == ItemType.Bullet2){
            rollDrop(2);
        }else if(type == ItemType.Bullet3){
            rollDrop(3);
        }
        else if(type == ItemType.Prop1){
            rollDrop(6);
        }else if(type == ItemType.Prop2) {
            rollDrop(7);
        }else if(type == ItemType.Prop3) {
            rollDrop(8);
        }
    }

    /**
     * 获取数量
     * @return
     */
    public final String getCount()
    {
        // Raw CSV text. Callers that need a number parse it themselves, as the callbacks do.
        return this.count;
    }

    //返回价格
    public final String getPay()
    {
        return this.pay;
    }

    /**
     * 每帧更新
     */
    @Override
    public final void update()
    {
        // Hidden items and items already Flying skip all of this. Only the base update runs for
        // them.
        if(this.visible && this.state == DropState.Adrift) //正在被扔
        {
            setAngle(this.angle + spin);//旋转
            // The speed is multiplied by 0.98 each frame and the item stops once speed reaches 0.1
            // or less. Starting from 5, that takes about 194 frames (ln(0.02)/ln(0.98)). Rotation
            // continues even after the item stops.
            if(this.speed > 0.1f) //慢慢停
            {
                this.speed += (0.0F - this.speed) * 0.02F;
                setPosLocal(localPos.x + MathUtil.cos(direction) * this.speed, localPos.y + MathUtil.sin(direction) * this.speed);
            }
            //碰到他
            if((!Global.instance().hero.dead)
                    && (MathUtil.distance(this.worldPos.x, this.worldPos.y, Global.instance().hero.worldPos.x, Global.instance().hero.worldPos.y) < this.height * 1.5f))
            {
                ItemType itemType = this.type; //先保留
                // Setting Flying first makes the Adrift check fail on every later frame. The
                // reward, the sound and the layer switch therefore happen once, even while the
                // tween is still running.
                this.state = DropState.Flying;//标记一下飞行状态

                //交给UI去了
                WarScene.instance.remove(this);
                // From here the item lives in the UI layer, where the HUD buttons' local positions
                // are valid tween targets.
                WarScene.instance.addUI(this);

                //坐标换UI层！！
                setPosLocal(localPos.x-Director.instance.renderer.x(), localPos.y-Director.instance.renderer.y());
                // This branch runs after the renderer offset is subtracted, so the tween starts
                // from the item's new UI-layer position. Lucky bullets and props fly to their HUD
                // button, and the rest fly to bagButton. Medical types always fly to their own
                // slot.
                if(itemType == ItemType.Bullet1){
                    if(lucky) {
                        // The callback receives this item. When it runs, it hides the item and
                        // credits count × drop scale to the button.
                        Tween.move(0f, this, 0.5F, WarScene.instance.hud.heroShootButton.localPos.x, WarScene.instance.hud.heroShootButton.localPos.y, new Bullet1AmmoCallback(this));
                    }else {
                        Tween.move(0f, this, 0.5F, WarScene.instance.hud.bagButton.localPos.x, WarScene.instance.hud.bagButton.localPos.y, new Bullet1BagCallback(this));
                    }
                }else if(itemType == ItemType.Bullet2){
                    if(lucky) {
                        Tween.move(0f, this, 0.5F, WarScene.instance.hud.roerButton.localPos.x, WarScene.instance.hud.roerButton.localPos.y, new Bullet2AmmoCallback(this));
                    }else {
                        Tween.move(0f, this, 0.5F, WarScene.instance.hud.bagButton.localPos.x, WarScene.instance.hud.bagButton.localPos.y, new Bullet2BagCallback(this));
                    }
                }else if(itemType == ItemType.Bullet3){
                    if(lucky) {
                        Tween.move(0f, this, 0.5F, WarScene.instance.hud.skillButton.localPos.x, WarScene.instance.hud.skillButton.localPos.y, new Bullet3AmmoCallback(this));
                    }else {
                        Tween.move(0f, this, 0.5F, WarScene.instance.hud.bagButton.localPos.x, WarScene.instance.hud.bagButton.localPos.y, new Bullet3BagCallback(this));
                    }
                } else if(itemType == ItemType.Prop1){
                    if(lucky) {
                        Tween.move(0f, this, 0.5F, WarScene.instance.hud.hedanSkill.localPos.x, WarScene.instance.hud.hedanSkill.localPos.y,  new Prop1AmmoCallback(this));
                    }else {
                        Tween.move(0f, this, 0.5F, WarScene.instance.hud.bagButton.localPos.x, WarScene.instance.hud.bagButton.localPos.y, new Prop1BagCallback(this));
                    }
                }else if(itemType == ItemType.Prop2){
                    if(lucky) {
                        Tween.move(0f, this, 0.5F, WarScene.instance.hud.bingshuangSkill.localPos.x, WarScene.instance.hud.bingshuangSkill.localPos.y,  new Prop2AmmoCallback(this));
                    }else {
                        Tween.move(0f, this, 0.5F, WarScene.instance.hud.bagButton.localPos.x, WarScene.instance.hud.bagButton.localPos.y, new Prop2BagCallback(this));
                    }
                }else if(itemType == ItemType.Prop3){
                    if(lucky) {
                        Tween.move(0f, this, 0.5F, WarScene.instance.hud.hudunSkill.localPos.x, WarScene.instance.hud.hudunSkill.localPos.y,  new Prop3AmmoCallback(this));
                    }else {
                        Tween.move(0f, this, 0.5F, WarScene.instance.hud.bagButton.localPos.x, WarScene.instance.hud.bagButton.localPos.y, new Prop3BagCallback(this));
                    }
                }else if(itemType == ItemType.Medical1){
                    // Medical pickups have no lucky branch. Their callbacks add only the drop
                    // scale to medicalCounts.
                    Tween.move(0f, this, 0.5F, WarScene.instance.hud.medicalSlot1.localPos.x, WarScene.instance.hud.medicalSlot1.localPos.y, new Medical1Callback(this));
                }else if(itemType == ItemType.Medical2){
                    Tween.move(0f, this, 0.5F, WarScene.instance.hud.medicalSlot2.localPos.x, WarScene.instance.hud.medicalSlot2.localPos.y, new Medical2Callback(this));
                }
                // Plays once per pickup, because this block runs only on the change from Adrift to
                // Flying.
                SoundEffects.play("sounds/eat_box.mp3");
            }
        }
        // Runs every frame whatever the state or visibility, so tweens and children keep updating
        // while the item is Flying.
        super.update();
    }
}
