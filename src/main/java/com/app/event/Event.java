package com.app.event;

public interface Event
{
}
