/*
 * Badge sprite marking a shop cell as Recommend or Hot: both use one icon frame, tinted purple or
 * red, with a centred white label at 30% of the badge size. setType retints and relabels an
 * existing badge so cells can reuse it, and update makes a visible badge pulse in scale.
 */
package com.norvavan.qie.e.shop;

import cn.obverel.core.Color;
import cn.obverel.core.SpriteFrames;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.display.TextLabel;
import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.MathUtil;

import com.norvavan.game.R;

public final class TypeBadge extends SlicedSprite {
    TextLabel label;
    float pulseTime;

    public TypeBadge(BadgeType type, float x, float y, float size) {
        super(new SpriteFrames("images/items.png", "images/items.json", "icon_hot.png"), x, y, size);
        if (type == BadgeType.Recommend) {
            this.setColor(Color.purple());
            this.label = new TextLabel(AppUtils.getStringFromR(R.string.tuijian), 0.0F, 0.0F, size * 0.3F, Color.white());
        } else if (type == BadgeType.Hot) {
            this.setColor(Color.red());
            this.label = new TextLabel(AppUtils.getStringFromR(R.string.remai), 0.0F, 0.0F, size * 0.3F, Color.white());
        }

        this.add(this.label);
    }

    public final void setType(BadgeType type) {
        if (type == BadgeType.Recommend) {
            this.setColor(Color.purple());
            this.label.setText(AppUtils.getStringFromR(R.string.tuijian));
        } else if (type == BadgeType.Hot) {
            this.setColor(Color.red());
            this.label.setText(AppUtils.getStringFromR(R.string.remai));
        }

    }

    @Override
    public final void update() {
        if (this.visible) {
            // Pulse the badge size around its normal scale
            this.pulseTime += 0.2F;
            // Because sin stays within -1 to 1, the scale stays between 0.9 and 1.1.
            this.setScale(1.0F + MathUtil.sin(this.pulseTime) * 0.1F);
        }

        // The base update runs whether or not the badge is visible.
        super.update();
    }
}
