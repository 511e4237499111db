/*
 * Runs the title screen: builds the star, logo, labels, menu buttons and windows, and keeps the
 * menu hidden until saved data has loaded and the player touches. Its static flags are shared by
 * every instance, so loading, the intro and the automatic sign-in and activity windows each happen
 * once per process. On each start it either downloads saved data or refreshes the buttons and
 * chains the gift, sign-in and activity windows. Windows opened by buttons are built lazily and
 * dropped on scene leave.
 */
package com.norvavan.qie.ui;

import cn.dorravan.addx2d.display.Button;
import cn.dorravan.addx2d.display.ConfirmDialog;
import cn.dorravan.addx2d.display.SlicedSprite;
import cn.dorravan.addx2d.display.TextDialog;
import cn.dorravan.addx2d.display.TextLabel;
import cn.dorravan.addx2d.audio.MusicPlayer;
import cn.obverel.core.Color;
import cn.obverel.core.Scene;
import cn.obverel.core.SpriteFrames;
import cn.obverel.core.Vector2;
import cn.obverel.core.Viewport;
import cn.dorravan.addx2d.helper.AppUtils;
import cn.dorravan.addx2d.helper.DateUtil;
import cn.dorravan.addx2d.helper.tween.EasingType;
import cn.dorravan.addx2d.helper.tween.Tween;

import com.norvavan.game.Global;
import com.norvavan.game.R;
import com.norvavan.game.TimerManager;
import com.norvavan.qie.purchase.Purchase;
import com.norvavan.qie.sceneWar.LoadingIcon;
import com.norvavan.qie.backpack.BackpackWindow;
import com.norvavan.qie.backpack.ItemDetailWindow;
import com.norvavan.qie.ui.upgrade.UpgradeWindow;

public final class TitleScene extends Scene
{
	/**
	 * Set by the constructor to the newest TitleScene; TimerButton compares it with the director's
	 * scene to tell where it is.
	 */
	public static TitleScene instance;
    
    /**
     * Becomes true on the first readSavedAndCsvFinish; until then onSceneStart downloads saved
     * data and touches do not start the intro.
     */
    private static boolean dataLoaded;
    
    /**
     * Cleared after the first intro plays, so later touches on any title instance only pass
     * through.
     */
    private static boolean introPending = true;
    
    /**
     * Set once the sign-in window has been shown; together with the signInDates check it limits
     * the automatic sign-in to once per process.
     */
    public static boolean signInShown;
    
    public static boolean activityWindowShown;
    
    public com.norvavan.qie.e.shop.ShopWindow shopWindow;
    
    public UpgradeWindow strengthenWindow;
    
    public ActivityWindow activityDetailWindow;
    
    public ActivityListWindow activityListWindow;
    
    public HelpWindow helpWindow;
    
    public SignInWindow signInWindow;
    
	public SavingWindow exitWindow;
	
	public com.norvavan.qie.ui.upgrade.UpgradeEffect upgradeEffect;
	
	public ConfirmDialog confirmWindow;
    
    /**
     * Read and reset to None at the end of onSceneStart. Upgrade triggers the strengthen button's
     * click and Package triggers the bag button's click.
     */
    public UpgradeKind pendingAction;
    
    TextLabel statusLabel;
	TextLabel versionLabel;
	TextLabel userIdLabel;
	
	SlicedSprite logoImage;
	SlicedSprite heroStar;
	  
	float logoY;
	
	float starX;
	float starY;
	  
	/**
	 * While true, each update turns the star 0.1 further in the negative direction.
	 */
	boolean spinning;       
	 
	public Button shopButton;      
	public Button warButton;
	public Button strengthenButton;
	public BabyButton babyButton;
	public BagButton bagButton;
	public DiamondButton diamondButton;
	public HelpButton helpButton;
	public ActivityButton activityButton;
	public TimerButton timerButton;
	
	public BabyWindow babyWindow;
	
	public com.norvavan.qie.backpack.BackpackWindow backpackWindow;
	public com.norvavan.qie.backpack.ItemDetailWindow itemDetailWindow;
	
	public TextDialog messageBoard;
	
