/*
 * Defines a source that hands out a loader as an RxJava Single, and a contact record holding a
 * name, email and phone lists and a photo Uri. The lists stay null until the first add, so the
 * getters can return null while hasEmails and hasPhones treat null and empty the same. Contacts
 * sort by name and travel as a Parcelable, written and read in one fixed field order: name,
 * emails, phones, photo.
 */
package contacts;

import io.reactivex.Single;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.util2.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public interface ContactSource {

    /**
     * The Single is raw, so callers cast whatever it emits.
     */
    Single getLoader();

    class Contact implements Comparable, Parcelable {

        private String name;
        /**
         * Created by the first add call; null before that, and also null after unparcelling a
         * contact that was written with a null list.
         */
        private List<String> emails;
        private List<String> phones;
        private Uri photo;

        public Contact() {
        }

        public void addEmail(String email) {
            if (emails == null)
                emails = new ArrayList<>();
            emails.add(email);
        }

        @SuppressWarnings("NullableProblems")
        @Override
        public int compareTo(Object o) {
            // The cast throws ClassCastException for anything other than a Contact, and a null
            // name on either side throws NullPointerException in compareByName.
            return compareByName((Contact) o);
        }

        /**
         * Duplicates are kept, and a null list makes addAll throw NullPointerException.
         */
        public void addEmails(List<String> emails) {
            if (this.emails == null) {
                this.emails = new ArrayList<String>();
            }
            this.emails.addAll(emails);
        }

        public int describeContents() {
            return 0;
        }

        public void addPhone(String phoneNumber) {
            if (phones == null) {
                phones = new ArrayList<>();
            }
            phones.add(phoneNumber);
        }

        public void addPhones(List<String> phoneNumbers) {
            if (phones == null) {
                phones = new ArrayList<String>();
            }
            phones.addAll(phoneNumbers);
        }

        public int compareByName(Contact other) {
            return name.compareTo(other.name);
        }

        public String getName() {
            return name;
        }

        public List<String> getEmails() {
            return emails;
        }

        /**
         * Returns the same field as getName; no separate display name is stored.
         */
        public String getDisplayName() {
            return name;
        }

        public List<String> getPhones() {
            return phones;
        }

        public Uri getPhoto() {
            return photo;
        }

        public boolean hasEmails() {
            return emails != null && !emails.isEmpty();
        }

        public boolean hasPhones() {
            return phones != null && !phones.isEmpty();
        }

        public void setName(String cursorString) {
            name = cursorString;
        }

        public String toString() {
            // Counts show 0 for null or empty lists, e.g. two emails and no phones give "emails:
            // 2, phones: 0".
            return String.format("Name: %s, emails: %d, phones: %d", name, hasEmails() ? emails.size() : 0, hasPhones() ? phones.size() : 0);
        }

        public void setPhoto(Uri uri) {
            photo = uri;
        }

        /**
         * Replaces each phone number with its formatted form.
         */
        public void formatPhones() {
            if (hasPhones()) {
                // A fresh list is swapped in, so a list returned earlier by getPhones still holds
                // the old numbers.
                List<String> temp = new ArrayList<String>(phones.size());
                for (String phone : getPhones()) {
                    // Each number goes through stripCountryCode with '-' as the second argument,
                    // and results keep the input order.
                    String nationalNumber = ValidationUtils.stripCountryCode(phone, '-');
                    temp.add(nationalNumber);
                }
                phones = temp;
            }
        }

        /**
         * createFromParcel rebuilds through the Parcel constructor, and newArray only allocates an
         * array of nulls.
         */
        public static final Creator<Contact> CREATOR = new Creator() {
            public Contact createFromParcel(Parcel parcel) {
                return new Contact(parcel);
            }

            public Contact[] newArray(int size) {
                return new Contact[size];
            }
        };

        /**
         * The field order must match the Parcel constructor; a null list is written as null and
         * read back as null.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeStringList(this.emails);
            dest.writeStringList(this.phones);
            dest.writeParcelable(this.photo, flags);
        }

        public Contact(Parcel in) {
            name = in.readString();
            emails = in.createStringArrayList();
            phones = in.createStringArrayList();
            // Needs Uri's class loader to unparcel the photo.
            photo = in.readParcelable(Uri.class.getClassLoader());
        }
    }


}
