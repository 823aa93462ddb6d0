/*
 * Lets the user type or pick a love phrase and places it as a centred text sticker on the card
 * being edited in LoveCardsActivity. onCreate loads the ads, fills the field when the activity was
 * opened for a double-tap edit, builds a horizontal list of preset phrases and asks for the soft
 * keyboard. Tapping a preset replaces the field's text. Pressing done trims the text and keeps the
 * user here with a toast if it is empty. Otherwise it stores the text in the static enterTxt, adds
 * a new TextSticker to the static LoveCardsActivity.stickerView and finishes, so that view must
 * already be set when this screen is in use.
 */
package com.example.test.love.lovetestpro.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.test.love.lovetestpro.R;
import com.example.test.love.lovetestpro.adapter.LoveTextAdapter;
import com.example.test.love.lovetestpro.fragment.TextStickerFragment;
import com.example.test.love.lovetestpro.network.AdsClassnewOne;
import com.example.test.love.lovetestpro.utils.Constants;
import com.xiaopo.flying.sticker.TextSticker;

import java.util.ArrayList;

public class EditTextStickerActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView btn_done;
    /**
     * Static, so it keeps the last accepted text after this activity finishes and other classes
     * can read it.
     */
    public static String enterTxt;
    EditText enter_text;
    TextSticker textSticker;
    RecyclerView lovetext_rv;
    /**
     * Preset phrases for the list; position n holds string resource mots_(n+1).
     */
    ArrayList<String> lovetext_array = new ArrayList<String>();
    LoveTextAdapter loveTextAdapter;

    /**
     * Found and made visible by initAds; only AdsClassnewOne.ShowADS is called here, with no ad
     * loaded into this layout.
     */
    LinearLayout adsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text_sticker);

        initAds();

        // init must come before setAdapter and showKeyboard, because both use enter_text, which
        // init looks up.
        init();
        setAdapter();
        showKeyboard();
    }

    private void initAds() {
        adsLayout = findViewById(R.id.adsLayout);
        adsLayout.setVisibility(View.VISIBLE);
        AdsClassnewOne.ShowADS(this);
    }


    private void init() {
        btn_done = findViewById(R.id.btn_done);
        enter_text = findViewById(R.id.enter_text);
        // The field is filled only when the onDoubleTap extra equals Constants.onDoubleTap; if the
        // extra is absent, equals gets null and returns false, so the field starts empty.
        if (Constants.onDoubleTap.equals(getIntent().getStringExtra("onDoubleTap"))) {
            enter_text.setText(getIntent().getStringExtra("txt"));
            // Setting the selection to the text length places the cursor after the existing text,
            // so typing adds to it instead of going at the front.
            enter_text.setSelection(enter_text.getText().toString().length());
        }
        btn_done.setOnClickListener(this);
    }

    /**
     * The phrase list is filled first, so the adapter is built over all the phrases.
     */
    private void setAdapter() {
        LoveTextArrayItem();
        lovetext_rv = findViewById(R.id.lovetext_rv);
        lovetext_rv.setHasFixedSize(true);
        // Horizontal layout, so the phrases scroll sideways above the input.
        lovetext_rv.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        loveTextAdapter = new LoveTextAdapter(EditTextStickerActivity.this, lovetext_array);
        lovetext_rv.setAdapter(loveTextAdapter);

        loveTextAdapter.setOnTextClickListener(new LoveTextAdapter.OnTextClickListener() {
            @Override
            public void onTextClickListener(String strText) {
                // A tapped phrase replaces everything in the field rather than being inserted at
                // the cursor.
                enter_text.setText(strText);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_done) {
            // The flag is set before the empty check, so it is true even when the toast is shown
            // and no sticker is added.
            TextStickerFragment.hasTextSticker = true;
            // Trimming means input made only of spaces counts as empty and is refused.
            enterTxt = enter_text.getText().toString().trim();
            if (enterTxt.equals("")) {
                Toast.makeText(getApplicationContext(), "Please Add Text", Toast.LENGTH_SHORT).show();
            } else {
                // The sticker view is unlocked before the sticker is added, then redrawn with
                // invalidate so the new sticker shows at once.
                LoveCardsActivity.stickerView.setLocked(false);
                textSticker = new TextSticker(EditTextStickerActivity.this);
                textSticker.setText(enterTxt);
                // Every new sticker starts in title_color and centred, and resizeText sizes it to
                // its text before it is added.
                textSticker.setTextColor(getResources().getColor(R.color.title_color));
                textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                textSticker.resizeText();
                LoveCardsActivity.stickerView.addSticker(textSticker, 2);
                LoveCardsActivity.stickerView.invalidate();
                // The activity closes only once a sticker has been added; after the empty-text
                // toast it stays open for another try.
                finish();
            }


        }
    }

    /**
     * Focus is requested first because the keyboard is only shown for the focused view;
     * SHOW_IMPLICIT asks for it as a non-explicit request, which the system may decline.
     */
    public void showKeyboard() {
        enter_text.requestFocus();
        enter_text.setFocusable(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(enter_text, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Adds mots_1 to mots_101 in order, so their index in the list matches their resource number
     * minus one; it adds on top of what is already there, so it runs once, from setAdapter.
     */
    private void LoveTextArrayItem() {
        lovetext_array.add(getResources().getString(R.string.mots_1));
        lovetext_array.add(getResources().getString(R.string.mots_2));
        lovetext_array.add(getResources().getString(R.string.mots_3));
        lovetext_array.add(getResources().getString(R.string.mots_4));
        lovetext_array.add(getResources().getString(R.string.mots_5));
        lovetext_array.add(getResources().getString(R.string.mots_6));
        lovetext_array.add(getResources().getString(R.string.mots_7));
        lovetext_array.add(getResources().getString(R.string.mots_8));
        lovetext_array.add(getResources().getString(R.string.mots_9));
        lovetext_array.add(getResources().getString(R.string.mots_10));
        lovetext_array.add(getResources().getString(R.string.mots_11));
        lovetext_array.add(getResources().getString(R.string.mots_12));
        lovetext_array.add(getResources().getString(R.string.mots_13));
        lovetext_array.add(getResources().getString(R.string.mots_14));
        lovetext_array.add(getResources().getString(R.string.mots_15));
        lovetext_array.add(getResources().getString(R.string.mots_16));
        lovetext_array.add(getResources().getString(R.string.mots_17));
        lovetext_array.add(getResources().getString(R.string.mots_18));
        lovetext_array.add(getResources().getString(R.string.mots_19));
        lovetext_array.add(getResources().getString(R.string.mots_20));
        lovetext_array.add(getResources().getString(R.string.mots_21));
        lovetext_array.add(getResources().getString(R.string.mots_22));
        lovetext_array.add(getResources().getString(R.string.mots_23));
        lovetext_array.add(getResources().getString(R.string.mots_24));
        lovetext_array.add(getResources().getString(R.string.mots_25));
        lovetext_array.add(getResources().getString(R.string.mots_26));
        lovetext_array.add(getResources().getString(R.string.mots_27));
        lovetext_array.add(getResources().getString(R.string.mots_28));
        lovetext_array.add(getResources().getString(R.string.mots_29));
        lovetext_array.add(getResources().getString(R.string.mots_30));
        lovetext_array.add(getResources().getString(R.string.mots_31));
        lovetext_array.add(getResources().getString(R.string.mots_32));
        lovetext_array.add(getResources().getString(R.string.mots_33));
        lovetext_array.add(getResources().getString(R.string.mots_34));
        lovetext_array.add(getResources().getString(R.string.mots_35));
        lovetext_array.add(getResources().getString(R.string.mots_36));
        lovetext_array.add(getResources().getString(R.string.mots_37));
        lovetext_array.add(getResources().getString(R.string.mots_38));
        lovetext_array.add(getResources().getString(R.string.mots_39));
        lovetext_array.add(getResources().getString(R.string.mots_40));
        lovetext_array.add(getResources().getString(R.string.mots_41));
        lovetext_array.add(getResources().getString(R.string.mots_42));
        lovetext_array.add(getResources().getString(R.string.mots_43));
        lovetext_array.add(getResources().getString(R.string.mots_44));
        lovetext_array.add(getResources().getString(R.string.mots_45));
        lovetext_array.add(getResources().getString(R.string.mots_46));
        lovetext_array.add(getResources().getString(R.string.mots_47));
        lovetext_array.add(getResources().getString(R.string.mots_48));
        lovetext_array.add(getResources().getString(R.string.mots_49));
        lovetext_array.add(getResources().getString(R.string.mots_50));
        lovetext_array.add(getResources().getString(R.string.mots_51));
        lovetext_array.add(getResources().getString(R.string.mots_52));
        lovetext_array.add(getResources().getString(R.string.mots_53));
        lovetext_array.add(getResources().getString(R.string.mots_54));
        lovetext_array.add(getResources().getString(R.string.mots_55));
        lovetext_array.add(getResources().getString(R.string.mots_56));
        lovetext_array.add(getResources().getString(R.string.mots_57));
        lovetext_array.add(getResources().getString(R.string.mots_58));
        lovetext_array.add(getResources().getString(R.string.mots_59));
        lovetext_array.add(getResources().getString(R.string.mots_60));
        lovetext_array.add(getResources().getString(R.string.mots_61));
        lovetext_array.add(getResources().getString(R.string.mots_62));
        lovetext_array.add(getResources().getString(R.string.mots_63));
        lovetext_array.add(getResources().getString(R.string.mots_64));
        lovetext_array.add(getResources().getString(R.string.mots_65));
        lovetext_array.add(getResources().getString(R.string.mots_66));
        lovetext_array.add(getResources().getString(R.string.mots_67));
        lovetext_array.add(getResources().getString(R.string.mots_68));
        lovetext_array.add(getResources().getString(R.string.mots_69));
        lovetext_array.add(getResources().getString(R.string.mots_70));
        lovetext_array.add(getResources().getString(R.string.mots_71));
        lovetext_array.add(getResources().getString(R.string.mots_72));
        lovetext_array.add(getResources().getString(R.string.mots_73));
        lovetext_array.add(getResources().getString(R.string.mots_74));
        lovetext_array.add(getResources().getString(R.string.mots_75));
        lovetext_array.add(getResources().getString(R.string.mots_76));
        lovetext_array.add(getResources().getString(R.string.mots_77));
        lovetext_array.add(getResources().getString(R.string.mots_78));
        lovetext_array.add(getResources().getString(R.string.mots_79));
        lovetext_array.add(getResources().getString(R.string.mots_80));
        lovetext_array.add(getResources().getString(R.string.mots_81));
        lovetext_array.add(getResources().getString(R.string.mots_82));
        lovetext_array.add(getResources().getString(R.string.mots_83));
        lovetext_array.add(getResources().getString(R.string.mots_84));
        lovetext_array.add(getResources().getString(R.string.mots_85));
        lovetext_array.add(getResources().getString(R.string.mots_86));
        lovetext_array.add(getResources().getString(R.string.mots_87));
        lovetext_array.add(getResources().getString(R.string.mots_88));
        lovetext_array.add(getResources().getString(R.string.mots_89));
        lovetext_array.add(getResources().getString(R.string.mots_90));
        lovetext_array.add(getResources().getString(R.string.mots_91));
        lovetext_array.add(getResources().getString(R.string.mots_92));
        lovetext_array.add(getResources().getString(R.string.mots_93));
        lovetext_array.add(getResources().getString(R.string.mots_94));
        lovetext_array.add(getResources().getString(R.string.mots_95));
        lovetext_array.add(getResources().getString(R.string.mots_96));
        lovetext_array.add(getResources().getString(R.string.mots_97));
        lovetext_array.add(getResources().getString(R.string.mots_98));
        lovetext_array.add(getResources().getString(R.string.mots_99));
        lovetext_array.add(getResources().getString(R.string.mots_100));
        // mots_101 is the last entry, which makes 101 phrases in all for the adapter to show.
        lovetext_array.add(getResources().getString(R.string.mots_101));

    }
}
