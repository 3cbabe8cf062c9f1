/*
 * Lists six skin-ability dimensions, each holding a fixed Chinese display label that getName
 * returns.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.model;

public enum Dimension {
   blood_circulation("血液循环力"),
   sun_damage_resistance("抗晒能力"),
   water_retention("肌肤保水力"),
   actinic_force("抗光化力"),
   saccharification("抗糖化力"),
   acne("抵御粉刺力");

   private String mName;

   private Dimension(String name) {
      this.mName = name;
   }

   public String getName() {
      return this.mName;
   }
}
