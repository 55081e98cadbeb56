package com.app.client.config;

public interface Settings
{
}
