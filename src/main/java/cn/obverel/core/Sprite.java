/*
 * Holds the OpenGL data for one SpriteNode: a quad vertex buffer shaped by size, anchor, skew and
 * cutRatio, a fixed index buffer of two triangles, and texture coordinates for each cell of a grid
 * sheet or each frame of a SpriteFrames atlas. Bitmaps go into the static textureCache, keyed by
 * image path or text and shared by every sprite with the same key. The constructors build only
 * geometry; initTextureBuffer must run for a texture and texture coordinates to exist.
 */
package cn.obverel.core;

import cn.dorravan.addx2d.helper.AppUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.HashMap;

public final class Sprite {

	/**
	 * Keyed by imagePath for Image and Number sprites and by text for Text sprites;
	 * destroyTexIdAndBmp on one sprite removes the entry for every sprite using that key.
	 */
	public static HashMap<String, Texture> textureCache = new HashMap<String, Texture>();
	// information for only a texture
	public String textureName;
	// information for texture image path or string
	public String imagePath;
	// information for texture using spriteframes
	public SpriteFrames frames;
	public int columns = 1;
	public int rows = 1;
	// information for the sprite
	public TextureType type = TextureType.Image;
	public String text;
	public float fontSize;
	public String fontName;
	// information for the cache
	public boolean loaded;
	public String textureKey;
	// OpenGL data
	public FloatBuffer vertexBuffer;
	public FloatBuffer texCoordBuffer = null;
	public ShortBuffer indexBuffer;
	public boolean visible = true;
	// parent object
	private SpriteNode owner;
	// information for the sprite sheet
	public float textureWidth, textureHeight;
	/**
	 * cellCount is the number of atlas frames or columns times rows, and sizes the texture
	 * coordinate array at 8 floats per cell.
	 */
	public int frameIndex, cellCount;

	public Sprite(SpriteNode owner, SpriteFrames frames, float width, float height, Vector2 anchor) {
		this.owner = owner;
		this.frames = frames;
		if (frames != null) {
			imagePath = frames.imageName;
			cellCount = frames.frameCount;
			// A zero width comes from the owner's height and the first frame's aspect ratio:
			// height 100 with a 64 by 32 frame gives width 200, also written back to the owner.
			if (width == 0) {
				width = owner.height * frames.sourceWidth[0] / frames.sourceHeight[0];
				owner.width = width;
			}
		}
		setSize(width, height, anchor, Vector2.zero(),owner.cutRatio);
		// setSize orders vertices 0 to 3 as top-left, bottom-left, bottom-right, top-right, so
		// these indices draw triangles 0-1-3 and 1-2-3.
		short[] indices = new short[6];
		indices[0] = 0;
		indices[1] = 1;
		indices[2] = 3;
		indices[3] = 1;
		indices[4] = 2;
		indices[5] = 3;
		indexBuffer = makeShortBuffer(indices);
	}

	public Sprite(SpriteNode owner, String imagePath, float width, float height, int columns, int rows, Vector2 anchor) {
		this.owner = owner;
		this.imagePath = imagePath;
		this.columns = columns;
		this.rows = rows;
		cellCount = columns * rows;
		setSize(width, height, anchor, Vector2.zero(),owner.cutRatio);
		short[] indices = new short[6];
		indices[0] = 0;
		indices[1] = 1;
		indices[2] = 3;
		indices[3] = 1;
		indices[4] = 2;
		indices[5] = 3;
		indexBuffer = makeShortBuffer(indices);
	}

	public static FloatBuffer makeFloatBuffer(float[] coordArray) {
		FloatBuffer floatBuffer;
		// Float.SIZE / Byte.SIZE gives 4 bytes per float; GL reads a direct buffer in native byte
		// order, and position 0 makes reads start at the first value.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(coordArray.length * Float.SIZE / Byte.SIZE);
		byteBuffer.order(ByteOrder.nativeOrder());
		floatBuffer = byteBuffer.asFloatBuffer();
		floatBuffer.put(coordArray);
		floatBuffer.position(0);
		return floatBuffer;
	}

	public static ShortBuffer makeShortBuffer(short[] iArray) {
		ShortBuffer indexBuffer;
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(iArray.length * Short.SIZE / Byte.SIZE);
		byteBuffer.order(ByteOrder.nativeOrder());

		indexBuffer = byteBuffer.asShortBuffer();
		indexBuffer.put(iArray);
		indexBuffer.position(0);
		return indexBuffer;
	}

	public final void destroyTexCoords() {
		if (texCoordBuffer != null) {
			texCoordBuffer.clear();
			texCoordBuffer = null;
		}
	}

