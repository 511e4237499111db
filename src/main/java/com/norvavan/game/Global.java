/*
 * Holds game-wide state: eleven config tables, the player archive and hero, server dates,
 * battlefield sizes, and flags kept in Prefs. init loads each table from a downloaded copy when
 * one exists, otherwise from assets, and then reads the local archive. downloadSaved fetches the
 * server archive, and onServerSaveLoaded then requests the server config. loadVersionCsv downloads
 * the tables one at a time and stores serverConfig.order as csvVersion only when all eleven
 * arrive. Activity scales come from the activity.csv rows that match serverDate.
 */
package com.norvavan.game;

import android.net.Uri;

import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.data.CsvCallback;
import cn.dorravan.addx2d.data.CsvTable;
import cn.dorravan.addx2d.data.Prefs;
import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.DateUtil;
import cn.dorravan.addx2d.helper.HttpUtil;
import cn.dorravan.addx2d.helper.JsonFileUtil;

import com.norvavan.qie.actor.Hero;
import com.norvavan.qie.archive.GameRecord;
import com.norvavan.qie.archive.PlayerArchive;

import java.io.File;
import java.util.Arrays;

/**
 * 全局数据：配置表、玩家存档、英雄、日期、战场尺寸和设置
 */
public final class Global {

	private static Global instance;

	/**
	 * The object is created on the first call, and every later call returns it; its instance
	 * fields hold the tables and the archive.
	 */
	public static Global instance() {
		if (instance == null) {
			instance = new Global();
		}
		return instance;
	}

	private Global() {
	}

	/** 服务器地址 */
	private static final String configUrl = "http://api.game.example/api/config/qie";
	private static final String csvUrl = "http://api.game.example/api/csv/qie/";
	private static final String userIdUrl = "http://archive-server.example/archive/qie/new_user";

	/** 下载的配置表保存目录 */
	public static String csvSavePath = AppUtils.getAppDataPath() + File.separator + "csv";
	/** 是否从服务器更新配置表 */
	public static boolean csvUpdateEnabled = true;
	/** 服务器配置，order为配置表版本，count为最低版本号，name、desc为更新提示，icon为更新地址 */
	public static GameRecord serverConfig;

	/** 日期格式，配置表中的日期格式 */
	public static String dateFormat = "yyyy-MM-dd";
	public static String configDateFormat = "yyyy/MM/dd";
	/** 服务器日期 */
	public static String serverDate;
	/** 签到日期 */
	public static String today;

	/** 战场半边长，星星所在圆的半径，背景高度 */
	public static float worldHalfSize = Viewport.designHeight * 3.5f;
	/**
	 * These sizes are computed once from Viewport.designHeight when the class is initialized.
	 */
	public static float starRadius = Viewport.designHeight * 2.5f;
	public static float backgroundScale = Viewport.designHeight * 3.5f;
	/** 镜头本帧的位移，上一帧的位置 */
	public static Vector2 cameraDelta = new Vector2();
	public static Vector2 lastCameraPos = new Vector2();

	/** 背景音乐 */
	public static String bgmName = "sounds/bgm_title.mp3";
	public static String levelMusic = "sounds/bgm_level.mp3";
	public static String warMusic = "sounds/bgm_war.mp3";

	/** 配置表 */
	public CsvTable activityCsv, dropsCsv, giftCsv, levelsCsv, shopBulletCsv, shopDiamondCsv, shopPropCsv,
			signCsv, timerCsv, upgradeCsv, warCsv;
	/** 下载成功的表数，下载结束的表数 */
	int loadedCsvCount, finishedCsvCount;
	/**
	 * Holds one callback per name in csvNames, at the same index; checkCsvLoadFinish indexes both
	 * arrays with finishedCsvCount, so their orders must match.
	 */
	private CsvCallback[] csvCallbacks;
	private CsvCallback versionCallback;
	private static final String[] csvNames = { "activity.csv", "drops.csv", "gift.csv", "levels.csv",
			"shop_bullet.csv", "shop_diamond.csv", "shop_prop.csv", "sign.csv", "timer.csv", "upgrade.csv",
			"war.csv" };

	/** 玩家存档 */
	public PlayerArchive playerData = PlayerArchive.Instance();
	/** 英雄 */
	public Hero hero;

	/** 离线时不保存存档 */
	public boolean saveDisabled;
	public boolean paymentDisabled;
	public boolean configLoadFailed;

	private int activityShopScale = 1;
	private int activityDropScale = 1;

