/*
 * Describes a mask shape by normalized center, size, corner radius, feather and rotation, and
 * builds it from a loosely typed map in which absent or non-numeric entries fall back to the
 * constructor defaults.
 */
package com.solvafen.beatbox.video

data class MaskParams(
  val type: Int,           // 0=none
  val cx: Float = 0.5f,    // center x, normalized 0-1
  val cy: Float = 0.5f,    // center y, normalized 0-1
  val w: Float = 0.5f,
  val h: Float = 0.5f,
  val cornerRadius: Float = 0f,
  val feather: Float = 0f, // edge softness, normalized
  val rotation: Float = 0f,
) {
  companion object {
    fun fromMap(map: Map<*, *>?): MaskParams? {
      if (map == null) return null
      // A null map, a missing or non-numeric type, or type 0 all return null, so this method never
      // yields a MaskParams with type 0.
      val type = (map["type"] as? Number)?.toInt() ?: 0
      if (type == 0) return null
      return MaskParams(
        type = type,
        cx = (map["cx"] as? Number)?.toFloat() ?: 0.5f,
        cy = (map["cy"] as? Number)?.toFloat() ?: 0.5f,
        w = (map["w"] as? Number)?.toFloat() ?: 0.5f,
        h = (map["h"] as? Number)?.toFloat() ?: 0.5f,
        cornerRadius = (map["cornerRadius"] as? Number)?.toFloat() ?: 0f,
        feather = (map["feather"] as? Number)?.toFloat() ?: 0f,
        rotation = (map["rotation"] as? Number)?.toFloat() ?: 0f,
      )
    }
  }
}
