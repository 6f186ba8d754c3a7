package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import b4.zp;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class e_2 extends a_2 {
    public e_2(Context context, String value, Bundle firstBundle, Bundle secondBundle, boolean flag, Location location, int firstNumber, int secondNumber, String firstText, String secondText, zp extra) {
        super(context, value, firstBundle, secondBundle, flag, location, firstNumber, secondNumber, firstText, secondText);
    }
}
