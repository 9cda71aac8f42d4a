/*
 * Replacement for the colour picker library, which no registry serves: density colours round the
 * hue circle, each a tap to pick, and an optional lightness slider.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * One row of swatches, whatever the wheel type, with the lightness slider below it when asked.
 */
public class ColorPickerView extends LinearLayout {

    /**
     * Only FLOWER is defined here, while the library's enum also has CIRCLE.
     */
    public enum WHEEL_TYPE {
        FLOWER
    }

    private final Integer[] colors;
    private int pickedColor;
    private float lightness = 1f;

    public ColorPickerView(Context context, int initialColor, int density, boolean lightnessSlider,
                           final OnColorSelectedListener listener) {
        super(context);
        setOrientation(VERTICAL);
        pickedColor = initialColor;
        colors = new Integer[density];
        LinearLayout swatches = new LinearLayout(context);
        for (int i = 0; i < density; i++) {
            final int color = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            colors[i] = color;
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickedColor = color;
                    if (listener != null) {
                        listener.onColorSelected(getSelectedColor());
                    }
                }
            });
            swatches.addView(swatch, new LayoutParams(0, 96, 1f));
        }
        addView(swatches);
        if (lightnessSlider) {
            SeekBar slider = new SeekBar(context);
            slider.setMax(100);
            slider.setProgress(100);
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    lightness = progress / 100f;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            addView(slider);
        }
    }

    /** The picked colour at the slider's lightness. */
    public int getSelectedColor() {
        float[] hsv = new float[3];
        Color.colorToHSV(pickedColor, hsv);
        hsv[2] *= lightness;
        return Color.HSVToColor(Color.alpha(pickedColor), hsv);
    }

    /**
     * This gives every swatch colour, density of them round the hue circle, whereas the library
     * returns the colours given to the picker as its initial colours.
     */
    public Integer[] getAllColors() {
        return colors;
    }
}
