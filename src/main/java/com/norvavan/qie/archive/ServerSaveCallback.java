/*
 * Handles the reply to a server archive upload. A parsed reply with code "0" triggers a local save
 * with the loaded flag set. The caller's callback then receives the raw reply, null included.
 */
package com.norvavan.qie.archive;

import cn.dorravan.addx2d.helper.StringCallback;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

final class ServerSaveCallback implements StringCallback
{
	final PlayerArchive owner;
	
	ServerSaveCallback(PlayerArchive owner, StringCallback callback)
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
			HashMap<String, Object> resultObj = JSON.parseObject(result, new SaveTypeRef(this));
			String code = resultObj.get("code").toString();
			if(code.equals("0"))
			{
				this.owner.saveToLocal(true);
			}
		}
		if(callback != null)
			callback.onFinish(result);
	}
}
