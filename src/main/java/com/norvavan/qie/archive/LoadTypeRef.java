/*
 * A fastjson type token that lets a server load reply be parsed into a string-keyed map.
 */
package com.norvavan.qie.archive;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

final class LoadTypeRef extends TypeReference<HashMap<String, Object>>
{
	final ServerLoadCallback outer;
	
	LoadTypeRef(ServerLoadCallback serverloadcallback)
	{
		super();
		outer = serverloadcallback;
	}
}
