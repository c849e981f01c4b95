package com.evdetec.confession_london_baptist;

/*
 * enum to designate how the Bible Reader will work with the app
 */
enum ReaderType {OFFLINE, ONLINE}
