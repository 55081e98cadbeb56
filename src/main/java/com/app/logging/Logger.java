package com.app.logging;

import lib.util.log.Log;

public interface Logger
{
	public Log getLog(String name);
}
