package com.app.event;

public interface Listener
{
}
