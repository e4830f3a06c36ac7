/*
 * Maps a seek bar position from 0 to 9 onto a fixed palette of ten colours, paints the given view
 * group's background as the bar moves, and remembers the position so the chosen colour can be read
 * back. updateStoredColor works the other way: it turns a saved colour value into a bar position,
 * so the caller can set the bar before attaching this listener.
 */
package com.pelnotix.socialpad;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.SeekBar;

import java.util.HashMap;
import java.util.Map;

public class ColorSelectorListener implements SeekBar.OnSeekBarChangeListener {

    private int selectedColor = 0;
    /**
     * Keys run from 0 to 9 with no gaps, which updateStoredColor relies on when it loops over
     * indexes 0 to size()-1.
     */
    private final Map<Integer, Integer> colors = new HashMap<>();
    private final ViewGroup mainWindow;

    public ColorSelectorListener(ViewGroup mainWindow) {
        this.mainWindow = mainWindow;
        addColors();
    }

    private void addColors() {
        colors.put(0, Color.parseColor("#ffffff"));
        colors.put(1, Color.parseColor("#2e2e2e"));
        colors.put(2, Color.parseColor("#4287f5"));
        colors.put(3, Color.parseColor("#5ba842"));
        colors.put(4, Color.parseColor("#f5bf49"));
        colors.put(5, Color.parseColor("#d97b41"));
        colors.put(6, Color.parseColor("#c22f2f"));
        colors.put(7, Color.parseColor("#c22f6f"));
        colors.put(8, Color.parseColor("#962fc2"));
        colors.put(9, Color.parseColor("#7f7fb0"));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Positions above 9 reuse the last palette entry, so a progress of 12 selects index 9.
        if(progress > 9) {
            progress = 9;
        }
        selectedColor = progress;
        mainWindow.setBackgroundColor(this.colors.get(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public int getSelectedColor() {
        return colors.get(selectedColor);
    }

    /**
     * Returns the index of the palette entry equal to storedColor and paints the background with
     * it. If no entry matches, for example the #cccccc default from SharedSettings, it returns 0
     * and leaves the background unchanged.
     */
    public int updateStoredColor(int storedColor) {
        selectedColor = 0;
        for( int i = 0; i < this.colors.size(); i++) {
            if(storedColor == this.colors.get(i)) {
                selectedColor = i;
                this.mainWindow.setBackgroundColor(storedColor);
                break;
            }
        }
        return this.selectedColor;
    }
}
