/*
 * A HUD button for one of three consumable props, chosen by PropType. The type picks the icon, the
 * horizontal slot, and which player-data count is loaded and written back. Hedan starts aiming on
 * press: a reticle appears at the button, the hero star's nuke bomb is readied, and the camera
 * target is cleared. onTouchEvent then drags the reticle, and onTouchUp launches the bomb unless
 * the finger is released near the button. Bingshuang freezes every scene object and flashes a
 * white mask that update fades out. Hudun raises the hero's shield. With a zero count, a press
 * opens the shop on the prop tab.
 */
package com.norvavan.qie.sceneWar;

import static cn.obverel.core.Viewport.designHeight;
import static cn.obverel.core.Viewport.designWidth;
import static cn.dorravan.addx2d.helper.MathUtil.distance;

import android.view.MotionEvent;

import cn.dorravan.addx2d.audio.SoundEffects;
import cn.obverel.core.Director;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Threshold;
import cn.obverel.core.Vector2;
import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.GlyphText;
import cn.dorravan.addx2d.display.SlicedSprite;

import com.norvavan.game.Global;

public final class PropButton extends Button {
	
	SlicedSprite arrow;
	public AimReticle bomb;
	GlyphText countLabel;
	private int count;
	/**
	 * Set by a Hedan press; it gates dragging in onTouchEvent and launch handling in onTouchUp.
	 */
	private boolean aiming;
	public PropType type;
	SlicedSprite pointer;
	/**
	 * Pause accumulator for the hint finger's slide loop.
	 */
	float pulseTime;
	private boolean scaling;
	private boolean growing;

