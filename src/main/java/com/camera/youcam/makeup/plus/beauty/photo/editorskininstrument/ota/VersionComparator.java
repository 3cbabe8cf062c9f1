/*
 * Compares dot-separated numeric version strings segment by segment, returning -1, 0 or 1; null,
 * empty or non-numeric input also gives -1.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.ota;

public class VersionComparator {

    // 非有效版本号返回-1
    public static int compareVersions(String v1, String v2) {
        if (v1 == null || v1.length() == 0 || v2 == null || v2.length() == 0) {
            return -1;
        }

        int i = 0;
        int j = 0;
        while (i < v1.length() && j < v2.length()) {
            int[] segment1;
            int[] segment2;
            try {
                segment1 = parseVersionSegment(v1, i);
                segment2 = parseVersionSegment(v2, j);
            } catch (NumberFormatException e) {
                return -1;
            }

            int num1 = segment1[0];
            int num2 = segment2[0];

            if (num1 < num2) {
                return -1;
            } else if (num1 > num2) {
                return 1;
            }

            i = segment1[1] + 1;
            j = segment2[1] + 1;
        }

        // When one string runs out first the longer one counts as greater, so "1.2" against
        // "1.2.0" gives -1 even though the extra segment is 0.
        if (i >= v1.length() && j >= v2.length()) {
            return 0;
        }

        return (i < v1.length()) ? 1 : -1;
    }

    /**
     * Returns the segment's value and the index of the dot or string end that stopped it; an empty
     * segment, as in "1..2", makes parseInt throw.
     */
    public static int[] parseVersionSegment(String version, int startIndex) {
        int[] segment = new int[2];
        StringBuilder segmentValue = new StringBuilder();
        int endIndex = startIndex;

        while (endIndex < version.length() && version.charAt(endIndex) != '.') {
            segmentValue.append(version.charAt(endIndex));
            endIndex++;
        }

        segment[0] = Integer.parseInt(segmentValue.toString());
        segment[1] = endIndex;
        return segment;
    }
}
