package com.fenbetia;

/**
 * Library settings.
 */
public class Settings {
}
