package com.app.data.result;

public interface ResultHandler
{
	public void onResult(Result result);
}
