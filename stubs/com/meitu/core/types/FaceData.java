// Stand-in for the native image core's FaceData: only its gender constants are used.
package com.meitu.core.types;

public class FaceData {
    public enum MTGender {
        UNDEFINE_GENDER, MALE, FEMALE
    }
}
