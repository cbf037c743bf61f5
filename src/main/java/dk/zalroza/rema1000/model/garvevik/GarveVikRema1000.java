/*
 * Fixed lookup data: a store id constant and a table from department id to header image resource.
 * The static block fills the table once, when the class is first loaded. The table is a public
 * mutable SparseIntArray, so any code can add or change entries later.
 */
package dk.zalroza.rema1000.model.garvevik;

import app.resources.AppResources;

import android.util.SparseIntArray;

public final class GarveVikRema1000 {


    public static final int STORE_ID_REMA_1000 = 1;

    // Header image resource per department id
    public static final SparseIntArray DEPARTMENT_HEADER_IMAGES = new SparseIntArray();

    static {
        // Keys go from 10 to 160 in steps of 10 but skip 150. A get for 150, or for any other
        // unlisted id, returns 0 unless a default is passed to get.
        DEPARTMENT_HEADER_IMAGES.put(10, AppResources.departmentHeader10);
        DEPARTMENT_HEADER_IMAGES.put(20, AppResources.departmentHeader20);
        DEPARTMENT_HEADER_IMAGES.put(30, AppResources.departmentHeader30);
        DEPARTMENT_HEADER_IMAGES.put(40, AppResources.departmentHeader40);
        DEPARTMENT_HEADER_IMAGES.put(50, AppResources.departmentHeader50);
        DEPARTMENT_HEADER_IMAGES.put(60, AppResources.departmentHeader60);
        DEPARTMENT_HEADER_IMAGES.put(70, AppResources.departmentHeader70);
        DEPARTMENT_HEADER_IMAGES.put(80, AppResources.departmentHeader80);
        DEPARTMENT_HEADER_IMAGES.put(90, AppResources.departmentHeader90);
        DEPARTMENT_HEADER_IMAGES.put(100, AppResources.departmentHeader100);
        DEPARTMENT_HEADER_IMAGES.put(110, AppResources.departmentHeader110);
        DEPARTMENT_HEADER_IMAGES.put(120, AppResources.departmentHeader120);
        DEPARTMENT_HEADER_IMAGES.put(130, AppResources.departmentHeader130);
        DEPARTMENT_HEADER_IMAGES.put(140, AppResources.departmentHeader140);
        DEPARTMENT_HEADER_IMAGES.put(160, AppResources.departmentHeader160);
    }
}
