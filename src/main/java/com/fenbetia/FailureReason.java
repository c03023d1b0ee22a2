package com.fenbetia;

/**
 * Why a session could not do what was asked.
 */
final class FailureReason {
}
