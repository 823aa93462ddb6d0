/*
 * Text-sticker controls for the card editor: one button opens EditTextStickerActivity, one opens a
 * color picker, and one opens a dialog listing the files in the assets fonts folder. A color or
 * font choice builds a fresh TextSticker from the shared EditTextStickerActivity.enterTxt plus the
 * fields currentColor and customTypeface. It then swaps that sticker into the static
 * LoveCardsActivity.stickerView, so each choice keeps the other's last value. Both paths act only
 * while the static hasTextSticker flag is true, which this class reads but never assigns.
 */
package com.example.test.love.lovetestpro.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.test.love.lovetestpro.R;
import com.example.test.love.lovetestpro.activity.EditTextStickerActivity;
import com.example.test.love.lovetestpro.activity.LoveCardsActivity;
import com.example.test.love.lovetestpro.adapter.FontstyleListAdapter;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.IOException;
import java.util.ArrayList;

public class TextStickerFragment extends Fragment implements View.OnClickListener {

    View view;
    /**
     * Static, so other classes can reach these two buttons without an instance of this fragment;
     * each view creation overwrites them.
     */
    public static ImageView text_colordialog, text_styledialog;
    ImageView text_editactivity;

    RecyclerView font_rv;
    FontstyleListAdapter fontstyleListAdapter;
    ArrayList<String> fontlist;

    /**
     * Gate for the color and font handlers. When false, a pick changes nothing on the canvas and
     * leaves currentColor and customTypeface untouched.
     */
    public static boolean hasTextSticker;
    int currentColor;
    /**
     * Null until a font is picked while a text sticker exists; every rebuilt sticker is given
     * whatever this holds.
     */
    Typeface customTypeface;
    /**
     * Most recently built sticker; each color or font pick replaces both this field and the
     * sticker shown on the canvas.
     */
    TextSticker textSticker;
    /**
     * The font dialog opened last. It is reassigned on every open and used by the font callback to
     * close it.
     */
    Dialog dialog;

    public TextStickerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_text_sticker, container, false);
        // The text colour until one is picked: the colour value itself, not its resource id.
        currentColor = ContextCompat.getColor(getContext(), R.color.title_color);

        init();
        return view;
    }

    private void init() {
        text_colordialog = view.findViewById(R.id.text_colordialog);
        text_styledialog = view.findViewById(R.id.text_styledialog);
        text_editactivity = view.findViewById(R.id.text_editactivity);

        text_colordialog.setOnClickListener(this);
        text_styledialog.setOnClickListener(this);
        text_editactivity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.text_colordialog:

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

                                if (hasTextSticker) {
                                    currentColor = selectedColor;

                                    // A new sticker is built rather than recoloring the old one.
                                    // Text, font and alignment are reapplied from shared state,
                                    // and resizeText runs last so its sizing sees the final text
                                    // and typeface.
                                    textSticker = new TextSticker(getActivity());
                                    textSticker.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.sticker_transparent_background));
                                    textSticker.setText(EditTextStickerActivity.enterTxt);
                                    textSticker.setTextColor(currentColor);
                                    textSticker.setTypeface(customTypeface);
                                    textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                                    textSticker.resizeText();

                                    // invalidate schedules a redraw so the swapped sticker shows
                                    // at once.
                                    LoveCardsActivity.stickerView.replace(textSticker);
                                    LoveCardsActivity.stickerView.invalidate();

                                }
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build()
                        .show();
                break;
            case R.id.text_styledialog:


                // A new Dialog, layout manager and adapter are built on each press, so the font
                // list is reread from assets every time.
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.font_styledialog);
                // The window is made as wide as its parent and as tall as its content.
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                //init_view
                font_rv = dialog.findViewById(R.id.font_rv);

                font_rv.setHasFixedSize(true);
                font_rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

                String font_folder = "fonts";
                initfontStyleRv(font_folder);

                dialog.show();
                break;
            case R.id.text_editactivity:
                startActivity(new Intent(getActivity(), EditTextStickerActivity.class));
                break;
        }
    }

    /**
     * Fills the dialog's list with the names found in font_folder and hands the folder name to the
     * adapter as well; a row tap arrives in the callback below.
     */
    private void initfontStyleRv(String font_folder) {


        fontlist = new ArrayList<String>(getAssertFile(font_folder));
        fontstyleListAdapter = new FontstyleListAdapter(getActivity(), fontlist, font_folder);
        font_rv.setAdapter(fontstyleListAdapter);
        fontstyleListAdapter.setOnFontClickListener(new FontstyleListAdapter.OnFontClickListener() {
            @Override
            public void onFontClickListener(String fontName) {

                // Without a text sticker, the tap only closes the dialog and customTypeface keeps
                // its previous value.
                if (!hasTextSticker) {
                    dialog.dismiss();
                } else {

                    // createFromAsset takes fontName as a path relative to the assets root, so the
                    // adapter's value must include the fonts folder, not only the bare name that
                    // getAssertFile lists.
                    customTypeface = Typeface.createFromAsset(getContext().getAssets(), fontName);

                    textSticker = new TextSticker(getActivity());
                    textSticker.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.sticker_transparent_background));
                    textSticker.setText(EditTextStickerActivity.enterTxt);
                    textSticker.setTextColor(currentColor);
                    textSticker.setTypeface(customTypeface);
                    textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    textSticker.resizeText();

                    LoveCardsActivity.stickerView.replace(textSticker);
                    LoveCardsActivity.stickerView.invalidate();

                    // Closed only after the sticker is swapped in, through the dialog field set
                    // when this dialog was opened.
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Lists the entries directly under the given asset folder, in the order AssetManager returns
     * them, and logs each name. It returns null when the folder has no entries, or when listing
     * throws IOException (logged, with fontList still null). Otherwise it returns a new list, e.g.
     * [a.ttf, b.ttf] for a folder holding those two files.
     */
    public ArrayList<String> getAssertFile(String path) {

        ArrayList<String> fontList = null;
        String[] imgs = null;
        AssetManager mgr = getContext().getAssets();

        try {
            imgs = mgr.list(path);

            if (imgs.length == 0)
                return null;

            fontList = new ArrayList<String>();

            for (int i = 0; i < imgs.length; i++) {
                Log.e("Constraints", "emoji: " + imgs[i]);
                fontList.add(imgs[i]);
            }

        } catch (IOException e) {

            Log.e("tag", "I/O Exception", e);

        }

        return fontList;
    }
}
