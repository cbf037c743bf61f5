/*
 * Decodes a SafeParcel-encoded Parcel into a PolygonShape. The reader first takes the object's end
 * offset from its header. It then loops over tagged fields, using a switch on the field id (2 to
 * 12) to store each value in a local that starts at a default. Unknown ids are skipped. The locals
 * go to the PolygonShape constructor in field-id order.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class PolygonShapeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults used for any field the parcel omits: 0 for numbers, false for flags.
        float firstFloat = 0.0F;
        float secondFloat = 0.0F;
        int firstInt = 0;
        int secondInt = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        // Stays null if field 2 is missing, unlike items below, which is always a non-null list.
        ArrayList points = null;
        ArrayList items = new ArrayList();
        int thirdInt = 0;
        ArrayList countedValues = null;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            switch (fieldId) {
                case 2:
                    points = SafeParcelReader.createTypedList(parcel, header, LatLng.CREATOR);
                    break;
                case 3:
                    // Appends the decoded elements into the preallocated list, using this class's
                    // loader to resolve their classes; without field 3 the list stays empty.
                    SafeParcelReader.readList(parcel, header, items, PolygonShapeCreator.class.getClassLoader());
                    break;
                case 4:
                    firstFloat = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 5:
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    secondInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    secondFloat = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 8:
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    thirdFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 11:
                    thirdInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    // Stays null unless field 12 is present.
                    countedValues = SafeParcelReader.createTypedList(parcel, header, CountedValue.CREATOR);
                    break;
                default:
                    // Unknown ids are consumed by their encoded size, so the loop stays aligned on
                    // the next header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor arguments follow the field ids: 2, 3, 4 through 7, 8 to 10, 11 and 12.
        return new PolygonShape(points, items, firstFloat, firstInt, secondInt, secondFloat, firstFlag, secondFlag, thirdFlag, thirdInt, countedValues);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PolygonShape[size];
    }
}
