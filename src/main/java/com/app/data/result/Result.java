package com.app.data.result;

import com.app.client.output.ResultSink;

public interface Result
{
	public ResultSink getSink();
}
