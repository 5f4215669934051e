// Stand-in for the maker's client library (com.yydd.net): "the login token expired"; the stand-in has no token and never posts it.
package com.yydd.net.net.event;

public class TokenEvent {
}
