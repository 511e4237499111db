/*
 * Game entity with hit points that classifies itself from its id and reads max HP and contact
 * damage from the war table. Hits land either at once or after a delay. Delayed hits wait in a
 * list that update counts down and feeds into beHurt, which clamps HP, kills the object at zero
 * and notifies a listener. init revives a reused object with full HP. The freeze and shield
 * effects only show once they have been created.
 */
package com.norvavan.game;

import cn.obverel.core.SpriteNode;
import cn.obverel.core.Threshold;
import cn.obverel.core.Vector2;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.helper.MathUtil;

import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.weapon.WeaponType;
import com.norvavan.qie.items.DamageBadge;
import com.norvavan.qie.items.TimedBubble;

import java.util.ArrayList;

public class LifeObj extends SpriteNode {

	protected SlicedSprite sprite;
	protected int maxHp;
	protected int hp;
	public boolean invincible;
	public boolean dead; // 死亡了
	public String objectId;
	public LifeType type;
	public StarType starType;
	protected int emmageeHurt, roerHurt, rocketHurt;// 英雄武器的伤害
	protected int enemyHurt;// 英雄受的伤害

	protected OnBeHurtListener beHurtListener;
	private ArrayList<PendingHurt> pendingHurts = new ArrayList<PendingHurt>();

	public TimedBubble freezeEffect; // 冻结效果图
	public DamageBadge shieldEffect; // 吸收伤害效果图，护盾

	public float size;// 尺寸

	public LifeObj(String id) {
		super("", 0, 0, 0, 0, 1, 1, Vector2.half());

		// Trace: "800" gives Star and SmallStar, "900" HeroStar, "451" MonsterShoot because
		// substring(2) is "1", and "450" MonsterBoss; a tail matching none of these leaves type
		// null.
		if (id.equals("999")) {
			this.type = LifeType.Hero;
		} else {
			if (id.substring(1).equals("00")) { // 星星
				this.type = LifeType.Star;
				if (id.substring(0, 1).equals("9")) {
					this.starType = StarType.HeroStar;
				} else if (id.substring(0, 1).equals("8")) {
					this.starType = StarType.SmallStar;
				} else {
					this.starType = StarType.MonsterStar;
				}
			} else {
				if (id.substring(2).equals("1")) {
					this.type = LifeType.MonsterShoot;
				} else if (id.substring(2).equals("2")) {
					this.type = LifeType.MonsterCollide;
				} else if (id.substring(2).equals("0")) {
					this.type = LifeType.MonsterBoss;
				}
			}
		}

		this.objectId = id;

		// Column 2 of the id's row sets max HP and column 3 the damage this object deals; a
		// non-numeric cell ends the block and leaves the later fields at 0.
		try {
			maxHp = parseIntOrZero(Global.instance().warCsv.getDataByKey(id, 2));
			hp = maxHp;
			if (type != LifeType.Hero) {
				this.enemyHurt = parseIntOrZero(Global.instance().warCsv
						.getDataByKey(id, 3));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/** 空值或空字符串按 0 处理 */
	private static int parseIntOrZero(String value) {
		if (value == null || value.equals("")) {
			return 0;
		}
		return Integer.parseInt(value);
	}

	public void Hudun() {
		if (shieldEffect != null)
			this.shieldEffect.open();
	}

	/**
	 * The bubble is sized from size, so size must be set before this call.
	 */
	protected final void initFreezeEffect() {
		freezeEffect = new TimedBubble(size * 1.4f);
		add(freezeEffect);
		freezeEffect.close();
	}

	public void addHudun() {
		// The badge is added to the war scene rather than to this node, and it stays hidden and
		// disabled until Hudun opens it.
		shieldEffect = new DamageBadge(this);
		WarScene.instance.add(shieldEffect);
		shieldEffect.setVisible(false);
		shieldEffect.setEnable(false);
	}

	protected void hide() {
		this.setVisible(false);
		this.setEnable(false);
	}

	public void beHurt(int hurt) {
		// Hits on a dead object, or with zero or negative damage, are ignored, so a second killing
		// blow never notifies the listener again.
		if (this.dead || hurt <= 0) {
			return;
		}

		hp -= hurt;
		// Overkill is clamped: hp 30 hit by 50 ends at 0, not -20, before die runs and the
		// listener is told.
		if (hp <= 0) {
			hp = 0;

			// Queued hits are discarded on death, so update no longer counts them down.
			pendingHurts.clear();

			this.die();
		}

		// 回调
		if (beHurtListener != null) {
			beHurtListener.onBeHurt(this.type, hp, maxHp);
		}
	}

	public void beHurt(int damage, float delay) {
		// A zero or negative delay applies the hit at once; otherwise it is queued for update to
		// count down.
		if (delay <= 0) {
			this.beHurt(damage);
		} else {
			PendingHurt ph = new PendingHurt(this);
			ph.damage = damage;
			ph.remaining = delay;
			pendingHurts.add(ph);
		}
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	public void die() {
		this.dead = true;
		this.hide();
	}

	public void frozen() {
		if (this.freezeEffect != null)
			this.freezeEffect.open();
	}

	public int getEnemyHurt() {
		return enemyHurt;
	}

	public int getHeroHurtForWar(WeaponType type) {
		int hurt = 0;
		// Returns the stored damage for the given weapon type, or 0 for any other type.
		if (type == WeaponType.Emmagee)
			hurt = emmageeHurt;
		else if (type == WeaponType.Roer)
			hurt = roerHurt;
		else if (type == WeaponType.Rocket)
			hurt = rocketHurt;
		return hurt;
	}

	/** 受到冲击 */
	public void hurtForce(float x, float y, float force) {
		float nowX = localPos.x;
		float nowY = localPos.y;
		// Shifts the local position by force units along the angle that MathUtil.radian gives for
		// the point (x, y) and the current world position.
		float angle = MathUtil.radian(x, y, worldPos.x, worldPos.y);
		this.setPosLocal(nowX + force * MathUtil.cos(angle), nowY + force * MathUtil.sin(angle));
	}

	public void init(float x, float y) {
		// Resets a reused object to alive, shown, placed and at full HP; the listener call lets
		// any health display restart from maxHp.
		this.dead = false;
		this.setVisible(true);
		this.setEnable(true);

		this.setPosLocal(x, y);
		this.hp = maxHp;

		// 回调
		if (beHurtListener != null) {
			beHurtListener.onBeHurt(this.type, this.hp, this.maxHp);
		}

		// 隐藏冻结效果图
		if (freezeEffect != null) {
			freezeEffect.close();
		}
	}

	public void setBeHurtListener(OnBeHurtListener listener) {
		this.beHurtListener = listener;
	}

	@Override
	public void update() {
		// 处於等待狀態的額外攻擊
		for (int i = 0; i < pendingHurts.size(); i++) {
			PendingHurt ph = pendingHurts.get(i);
			// Each update subtracts Threshold.value. Example: a delay of 0.5 with steps of 0.2
			// leaves 0.3, then 0.1, then -0.1, so the hit lands on the third update.
			if (ph.remaining > 0) {
				ph.remaining -= Threshold.value;
				if (ph.remaining <= 0) {
					this.beHurt(ph.damage);
					pendingHurts.remove(ph);
					// At most one due hit is applied per update; stopping here also keeps the loop
					// off the list after beHurt may have cleared it on death.
					break;
				}
			}
		}

		super.update();
	}

	public interface OnBeHurtListener {
		/**
		 * 生命值变化时回调
		 */
		public void onBeHurt(LifeType type, int hp, int maxHp);
	}
}