	/**
	 * Every menu button starts hidden and the baby, backpack and item detail windows start out, so
	 * nothing is usable before the intro. The shop, strengthen and war buttons share one y and
	 * height: strengthen mirrors shop's x, and war is centred.
	 */
	public TitleScene() 
	{
		instance = this;   
		 
		setLoadingSprite(new LoadingIcon());
		 
		setBackgroundImage("images/bg_title.jpg");   
		
		starX = Viewport.designWidth * 0.25f;
		starY = -Viewport.designHeight * 0.6f;
		
		heroStar = new SlicedSprite("images/stars/star_hero.png", starX, starY, Viewport.designHeight * 0.8f);
		add(heroStar);
		
		// logo    
		logoY = Viewport.designHeight * 0.1f;
		logoImage = new SlicedSprite("images/logo.png", 0, logoY, Viewport.designHeight * 0.6f);    
		addUI(logoImage);
		 
		shopButton = new ShopButton(this, new SpriteFrames("images/items.png", "images/items.json", "btn_shop.png"), -Viewport.designWidth * 0.25f, -Viewport.designHeight * 0.3f, Viewport.designHeight * 0.25f);
		addUI(shopButton);
		shopButton.setVisible(false);
		
		// 文字标签
		statusLabel = new TextLabel(AppUtils.getStringFromR(R.string.waittingForServer), 0, -Viewport.designHeight * 0.4f, Viewport.designHeight * 0.04f, Color.white());
		add(statusLabel);     
		
		// 版本
		versionLabel = new TextLabel(AppUtils.getStringFromR(R.string.versionStr) + ":" + AppUtils.getVersionName(), 0, -Viewport.designHeight * 0.45f, Viewport.designHeight * 0.03f, new Color(1f, 1f, 1f, 0.5f));
		add(versionLabel);
		
		// 战斗
		warButton = new WarButton(this, new SpriteFrames("images/items.png", "images/items.json", "btn_war.png"), shopButton.localPos.y, shopButton.height);
		addUI(warButton);
		warButton.setVisible(false);
		
		// 改造
		strengthenButton = new StrengthenButton(this, new SpriteFrames("images/items.png", "images/items.json", "btn_strengthen.png"), -shopButton.localPos.x, shopButton.localPos.y, shopButton.height);
		addUI(strengthenButton);
		strengthenButton.setVisible(false);
		
		// 幼崽
		babyButton = new BabyButton();
		addUI(babyButton);
		babyButton.setVisible(false);
		
		// 背包
		bagButton = new BagButton(Viewport.designWidth * 0.28f, Viewport.designHeight * 0.4f);
		addUI(bagButton);
		bagButton.setVisible(false);
		
		// 钻石
		diamondButton = new DiamondButton(Viewport.designWidth * 0.43f, Viewport.designHeight * 0.4f);
		addUI(diamondButton);
		diamondButton.setVisible(false);
		
		helpButton = new HelpButton();
		addUI(helpButton);
		helpButton.setVisible(false);
		       
		// 活动
		activityButton = new ActivityButton();
		addUI(activityButton);
		activityButton.setVisible(false);
		
		// 计时器
		timerButton = new TimerButton(-Viewport.designWidth * 0.1f, Viewport.designHeight * 0.41f);
		addUI(timerButton); 
		timerButton.setVisible(false);
		 
		// 任务
		babyWindow = new BabyWindow();
		addUI(babyWindow); 
		babyWindow.out();
		  
		// 背包
		backpackWindow = new BackpackWindow();
		addUI(backpackWindow); 
		backpackWindow.out();
		 
		itemDetailWindow = new ItemDetailWindow();
		addUI(itemDetailWindow); 
		itemDetailWindow.out();
		 
		
		// 信息板
		messageBoard = new TextDialog(new SpriteFrames("images/items.png", "images/items.json", "board.png"), Viewport.designWidth * 0.4f, Viewport.designHeight * 0.25f, Color.yellow());
		messageBoard.setSliced(Viewport.designHeight * 0.3f, 0.3f, 0.3f, 0.3f, 0.3f);
		addUI(messageBoard);
		messageBoard.out();
		
	}
	
	/**
	 * Shows sign-in only once per process, and only if today's date is not in signInDates.
	 * Otherwise it moves on to the activity window. Does nothing offline.
	 */
	final void showSignInWindow(String date)
	{
		if (!AppUtils.IsNetworkOK())
			return;
		
		if (!Global.instance().playerData.signInDates.contains(date) && !TitleScene.signInShown)
		{
			if (signInWindow == null)
			{
				signInWindow = new SignInWindow();
				addUI(signInWindow);
			}
			
			signInWindow.in();
			
			TitleScene.signInShown = true;
		}
		else 
		{
			windowActivityIn();
		}
	}
	
	/**
	 * Opens the item detail window with a starter gift slot; onSceneStart calls this instead of
	 * the sign-in chain while playerData.gifts is not "0".
	 */
	final void showContentWindow()
	{
		itemDetailWindow.setContent(new com.norvavan.qie.backpack.StarterGiftSlot());
		itemDetailWindow.in();
	}
	   
	@Override
	protected void onScenePause()
	{
		// Saves player data with false before the base pause handling runs.
		Global.instance().saveData(false);
		  
		super.onScenePause();
	}
	
