/*
 * Replacement for the colour picker library, which no registry serves: density colours round the
 * hue circle, each a tap to pick, and an optional lightness slider.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
