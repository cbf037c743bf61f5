/*
 * Address shown on a profile as a description and a single address string, and passed between
 * Android components as a Parcelable.
 */
package dk.zalroza.rema1000.model.user;

import android.os.Parcelable;

public  interface ProfileAddress extends Parcelable {

    String getProfileDescription();

    String getProfileAddressString();

}