	/** 读取配置表和本地存档 */
	public void init() {
		// readCsv prefers a downloaded copy, so a finished download takes effect the next time
		// init runs.
		activityCsv = readCsv("activity.csv");
		dropsCsv = readCsv("drops.csv");
		giftCsv = readCsv("gift.csv");
		levelsCsv = readCsv("levels.csv");
		shopBulletCsv = readCsv("shop_bullet.csv");
		shopDiamondCsv = readCsv("shop_diamond.csv");
		shopPropCsv = readCsv("shop_prop.csv");
		signCsv = readCsv("sign.csv");
		timerCsv = readCsv("timer.csv");
		upgradeCsv = readCsv("upgrade.csv");
		warCsv = readCsv("war.csv");
		hero = new Hero();
		playerData.readFromLocal();
	}

	/** 有下载过的表时读取它，否则读取assets中的表 */
	private static CsvTable readCsv(String fileName) {
		// A copy in csvSavePath wins over the assets file of the same name.
		if (CsvTable.exist(csvSavePath, fileName)) {
			return new CsvTable(csvSavePath, fileName);
		}
		return new CsvTable(fileName);
	}

	/** 读取服务器存档，没有用户ID时向服务器申请 */
	public void downloadSaved() {
		// saveDisabled reflects the network state only at the moment of this call.
		saveDisabled = !AppUtils.IsNetworkOK();
		// Prefs.readString gives "" for a missing key (see PrefsTest), so on a first launch this
		// asks the server for a user ID. That request is not awaited, and readFromServer below
		// starts at once.
		if (getUserID().equals("")) {
			HttpUtil.httpGet(userIdUrl, new UserIdCallback(this));
		}
		playerData.readFromServer(new ServerArchiveCallback(this));
	}

	/** 存档读取后下载服务器配置 */
	void onServerSaveLoaded() {
		JsonFileUtil.downloadJson(configUrl, new ConfigCallback(this));
	}

	/** 本地配置表版本 */
	public int readVersionCsvLocal() {
		// Prefs.readInt gives 0 when no version was ever written.
		return Prefs.readInt("csvVersion");
	}

	/** 逐个下载十一张表，结束后执行callback */
	static void loadVersionCsv(Global global, CsvCallback callback) {
		// The counters are reset so that a repeated call starts a new round. Only the first table
		// is requested here; the rest follow one at a time through checkCsvLoadFinish.
		global.versionCallback = callback;
		global.loadedCsvCount = 0;
		global.finishedCsvCount = 0;
		global.csvCallbacks = new CsvCallback[] { new ActivityCallback(global), new DropsCallback(global),
				new GiftCallback(global), new LevelsCallback(global), new ShopBulletCallback(global),
				new ShopDiamondCallback(global), new ShopPropCallback(global), new SignCallback(global),
				new TimerCallback(global), new UpgradeCallback(global), new WarCallback(global) };
		CsvTable.downloadCsv(csvUrl + csvNames[0], global.csvCallbacks[0]);
	}

	/** 一张表下载结束：下载下一张；全部结束后，全部成功时保存新版本 */
	static void checkCsvLoadFinish(Global global) {
		// finishedCsvCount doubles as the index of the next table: with 3 finished, levels.csv at
		// index 3 is requested with csvCallbacks[3].
		if (global.finishedCsvCount < csvNames.length) {
			CsvTable.downloadCsv(csvUrl + csvNames[global.finishedCsvCount],
					global.csvCallbacks[global.finishedCsvCount]);
			return;
		}
		// The version is written only when all eleven tables loaded, so a single failure keeps the
		// old csvVersion. This step needs serverConfig to have been set before the round.
		if (global.loadedCsvCount == csvNames.length) {
			Prefs.writeInt("csvVersion", serverConfig.order);
		}
		// The caller's callback runs once the last table ends, with null as its argument, whether
		// or not every download succeeded.
		global.versionCallback.onFinish(null);
	}

	/**
	 * 保存存档
	 * @param local true保存到本地，false上传到服务器
	 */
	public void saveData(boolean local) {
		if (local) {
			playerData.saveToLocal(false);
		} else {
			playerData.saveToServer(null);
		}
	}

	public static String getUserID() {
		return Prefs.readString("userID");
	}

	public static void setUserID(String userId) {
		Prefs.writeString("userID", userId);
	}

