/*
 * Holds the player's progress as a singleton created on first use: level scores, weapons, bag
 * counts, bullet and prop counts, baby count, sign-in dates and diamonds, most of them stored as
 * decimal strings. readFromLocal reads the JSON save from the app data path, or builds a starter
 * save when the read yields null, and applySave copies the lettered SaveData fields into these
 * members. saveToLocal does the reverse, building a fresh SaveData from the members and writing it
 * back. readFromServer and saveToServer move the same SaveData over HTTP, and their callback
 * classes apply or persist the reply. Diamond changes also refresh the currency widgets of
 * whichever scene is current.
 */
package com.norvavan.qie.archive;

import cn.obverel.core.Director;
import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.HttpUtil;
import cn.dorravan.addx2d.helper.JsonFileUtil;
import cn.dorravan.addx2d.helper.StringCallback;

import com.alibaba.fastjson.JSON;
import com.norvavan.game.Global;
import com.norvavan.qie.backpack.ItemSlot;
import com.norvavan.qie.backpack.ItemType;
import com.norvavan.qie.level.LevelState;
import com.norvavan.qie.sceneWar.WarScene;
import com.norvavan.qie.ui.TitleScene;
import com.norvavan.qie.weapon.EmmageeWeapon;
import com.norvavan.qie.weapon.RocketWeapon;
import com.norvavan.qie.weapon.RoerWeapon;
import com.norvavan.qie.weapon.Weapon;
import com.norvavan.qie.weapon.WeaponType;

import java.util.ArrayList;

/**
 * 玩家存档
 */
public final class PlayerArchive
{
	/**
	 * Created on the first call to Instance, with no locking.
	 */
	private static PlayerArchive sInstance;
	public static PlayerArchive Instance()
	{
		if (sInstance == null)
		{
			sInstance = new PlayerArchive();
		}
		return sInstance;
	}
	
	/**
	 * Private, so Instance is the only way to obtain an archive.
	 */
	private PlayerArchive()
	{
	}
	
	/** 数据文件名 */
	private final String dataFileName = "niubide2015.dat";
	
	/** 礼物数量 */
	public String gifts = "0";
	
	/** 子弹数量 */
	public String[] bullets = new String[0];
	
	/** 道具数量 */
	public String[] props = new String[0];
	
	/** 宝宝数量 */
	public String babyCount = "0";
	
	/**
	 * These counters are separate from the bullets and props arrays. They are loaded from save
	 * fields i to n, and a starter save seeds them from gift table rows 1 to 6.
	 */
	public String bullet1Count = "0";
	public String bullet2Count = "0";
	public String bullet3Count = "0";
	public String prop1Count = "0";
	public String prop2Count = "0";
	public String prop3Count = "0";
	
	/**
	 * Null until applySave runs; saveToLocal turns it into the array in save field p.
	 */
	public ArrayList<String> signInDates;
	
	/** 钻石数量 */
	private String diamondCount = "0";
	
	/** 获取关卡数据 */
	public ArrayList<Level> getLevels()
	{
		return levels;
	}
	
	/** 获取武器数据 */
	public ArrayList<Weapon> getWeapons()
	{
		return weapons;
	}
	
	/** 关卡数据列表 */
	public ArrayList<Level> levels = new ArrayList<Level>();
	/** 武器数据列表 */
	public ArrayList<Weapon> weapons = new ArrayList<Weapon>();
	
	/** 存档数据对象 */
	public SaveData save;
	
