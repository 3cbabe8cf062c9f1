/*
 * Converts characters to hexadecimal text and back: escapeInvalidChars keeps characters that pass
 * isValidXmlChar and replaces each other one with its toHex form, while unescapeUnicode finds each
 * marker and decodes the four hex digits after it into one char.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.setting.feedback.util;

import android.text.TextUtils;

import com.meitu.library.util.Debug.Debug;

public class UnicodeEscapeUtils {
	 /**转16进制*/
	public static String toHex(String string) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < string.length(); i++) {
			// The prefix depends on whether the char is below 256; Integer.toHexString adds no
			// zero padding, so the digits for 'A' are 41.
			sb.append(string.charAt(i) < 256 ? "" : "");
			sb.append(Integer.toHexString(string.charAt(i)));
		}
		return sb.toString();
	}
	
	/**判断是否是有效字符*/
	public static boolean isValidXmlChar(char c) {
		// Characters outside these ranges, such as the surrogates 0xD800 to 0xDFFF and 0xFFFE, are
		// rejected and so get hex-escaped by escapeInvalidChars.
		return c == 0x0
				|| c == 0x9
				|| c == 0xA
				|| c == 0xD
				|| c >= 0x20 && c <= 0xD7FF
				|| c >= 0xE000 && c <= 0xFFFD
				|| c >= 0x10000 && c <= 0x10FFFF;
	}
	
	 /**
     * 反解析Unicode编码字符串。
     * @param string Unicode编码字符串。
     * @return 返回解码后的字符串。
     */
	public static String unescapeUnicode(String string) {
        if(TextUtils.isEmpty(string)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        int i = 0;
        int pos = 0;
        String flag = "";

        pos = string.indexOf(flag, 0);

        if (pos == -1) {
            return string;
        }

        try {
            while (pos != -1) {
                sb.append(string.substring(i, pos));
                // Each escape counts as a two-character marker plus four hex digits, so the next
                // plain text starts six characters after pos; a malformed run throws into the
                // catch below, which returns what was decoded so far.
                i = pos + 2 + 4;
                char ch = (char) Integer.parseInt(
                        string.substring(pos + 2, i), 16);
                sb.append(ch);

                pos = string.indexOf(flag, i);
            }
            int endPos = string.lastIndexOf(flag) + 6;
            if (endPos < string.length()){
                sb.append(string.substring(endPos, string.length()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Debug.b("StringEscapeUtils", "反解析Unicode编码字符串时出现异常");
        }
        return sb.toString();
    }
	 /**非法字符转为16进制*/
	public static String escapeInvalidChars(String unicode) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i< unicode.length(); i++){
			if(isValidXmlChar(unicode.charAt(i))){
				sb.append(unicode.charAt(i));
			}else{
				sb.append(toHex(unicode.charAt(i)+""));
			}
		}
		return sb.toString();
	}
}
