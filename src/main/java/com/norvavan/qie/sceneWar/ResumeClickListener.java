/*
 * The cancel action of the dialog ReviveClickListener shows when diamonds are short; it resumes
 * the war that was paused before the dialog opened.
 */
package com.norvavan.qie.sceneWar;

import cn.dorravan.addx2d.display.CancelListener;

final class ResumeClickListener
  implements CancelListener
{
  final ReviveClickListener owner;

  ResumeClickListener(ReviveClickListener listener)
  {
    this.owner = listener;
  }

  @Override
  public final void onClick()
  {
    WarManager.instance().gameResume();
  }
}
