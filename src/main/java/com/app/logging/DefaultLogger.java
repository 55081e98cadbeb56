package com.app.logging;

import lib.util.log.Log;
import lib.util.log.LogOutput;

public class DefaultLogger implements Logger
{
	private LogOutput output;

	public DefaultLogger(LogOutput output)
	{
		this.output = output;
	}

	public Log getLog(String name)
	{
		return new Log(name, output);
	}
}
