/*
 * Handles the reply to a server archive load. When the reply parses with code "0" and non-empty
 * data, that data becomes the archive's save, is applied to memory and is written locally with the
 * loaded flag set. The caller's callback then receives the raw reply, null included.
 */
package com.norvavan.qie.archive;

import cn.dorravan.addx2d.helper.StringCallback;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

final class ServerLoadCallback implements StringCallback
{
	final PlayerArchive owner;
	
	ServerLoadCallback(PlayerArchive owner, StringCallback callback)
	{
		this.owner = owner;
		this.callback = callback;
	}
	private final StringCallback callback;
	@Override
	public final void onFinish(String result)
	{
		if(result != null)
		{
			HashMap<String, Object> resultObj = JSON.parseObject(result, new LoadTypeRef(this));
			String code = resultObj.get("code").toString();
			if(code.equals("0"))
			{
				Object dataObj = resultObj.get("data");
				String data = dataObj == null ? null : dataObj.toString();
				if(data != null && !data.equals(""))
				{
					this.owner.save = JSON.parseObject(data,SaveData.class);
					this.owner.applySave(this.owner.save);
					this.owner.saveToLocal(true);
				}
			}
		}
		if(callback != null)
			callback.onFinish(result);
	}
}
