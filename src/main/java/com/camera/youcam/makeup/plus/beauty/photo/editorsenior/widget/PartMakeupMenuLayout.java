/*
 * Drives a menu bar for one face part that shows one of three sections: a mouth type button, a
 * cover with a material thumbnail and title, or a color circle. Callers hand in the current
 * material with setMakeupBean and the color with setColorMaterial, then call updateMode with a
 * part code. updateMode picks the section and calls bindMaterial or loadColorImage, which read
 * those fields, so the setters must be called first. Which section appears also depends on
 * per-part flags kept on the PartType enum constants; the toggle methods flip these flags, and
 * every instance of the layout shares them.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ValueUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.CircleImageView;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartTypeUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.HexColorDrawable;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;

/**
 * @description 部位妆容菜单栏
 */

public class PartMakeupMenuLayout extends RelativeLayout {

  private CircleImageView colorImage;
  private RelativeLayout colorLayout;
  private ThemeMakeupMaterial colorMaterial;
  private RelativeLayout makeupCoverLayout;
  private Button mouthButton;
  private FrameLayout mouthLayout;
  private ImageView coverImage;
  private ImageView makeupImage;
  private TextView makeupText;
  private View colorDisableCover;
  private View disableCover;
  private ColorDrawable disabledDrawable;
  private ThemeMakeupMaterial makeupBean;
  private RequestOptions transparentOptions;
  private RequestOptions colorOptions;
  private String blusherTypeText;
  private String blusherColorText;
  private int mode;

  public PartMakeupMenuLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    View view = View.inflate(context, R.layout.v3_beauty_makeup_type_layout, this);
    mouthButton = (Button) view.findViewById(R.id.v3_beauty_type_mouth_btn);
    mouthLayout = (FrameLayout) view.findViewById(R.id.v3_beauty_type_mouth_fl);
    makeupCoverLayout = (RelativeLayout) view.findViewById(R.id.v3_beauty_part_makeup_cover_rl);
    makeupImage = (ImageView) view.findViewById(R.id.v3_beauty_part_makeup_iv);
    makeupText = (TextView) view.findViewById(R.id.v3_beauty_part_makeup_tv);
    disableCover = view.findViewById(R.id.v3_beauty_part_disable_cover);
    coverImage = (ImageView) view.findViewById(R.id.v3_beauty_part_makeup_cover_iv);
    colorLayout = (RelativeLayout) view.findViewById(R.id.beauty_type_color_rl);
    colorImage = (CircleImageView) view.findViewById(R.id.beauty_type_color_civ);
    colorDisableCover = view.findViewById(R.id.beauty_type_color_disable_cover);

