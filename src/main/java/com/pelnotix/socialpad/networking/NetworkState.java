/*
 * Names the states that Networking's run loop switches on; DESTROYED ends that loop.
 */
package com.pelnotix.socialpad.networking;

public enum NetworkState {
    NOT_CONNECTED,
    CONNECTED,
    GAME_READY,
    DESTROY_GAME,
    DESTROYED
}