	/**
	 * Replaces all in-memory state from loadedSave. Field b gives one Level per score, while c, d
	 * and e are parallel arrays of weapon type text, enabled flag and item key. Fields f to q map
	 * onto the counters. Enabled weapons are also handed to the hero in Global. Arrays g and h are
	 * kept as the same array objects, so later addBag or reduceBag edits also change loadedSave.
	 */
	void applySave(SaveData loadedSave)
	{
		// 加载关卡数据
		levels = new ArrayList<Level>();
		// Example: b = {120, 0} yields two levels, and the second has score 0.
		for (int i = 0, count = loadedSave.b.length; i < count; i++)
		{
			Level level = new Level();
			level.score = loadedSave.b[i];
			levels.add(level);
		}
		// 加载武器数据
		weapons = new ArrayList<Weapon>();
		for (int i = 0; i < loadedSave.c.length; i++)
		{
			// 根据类型实例化武器
			Weapon weapon = null;
			// The weapon type is matched by the enum's toString text, which is the same text
			// saveToLocal writes into field c.
			if (loadedSave.c[i].equals(WeaponType.Emmagee.toString()))
			{
				weapon = new EmmageeWeapon();
				weapon.enabled = loadedSave.d[i];
				if(weapon.enabled)
				{
					Global.instance().hero.emmageeWeapon = weapon;
				}
			}else if(loadedSave.c[i].equals(WeaponType.Roer.toString()))
			{
				weapon = new RoerWeapon();
				weapon.enabled = loadedSave.d[i];
				if(weapon.enabled)
				{
					Global.instance().hero.roerWeapon = weapon;
				}
			}else if(loadedSave.c[i].equals(WeaponType.Rocket.toString()))
			{
				weapon = new RocketWeapon();
				weapon.enabled = loadedSave.d[i];
				if(weapon.enabled)
				{
					Global.instance().hero.rocketWeapon = weapon;
				}
			}

			weapon.itemKey = loadedSave.e[i];
			weapons.add(weapon);
		}
		this.gifts = loadedSave.f;
		this.bullets = loadedSave.g;
		this.props = loadedSave.h;
		this.bullet1Count = loadedSave.i;
		this.bullet2Count = loadedSave.j;
		this.bullet3Count = loadedSave.k;
		this.prop1Count = loadedSave.l;
		this.prop2Count = loadedSave.m;
		this.prop3Count = loadedSave.n;
		this.babyCount = loadedSave.o;
		signInDates = new ArrayList<String>();
		for(int i = 0; i < loadedSave.p.length; i++)
		{
			this.signInDates.add(loadedSave.p[i]);
		}
		this.diamondCount = loadedSave.q;
		// A missing or empty q would make parseInt in getDiamondsCount throw, so it is normalised
		// to "0".
		if(this.diamondCount == null || this.diamondCount.equals(""))
		{
			this.diamondCount = "0";
		}
	}
	
	/**
	 * Parses the stored string on every call; text that is not a number makes parseInt throw
	 * NumberFormatException.
	 */
	public int getBabysCount()
	{
		return Integer.parseInt(babyCount);
	}
	
	public void addOneBaby()
	{
		int babysCount = this.getBabysCount();
		// The result is stored back as a string, so "4" becomes "5".
		this.babyCount = (babysCount + 1) + "";
	}
	
	/**
	 * Adds a decimal string to the stored count, and skips parsing when the argument is exactly
	 * "0". Example: a stored "3" plus "2" gives "5". The other five add methods below follow the
	 * same pattern for their own counter.
	 */
	public void addBullet1Count(String bullet1Count)
	{
		if(!bullet1Count.equals("0"))
		{
			int bulletCount = Integer.parseInt(this.bullet1Count);
			bulletCount += Integer.parseInt(bullet1Count);
			this.bullet1Count = bulletCount + "";
		}
	}
	
	public void addBullet2Count(String bullet2Count)
	{
		if(!bullet2Count.equals("0"))
		{
			int bulletCount = Integer.parseInt(this.bullet2Count);
			bulletCount += Integer.parseInt(bullet2Count);
			this.bullet2Count = bulletCount + "";
		}
	}
	
	public void addBullet3Count(String bullet3Count)
	{
		if(!bullet3Count.equals("0"))
		{
			int bulletCount = Integer.parseInt(this.bullet3Count);
			bulletCount += Integer.parseInt(bullet3Count);
			this.bullet3Count = bulletCount + "";
		}
	}
	
	public void addProp1Count(String prop1Count)
	{
		if(!prop1Count.equals("0"))
		{
			int bulletCount = Integer.parseInt(this.prop1Count);
			bulletCount += Integer.parseInt(prop1Count);
			this.prop1Count = bulletCount + "";
		}
	}
	
	public void addProp2Count(String prop2Count)
	{
		if(!prop2Count.equals("0"))
		{
			int bulletCount = Integer.parseInt(this.prop2Count);
			bulletCount += Integer.parseInt(prop2Count);
			this.prop2Count = bulletCount + "";
		}
	}
	
	public void addProp3Count(String prop3Count)
	{
		if(!prop3Count.equals("0"))
		{
			int bulletCount = Integer.parseInt(this.prop3Count);
			bulletCount += Integer.parseInt(prop3Count);
			this.prop3Count = bulletCount + "";
		}
	}
	
	public String getBullet1Count()
	{
		return bullet1Count;
	}
	
	public String getBullet2Count()
	{
		return bullet2Count;
	}
	
