/*
 * Maps the two genders to the int codes 1 and 2, which getGender reads back.
 */
package com.ab.ads.abadinterface.enums;

public enum ABAdGender {
    ABAdGenderMale(1), ABAdGenderFemale(2);

    private final int gender;

    ABAdGender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }
}
