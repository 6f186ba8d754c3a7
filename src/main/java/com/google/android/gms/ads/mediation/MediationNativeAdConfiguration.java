/*
 * Carries a mediated native ad request's settings through the MediationAdConfiguration base class.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import adinternal.NativeAdOptionsParcel;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MediationNativeAdConfiguration extends MediationAdConfiguration {
    /**
     * The first ten arguments are passed to the superclass unchanged and in the same order.
     */
    public MediationNativeAdConfiguration(Context context, String value, Bundle firstBundle, Bundle secondBundle, boolean flag, Location location, int firstNumber, int secondNumber, String firstText, String secondText, NativeAdOptionsParcel extra) {
        super(context, value, firstBundle, secondBundle, flag, location, firstNumber, secondNumber, firstText, secondText);
    }
}
