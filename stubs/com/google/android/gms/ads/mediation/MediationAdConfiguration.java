// Stand-in for the ad SDK's mediation ad configuration: keeps the ten values it is given.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class MediationAdConfiguration {
    /**
     * These are public fields with no getters, unlike the SDK class, which keeps the values
     * private behind getters such as getContext.
     */
    public final Context context;
    public final String value;
    public final Bundle firstBundle;
    public final Bundle secondBundle;
    public final boolean flag;
    public final Location location;
    public final int firstNumber;
    public final int secondNumber;
    public final String firstText;
    public final String secondText;

    public MediationAdConfiguration(Context context, String value, Bundle firstBundle, Bundle secondBundle, boolean flag,
            Location location, int firstNumber, int secondNumber, String firstText, String secondText) {
        this.context = context;
        this.value = value;
        this.firstBundle = firstBundle;
        this.secondBundle = secondBundle;
        this.flag = flag;
        this.location = location;
        this.firstNumber = firstNumber;
        this.secondNumber = secondNumber;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