	/**
	 * A textureId of 0 is no GL texture name, so the delete is skipped and only the bitmap is
	 * recycled. Removing the entry makes the next load with this key build a fresh bitmap.
	 */
	public final void destroyTexIdAndBmp() {
		if (textureCache.containsKey(textureKey)) {
			Texture t = textureCache.get(textureKey);
			if (t.textureId != 0) {
				Director.instance.renderer.gl.
						glDeleteTextures(1, new int[]{t.textureId}, 0);
			}
			t.bitmap.recycle();
			t.bitmap = null;
			textureCache.remove(textureKey);
		}
	}

	/**
	 * Image loads or reuses the bitmap of imagePath, Text renders text to a bitmap, Number caches
	 * the bitmap of imagePath; each then builds texture coordinates, and any other type does
	 * nothing.
	 */
	public final void initTextureBuffer() {
		if (type == TextureType.Image) {
			if (imagePath == null || imagePath.equals("")) return;
			loaded = true;
			textureKey = imagePath;
			Texture t;
			if (textureCache.containsKey(textureKey)) {
				t = textureCache.get(textureKey);
			} else {
				t = new Texture(this, AppUtils.getBitmapFromAssets(imagePath));
				textureCache.put(textureKey, t);
			}
			textureWidth = t.bitmap.getWidth();
			textureHeight = t.bitmap.getHeight();
			if (frames != null) {
				textureName = frames.firstTextureName;
			} else {
				textureName = imagePath;
			}
			// A zero width comes from the owner's height and one cell's aspect ratio: a 256 by 128
			// image in 4 columns and 2 rows has 64 by 64 cells, so height 50 gives width 50.
			if (owner.width == 0) {
				if (frames != null) {
					owner.width = owner.height * frames.sourceWidth[0] / frames.sourceHeight[0];
				} else {
					owner.width = owner.height * (textureWidth / columns) / (textureHeight / rows);
				}
				setSize(owner.width, owner.height, owner.anchor, owner.skew,owner.cutRatio);
			}
			setTexCoordsBuffer();
			return;
		} else if (type == TextureType.Text) {
			loaded = true;
			textureKey = text;
			textureName = text;
			Texture t;
			if (textureCache.containsKey(textureKey)) {
				t = textureCache.get(textureKey);
			} else {
				t = new Texture(
						this,
						AppUtils.getBitmapByText(text,
								fontSize, fontName, owner.anchor));
				textureCache.put(textureKey, t);
			}
			// A text sprite takes its size in pixels from the rendered bitmap, replacing the
			// owner's width and height.
			owner.width = t.bitmap.getWidth();
			owner.height = t.bitmap.getHeight();
			setSize(owner.width, owner.height, owner.anchor, owner.skew,owner.cutRatio);
		} else if (type == TextureType.Number) {
			loaded = true;
			textureKey = imagePath;
			textureName = text;
			if (!textureCache.containsKey(textureKey)) {
				Texture t = new Texture(this, AppUtils.getBitmapFromAssets(imagePath));
				textureCache.put(textureKey, t);
			}
		} else {
			return;
		}
		setTexCoordsBuffer();
	}

	public final void setAnchor(Vector2 anchor) {
		setSize(owner.width, owner.height, anchor, owner.skew,owner.cutRatio);
	}

	/**
	 * Corners are placed relative to the anchor. Example: width 100, height 40, anchor (0.5, 0.5),
	 * no skew, cutRatio (1, 1) give (-50, 20), (-50, -20), (50, -20), (50, 20). skew.x shifts the
	 * top edge right by skew.x times width, skew.y raises the right edge by skew.y times height,
	 * and cutRatio scales each coordinate toward the anchor.
	 */
	public final void setSize(float width, float height, Vector2 anchor, Vector2 skew, Vector2 cutRatio) {
		float[] vertices = new float[]{
				(0 - width * anchor.x + skew.x * width) * cutRatio.x, (0 + height * anchor.y) * cutRatio.y,
				(0 - width * anchor.x) * cutRatio.x, (-height + height * anchor.y) * cutRatio.y,
				(width - width * anchor.x) * cutRatio.x, (-height + height * anchor.y + skew.y * height) * cutRatio.y,
				(width - width * anchor.x + skew.x * width) * cutRatio.x, (0 + height * anchor.y + skew.y * height) * cutRatio.y
		};
		if (vertexBuffer == null) {
			vertexBuffer = makeFloatBuffer(vertices);
		} else {
			vertexBuffer.clear();
			vertexBuffer.put(vertices);
		}
		vertexBuffer.position(0);
	}