	public String getBullet3Count()
	{
		return bullet3Count;
	}
	
	public String getProp1Count()
	{
		return prop1Count;
	}
	
	public String getProp2Count()
	{
		return prop2Count;
	}
	
	public String getProp3Count()
	{
		return prop3Count;
	}
	
	/**
	 * Non-positive amounts do nothing, and the balance is floored at zero, so spending 50 from 30
	 * leaves "0". Only memory changes here; nothing in this method writes to disk. Afterwards the
	 * diamond displays are refreshed.
	 */
	public void spendDiamonds(int amount)
	{
		if(amount <= 0)
		{
			return;
		}
		int diamonds = Integer.parseInt(diamondCount);
		diamonds -= amount;
		if(diamonds < 0)
		{
			diamonds = 0;
		}
		diamondCount = diamonds + "";
		// Scenes are compared by identity with their static instances. The title scene refreshes
		// its main button plus any visible shop or strengthen window. The war scene refreshes its
		// HUD button plus any visible shop window. Any other scene gets no refresh.
		if(Director.instance.scene == TitleScene.instance)
		{
			TitleScene.instance.diamondButton.refresh();
			if(TitleScene.instance.shopWindow != null && TitleScene.instance.shopWindow.visible)
			{
				TitleScene.instance.shopWindow.diamondButton.refresh();
			}
			if(TitleScene.instance.strengthenWindow != null && TitleScene.instance.strengthenWindow.visible)
			{
				TitleScene.instance.strengthenWindow.currencyBar.refresh();
			}
		}else if(Director.instance.scene == WarScene.instance)
		{
			WarScene.instance.hud.diamondButton.refresh();
			if(WarScene.instance.shopWindow != null && WarScene.instance.shopWindow.visible)
			{
				WarScene.instance.shopWindow.diamondButton.refresh();
			}
		}
	}
	
	/**
	 * Same refresh flow as spendDiamonds, but the amount is added with no upper limit; for
	 * example, "30" plus 20 gives "50".
	 */
	public void awardDiamonds(int amount)
	{
		if(amount <= 0)
		{
			return;
		}
		int diamonds = Integer.parseInt(diamondCount);
		diamonds += amount;
		diamondCount = diamonds + "";
		if(Director.instance.scene == TitleScene.instance)
		{
			TitleScene.instance.diamondButton.refresh();
			if(TitleScene.instance.shopWindow != null && TitleScene.instance.shopWindow.visible)
			{
				TitleScene.instance.shopWindow.diamondButton.refresh();
			}
			if(TitleScene.instance.strengthenWindow != null && TitleScene.instance.strengthenWindow.visible)
			{
				TitleScene.instance.strengthenWindow.currencyBar.refresh();
			}
		}else if(Director.instance.scene == WarScene.instance)
		{
			WarScene.instance.hud.diamondButton.refresh();
			if(WarScene.instance.shopWindow != null && WarScene.instance.shopWindow.visible)
			{
				WarScene.instance.shopWindow.diamondButton.refresh();
			}
		}
	}
	
	public int getDiamondsCount()
	{
		return Integer.parseInt(diamondCount);
	}
	
	/**
	 * Sums gifts and every entry of bullets and props. With a starter save (gifts "1", all six
	 * array entries "0") the result is 1.
	 */
	public int getAllBagsCount()
	{
		int count = 0;
		count += Integer.parseInt(this.gifts);
		for(int i = 0; i < bullets.length; i++)
		{
			count += Integer.parseInt(bullets[i]);
		}
		for(int i = 0; i < props.length; i++)
		{
			count += Integer.parseInt(props[i]);
		}
		return count;
	}
	
