/*
 * Checks that compareVersions returns 1, 0 or -1 by comparing dot-separated segments.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument;

import static org.junit.Assert.assertEquals;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.ota.VersionComparator;

import org.junit.Test;

/** The OTA check offers a firmware only when its version is above the instrument's. */
public class VersionComparatorTest {

    @Test
    public void versionsCompareByNumberSegment() {
        assertEquals(1, VersionComparator.compareVersions("1.1.0", "1.0.9"));
        // 10 beats 9, so segments compare as numbers, not as text.
        assertEquals(1, VersionComparator.compareVersions("1.10", "1.9"));
        assertEquals(0, VersionComparator.compareVersions("2.0.1", "2.0.1"));
        // A missing trailing segment ranks below a present one, and an empty version ranks below
        // 1.0.
        assertEquals(-1, VersionComparator.compareVersions("1.0", "1.0.1"));
        assertEquals(-1, VersionComparator.compareVersions("", "1.0"));
    }
}
