package cn.obverel.core;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import cn.dorravan.addx2d.helper.AppUtils;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 贴图
 * 
 */
public final class Texture {

	int textureId;

	final Sprite owner;
	public Bitmap bitmap;

	public Texture(Sprite sprite, Bitmap bitmap) {
		this.owner = sprite;
		this.bitmap = bitmap;
	}

	/**
	 * 获取贴图ID
	 */
	public final int getTextureID(GL10 gl, TextureType textureType) {
		// Zero means no texture has been generated yet, so a nonzero id is cached and the upload
		// below runs only once per Texture.
		if (textureId != 0)
			return textureId;

		try {
			if (bitmap == null) {
				bitmap = AppUtils.getBitmapFromAssets(owner.textureKey);
			}
			
			// 非文本图片转换为2的N次方
			Bitmap upload = bitmap;
			if (textureType != TextureType.Text) {
				// Scaling goes through nextPowerOf2, so a 100x300 image becomes 128x512; text
				// bitmaps are already sized that way when created. A copy is scaled, so the
				// cached bitmap keeps the image's own size for later sprites.
				upload = AppUtils.getBitmapPowerOf2(bitmap.copy(bitmap.getConfig(), false));
			}

			IntBuffer texBuffer = IntBuffer.allocate(1);
			gl.glGenTextures(1, texBuffer);
			textureId = texBuffer.get();
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);

			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, upload, 0);

			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

			texBuffer.clear();
		} catch (Exception e) {
			// On failure the id may still be 0 or may already be set, and later calls return that
			// value without retrying.
			e.printStackTrace();
		}

		return textureId;
	}
}
