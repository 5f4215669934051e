// Stand-in for the maker's client library (com.yydd.net): the empty request body of the server calls.
package com.yydd.net.net;

public class BaseDto {
}
