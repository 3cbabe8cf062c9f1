// Stand-in for the native skin core's MTSkinData: results of a skin analysis of one face.
package com.meitu.core.skin;

public class MTSkinData {
    /** Lip brightness, 0 to 10. */
    public int lipBrightLvl = -1;
    /** Skin tone, 0 (darkest) to 39 (lightest). */
    public int skinToneID = -1;
}