	public final void setSkew(Vector2 skew) {
		setSize(owner.width, owner.height, owner.anchor, skew,owner.cutRatio);
	}

	/**
	 * Writes 8 floats per cell in setSize's vertex order. For an atlas, each frame's pixel
	 * rectangle is divided by the texture size and pulled 0.0002 inward; a cutRatio below 1 then
	 * trims it toward the anchor to match the smaller quad. Example: u0 0, u3 1, anchor.x 0.5,
	 * cutRatio.x 0.5 give u from 0.25 to 0.75.
	 */
	public final void setTexCoordsBuffer() {
		float[] texCoords;
		int i, j, k;
		float frameHeight, frameWidth;
		if (frames != null) {
			texCoords = new float[2 * 4 * cellCount];
			float offset = 0.0002f;
			k = 0;
			for (i = 0; i < cellCount; i++) {
				frameWidth = frames.sourceWidth[i];
				frameHeight = frames.sourceHeight[i];
				float x = frames.frameX[i];
				float y = frames.frameY[i];
				//v0
				float u0 = x / textureWidth + offset;
				float v0 = y / textureHeight + offset;
				//v1
				float u1 = x / textureWidth + offset;
				float v1 = (y + frameHeight) / textureHeight - offset;
				//v2
				float u2 = (x + frameWidth) / textureWidth - offset;
				float v2 = (y + frameHeight) / textureHeight - offset;
				//v3
				float u3 = (x + frameWidth) / textureWidth - offset;
				float v3 = y / textureHeight + offset;
				//x				
				texCoords[k++] = u0 + ((u3 - u0) * owner.anchor.x) * (1 - owner.cutRatio.x);
				//y
				texCoords[k++] = v0 + ((v1 - v0) * owner.anchor.y) * (1 - owner.cutRatio.y);
				//x
				texCoords[k++] = u1 + ((u3 - u0) * owner.anchor.x) * (1 - owner.cutRatio.x);
				//y		
				texCoords[k++] = v1 - ((v1 - v0) * (1 - owner.anchor.y)) * (1 - owner.cutRatio.y);
				//x
				texCoords[k++] = u2 - ((u3 - u0) * (1 - owner.anchor.x)) * (1 - owner.cutRatio.x);
				//y
				texCoords[k++] = v2 - ((v1 - v0) * (1 - owner.anchor.y)) * (1 - owner.cutRatio.y);
				//x                              
				texCoords[k++] = u3 - ((u3 - u0) * (1 - owner.anchor.x)) * (1 - owner.cutRatio.x);
				//y
				texCoords[k++] = v3 + ((v1 - v0) * owner.anchor.y) * (1 - owner.cutRatio.y);
			}
		} else {
			// Grid sheets ignore anchor and cutRatio and store cells row by row; with 4 columns, a
			// row's second cell spans u 0.25 to 0.5, less the inset.
			texCoords = new float[2 * 4 * cellCount];
			float offset = 0.0002f;
			k = 0;
			for (i = 1; i <= rows; i++) {
				for (j = 1; j <= columns; j++) {
					//v0
					float u0 = (j - 1) * 1f / columns + offset;
					float v0 = (i - 1) * 1f / rows + offset;
					//v1
					float u1 = (j - 1) * 1f / columns + offset;
					float v1 = i * 1f / rows - offset;
					//v2
					float u2 = j * 1f / columns - offset;
					float v2 = i * 1f / rows - offset;
					//v3
					float u3 = j * 1f / columns - offset;
					float v3 = (i - 1) * 1f / rows + offset;
					texCoords[k++] = u0;
					texCoords[k++] = v0;
					texCoords[k++] = u1;
					texCoords[k++] = v1;
					texCoords[k++] = u2;
					texCoords[k++] = v2;
					texCoords[k++] = u3;
					texCoords[k++] = v3;
				}
			}
		}
		texCoordBuffer = makeFloatBuffer(texCoords);
		owner.textureId = 0;
	}

	/**
	 * Only switches the type; initTextureBuffer then caches the bitmap of imagePath under that
	 * path.
	 */
	public final void setTextNumberInfo() {
		type = TextureType.Number;
	}

	/**
	 * Takes effect at the next initTextureBuffer, which renders the text and resizes the owner to
	 * it.
	 */
	public final void setTextStaticInfo(String text, float fontSize, String fontName) {
		type = TextureType.Text;
		this.text = text;
		this.fontSize = fontSize;
		this.fontName = fontName;
	}

}
