package com.app.request;

public interface Request
{
}
