/*
 * Firebase messaging service that receives each new registration token in onNewToken and hands it
 * to sendRegistrationToServer. It also implements the three IVideoEidtor callbacks with empty
 * bodies.
 */
package com.zenritec.photoeditor.videoeditor;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.zenritec.photoeditor.useless.IVideoEidtor;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService implements IVideoEidtor {

 @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {

    }

    @Override
    public void onVideoEditStart() {

    }

    @Override
    public void onVideoEditEnd() {

    }

    @Override
    public void onVideoEditError() {

    }
}