	@Override
	protected void onSceneLeave()
	{
		// Drops the lazily built windows so the next use builds and adds fresh ones. The windows
		// made in the constructor and exitWindow are kept. The user id label is dropped only when
		// it is marked temporary.
		strengthenWindow = null;
		helpWindow = null;
		signInWindow = null;
		activityListWindow = null;
		activityDetailWindow = null;
		shopWindow = null;
		confirmWindow = null;
		   
		if (userIdLabel != null && userIdLabel.isTemp)
			userIdLabel = null;
		   
		super.onSceneLeave();
	}
	
	public void createUserIdText()
	{
		// While the user id is empty no label is made; otherwise the label is built once and only
		// its text is updated on later calls.
		if (!Global.getUserID().equals(""))
		{
			if (userIdLabel == null)
			{
				userIdLabel = new TextLabel(AppUtils.getStringFromR(R.string.userId) + Global.getUserID(), -Viewport.designWidth * 0.49f, -Viewport.designHeight * 0.48f, Viewport.designHeight * 0.03f, new Color(1f, 1f, 1f, 0.5f), new Vector2(0, 0.5f));
				add(userIdLabel);
			}
			else 
				userIdLabel.setText(AppUtils.getStringFromR(R.string.userId) + Global.getUserID());
		}
	}
	
	/**
	 * Builds the shared confirm dialog on the first call and returns that same dialog until
	 * onSceneLeave clears it.
	 */
	public ConfirmDialog getWindowConfirm()
	{
		if (confirmWindow == null)
		{
			confirmWindow = new ConfirmDialog(new SpriteFrames("images/items.png", "images/items.json", "board.png"), Viewport.designWidth * 0.5f, Viewport.designHeight * 0.4f);
			  
			confirmWindow.setSliced(Viewport.designHeight * 0.3f, 0.3f, 0.3f, 0.3f, 0.3f);
			
			confirmWindow.setButtonConfirm(new SpriteFrames("images/items.png", "images/items.json", "btn_bg_yellow.png"), Viewport.designHeight * 0.15f);
			
			confirmWindow.setButtonConfirmText(AppUtils.getStringFromR(R.string.confirm), new Color(0.5f, 0f, 0f));
			
			confirmWindow.setButtonCancel(new SpriteFrames("images/items.png", "images/items.json", "btn_bg_yellow.png"), Viewport.designHeight * 0.15f);
			  
			confirmWindow.setButtonCancelText(AppUtils.getStringFromR(R.string.cancel), new Color(0.8f, 0.3f, 0f));
			
			addUI(confirmWindow);
		}
		      
		return confirmWindow;
	}
	
	@Override
	public void onKeyBack()
	{
		// While one of the windows checked below is visible, back goes to the base scene handling
		// and stops there; the first match wins if several are visible. The sign-in window instead
		// ignores the key entirely.
		if (strengthenWindow != null && strengthenWindow.visible)
		{
			super.onKeyBack();
			
			return;
		}
		
		if (exitWindow != null && exitWindow.visible)
		{
			super.onKeyBack();
			
			return;
		}
		
		if (shopWindow != null && shopWindow.visible)
		{
			super.onKeyBack();
			
			return;
		}
		
		if (helpWindow != null && helpWindow.visible)
		{
			super.onKeyBack();
			
			return;
		}
		
		if (signInWindow != null && signInWindow.visible)
		{
			return;
		}
		
		if (activityDetailWindow != null && activityDetailWindow.visible)
		{
			super.onKeyBack();
			
			return;
		} 
		 
		if (activityListWindow != null && activityListWindow.visible)
		{
			super.onKeyBack();
			
			return;
		} 
			
			
		// These two are built in the constructor, so they need no null check.
		if (backpackWindow.visible || babyWindow.visible)
		{
			super.onKeyBack();
			
			return;
		}
		
		// With no window open, back exits. If save.a is false and the network is up, the saving
		// window shows and data goes to the server first, and ExitCallback hides the window and
		// exits when the reply arrives. Otherwise the game exits at once.
		if (!Global.instance().playerData.save.a && AppUtils.IsNetworkOK())
		{ 
			if (exitWindow == null)
			{
				exitWindow = new SavingWindow();
				addUI(exitWindow);
			}
			
			exitWindow.scaleIn();
			
			Global.instance().playerData.saveToServer(new ExitCallback(this)); 
		}
		else
		{
			Purchase.exitGame(); 
		}
		
		// Reached on both exit paths, after the exit is requested or the save has started.
		super.onKeyBack();
	}
	
