/*
 * One member of a shared shopping list, stored by Room with the server id as primary key and read
 * from JSON using the snake_case keys on each field. Apart from the phone match list, every field
 * is set once in the constructor or by deserialization and is read through getters only, with no
 * setters.
 */
package dk.zalroza.rema1000.model.shoppinglist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.List;

@Entity
public class ShoppingListMember implements Serializable {

    @Expose
    @SerializedName("approved")
    private boolean approved;

    @Expose
    @SerializedName("email")
    private String email;

    @Ignore
    @Expose
    @SerializedName("found_by_phone_number")
    private List<String> foundByPhoneNumber;

    /**
     * This id doubles as the Room primary key, so each server id maps to at most one row.
     */
    @Expose
    @SerializedName("id")
    @PrimaryKey
    private int id;

    @Expose
    @SerializedName("is_self")
    private boolean isSelf;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("phone_number")
    private String phone;

    @Expose
    @SerializedName("phone_country_code")
    private String phoneCountryCode;

    @Expose
    @SerializedName("photo")
    private String photo;

    /**
     * Takes phoneCountryCode before phone, the reverse of the field order, so callers must pass
     * the country code fourth and the number fifth.
     */
    public ShoppingListMember(int id,
                              String name,
                              String email,
                              String phoneCountryCode,
                              String phone,
                              boolean approved,
                              boolean isSelf,
                              String photo) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.phoneCountryCode = phoneCountryCode;
        this.phone = phone;
        this.approved = approved;
        this.isSelf = isSelf;
        this.photo = photo;
    }

    public String getEmail() {
        return email;
    }

    /**
     * May return null, unlike the ShoppingList getters, which swap null for an empty list.
     */
    public List<String> getFoundByPhoneNumber() {
        return foundByPhoneNumber;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public String getPhoto() {
        return photo;
    }

    public boolean isApproved() {
        return approved;
    }

    public boolean isSelf() {
        return isSelf;
    }
}
