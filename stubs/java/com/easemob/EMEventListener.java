package com.easemob;

/**
 * Stand-in for the chat SDK's event listener: the chat service hands it each new message, CMD
 * message, batch of offline messages and delivery or read acknowledgement.
 */
public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