    // Built from the white50 color and set as the mouth panel foreground while that panel is
    // disabled.
    disabledDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.white50));

    transparentOptions = GlideOptions
        .colorPlaceholder(R.drawable.v3_beauty_senior_transparent_shape);
    colorOptions = GlideOptions.colorPlaceholder(R.drawable.beauty_color_default_shape);

    blusherColorText = getResources().getString(R.string.beauty_show_blusher_color);
    blusherTypeText = getResources().getString(R.string.beauty_show_blusher_type);

    // Every new instance resets these shared flags to true, which also resets them for any other
    // instance already on screen.
    PartType.MOUTH.mIsInitial = true;
    PartType.BLUSHER.mIsInitial = true;
    PartType.OTHER.mIsInitial = true;

    PartType.COLOR_EYEBROW.mIsInitial = true;
    PartType.COLOR_EYELASH.mIsInitial = true;
    PartType.COLOR_EYELINER.mIsInitial = true;
  }

  public final void setOnMouthClickListener(OnClickListener onClickListener) {
    if (mouthButton == null) {
      return;
    }

    mouthButton.setOnClickListener(onClickListener);
  }

  public final void setOnMakeupBeanClickListener(OnClickListener onClickListener) {
    if (makeupCoverLayout == null) {
      return;
    }

    makeupCoverLayout.setOnClickListener(onClickListener);
  }

  public final void setOnColorClickListener(OnClickListener onClickListener) {
    if (colorLayout == null) {
      return;
    }

    colorLayout.setOnClickListener(onClickListener);
  }

  /**
   * Shows the material only when it is non-null, has an id other than -1 and its download state is
   * FINISH. Anything else falls through to the empty state below.
   */
  public void bindMaterial(ThemeMakeupMaterial themeMakeupMaterial, int partType) {
    if (themeMakeupMaterial != null && themeMakeupMaterial.getMaterialId() != -1L
        && DownloadStates.getState(themeMakeupMaterial) == DownloadState.FINISH) {
      this.makeupImage.setScaleType(ImageView.ScaleType.FIT_XY);

      // Special parts get a blank cover and gray text. Other parts tint the cover with the
      // material color and use white text.
      if (PartTypeUtils.isSpecialPart(partType)) {
        this.coverImage.setImageDrawable(HexColorDrawable.parseColorDrawable(""));
        this.makeupText.setTextColor(getResources().getColor(R.color.color98969c));
      } else {
        String colorStr = themeMakeupMaterial.getColor();
        // For parts 601 and 3 the color is blanked while the blusher flag is true, so the cover
        // shows no tint.
        if ((601 == partType || 3 == partType)
            && getIsBlusherMode()) {
          colorStr = "";
        }
        this.coverImage.setImageDrawable(HexColorDrawable.parseColorDrawable(colorStr));
        this.makeupText.setTextColor(getResources().getColor(R.color.white));
      }

      // Local materials load from senior_materials/ in the assets. Remote ones load their
      // thumbnail URL, and an empty URL leaves the image unchanged.
      if (ValueUtils.toBoolean(themeMakeupMaterial.getIsLocal())) {
        GlideImageLoader.with(makeupImage).loadAsset(
            "senior_materials/" + themeMakeupMaterial.getThumbnail(),
            transparentOptions);
      } else {
        String url = themeMakeupMaterial.getThumbnail();
        if (!TextUtils.isEmpty(url)) {
          GlideImageLoader.with(makeupImage).load((Object) url, transparentOptions);
        }
      }

      String title = "";
      // Native positions 3 and 601 always show the fixed blusher labels rather than the material
      // title. Position 3 also switches the text back to gray, overriding the color chosen above.
      if (themeMakeupMaterial.getNativePosition() == 3
          || themeMakeupMaterial.getNativePosition() == 601) {
        if (3 == themeMakeupMaterial.getNativePosition()) {
          this.makeupText.setTextColor(getResources().getColor(R.color.colora3a3a3));
          title = this.blusherTypeText;
        } else {
          title = this.blusherColorText;
        }
      } else {
        if (!TextUtils.isEmpty(themeMakeupMaterial.getTitle())) {
          title = themeMakeupMaterial.getTitle();
        }
      }

      if (!TextUtils.isEmpty(title)) {
        this.makeupText.setText(title);
      } else {
        this.makeupText.setText("");
      }
      return;
    }

    // Empty state: no tint, the none icon drawn unscaled in the center, and gray text. The label
    // is the blusher color text for every part except 3 in blusher mode, so partType 4 also shows
    // blusherColorText.
    this.coverImage.setImageDrawable(HexColorDrawable.parseColorDrawable(""));
    this.makeupImage.setScaleType(ImageView.ScaleType.CENTER);
    this.makeupText.setTextColor(getResources().getColor(R.color.colora3a3a3));
    this.makeupImage.setImageResource(R.drawable.v3_beauty_senior_none_ic);
    String title = this.blusherColorText;
    if (3 == partType && getIsBlusherMode()) {
      title = this.blusherTypeText;
    }
    this.makeupText.setText(title);
  }

  /**
   * Makes the same three-way choice as the color list: a valid URL loads remotely, an empty
   * thumbnail uses the hex color, and other names load from senior_materials/ assets. Nothing
   * happens without a color material or when both fields are empty.
   */
  public void loadColorImage() {
    if (colorMaterial == null) {
      return;
    }
    String url = colorMaterial.getThumbnail();
    if (TextUtils.isEmpty(url) && TextUtils.isEmpty(colorMaterial.getColor())) {
      return;
    }

    if (URLUtil.isValidUrl(url)) {
      GlideImageLoader.with(colorImage).load((Object) url, colorOptions);
    } else if (TextUtils.isEmpty(url)) {
      colorImage.setImageDrawable(HexColorDrawable.parseColorDrawable(colorMaterial.getColor()));
    } else {
      GlideImageLoader.with(colorImage).loadAsset("senior_materials/" + url, colorOptions);
    }
  }

  public void updateMode(int mode, long materialID) {
    // Each case sets the visibility of the sections it uses. Any code other than 2, 3, 601, 4, 10
    // or 11 hides the whole bar.
    switch (mode) {
      case 2:
        setVisibility(View.VISIBLE);
        colorLayout.setVisibility(View.GONE);
        // 是否做第一次加载嘴唇处理
        if (getIsMouthMode() || materialID < 0) {
          makeupCoverLayout.setVisibility(View.GONE);
          int type = (int) MakeupSessionCache.getInstance().getValueOr(201, 0L);
          setMouthType(type);
          mouthLayout.setVisibility(View.VISIBLE);
        } else {
          bindMaterial(makeupBean, mode);
          makeupCoverLayout.setVisibility(View.VISIBLE);
          mouthLayout.setVisibility(View.GONE);
        }
        break;
      // Parts 601 and 3 always show the material cover, whatever materialID is.
      case 601:
      case 3:
        setVisibility(View.VISIBLE);
        colorLayout.setVisibility(View.GONE);
        mouthLayout.setVisibility(View.GONE);
        makeupCoverLayout.setVisibility(View.VISIBLE);
        bindMaterial(makeupBean, mode);
        break;
      case 4:
      case 10:
      case 11:
        setVisibility(View.VISIBLE);
        mouthLayout.setVisibility(View.GONE);
        // The cover shows only once the part's color flag has been toggled to false and materialID
        // is 0 or more. Otherwise the color circle is shown and reloaded from colorMaterial.
        if (!isColorModeInitial(mode) && materialID >= 0) {
          bindMaterial(makeupBean, mode);
          makeupCoverLayout.setVisibility(View.VISIBLE);
          colorLayout.setVisibility(View.GONE);
        } else {
          makeupCoverLayout.setVisibility(View.GONE);
          colorLayout.setVisibility(View.VISIBLE);
          loadColorImage();
        }
        break;
      default:
        setVisibility(View.GONE);
        break;
    }
    // Stored even when the default case has hidden the bar.
    this.mode = mode;
  }

  /**
   * Maps a native mouth type to its icon and sets it above the button text. A type that matches
   * none of the four leaves the current icon in place.
   */
  public void setMouthType(int type) {
    Drawable drawable = null;
    if (type == MouthType.WATER.getNativeType()) {
      drawable = getResources().getDrawable(R.drawable.v3_beauty_part_mouth_water_bg_sel);
    } else if (type == MouthType.MOIST.getNativeType()) {
      drawable = getResources().getDrawable(R.drawable.v3_beauty_part_mouth_moist_bg_sel);
    } else if (type == MouthType.MATT.getNativeType()) {
      drawable = getResources().getDrawable(R.drawable.v3_beauty_part_mouth_matt_bg_sel);
    } else if (type == MouthType.BIT.getNativeType()) {
      drawable = getResources().getDrawable(R.drawable.v3_beauty_part_mouth_bitelips_bg_sel);
    } else {
      return;
    }
    mouthButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
  }

  public void toggleBlusherMode() {
    PartType.BLUSHER.mIsInitial = !PartType.BLUSHER.mIsInitial;
  }

  public void toggleMouthMode() {
    PartType.MOUTH.mIsInitial = !PartType.MOUTH.mIsInitial;
  }

  /**
   * Codes 4, 11 and 10 select the eyebrow, eyelash and eyeliner flags; any other code changes
   * nothing.
   */
  public void toggleColorMode(int mode) {
    if (4 == mode) {
      PartType.COLOR_EYEBROW.mIsInitial = !PartType.COLOR_EYEBROW.mIsInitial;
    } else if (11 == mode) { // 睫毛
      PartType.COLOR_EYELASH.mIsInitial = !PartType.COLOR_EYELASH.mIsInitial;
    } else if (10 == mode) { // 眼线
      PartType.COLOR_EYELINER.mIsInitial = !PartType.COLOR_EYELINER.mIsInitial;
    }
  }

  /**
   * Returns true for any code other than 4, 11 and 10.
   */
  public boolean isColorModeInitial(int mode) {
    boolean isInitial = true;
    if (4 == mode) {
      isInitial = PartType.COLOR_EYEBROW.mIsInitial;
    } else if (11 == mode) { // 睫毛
      isInitial = PartType.COLOR_EYELASH.mIsInitial;
    } else if (10 == mode) { // 眼线
      isInitial = PartType.COLOR_EYELINER.mIsInitial;
    }
    return isInitial;
  }


  public boolean getIsBlusherMode() {
    return PartType.BLUSHER.mIsInitial;
  }

  public boolean getIsMouthMode() {
    return PartType.MOUTH.mIsInitial;
  }

  /**
   * disableCover is visible while disabled and hidden while enabled.
   */
  public void setBlusherModeEnable(boolean enable) {
    if (enable) {
      disableCover.setVisibility(View.GONE);
    } else {
      disableCover.setVisibility(View.VISIBLE);
    }
  }

  public void setColorMaterial(ThemeMakeupMaterial tmMaterial) {
    this.colorMaterial = tmMaterial;
  }

  public void setColorModeEnable(boolean enable) {
    if (enable) {
      colorDisableCover.setVisibility(View.GONE);
    } else {
      colorDisableCover.setVisibility(View.VISIBLE);
    }
  }

  public void setMakeupBean(ThemeMakeupMaterial tmMaterial) {
    this.makeupBean = tmMaterial;
  }

  /**
   * Disabling paints disabledDrawable over the mouth panel as its foreground, and enabling removes
   * it.
   */
  public void setMouthModeEnable(boolean enable) {
    if (enable) {
      mouthLayout.setForeground(null);
    } else {
      mouthLayout.setForeground(disabledDrawable);
    }
  }

  /**
   * Each constant carries one mutable flag. Enum constants exist once per process, so these flags
   * act as static state that the constructor resets and the toggle methods flip.
   */
  public enum PartType {
    MOUTH,
    BLUSHER,
    COLOR_EYEBROW,
    COLOR_EYELINER,
    COLOR_EYELASH,
    OTHER;

    /**
     * Starts true. It is package-private, so the enclosing layout reads and writes it directly.
     */
    boolean mIsInitial = true;
  }

}