	// 增加背包物品
	public void addBag(ItemSlot slot, int count)
	{
		// Only the Gift, Bullet1 to Bullet3 and Prop1 to Prop3 types change a count; any other
		// type falls through unchanged. Bullet and prop types use indexes 0 to 2 of their arrays,
		// which a starter save creates with three entries each.
		if(slot.itemType == ItemType.Gift)
		{
			int giftsCount = Integer.parseInt(this.gifts);
			giftsCount += count;
			this.gifts = giftsCount + "";
		}else
		if(slot.itemType == ItemType.Bullet1)
		{
			int bulletsCount = Integer.parseInt(this.bullets[0]);
			bulletsCount += count;
			this.bullets[0] = bulletsCount + "";
		}else
		if(slot.itemType == ItemType.Bullet2)
		{
			int bulletsCount = Integer.parseInt(this.bullets[1]);
			bulletsCount += count;
			this.bullets[1] = bulletsCount + "";
		}else
		if(slot.itemType == ItemType.Bullet3)
		{
			int bulletsCount = Integer.parseInt(this.bullets[2]);
			bulletsCount += count;
			this.bullets[2] = bulletsCount + "";
		}else
		if(slot.itemType == ItemType.Prop1)
		{
			int propsCount = Integer.parseInt(this.props[0]);
			propsCount += count;
			this.props[0] = propsCount + "";
		}else
		if(slot.itemType == ItemType.Prop2)
		{
			int propsCount = Integer.parseInt(this.props[1]);
			propsCount += count;
			this.props[1] = propsCount + "";
		}else
		if(slot.itemType == ItemType.Prop3)
		{
			int propsCount = Integer.parseInt(this.props[2]);
			propsCount += count;
			this.props[2] = propsCount + "";
		}
		
	}
	
	// 减少背包物品
	public void reduceBag(ItemSlot slot)
	{
		// Subtracts exactly one from the counter picked by the same type-to-slot mapping as
		// addBag; for example, bullets[1] "2" becomes "1".
		if(slot.itemType == ItemType.Gift)
		{
			int giftsCount = Integer.parseInt(this.gifts);
			giftsCount --;
			this.gifts = giftsCount + "";
		}else
		if(slot.itemType == ItemType.Bullet1)
		{
			int bulletsCount = Integer.parseInt(this.bullets[0]);
			bulletsCount --;
			this.bullets[0] = bulletsCount + "";
		}else
		if(slot.itemType == ItemType.Bullet2)
		{
			int bulletsCount = Integer.parseInt(this.bullets[1]);
			bulletsCount --;
			this.bullets[1] = bulletsCount + "";
		}else
		if(slot.itemType == ItemType.Bullet3)
		{
			int bulletsCount = Integer.parseInt(this.bullets[2]);
			bulletsCount --;
			this.bullets[2] = bulletsCount + "";
		}else
		if(slot.itemType == ItemType.Prop1)
		{
			int propsCount = Integer.parseInt(this.props[0]);
			propsCount --;
			this.props[0] = propsCount + "";
		}else
		if(slot.itemType == ItemType.Prop2)
		{
			int propsCount = Integer.parseInt(this.props[1]);
			propsCount --;
			this.props[1] = propsCount + "";
		}else
		if(slot.itemType == ItemType.Prop3)
		{
			int propsCount = Integer.parseInt(this.props[2]);
			propsCount --;
			this.props[2] = propsCount + "";
		}
	}
	
	/** 通过关卡，开启下一关 */
	public void openNextLevel()
	{
		// 当前关卡为已开启的最后一关
		if (LevelState.instance().selectedLevel == levels.size() - 1)
		{
			// 当前关卡未到最后一关，则开启下一关
			if (LevelState.instance().selectedLevel < LevelState.instance().levelCount - 1)
			{
				// A new Level starts at score 0, and appending it grows levels.size(), which is
				// how the next level becomes reachable. Example: with levelCount 10 and three
				// stored levels, finishing selected level 2 adds a fourth, while finishing level 1
				// adds none.
				Level level = new Level();
				levels.add(level);
			}
		}
	}
	
	public Level getCurrLevel()
	{
		// selectedLevel must be below levels.size(); otherwise ArrayList.get throws
		// IndexOutOfBoundsException.
		return levels.get(LevelState.instance().selectedLevel);
	}
	
