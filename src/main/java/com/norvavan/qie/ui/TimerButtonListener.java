/*
 * Forwards each TimerManager tick to a TimerButton: the seconds left become HH:mm:ss countdown
 * text, and at zero or below the button switches to its pulsing claim icon.
 */
package com.norvavan.qie.ui;

import com.norvavan.game.TimerManager.TimerEndListener;

final class TimerButtonListener implements TimerEndListener
{
	final TimerButton timerButton;
	
	TimerButtonListener(TimerButton timerButton) {this.timerButton = timerButton;}
	
	@Override
	public void onTimer(int leftTimeS)
	{
		timerButton.timeText.setText(timerButton.timeFormat.format(leftTimeS * 1000));   
		
		if (leftTimeS <= 0)
		{
			timerButton.timeText.setVisible(false);
			timerButton.claimIcon.setVisible(true);
			
			timerButton.startScaleAnim();
		}
	}
}
