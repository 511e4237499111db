/*
 * A fastjson type token that lets a server save reply be parsed into a string-keyed map.
 */
package com.norvavan.qie.archive;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

final class SaveTypeRef extends TypeReference<HashMap<String, Object>>
{
	final ServerSaveCallback outer;
	
	SaveTypeRef(ServerSaveCallback serversavecallback)
	{
		super();
		outer = serversavecallback;
	}
}
