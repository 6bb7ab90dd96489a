package com.easemob;

/**
 * Stand-in for the chat SDK's connection listener: told when the chat service connects and when
 * it loses the connection, with the error code.
 */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
