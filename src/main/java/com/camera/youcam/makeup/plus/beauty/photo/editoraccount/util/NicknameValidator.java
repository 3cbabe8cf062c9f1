package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util;

import java.util.regex.Pattern;

/**
 * A nickname is 1 to 20 letters (any script), digits, '_' or '-'.
 */
public class NicknameValidator {
    private static final Pattern NICKNAME = Pattern.compile("^[\\p{L}\\p{N}_\\-]{1,20}$");

    public static boolean isValid(String nickname) {
        return nickname != null && NICKNAME.matcher(nickname).matches();
    }
}
