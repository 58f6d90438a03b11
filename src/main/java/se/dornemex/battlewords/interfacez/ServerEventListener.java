/*
 * Callbacks for connecting, dropping, reconnecting, losing the connection, version numbers and
 * three server responses; ApplicationLifecycleActivity.setEventListener takes one and keeps no
 * reference.
 */
package se.dornemex.battlewords.interfacez;

import com.api.challenge.dto.ChallengeResponse;
import com.api.login.dto.LoginResponse;
import com.api.validity.dto.ValidityResponse;

/**
 * Server connection events; the screens that implement it leave every method empty.
 */
public interface ServerEventListener {
    void onConnected();
    void onDisconnected();
    void onReconnecting();
    void onConnectionLost();
    void onServerVersion(Long version);
    void onRequiredVersion(Long version);
    /**
     * The three response types have no fields, so these calls signal only that a response arrived.
     */
    void onValidityResponse(ValidityResponse response);
    void onLoginResponse(LoginResponse response);
    void onChallengeResponse(ChallengeResponse response);
}
