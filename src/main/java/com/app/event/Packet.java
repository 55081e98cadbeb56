package com.app.event;

import com.app.data.result.ResultHandler;
import com.app.request.Request;

// a request and the handler waiting for its result; either may be null
public class Packet implements Event
{
	private ResultHandler source;
	private Request request;

	public Packet(ResultHandler source, Request request)
	{
		this.source = source;
		this.request = request;
	}

	public Object getSource()
	{
		return source;
	}

	public Request getRequest()
	{
		return request;
	}
}
