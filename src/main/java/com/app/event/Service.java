package com.app.event;

public interface Service
{
}
