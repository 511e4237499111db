/*
 * A SpriteNode whose constructor overloads fill in width 0, a 1 by 1 grid and a centered anchor
 * when these are omitted. setSliced rebuilds the sprite as nine child SlicedSprites that share
 * renderData.frames. It reads this sprite's width and height, so it must run after the size is
 * set. Each call adds nine more children.
 */
package cn.dorravan.addx2d.display;

import cn.obverel.core.SpriteFrames;
import cn.obverel.core.SpriteNode;
import cn.obverel.core.Vector2;

public class SlicedSprite extends SpriteNode {

    public SlicedSprite(SpriteFrames jsonData, float posX, float posY, float height) {
        this(jsonData, posX, posY, 0, height, Vector2.half());
    }

    public SlicedSprite(SpriteFrames jsonData, float posX, float posY, float width, float height) {
        this(jsonData, posX, posY, width, height, Vector2.half());
    }

    public SlicedSprite(SpriteFrames jsonData, float posX, float posY, float width, float height, Vector2 anchorPoint) {
        super(jsonData, posX, posY, width, height, anchorPoint);
    }

    public SlicedSprite(SpriteFrames jsonData, float posX, float posY, float height, Vector2 anchorPoint) {
        this(jsonData, posX, posY, 0, height, anchorPoint);
    }

    public SlicedSprite(String imageName, float posX, float posY, float height) {
        this(imageName, posX, posY, 0, height, 1, 1, Vector2.half());
    }

    public SlicedSprite(String imageName, float posX, float posY, float width, float height) {
        this(imageName, posX, posY, width, height, 1, 1, Vector2.half());
    }

    public SlicedSprite(String imageName, float posX, float posY, float width, float height, int col, int row, Vector2 anchorPoint) {
        super(imageName, posX, posY, width, height, col, row, anchorPoint);
    }

    public SlicedSprite(String imageName, float posX, float posY, float width, float height, Vector2 anchorPoint) {
        this(imageName, posX, posY, width, height, 1, 1, anchorPoint);
    }

    public SlicedSprite(String imageName, float posX, float posY, float height, int col, int row) {
        this(imageName, posX, posY, 0, height, col, row, Vector2.half());
    }

    public SlicedSprite(String imageName, float posX, float posY, float height, int col, int row, Vector2 anchorPoint) {
        this(imageName, posX, posY, 0, height, col, row, anchorPoint);
    }

    public SlicedSprite(String imageName, float posX, float posY, float height, Vector2 anchorPoint) {
        this(imageName, posX, posY, 0, height, 1, 1, anchorPoint);
    }

    // Nine-slice: hides this sprite and rebuilds it from corner, edge and center pieces
    public void setSliced(float pieceHeight, float l, float r, float t, float b) {
        this.renderData.visible = false;
        // Each corner is anchored at its own corner of the parent, pieceHeight high, and cut to the
        // l/r and t/b ratios.
        SlicedSprite topLeft = new SlicedSprite(this.renderData.frames, -this.width * 0.5f, this.height * 0.5f, pieceHeight, Vector2.zero());
        SlicedSprite topRight = new SlicedSprite(this.renderData.frames, this.width * 0.5f, this.height * 0.5f, pieceHeight, new Vector2(1, 0));
        SlicedSprite bottomLeft = new SlicedSprite(this.renderData.frames, -this.width * 0.5f, -this.height * 0.5f, pieceHeight, new Vector2(0, 1));
        SlicedSprite bottomRight = new SlicedSprite(this.renderData.frames, this.width * 0.5f, -this.height * 0.5f, pieceHeight, Vector2.one());
        topLeft.setCutRatio(l, t);
        topRight.setCutRatio(r, t);
        bottomLeft.setCutRatio(l, b);
        bottomRight.setCutRatio(r, b);
        add(topLeft);
        add(topRight);
        add(bottomLeft);
        add(bottomRight);
        // These are the fractions of the texture left for the middle column and row; l = r = 0.25
        // leaves rCenter 0.5. l + r, t + b, rCenter and sCenter all act as divisors below, so none
        // of them may be zero.
        float rCenter = 1 - l - r;
        float sCenter = 1 - t - b;
        // This is the anchor fraction for the middle pieces: l plus the part of the middle given
        // to l in proportion to l and r. l = 0.2 and r = 0.3 give 0.2 + 0.5 * 0.4 = 0.4, and l = r
        // gives 0.5.
        float rPosX = l + (rCenter * l) / (l + r);
        float sPosY = t + (sCenter * t) / (t + b);
        // This is the middle span left after the cut corner widths. Width 300, corner width 100
        // and l = r = 0.25 give 300 - 25 - 25 = 250.
        float w = this.width - topLeft.width * l - topRight.width * r;
        // The position starts at the inner edge of the top-left cut and moves rPosX along the
        // span. With the numbers above, -150 + 25 + 125 = 0.
        float posX = topLeft.localPos.x + topLeft.width * l + w * rPosX;
        // The edge piece is a full-width sprite scaled so that its middle fraction covers w, e.g.
        // 250 / 0.5 = 500, then cut down to that fraction.
        SlicedSprite top = new SlicedSprite(this.renderData.frames, posX, topLeft.localPos.y, w / rCenter, pieceHeight, new Vector2(rPosX, 0));
        top.setCutRatio(rCenter, t);
        add(top);
        SlicedSprite bottom = new SlicedSprite(this.renderData.frames, posX, bottomLeft.localPos.y, w / rCenter, pieceHeight, new Vector2(rPosX, 1));
        bottom.setCutRatio(rCenter, b);
        add(bottom);
        float h = this.height - topLeft.height * t - bottomLeft.height * b;
        float posY = topLeft.localPos.y - topLeft.height * t - h * sPosY;
        // Both side pieces take topLeft.width as their width and h / sCenter as their height,
        // anchored at fraction sPosY.
        SlicedSprite left = new SlicedSprite(this.renderData.frames, topLeft.localPos.x, posY, topLeft.width, h / sCenter, new Vector2(0, sPosY));
        left.setCutRatio(l, sCenter);
        add(left);
        SlicedSprite right = new SlicedSprite(this.renderData.frames, topRight.localPos.x, posY, topLeft.width, h / sCenter, new Vector2(1, sPosY));
        right.setCutRatio(r, sCenter);
        add(right);
        // The center piece takes its x and size from the top and left pieces, so it lines up with
        // both.
        SlicedSprite center = new SlicedSprite(this.renderData.frames, top.localPos.x, left.localPos.y, top.width, left.height, new Vector2(rPosX, sPosY));
        center.setCutRatio(rCenter, sCenter);
        add(center);
    }


}
