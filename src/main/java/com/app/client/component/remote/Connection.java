package com.app.client.component.remote;

public interface Connection
{
}
