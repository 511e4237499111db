/*
 * Reads, for a list of texture names, each named entry under "frames" in a JSON atlas file: the x
 * and y of "frame" and the w and h of "sourceSize", stored in parallel arrays indexed like the
 * names. Parsed JSON is kept in a static cache keyed by asset path, so later instances reuse it.
 * setTextureNames returns a new instance over the same image and JSON instead of changing this
 * one.
 */
package cn.obverel.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class SpriteFrames {

    /**
     * Only successful parses are stored, so a failing file is read again on each request.
     */
    private static HashMap<String, JSONObject> jsonCache = new HashMap<String, JSONObject>();

    public String imageName;
    public String jsonName;
    public int frameCount;
    public float[] frameX;
    public float[] frameY;
    public float[] sourceWidth;
    public float[] sourceHeight;
    public String firstTextureName;

    public SpriteFrames(String image, String json, String texture) {
        this(image, json, new String[]{texture});
    }

    public SpriteFrames(String image, String json, String[] textures) {
        this.imageName = image;
        this.jsonName = json;
        // textures must hold at least one name; Sprite takes firstTextureName as its texture name.
        firstTextureName = textures[0];
        frameCount = textures.length;
        frameX = new float[frameCount];
        frameY = new float[frameCount];
        sourceWidth = new float[frameCount];
        sourceHeight = new float[frameCount];
        try {
            // With no json, or one that fails to load, every frame rectangle stays 0. A missing key
            // aborts the loop, and the remaining entries stay 0.
            if (json != null) {
                JSONObject result = loadJson(json);
                if (result == null)
                    return;
                JSONObject frames = result.getJSONObject("frames");
                int i;
                for (i = 0; i < frameCount; i++) {
                    // Position comes from "frame" but size from "sourceSize"; the integer values
                    // are stored as floats.
                    frameX[i] = frames.getJSONObject(textures[i]).
                            getJSONObject("frame").
                            getInt("x");
                    frameY[i] = frames.getJSONObject(textures[i]).
                            getJSONObject("frame").
                            getInt("y");
                    sourceWidth[i] = frames.getJSONObject(textures[i]).
                            getJSONObject("sourceSize").
                            getInt("w");
                    sourceHeight[i] = frames.getJSONObject(textures[i]).
                            getJSONObject("sourceSize").
                            getInt("h");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins lines without separators before parsing; on any failure nothing is cached and the
     * lookup returns null.
     */
    private static JSONObject loadJson(String jsonFile) {
        JSONObject value;
        if (!jsonCache.containsKey(jsonFile)) {
            try {
                InputStream in = Director.instance.getAssets().open(jsonFile);
                InputStreamReader isr = new InputStreamReader(in, "UTF-8");
                BufferedReader br = new BufferedReader(isr);
                String line;
                StringBuilder builder = new StringBuilder();
                while ((line = br.readLine()) != null) {
                    builder.append(line);
                }
                br.close();
                isr.close();
                value = new JSONObject(builder.toString());
                jsonCache.put(jsonFile, value);
                return value;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonCache.get(jsonFile);
    }

    public final SpriteFrames setTextureNames(String value) {
        return setTextureNames(new String[]{value});
    }

    /**
     * The new instance reuses the cached JSON when the first load succeeded.
     */
    public final SpriteFrames setTextureNames(String[] values) {
        return new SpriteFrames(imageName, jsonName, values);
    }

}
