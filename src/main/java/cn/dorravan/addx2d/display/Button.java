/*
 * A SlicedSprite that acts as a touch button. onTouchDown hit-tests the scaled, anchored bounds,
 * records the pressing pointer and point, and shows the press by scale, tint or frame, as
 * changeType selects. onTouchUp from that same pointer undoes the effect. It counts a click only
 * if the release lies within clickTolerance of the press point. A click plays the button's own or
 * the global sound, calls clickUpListener, then calls the onClickUp hook that subclasses override.
 * update can also run a sine scale pulse before the base update.
 */
package cn.dorravan.addx2d.display;

import cn.obverel.core.Color;
import cn.obverel.core.Settings;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Threshold;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.audio.SoundEffects;
import cn.dorravan.addx2d.helper.MathUtil;

public class Button extends SlicedSprite {

    /**
     * Fallback sound for every button whose own soundName is null or empty.
     */
    public static String globalSound;

    /**
     * animTime is the sine phase, advanced by animSpeed on each update. animRemaining counts the
     * pulse duration down; a value of 0 or less means no limit.
     */
    private float animTime;
    private float animSpeed;
    private float animRemaining;

    public ClickListener clickDownListener;
    public ClickListener clickUpListener;
    public int tabIndex;
    public TextLabel textLabel;
    public SlicedSprite textSprite;
    public boolean scaleAnimating;
    private String soundName;
    private Color pressedColor;
    private Color normalColor;
    /**
     * -1 means not pressed. Otherwise this holds the id of the pointer that pressed the button,
     * and only that pointer can release it.
     */
    public int pressedPointer;
    public Vector2 pressPoint;
    public boolean soundEnabled;
    public ChangeType changeType;
    public float clickTolerance;

    public Button(SpriteFrames jsonData, float posX, float posY, float height) {
        this(jsonData, posX, posY, 0, height);
    }

    public Button(SpriteFrames jsonData, float posX, float posY, float width, float height) {
        this(jsonData, posX, posY, width, height, Vector2.half());
    }

    public Button(SpriteFrames jsonData, float posX, float posY, float width, float height, Vector2 anchorPoint) {
        super(jsonData, posX, posY, width, height, anchorPoint);
        this.pressedColor = new Color(0.8f, 0.8f, 0.8f);
        this.normalColor = new Color();
        this.pressedPointer = -1;
        this.pressPoint = new Vector2();
        this.soundEnabled = true;
        this.changeType = ChangeType.Scale;
        // normalColor ends up as the sprite's current color object, replacing the Color made just
        // above, so a Color-type release restores the original tint.
        this.normalColor = color;
        // The tolerance is 1% of the design width, e.g. 7.2 for a width of 720. A release further
        // than that from the press in x or y is a drag, not a click.
        this.clickTolerance = Viewport.designWidth * 0.01f;
    }

    public Button(SpriteFrames jsonData, float posX, float posY, float height, Vector2 anchorPoint) {
        this(jsonData, posX, posY, 0, height, anchorPoint);
    }

    public Button(String imageName, float posX, float posY, float height) {
        this(imageName, posX, posY, height, 1, 1);
    }

    public Button(String imageName, float posX, float posY, float width, float height) {
        this(imageName, posX, posY, width, height, 1, 1);
    }

    public Button(String imageName, float posX, float posY, float width, float height, int col, int row) {
        super(imageName, posX, posY, width, height, col, row, Vector2.half());
        this.pressedColor = new Color(0.8f, 0.8f, 0.8f);
        this.normalColor = new Color();
        this.pressedPointer = -1;
        this.pressPoint = new Vector2();
        this.soundEnabled = true;
        this.changeType = ChangeType.Scale;
        this.normalColor = color;
        this.clickTolerance = Viewport.designWidth * 0.01f;
    }

    public Button(String imageName, float posX, float posY, float height, int col, int row) {
        this(imageName, posX, posY, 0, height, col, row);
    }

    public static void setGlobalSound(String soundName) {
        globalSound = soundName;
    }

    public void onClickDown() {
    }

    public void onClickDown(float x, float y) {
    }

    public void onClickUp() {
    }

    @Override
    public void onTouchDown(float x, float y, int pointer) {
        if (!this.updateEnabled || !this.visible) return;
        // Far-off press point so a release without a hit never counts as a click; a press held
        // by another pointer keeps its own point.
        if (pressedPointer == -1) this.pressPoint.x = 100000;
        // The bounds run from worldPos minus width*anchor*scale to worldPos plus
        // width*(1-anchor)*scale on each axis, with strict edges. For example, x 100, width 50,
        // anchor 0.5 and scale 1 accept x strictly between 75 and 125. While one pointer holds the
        // press, other pointers are ignored.
        if (pressedPointer == -1 && x > worldPos.x - width * anchor.x * scale.x && x < worldPos.x + width * (1 - anchor.x) * scale.x && y > worldPos.y - height * anchor.y * scale.y && y < worldPos.y + height * (1 - anchor.y) * scale.y) {
            this.pressPoint.x = x;
            this.pressPoint.y = y;
            this.pressedPointer = pointer;
            // The listener fires before the visual change and before both onClickDown hooks.
            if (this.clickDownListener != null) this.clickDownListener.onClick();
            if (this.changeType == ChangeType.Frame) {
                // Frame mode shows frame 1 only when the sheet has more than one frame.
                if (this.getFramesCount() > 1) setFrameIndex(1);
            } else if (this.changeType == ChangeType.Scale) {
                setScale(1.1f, 1.1f);
            } else if (this.changeType == ChangeType.Color) {
                this.color = this.pressedColor;
            }
            this.onClickDown();
            this.onClickDown(x, y);
        }
    }

