/*
 * Carries no behaviour: its three public fields are set and read directly, and T fixes the
 * response type per subclass.
 */
package com.obmetra.panorama.event;

/**
 * The envelope a finished request is posted in: whether it succeeded, the raw body or a status
 * key, and the parsed response. Its subclass routes it to the screen that asked.
 */
public class BaseMessageEvent<T> {
    public boolean success;
    public String result;
    public T response;
}