	@Override
	public void onSceneStart()
	{
		// The first start downloads saved data. Later starts call readSavedAndCsvFinish(true) to
		// refresh the buttons, then open either the starter gift window or the sign-in and
		// activity chain.
		super.onSceneStart();
		
		if (!dataLoaded)
			Global.instance().downloadSaved();
		else
		{
			readSavedAndCsvFinish(true);
			
			if (!Global.instance().playerData.gifts.equals("0"))
			{
				showContentWindow();
			}
			else 
				windowSignInIn();
		}
			
		createUserIdText();
		 
		MusicPlayer.play(Global.bgmName, true); 
		
		if (pendingAction == UpgradeKind.Upgrade)
			strengthenButton.onClickUp();
		else if (pendingAction == UpgradeKind.Package)
			bagButton.onClickUp();
		
		pendingAction = UpgradeKind.None;
	}
	
	@Override
	public void onTouchUp(float x, float y, int pointerId) 
	{		
		// A touch while the message board shows only closes it; it does not reach the scene or
		// start the intro.
		if (messageBoard.visible)
		{
			messageBoard.out();
		}
		else
		{
			super.onTouchUp(x, y, pointerId);
			  
			// The first touch after data loads hides both labels, fades the logo and moves and
			// scales the star. ShowPanelCallback and ShowMenuCallback are handed to the logo fade
			// and the star move.
			if (dataLoaded && introPending)
			{
				statusLabel.setVisible(false);
				versionLabel.setVisible(false);
				
				Tween.alpha(0, logoImage, 0.3f, 0, new ShowPanelCallback(this));
				
				Tween.scale(0, heroStar, 0.5f, 0.8f, 0.8f, EasingType.CubicInOut);
				
				Tween.move(0, heroStar, 0.5f, 0, Viewport.designHeight * 0.15f, EasingType.CubicInOut, new ShowMenuCallback(this));
				
				introPending = false; 
			}
		}
	}
	
	/**
	 * Normal starts pass true; false puts the table download failure before the touch prompt.
	 * Timer start, price setup and the offline notice run only on the first call. Every call
	 * rebinds the timer button, refreshes the three counters and pulses the bag button while the
	 * bag count is above zero.
	 */
	public final void readSavedAndCsvFinish(boolean flag)
	{
		if (!dataLoaded)
		{
			TimerManager.instance().start();
			 
			Purchase.initPrices();
			
			if (Global.instance().saveDisabled)
			{
				messageBoard.show(AppUtils.getStringFromR(R.string.offlineWillNorSaveData));
			}
		}
		
		dataLoaded = true;  
		
		timerButton.setTimerListen();
		
		babyButton.refresh();
		
		bagButton.refresh();
 
		diamondButton.refresh();
 
		if (Global.instance().playerData.getAllBagsCount() > 0)
		{
			bagButton.startScaleAnim();
		}
		 
		if (flag)
		{
			statusLabel.setText(AppUtils.getStringFromR(R.string.touchToStart));
		}
		else 
		{
			statusLabel.setText(AppUtils.getStringFromR(R.string.downloadCsvFailed) + ", " + AppUtils.getStringFromR(R.string.touchToStart));
		}
	}
	
	@Override
	public void update()
	{
		super.update();
		
		if (spinning)
			heroStar.setAngle(heroStar.angle - 0.1f);
	}
	
	/**
	 * Shows the server's update dialog, with its name and description, when the installed version
	 * code is below Global.serverConfig.count; OpenUrlListener receives the answer.
	 */
	public final void versionTest()
	{
		if (AppUtils.getVersionCode() < Global.serverConfig.count)
		{
			AppUtils.showSystemConfirmDialog(Global.serverConfig.name, Global.serverConfig.desc, new OpenUrlListener(this));
		}
	}
	  
	/**
	 * The activity window opens automatically once per process, and only when online. After that
	 * the button only pulses, and offline before the first showing nothing happens.
	 */
	public final void windowActivityIn()
	{
		if (activityWindowShown)
		{
			activityButton.startScaleAnim(); 
		}
		else 
		{
			if (AppUtils.IsNetworkOK())
			{ 
				activityButton.onClickUp();
				 
				activityWindowShown = true;
			}
		}
	}
	
	/**
	 * Start of the sign-in chain: offline it skips to the activity step. Online it uses the cached
	 * server date, or fetches one with DateReadyListener receiving it.
	 */
	public final void windowSignInIn()
	{
		if (!AppUtils.IsNetworkOK())
		{
			windowActivityIn();
			return;
		}
		  
		if (Global.serverDate == null)
			DateUtil.getDateFromNetwork(new DateReadyListener(this));
		else 
			showSignInWindow(Global.serverDate);
	}
	  
}
