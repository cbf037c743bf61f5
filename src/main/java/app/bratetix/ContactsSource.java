/*
 * Reads the device address book through a ContentResolver and returns a sorted list of Contact
 * objects, each with a name, an optional thumbnail, emails and phone numbers. getLoader wraps the
 * private loadContacts in a Single, so the blocking queries run on the io scheduler and the list
 * arrives on the main thread. loadContacts makes one query over all contacts, one email query per
 * kept contact, and a phone query only for contacts that report a number. It then sorts the list
 * and folds neighbouring entries with the same name together.
 */
package app.bratetix;

import io.reactivex.Single;
import app.rx.schedulers.SchedulerProvider;
import contacts.ContactSource;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.Logger;

public class ContactsSource implements ContactSource {
    private final ContentResolver resolver;
    private final SchedulerProvider schedulers;

    ContactsSource(SchedulerProvider schedulers, ContentResolver resolver) {
        this.schedulers = schedulers;
        this.resolver = resolver;
    }

    @Override
    public Single getLoader() {
        // Nothing is queried until subscription, and every subscription runs the whole load again.
        // The callable runs on schedulers.io() and its list is delivered on
        // schedulers.mainThread().
        return Single
            .fromCallable(this::loadContacts)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread());
    }

    private List loadContacts() {
        Logger.d("Loading address book entries...");

        long startTime = System.currentTimeMillis();
        final List<Contact> contacts = new ArrayList<>();

        ContentResolver cr = resolver;

        // Only the four columns read in the loop below are requested from the contacts table.
        String[] columns = {
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.HAS_PHONE_NUMBER,
            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI
        };

        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, columns, null, null, null);
        if (cur != null) {

            if (cur.getCount() > 0) {
                // The one placeholder is bound to each contact's id. The same selection serves
                // both the email and the phone queries, because both read rows of the contacts
                // data table keyed by contact id.
                final String contactSelection = String.format("%s = ?", ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
                int idIndex = cur.getColumnIndex(ContactsContract.Contacts._ID);
                int displayNameIndex = cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                int hasNumberIndex = cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
                int photoUrlIndex = cur.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI);

                while (cur.moveToNext()) {

                    String name = cur.getString(displayNameIndex);
                    // ignore contacts without name, or contacts whose name contains an email address
                    if (TextUtils.isEmpty(name) || name.contains("@")) {
                        continue;
                    }

                    Contact contact = new Contact();
                    // The contact is added before its fields are filled, and it is updated in
                    // place afterwards, so the list sees every later change.
                    contacts.add(contact);

                    contact.setName(name);

                    String photoThumbUri = cur.getString(photoUrlIndex);
                    if (photoThumbUri != null) {
                        contact.setPhoto(Uri.parse(photoThumbUri));
                    }

                    String contactId = cur.getString(idIndex);
                    String[] contactIdParams = { contactId };

                    // load emails
                    Cursor emailCursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, contactSelection, contactIdParams, null);
                    if (emailCursor != null) {

                        // Each row is one address; null or empty values are skipped, so a contact
                        // can end up with no emails.
                        int emailIndex = emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
                        String email;
                        while (emailCursor.moveToNext()) {
                            email = emailCursor.getString(emailIndex);
                            if (email != null && !email.isEmpty()) {
                                contact.addEmail(email);
                            }
                        }

                        emailCursor.close();
                    }

                    // HAS_PHONE_NUMBER is read as an int, and the phone query runs only when it is
                    // above zero, which saves a query for contacts without numbers.
                    int hasNumber = cur.getInt(hasNumberIndex);
                    if (hasNumber > 0) {

                        // load phone numbers
                        Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, contactSelection, contactIdParams, null);
                        if (pCur != null) {

                            int phoneIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            while (pCur.moveToNext()) {
                                contact.addPhone(pCur.getString(phoneIndex));
                            }

                            pCur.close();
                        }

                    }
                }

            }

            cur.close();
        }

        // Each timing is found by subtraction from startTime. If loading ends at 400 ms and
        // sorting at 450 ms, loadTime is 400 and sortTime is 450 - 400 = 50.
        long loadTime = System.currentTimeMillis() - startTime;

        // Ordering comes from Contact's own compareTo, and the merge below only folds entries that
        // this sort leaves next to each other.
        Collections.sort(contacts);

        long sortTime = System.currentTimeMillis() - startTime - loadTime;

        // merge neighbouring contacts that share a name (ignoring case)
        Contact lastContact;
        Contact contact = null;
        // Walking from the end lets remove(i + 1) drop the neighbour already visited without
        // shifting any index still to be visited.
        for (int i = contacts.size() - 1; i >= 0; i--) {

            lastContact = contact;
            contact = contacts.get(i);

            // lastContact is the entry at i + 1. For [Bo, bo, Cy]: at i=1, bo differs from Cy; at
            // i=0, Bo matches bo ignoring case, so bo's emails and phones are added to Bo and
            // index 1 is removed, leaving [Bo, Cy]. The merged contact becomes lastContact in the
            // next round, so a run of three equal names collapses into the first.
            if (lastContact != null && lastContact.getName().equalsIgnoreCase(contact.getName())) {

                List<String> emails = lastContact.getEmails();
                if (emails != null) {
                    contact.addEmails(emails);
                }

                List<String> phones = lastContact.getPhones();
                if (phones != null) {
                    contact.addPhones(phones);
                }

                // if we didn't have any photo, use it from the last one if available
                if (contact.getPhoto() == null && lastContact.getPhoto() != null) {
                    contact.setPhoto(lastContact.getPhoto());
                }

                contacts.remove(i + 1);
            }
        }

        long mergeTime = System.currentTimeMillis() - startTime - loadTime - sortTime;
        Logger.d("Done. Entries: %d, Time spent: load: %d, sort: %d, merge: %d total: %d ms", contacts.size(), loadTime, sortTime, mergeTime, System.currentTimeMillis() - startTime);

        return contacts;
    }
}