    @Override
    public void onTouchUp(float x, float y, int pointer) {
        // Only the pointer that pressed the button can release it; a button disabled meanwhile is
        // released without a click.
        if (this.pressedPointer == pointer) {
            if (this.changeType == ChangeType.Frame) {
                if (this.getFramesCount() > 1) setFrameIndex(0);
            } else if (this.changeType == ChangeType.Scale) {
                setScale(1, 1);
            } else if (this.changeType == ChangeType.Color) {
                this.color = this.normalColor;
            }
            // Cleared before the click test, so the press ends even when no click follows.
            this.pressedPointer = -1;
            if (this.updateEnabled && this.visible && MathUtil.abs(x - this.pressPoint.x) < clickTolerance && MathUtil.abs(y - this.pressPoint.y) < clickTolerance) {
                if (this.soundEnabled) this.playSound();
                if (this.clickUpListener != null) this.clickUpListener.onClick();
                this.onClickUp();
            }
        }
    }

    public void playSound() {
        // Settings.musicEnabled gates every button sound, the global one included.
        if (!Settings.musicEnabled) return;
        if (soundName != null && !soundName.equals("")) {
            SoundEffects.play(soundName);
        } else if (globalSound != null && !globalSound.equals("")) {
            SoundEffects.play(globalSound);
        }
    }

    public void setChangeColor(float r, float g, float b) {
        // Sets the shown and the restore color to one new Color, so a Color-type press and release
        // comes back to it.
        this.color = this.normalColor = new Color(r, g, b);
    }

    public void setChangeColor(Color color) {
        this.setChangeColor(color.red, color.green, color.blue);
    }

    public void setChangeType(ChangeType changeType) {
        this.changeType = changeType;
    }

    public void setClickDownListener(ClickListener listener) {
        this.clickDownListener = listener;
    }

    public void setClickUpListener(ClickListener listener) {
        this.clickUpListener = listener;
    }

    public void setDefaultColor(Color color) {
        this.color = color;
        this.normalColor = color;
    }

    @Override
    public void setEnable(boolean enabled) {
        // Only toggles updateEnabled, which both onTouchDown and the click test in onTouchUp read.
        this.updateEnabled = enabled;
    }

    public void setSound(String soundName) {
        this.soundName = soundName;
    }

    public void setSoundEnable(boolean enabled) {
        this.soundEnabled = enabled;
    }

    public void setText(SpriteFrames jsonData) {
        setText(jsonData, this.height * 0.5f);
    }

    public void setText(SpriteFrames jsonData, float height) {
        if (textSprite == null) {
            // The first call adds a child sprite centered at 0,0; later calls reuse it through
            // setJsonData.
            textSprite = new SlicedSprite(jsonData, 0, 0, height);
            add(textSprite);
        } else {
            textSprite.setJsonData(jsonData, height);
        }
    }

    public void setText(String text) {
        this.setText(text, Color.white());
    }

    public void setText(String text, float fontSize, Color textColor) {
        // Null or empty text destroys and removes any existing label instead of showing an empty
        // one.
        if (text == null || text.equals("")) {
            if (textLabel != null) {
                textLabel.destroy();
                textLabel = null;
            }
            return;
        }
        if (textLabel == null) {
            textLabel = new TextLabel(text, 0, 0, fontSize, textColor, Vector2.half());
            add(textLabel);
        } else {
            textLabel.setText(text, fontSize, textColor);
        }
    }

    public void setText(String text, Color textColor) {
        // The default font size is 40% of the button height, e.g. 40 for a height of 100.
        this.setText(text, this.height * 0.4f, textColor);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Hiding cancels the press, so the pressing pointer's release no longer matches and yields
        // no click.
        if (!visible) this.pressedPointer = -1;
    }

    public void startScaleAnim() {
        this.startScaleAnim(0.2f, 0);
    }

    public void startScaleAnim(float speed) {
        this.startScaleAnim(speed, 0);
    }

    public void startScaleAnim(float speed, float duration) {
        this.animSpeed = speed;
        this.animRemaining = duration;
        this.scaleAnimating = true;
    }

    public void stopScaleAnim() {
        this.scaleAnimating = false;
        this.scale.x = 1;
        this.scale.y = 1;
    }

    @Override
    public void update() {
        if (this.scaleAnimating) {
            this.animTime += this.animSpeed;
            // Scale swings between 0.95 and 1.05. The phase grows by animSpeed per update call,
            // not per unit of Threshold.value, so the pulse rate follows the update rate.
            float s = MathUtil.sin(this.animTime) * 0.05f;
            // While the pulse runs, this overrides the 1.1 press scale on every update.
            this.setScale(1 + s, 1 + s);
            if (this.animRemaining > 0) {
                this.animRemaining -= Threshold.value;
                if (this.animRemaining <= 0) this.stopScaleAnim();
            }
        }
        super.update();
    }


}
