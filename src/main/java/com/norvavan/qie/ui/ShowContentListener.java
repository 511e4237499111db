/*
 * Click handler that creates a fresh ActivityItemClickListener for the same item and runs its
 * onClick at once.
 */
package com.norvavan.qie.ui;

import cn.dorravan.addx2d.display.ClickListener;

final class ShowContentListener implements ClickListener {
	final ActivityItem content;
	
	ShowContentListener(ActivityItem content)
	{
		this.content = content;
	}
	
	@Override
	public final void onClick() {
		new ActivityItemClickListener(content).onClick();
	}

}