	public PropButton(PropType type, AimReticle bomb) {
		super(
				new SpriteFrames("images/items.png", "images/items.json", "border_prop.png"),
				designWidth * 0.30f,
				-designHeight * 0.40f, 
				designHeight * 0.17f);
		this.bomb = bomb;
		this.type = type;
		
		final float iconSize = height * 0.8f;
		
		if(type == PropType.Hedan){
			this.add(new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "icon_hedan.png"), 0, 0, iconSize));
			// The buttons sit in a row left of the base position. Each step is 1.1 button widths,
			// so with width w Hedan ends up at x - 2.2w, Bingshuang at x - 1.1w, and Hudun stays
			// at x.
			this.setPosLocal(localPos.x - width * 1.1f * 2, localPos.y);
			count = Integer.parseInt(Global.instance().playerData.getProp1Count());

		}else if(type == PropType.Bingshuang){
			this.add(new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "icon_bingshuang.png"), 0, 0, iconSize));
			this.setPosLocal(localPos.x - width * 1.1f, localPos.y);
			count = Integer.parseInt(Global.instance().playerData.getProp2Count());
		}else if (type == PropType.Hudun) {
			this.add(new SlicedSprite(new SpriteFrames("images/items.png", "images/items.json", "icon_hudun.png"), 0, 0, iconSize));
			count = Integer.parseInt(Global.instance().playerData.getProp3Count());
		}
		
		// The count sits at the lower right, anchored on its right edge.
		countLabel = new GlyphText("fonts/font.png", width * 0.38f, -height * 0.31f, height * 0.27f, new Vector2(1, 0.5f));
		this.add(countLabel);
		countLabel.setText(count + "");
		
		// Only Hedan builds the hint arrow and finger. For the other types they stay null, which
		// is why update checks pointer for null.
		if(type == PropType.Hedan){
			arrow = new SlicedSprite(
					new SpriteFrames("images/space.png", "images/space.json", "jiantou.png"),
					0, 0, height * 2, new Vector2(0.5f, 1));
			add(arrow);
			arrow.setVisible(false);
			
			pointer = new SlicedSprite(
					new SpriteFrames("images/space.png", "images/space.json", "shouzhi.png"),
					0, 0, designHeight * 0.15f, new Vector2(0.1f, 0.1f));
			add(pointer);
			pointer.setVisible(false);
		}
		
		setSoundEnable(false);
	}
	
	public final void addCount(int count) {
		this.count += count;
	}
	
	public final void giveBackCountToManager() {
		if(type == PropType.Hedan){
			Global.instance().playerData.prop1Count = "" + this.count;
		}else if(type == PropType.Bingshuang){
			Global.instance().playerData.prop2Count = "" + this.count;
		}else if(type == PropType.Hudun){
			Global.instance().playerData.prop3Count = "" + this.count;
		}
	}
	
	@Override
	public final void onClickDown() {
		if(count <= 0){
			WarScene.instance.shopTab = "prop";
			WarScene.instance.dialogConfirmIn();
		}else{
			if(type == PropType.Hedan){
				// A press while the reticle is already visible does nothing, so the bomb cannot be
				// readied twice.
				if(count > 0 && !bomb.visible){
					// The reticle is placed in world space by adding the renderer offset to the
					// button's position. onTouchEvent adds the same offset when dragging.
					bomb.init(worldPos.x + Director.instance.renderer.x(), worldPos.y + Director.instance.renderer.y());					
					if(!WarManager.instance().heroStar.nukeBomb.visible){
						WarManager.instance().heroStar.nukeBomb.initToStar();					
					}
					WarManager.instance().heroStar.nukeBomb.ready();
					WarManager.instance().setCameraTarget(null);
					aiming = true;				
				}
			}else if(type == PropType.Bingshuang){
				// Bingshuang and Hudun spend their charge on the press itself, while Hedan spends
				// it only when the bomb is launched in onTouchUp.
				if(count > 0){					
					WarScene.instance.hud.whiteMask.setAlpha(1f);
					WarScene.instance.hud.whiteMask.setVisible(true);
					
					// The size is read once, so the loop covers the objects present at the moment
					// of the press.
					int size = WarManager.instance().sceneObjects.size();

					for (int i = 0; i < size; i++) {
						WarManager.instance().sceneObjects.get(i).frozen();
					}
					
					SoundEffects.play("sounds/ice.mp3");
					
					count--;
					countLabel.setText(count + "");
				}
			}else if(type == PropType.Hudun){
				// An active shield makes the press return before spending a charge, and the hero's
				// mouth is not opened.
				if(Global.instance().hero.shieldEffect.visible){
					return;
				}
				if(count > 0){					
					Global.instance().hero.Hudun();
					count--;
					countLabel.setText(count + "");
				}
			}
			// The mouth opened here is closed in onTouchUp by the pointer that pressed the button.
			Global.instance().hero.openMouth(true);
		}
	}
	
	
	@Override
	public final void onClickUp() {
	}
	

	@Override
	public final void onTouchEvent(MotionEvent event) {
		// Only ACTION_MOVE acts, and only while aiming with a visible reticle. The other listed
		// actions just break.
		if(aiming && bomb != null){
			boolean shown = bomb.visible;
			try{
				if (shown) {
					
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_POINTER_DOWN: 
						break;
					
					case MotionEvent.ACTION_POINTER_UP: 
						break;
					
					case MotionEvent.ACTION_DOWN: 
						break;
						
					case MotionEvent.ACTION_UP: 
						break;
						
					case MotionEvent.ACTION_CANCEL: 
						break;
						
					case MotionEvent.ACTION_OUTSIDE: 
						break;
						
					case MotionEvent.ACTION_MOVE: 
						// Drag the reticle with the pointer that pressed this button, otherwise with the second pointer
						int pointerIndex = event.getActionIndex();
						
						Vector2 screenPoint;
						if(event.getPointerId(pointerIndex) == pressedPointer){
							screenPoint = Director.touchPointToScreenPoint(event.getX(pointerIndex), event.getY(pointerIndex));
						}else{
							screenPoint = Director.touchPointToScreenPoint(event.getX(1), event.getY(1));
						}
						
						// The renderer offset converts the touch's screen point into the same
						// space used by bomb.init.
						bomb.setPosLocal(screenPoint.x + Director.instance.renderer.x(), screenPoint.y + Director.instance.renderer.y());
						
						break;
					}
				}
				

			} catch (Exception e) {
				// Any exception from the pointer lookups is printed rather than propagated out of
				// the touch handler.
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onTouchUp(float x, float y, int button) {
		// Only the pointer that pressed the button ends aiming, which keeps other fingers from
		// launching or cancelling.
		if(button == pressedPointer){
			if (aiming) {
				aiming = false;

				if (type == PropType.Hedan) {					
					// A release within 0.1 design heights of the button counts as a tap. The arrow
					// and finger hint are shown and bomb.show(false) is called, with no charge
					// spent. A release farther away hides the hint, and if the reticle is still
					// visible it launches the nuke bomb and spends one charge.
					if(distance(worldPos.x, worldPos.y, x, y) < designHeight * 0.1f){
						arrow.setVisible(true);
						pointer.setVisible(true);
						bomb.show(false);
					}else{
						arrow.setVisible(false);
						pointer.setVisible(false);
						
						if (bomb.visible) {
							bomb.followInstant = true;
							
							WarManager.instance().heroStar.launchNBomb();
							
							count--;
							countLabel.setText(count + "");
						}
					}

				}
			}
			Global.instance().hero.openMouth(false);
		}
		super.onTouchUp(x, y, button);
	}

	public final void refresh() {
		this.countLabel.setText(count + "");
		scaling = true;
		growing = true;
	}

	@Override
	public final void update() {
		if(type == PropType.Bingshuang){
			// Only the Bingshuang button fades the shared mask. It loses 0.02 alpha per update, so
			// from 1 it falls below 0.01 and is hidden after about 50 updates.
			if(WarScene.instance.hud.whiteMask.visible){
				WarScene.instance.hud.whiteMask.setAlpha(WarScene.instance.hud.whiteMask.color.alpha - 0.02f);
				
				if(WarScene.instance.hud.whiteMask.color.alpha < 0.01f){
					 WarScene.instance.hud.whiteMask.setVisible(false);
				}
			}
		}
		
		if(scaling){
			if(growing){
				setScale(scale.x + 0.05f);
				if(scale.x >= 1.2f){
					growing = false;
				}
			}else{
				setScale(scale.x - 0.025f);
				if(scale.x <= 1f){
					setScale(1f);
					scaling = false;
				}
			}
		}
		
		if(pointer != null && pointer.visible){
			// The finger waits until pulseTime reaches 0.5. It then slides 0.005 design heights
			// per update, and once past 0.35 design heights (about 70 steps) it jumps back to 0
			// and the wait restarts.
			if(pulseTime < 0.5f){
				pulseTime += Threshold.value;
			}else{
				pointer.setPosLocal(0, pointer.localPos.y + designHeight * 0.005f);
								
				if(pointer.localPos.y > designHeight * 0.35f){
					pointer.setPosLocal(0, 0);
					pulseTime = 0;
				}
			}
		}
		
		super.update();
	}

}
