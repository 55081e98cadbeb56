package com.app.persistence.repository;

public interface Repository
{
}
