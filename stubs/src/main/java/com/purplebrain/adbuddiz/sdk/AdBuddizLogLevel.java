package com.purplebrain.adbuddiz.sdk;

/**
 * Stand-in for the AdBuddiz SDK's log levels (the SDK is not served by any registry here). Info
 * writes every line, Error only failures, Silent none.
 */
public enum AdBuddizLogLevel {
	Info, Error, Silent
}
