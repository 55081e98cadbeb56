package com.app.client.output;

import com.app.event.Listener;

public interface ResultSink
{
	public void attach(Listener listener);
}
