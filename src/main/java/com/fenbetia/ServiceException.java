package com.fenbetia;

/**
 * A task runner could not start.
 */
public class ServiceException extends Exception {
}
