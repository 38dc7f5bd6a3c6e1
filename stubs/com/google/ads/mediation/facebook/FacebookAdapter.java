package com.google.ads.mediation.facebook;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

/**
 * Stand-in for the AdMob mediation adapter for Facebook Audience Network
 * (com.google.ads.mediation:facebook), which no registry serves. The app only names this class as
 * the key of the network extras bundle of an ad request; no mediation runs through it, so a request
 * keyed by it gets no fill from Facebook.
 */
public final class FacebookAdapter implements MediationExtrasReceiver {
}