	/** 存档地址的参数 */
	public static String Parameter(String sign) {
		// The user ID is URL-encoded, so "a b" becomes "a%20b"; sign is appended as given.
		return "?userID=" + Uri.encode(getUserID()) + "&sign=" + sign;
	}

	/** 核弹伤害：基础伤害加每个宝宝的伤害 */
	public int getNBombHurtValue(String base, String perBaby) {
		// Both arguments are decimal strings. With base "200", perBaby "50" and 3 babies, the
		// result is 200 + 50 × 3 = 350; a non-numeric string throws NumberFormatException.
		return Integer.parseInt(base) + Integer.parseInt(perBaby) * playerData.getBabysCount();
	}

	public int getActivityDropScale() {
		return activityDropScale;
	}

	/** 按服务器日期设置战斗掉落倍数 */
	public void setActivityDropScale() {
		// Uses serverDate as it stands now, so the scale stays 1 until a server date is known.
		activityDropScale = activityScale(16);
	}

	public int getActivityShopScale() {
		return activityShopScale;
	}

	/** 取服务器日期后设置商店倍数 */
	public void setActivityShopScale(SetActivityShopScaleListener listener) {
		// This only starts the date request: the shop scale is set later by
		// applyActivityShopScale, so reading it right after this call can give the old value.
		DateUtil.getDateFromNetwork(new ServerDateCallback(this, listener));
	}

	static void applyActivityShopScale(Global global, SetActivityShopScaleListener listener) {
		// Reads column 15 of activity.csv against the current serverDate; listener may be null.
		global.activityShopScale = global.activityScale(15);
		if (listener != null) {
			listener.onFinish();
		}
	}

	/** 今天进行中的活动在column列的倍数，没有时为1 */
	private int activityScale(int column) {
		// Rows are checked in order and each match overwrites scale, so the last matching row
		// wins; if no row matches, the result is 1.
		int scale = 1;
		if (serverDate == null) {
			return scale;
		}
		// Index 0 is the header line (see the CsvTable test), so data rows start at 1.
		for (int i = 1; i < activityCsv.rows.size(); i++) {
			String[] row = activityCsv.getValuesByIndex(i);
			// A row counts only when column 1 is "1" and the requested column is not empty.
			if (!row[1].equals("1") || row[column].equals("")) {
				continue;
			}
			// When column 4 holds a date, the row is skipped if subTwoDays of that date against
			// serverDate is positive, or if column 5 holds a date whose result is negative. Table
			// dates use configDateFormat, while serverDate uses dateFormat.
			if (!row[4].equals("")) {
				if (DateUtil.subTwoDays(row[4], configDateFormat, serverDate, dateFormat) > 0
						|| (!row[5].equals("") && DateUtil.subTwoDays(row[5], configDateFormat, serverDate, dateFormat) < 0)) {
					continue;
				}
			} else if (row[6].equals("") || !Arrays.asList(row[6].split("\\|"))
					.contains(DateUtil.getWeekDay(serverDate, dateFormat) + "")) {
				// Without a column 4 date, column 6 must list weekdays as "|"-separated numbers:
				// with "6|7" and getWeekDay returning 6, the row applies.
				continue;
			}
			scale = Integer.parseInt(row[column]);
		}
		return scale;
	}

	public static boolean getHasShowHelpInWar() {
		return Prefs.readBoolean("hasShowHelpInWar");
	}

	public static void setHasShowHelpInWar(boolean value) {
		Prefs.writeBoolean("hasShowHelpInWar", value);
	}

	public static boolean getHasRemindProtect() {
		return Prefs.readBoolean("hasRemindProtect");
	}

	public static void setHasRemindProtect() {
		Prefs.writeBoolean("hasRemindProtect", true);
	}

	public static boolean getBtnEmmageeAnim() {
		return Prefs.readBoolean("btnEmmageeAnim");
	}

	public static void setBtnEmmageeAnim(boolean value) {
		Prefs.writeBoolean("btnEmmageeAnim", value);
	}

	/** 这个玩家ID是否已领过活动奖励 */
	public static boolean testUsedPlayerIdForActivity(String playerId) {
		// Each player ID has its own key, so "20002" is recorded under "usedPlayerId_20002".
		return Prefs.readBoolean("usedPlayerId_" + playerId);
	}

	public static void saveUsedPlayerIdForActivity(String playerId) {
		Prefs.writeBoolean("usedPlayerId_" + playerId, true);
	}

	/** 商店倍数设置后的回调 */
	public interface SetActivityShopScaleListener {
		void onFinish();
	}
}
