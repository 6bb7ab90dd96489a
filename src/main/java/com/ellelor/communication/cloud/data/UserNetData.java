package com.ellelor.communication.cloud.data;

/**
 * A user's data on the cloud; its parts (such as UserNetData$LOGO) are built from it.
 */
public class UserNetData {
}