	/** 从本地读取存档数据 */
	public void readFromLocal()
	{
		try
		{
			save = JsonFileUtil.readJsonFromSDCard(AppUtils.getAppDataPath(), dataFileName, SaveData.class);
			if (save == null)
			{
				// 初始化存档数据
				save = new SaveData();
				// Field a records the objectLoaded flag that saveToLocal receives. The server
				// callbacks pass true, and a starter save begins with false.
				save.a = false;
				
				// 初始化关卡信息，从第一关开始
				save.b = new int[1];
				
				// 初始化武器
				save.c = new String[3];
				save.d = new boolean[3];
				save.e = new String[3];
				// All three weapons start enabled with item key "1", in the order Emmagee, Roer,
				// Rocket.
				save.c[0] = WeaponType.Emmagee.toString();
				save.d[0] = true;
				save.e[0] = "1";
				save.c[1] = WeaponType.Roer.toString();
				save.d[1] = true;
				save.e[1] = "1";
				save.c[2] = WeaponType.Rocket.toString();
				save.d[2] = true;
				save.e[2] = "1";
				
				// 初始化礼物数量
				save.f = "1";
				// 初始化子弹数量
				save.g = new String[]{"0","0","0"};
				// 初始化道具数量
				save.h = new String[]{"0","0","0"};
				
				// Starting bullet, prop and diamond counts come from column 1 of gift table rows 1
				// to 7 in Global, so that table has to be loaded before this runs.
				save.i = Global.instance().giftCsv.getDataByIndex(1,1);
				save.j = Global.instance().giftCsv.getDataByIndex(2,1);
				save.k = Global.instance().giftCsv.getDataByIndex(3,1);
				save.l = Global.instance().giftCsv.getDataByIndex(4,1);
				save.m = Global.instance().giftCsv.getDataByIndex(5,1);
				save.n = Global.instance().giftCsv.getDataByIndex(6,1);
				save.o = "0";
				save.p = new String[0];
				save.q = Global.instance().giftCsv.getDataByIndex(7,1);
			}
			// The starter save is applied but not written here. Any exception is printed and
			// swallowed, which can leave the members at their defaults or only partly applied.
			applySave(save);
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/** 将当前存档数据保存到本地 */
	public void saveToLocal(boolean objectLoaded)
	{
		// When saving is disabled in Global, nothing is written and save keeps its previous
		// object.
		if(Global.instance().saveDisabled)
		{
			return;
		}
		try
		{
			// A fresh SaveData is built on each call, so save reflects the members as of this
			// call, and saveToServer uploads that object.
			save = new SaveData();
			save.a = objectLoaded;
			// 保存关卡信息
			save.b = new int[levels.size()];
			for (int i = 0; i < save.b.length; i++)
			{
				save.b[i] = levels.get(i).score;
			}
			// 保存武器
			int weaponsCount = this.weapons.size();
			save.c = new String[weaponsCount];
			save.d = new boolean[weaponsCount];
			save.e = new String[weaponsCount];
			for (int i = 0; i < weaponsCount; i++)
			{
				Weapon weapon = weapons.get(i);
				save.c[i] = weapon.type.toString();
				save.d[i] = weapon.enabled;
				save.e[i] = weapon.itemKey;
			}
			save.f = this.gifts;
			// The bullets and props arrays are stored as the same objects rather than copies.
			save.g = this.bullets;
			save.h = this.props;
			save.i = this.bullet1Count;
			save.j = this.bullet2Count;
			save.k = this.bullet3Count;
			save.l = this.prop1Count;
			save.m = this.prop2Count;
			save.n = this.prop3Count;
			save.o = this.babyCount;
			// signInDates must have been set by applySave first; otherwise the exception is caught
			// below and no file is written.
			save.p = this.signInDates.toArray(new String[this.signInDates.size()]);
			save.q = this.diamondCount;
			JsonFileUtil.writeJsonToSDCard(AppUtils.getAppDataPath(), dataFileName, save);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 读取服务器存档数据，读取后将会覆盖本地存档数据
	 * */
	public void readFromServer(StringCallback callBack)
	{
		// Without a network connection, the callback gets null at once and no request is made.
		// callBack is invoked unconditionally here, so it must be non-null.
		if(!AppUtils.IsNetworkOK())
		{
			callBack.onFinish(null);
			return;
		}
		String url = "http://archive-server.example/archive/qie/get";
		// Global.Parameter gets an empty string here, whereas saveToServer passes a signature.
		String requestBody = Global.Parameter("");
		
		// The reply goes to ServerLoadCallback, which applies and stores its data when the code is
		// "0".
		HttpUtil.httpGet(url+requestBody, new ServerLoadCallback(this,callBack));
	}
	
	/**
	 * 上传存档到服务器
	 */
	public void saveToServer(StringCallback callback)
	{
		if(Global.instance().saveDisabled)
		{
			if(callback != null)
				callback.onFinish(null);
		}else
		{
			// Uploads the save object from the latest local read, local save or server load, not
			// the current members, so call saveToLocal first to include recent changes.
			String saveJsonString = JSON.toJSONString(save);
			// An MD5 digest of this exact JSON body becomes the signature passed to
			// Global.Parameter, so the body sent must be this same string.
			String sign = AppUtils.getMD5_32(saveJsonString);
			String url = "http://archive-server.example/archive/qie/save" + Global.Parameter(sign);
			HttpUtil.httpPost(url, saveJsonString, new ServerSaveCallback(this,callback));
		}
	}
}
