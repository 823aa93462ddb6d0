/*
 * Toolbar for the drawing canvas held in the static LoveCardsActivity.drawingView. onCreateView
 * inflates the layout, and init wires seven image buttons to onClick and caches the canvas's
 * BrushSettings, so that canvas must already exist when this fragment's view is created. onClick
 * dispatches by view id to brush selection, undo and redo, size steps and a color picker. Every
 * brush, size and color change writes into that one shared BrushSettings object. The undo and redo
 * buttons are re-enabled from the canvas's stacks after each undo, redo and stroke.
 */
package com.example.test.love.lovetestpro.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.test.love.lovetestpro.R;
import com.example.test.love.lovetestpro.activity.LoveCardsActivity;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.raed.drawingview.DrawingView;
import com.raed.drawingview.brushes.BrushSettings;

public class DrawingFragment extends Fragment implements View.OnClickListener {

    View view;
    ImageView brush, redo, undo, erase, brush_colordialog, brush_size_increase, brush_size_decrease;
    /**
     * Brush size tracked here, starting at 0 and changed only by the size buttons. It is never
     * read back from brushSettings, so the first increase sets the brush to 0.05 whatever size the
     * canvas had, and a first decrease does nothing.
     */
    float brushsize = 0.00F;
    /**
     * Last color accepted in the picker. It reaches brushSettings only inside the dialog's ok
     * handler, so the initial value is not applied to the brush by this class.
     */
    int paintColor = Color.parseColor("#eb9ae2"); //#eb9ae2
    BrushSettings brushSettings;

    public DrawingFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_drawing, container, false);
        init();
        return view;
    }

    private void init() {

        brush = view.findViewById(R.id.brush);
        undo = view.findViewById(R.id.undo);
        redo = view.findViewById(R.id.redo);
        erase = view.findViewById(R.id.erase);
        brush_colordialog = view.findViewById(R.id.brush_colordialog);
        brush_size_increase = view.findViewById(R.id.brush_size_increase);
        brush_size_decrease = view.findViewById(R.id.brush_size_decrease);


        brush.setOnClickListener(this);
        undo.setOnClickListener(this);
        redo.setOnClickListener(this);
        erase.setOnClickListener(this);
        brush_colordialog.setOnClickListener(this);
        brush_size_increase.setOnClickListener(this);
        brush_size_decrease.setOnClickListener(this);


        // Cached once per view creation; the brush, size and color handlers below all act on this
        // object.
        brushSettings = LoveCardsActivity.drawingView.getBrushSettings();
        // A new stroke can be undone and clears what was undone, so the buttons follow it too.
        LoveCardsActivity.drawingView.setOnDrawListener(new DrawingView.OnDrawListener() {
            @Override
            public void onDraw() {
                undo.setEnabled(!LoveCardsActivity.drawingView.isUndoStackEmpty());
                redo.setEnabled(!LoveCardsActivity.drawingView.isRedoStackEmpty());
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.brush:
                // The brush button selects index 0, the same brush the color dialog switches back
                // to after a pick.
                brushSettings.setSelectedBrush(0);
                break;
            case R.id.undo:
                LoveCardsActivity.drawingView.undo();
                // Button states are refreshed after an undo, a redo or a stroke, from the stack
                // state at that moment.
                undo.setEnabled(!LoveCardsActivity.drawingView.isUndoStackEmpty());
                redo.setEnabled(!LoveCardsActivity.drawingView.isRedoStackEmpty());
                break;

            case R.id.redo:
                LoveCardsActivity.drawingView.redo();
                undo.setEnabled(!LoveCardsActivity.drawingView.isUndoStackEmpty());
                redo.setEnabled(!LoveCardsActivity.drawingView.isRedoStackEmpty());
                break;
            case R.id.erase:
                // The erase button selects brush index 4 of the canvas's brush list.
                brushSettings.setSelectedBrush(4);
                break;

            case R.id.brush_size_decrease:
                // The size moves in steps of 0.05, and each step is applied only if its guard
                // passes. Example: from 0, two increases give 0.10, one decrease gives 0.05, and a
                // further decrease is refused because 0.05 is below 0.10.
                if (brushsize>= 0.10F) {
                    brushsize = brushsize - 0.05F;
                    brushSettings.setSelectedBrushSize(brushsize);
                }
                break;
            case R.id.brush_size_increase:
                // The check comes before the add, so presses stop once the value reaches about
                // 0.95. The exact stopping point depends on accumulated float rounding.
                if (brushsize < 0.95F) {
                    brushsize = brushsize + 0.05F;
                    brushSettings.setSelectedBrushSize(brushsize);
                }
                break;


            case R.id.brush_colordialog:
                // The picker always opens at red, not at paintColor. Only the ok button acts: it
                // stores the color, applies it and reselects brush 0, so a pick made after erase
                // draws with the new color.
                ColorPickerDialogBuilder
                        .with(getContext())
                        .setTitle("Select color")
                        .initialColor(Color.RED)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(10)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {

                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                                paintColor = selectedColor;
                                brushSettings.setColor(paintColor);
                                brushSettings.setSelectedBrush(0);
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build()
                        .show();
                break;


            default:
                break;
        }
    }


}
