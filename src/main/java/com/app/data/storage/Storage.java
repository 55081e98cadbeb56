package com.app.data.storage;

public interface Storage
{
}
