/*
 * Rebuilds a PatternItem from a SafeParcel-encoded Parcel. The header gives the offset where the
 * object ends, and tagged fields are read until that offset. Field 2 becomes the int count, field
 * 3 becomes the nullable Float value, and any other field id is skipped.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CountedValueCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int count = 0;
        // Stays null when field 3 is absent, and is passed on as null in that case; count likewise
        // stays 0 without field 2.
        Float value = null;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    value = SafeParcelReader.readFloatObject(parcel, header);
                }
            } else {
                count = SafeParcelReader.readInt(parcel, header);
            }
        }

        // Fails when the read position does not land exactly on the end offset taken from the
        // header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new com.google.android.gms.maps.model.PatternItem(count, value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new com.google.android.gms.maps.model.PatternItem[size];
    }
}
