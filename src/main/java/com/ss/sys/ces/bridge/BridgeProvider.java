/*
 * Lazily builds a single CesBridge through ReportThread.getInstance, using double-checked locking
 * on a volatile field, so later calls ignore their context.
 */
package com.ss.sys.ces.bridge;

import android.content.Context;

import com.ss.sys.report.ReportThread;

public class BridgeProvider 
{
	private static volatile CesBridge instance = null;
	
	public static CesBridge getInstance(final Context context)
	{
		if (instance == null)
		{
			synchronized (BridgeProvider.class) 
			{
				if (instance == null)
				{
					instance = ReportThread.getInstance(context);
				}
			}
		}
		return instance;
	}
}
